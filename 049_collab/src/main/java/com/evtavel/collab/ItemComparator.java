package com.evtavel.collab;

import com.evtavel.collab.util.ArrayUtility;

import java.text.Collator;
import java.util.Comparator;

/**
 *  The comparator for an ordered scheme for sorting <code>IItem</code>s.
 *  <br>
 *  Specify an array of <code>SortProperty</code>
 *  values.  Each <code>SortProperty</code> defines a key (property) to be
 *  compared and whether the current <code>ItemComparator</code> should 
 *  sort by items with the key in ascending order or descending order.
 *  <br>
 *  It uses <code>Collator.compare</code> on two objects that are both 
 *  instances of <code>String</code>, and <code>Comparable.compareTo</code> on two objects 
 *  that are both instances of <code>Comparable</code>.
 *  <br>
 *  An <code>IItem</code> without a value for the sort property is put 
 *  before the one with the value if the sort property is 
 *  specified in ascending order; otherwise, it is put after it.
 * 
 *  <p>An <code>IllegalArgumentException</code> occurs if the two values
 *  to be compared cannot be compared with each other.</p>
 *
 *  @see java.text.Collator
 */
public class ItemComparator implements Comparator
{

	/**
	 * An array of <code>SortProperty</code>s specifying the order in which to 
	 * sort the <code>IItem</code> object.
	 */
	private SortProperty[] m_sortProps;

	/**
	 * An alternate collator to use instead of the default.
	 */
	private Collator m_collator;

	/**
	 * Creates a comparator for ordered sorting with the given order of sort properties.
	 *
	 * @param sortProperties an array of <code>SortProperty</code>s that specifies the order in which to sort by
	 *  		the different properties of the <code>IItem</code>s.
	 */
	public ItemComparator(SortProperty[] sortProperties) {
		this(sortProperties, null); // use default collator
	}

	/**
	 * Creates a comparator for ordered sorting with the given order of sort properties.
	 * Collator is used while comparing strings. If no collator is specified
	 * <code>Collator.getInstance()</code> is used.
	 *
	 * @param sortProperties an array of <code>SortProperty</code>s that specifies the order in which to sort by
	 *  		the different properties of the <code>IItem</code>s.
	 * @param collator specifying the collator to use.
	 */
	public ItemComparator(SortProperty[] sortProperties, Collator collator) {
		m_sortProps = sortProperties;
		// A null collator means Collator.getInstance(), resolved once here for the default locale
		// at construction.
		m_collator = (null == collator)?Collator.getInstance():collator;
	}

	/**
	 * Compares its two <code>IItem</code> arguments for order. Returns a negative integer, 
	 * zero, or a positive integer as the first argument has to be sorted less than, 
	 * equal to, or greater than the second according to the specified order of the sort
	 * properties.
	 *
	 * @param object1 An object that is an instance of <code>IItem</code> 
	 *			to be compared with <code>object2</code>.
	 * @param object2 An object that is an instance of <code>IItem</code> 
	 * 			to be compared with <code>object1</code>.
	 * @return an integer (<0, 0, >0) to indicate if <code>object1</code> is before, 
	 *  		at the same position, or after <code> object2</code> in the current sort ordering.
	 */
	public int compare(Object object1, Object object2) {
		int iOrder = 0;

		// Anything that is not an IItem is rejected as the Comparator contract requires.
		if (!(object1 instanceof IItem && object2 instanceof IItem))
			throw new ClassCastException();

		IItem item1 = (IItem) object1;
		IItem item2 = (IItem) object2;

        // Properties are applied in order; the first non-zero result decides, and later ones only
        // break ties. An empty array makes every pair compare equal.
        for (int i=0; i < m_sortProps.length; i++)
        {
            SortProperty prop = m_sortProps[i];
            Key key = prop.getKey();
			boolean bAscending = prop.isAscending();
			IValue val1;
            
			try {
				val1 = item1.getProperty(key, false, false);
			} catch (CollaborationException ce) {
				// A property that cannot be read is treated the same as an absent one.
				val1 = null; // default to null
			}

			IValue val2;
            
			try {
				val2 = item2.getProperty(key, false, false);
			} catch (CollaborationException ce) {
				val2 = null; // default to null
			}

            // Missing values sort first when ascending and last when descending; if both are
            // missing, the next property decides.
            if (null == val1)
            {
                if (null != val2) {
                	iOrder = bAscending?-1:1;
					return iOrder;
                }
            }
            else
            {

                if (null == val2) {
                	iOrder = bAscending?1:-1;
					return iOrder;
                }
		
                // assume we can compare them otherwise
                Object obj1 = val1.getObject(); 
                Object obj2 = val2.getObject();
                
                if (obj1 == null) {
                	if (obj2 == null)
                		iOrder = 0;
                	else
                		return bAscending ? -1 : 1;
                } else {					
                	if (obj2 == null)
                		return bAscending ? 1 : -1;
                	else {
						// obj1 and obj2 are both not null

						// handle the most common case first - String values
						if ( (obj1 instanceof String) && (obj2 instanceof String) ) {
							// Descending swaps the arguments rather than negating the result,
							// because negating Integer.MIN_VALUE overflows.
							iOrder = bAscending ? m_collator.compare(obj1, obj2)
								: m_collator.compare(obj2, obj1);

							// On a tie the loop falls through to the next sort property.
							if (0 != iOrder)
								return iOrder;

						} else if ((obj1 instanceof Comparable)
							&& (obj2 instanceof Comparable)) {
							iOrder = bAscending ? ((Comparable) obj1).compareTo(obj2)
								: ((Comparable) obj2).compareTo(obj1);

							if (0 != iOrder)
								return iOrder;							
						} else if ( ( obj1 instanceof Boolean )
									&& (obj2 instanceof Boolean) ) {
							Boolean b1 = ( Boolean )obj1;
							Boolean b2 = ( Boolean )obj2;

							if ( b1.booleanValue() == b2.booleanValue() ) {
								iOrder = 0;
							}
							else {
								if ( b1.booleanValue() == false ) {
									iOrder = bAscending ? -1 : 1;
								}
								else {
									iOrder = bAscending ? 1 : -1;
								}
							}

							if ( iOrder != 0 )
							{
								return iOrder;
							}
						} else {
							// Reached only when the pair is neither two Strings nor two
							// Comparables; a mixed pair of Comparables goes to compareTo instead.
							throw new IllegalArgumentException(
								getComparisonExceptionMessage(key, obj1, obj2));
						}
                	}				
                }
            }
        }
		// Zero when every sort property tied.
		return iOrder;
	}

    /**
     * Indicates whether some other object is "equal to" this <code>ItemComparator</code>. 
     * Returns true if the other object is an <code>ItemComparator</code> 
     * and if the sort properties of the other object are the same as the sort properties 
     * of this <code>ItemComparator</code>. Otherwise, returns false.
     *
     * @param obj The reference object with which to compare.
     *
     * @return <code>true</code> if this object is the same as the <code>obj</code>
     *         argument; <code>false</code> otherwise.
     */
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		// An exact class match is required, so a subclass is never equal to an ItemComparator.
		if (obj == null || getClass() != obj.getClass()) 
		{
			return false;
		}

		ItemComparator that = (ItemComparator) obj;

		// Only the sort properties count; two comparators with different collators still compare
		// equal.
		return ArrayUtility.compareArrays(m_sortProps, that.m_sortProps);
	}

	/**
	 * @param key the Key of the property that was to be compared
	 * @param obj1 the first <code>Object</code> to be compared.
	 * @param obj2 the second <code>Object</code> to be compared.
	 * @return <code>String</code> the error message to be thrown with the exception.
	 */
	private String getComparisonExceptionMessage(Key key, Object obj1, Object obj2)
	{
		StringBuffer exceptionMsg = new StringBuffer();
		exceptionMsg.append(key);
		exceptionMsg.append(": "); 
		exceptionMsg.append(obj1.getClass()); 
		exceptionMsg.append(" <>? "); 
		exceptionMsg.append(obj2.getClass()); 
	
		return exceptionMsg.toString();
	}		
}
