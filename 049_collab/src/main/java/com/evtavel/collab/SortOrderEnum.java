package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

/**
 * An enumeration class used to pass sort order to the IContainer
 * getSortedItems method.
 *
 */
public class SortOrderEnum extends CollabEnum implements java.io.Serializable 
{
	/**
      * Sort in ascending order.
     */
	public static final int VALUE_ASCENDING  = 0;
	/**
      * Sort in descending order.
     */
	public static final int VALUE_DESCENDING = 1;
	
    //
    // When adding a new element to this enumeration class, update
    // this constant for the number of public static SortOrder
    // constants in this class.
    //
    public static final int NUM_ELEMENTS = 2;
    
    /**
     * The fourth argument is 1.0f here and 2 * 1.0f for DESCENDING.
     */
    public static final SortOrder ASCENDING  =
        new SortOrder(SortOrderEnum.class, CollabResourceBundle.SORTORDERENUM_ASCENDING , VALUE_ASCENDING , 1.0f, "ascending");
		/**
		  * Convenience EnumElement for the descending state
		 */
	public static final SortOrder DESCENDING =
        new SortOrder(SortOrderEnum.class, CollabResourceBundle.SORTORDERENUM_DESCENDING, VALUE_DESCENDING,
                      2 * 1.0f, "descending");

    /**
     * Creates the enumeration and registers its elements. As with all Enums
     * you never actually get to create an instance of this class. You call
     * i() and the instance is returned to you.
     * 
     * @see SortOrderEnum#i()
     */
	protected SortOrderEnum(Class elementClass, final int iNumElements,
                                final ResourceBundleWrapper rbWrapper,
                                final EnumElement defaultElement,
                                final String sInternalName,
                                final boolean bMaskable)
	{
        super(elementClass, iNumElements,
              rbWrapper, defaultElement, sInternalName, bMaskable);

        // Elements are added in value order, ASCENDING (0) then DESCENDING (1). A new element
        // needs a matching addElement call here and a larger NUM_ELEMENTS.
        addElement(ASCENDING);
        addElement(DESCENDING);
	}

	/**
	 * In order to allow the SortOrderEnum to be subclassed we need this
	 * visibility.
     *
     * @param iNumElements count of the number of public static SortOrder
     *                     constants in the enum.
     *
	 * @see com.evtavel.collab.SortOrderEnum#SortOrderEnum(Class,int,ResourceBundleWrapper,EnumElement,String,boolean) SortOrderEnum(Class,int,ResourceBundleWrapper,EnumElement,String,boolean)
	 */
	protected SortOrderEnum(final int iNumElements)
	{
		// ASCENDING is the default element. The internal name is "sort_order" and the enum is not
		// maskable.
		this(EnumElement.class,
                 iNumElements, CollabResourceBundle.i(), ASCENDING, 
                 "sort_order",false);
	}

	/**
	 * Brings back the shared instance of this class, creating it on
	 * first use.
	 *
     * @return A CollabEnum instance (in this case, SortOrderEnum) is returned.
	 * 
	 * @see com.evtavel.collab.SortOrderEnum
	 */
    public static synchronized CollabEnum i()
	{
	// The method is static synchronized, so concurrent first callers share one instance.
	if (null == s_instance) {
	    s_instance = new SortOrderEnum(NUM_ELEMENTS);
	    }
	return s_instance;
	}
	
    private static SortOrderEnum s_instance;

}
