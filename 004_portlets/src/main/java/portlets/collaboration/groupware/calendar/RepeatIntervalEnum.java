/*
 * Defines four repeat intervals as shared RepeatInterval constants and gathers them in one lazily
 * built CollabEnum instance reached through i(). The constants are created during class
 * initialization, before i() can call the constructor that adds them, and EVERY is the default
 * element.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatIntervalEnum extends CollabEnum implements Serializable
{
	/**
	 * Int values 0 to 3 and sort values 1 to 4 keep the same order; for example THIRD has value 2
	 * and sort value 3.
	 */
	public static final int VALUE_EVERY   		= 0;
	public static final int VALUE_OTHER		  	= 1;
	public static final int VALUE_THIRD	  		= 2;
	public static final int VALUE_FOURTH    	= 3;
	
	public static final int NUM_ELEMENTS   		= 4;
	
	/**
	 * Every
	 */
	public static final RepeatInterval EVERY 
		= new RepeatInterval(RepeatIntervalEnum.class, PortletResourceBundle.REPEATINTERVAL_EVERY, VALUE_EVERY, 1, "every");
	
	/**
	 * Other
	 */
	public static final RepeatInterval OTHER 
		= new RepeatInterval(RepeatIntervalEnum.class, PortletResourceBundle.REPEATINTERVAL_OTHER, VALUE_OTHER, 2, "other");
	
	/**
	 * Third
	 */
	public static final RepeatInterval THIRD
		= new RepeatInterval(RepeatIntervalEnum.class, PortletResourceBundle.REPEATINTERVAL_THIRD, VALUE_THIRD, 3, "third");

	/**
	 * Fourth
	 */
	public static final RepeatInterval FOURTH 
		= new RepeatInterval(RepeatIntervalEnum.class, PortletResourceBundle.REPEATINTERVAL_FOURTH,VALUE_FOURTH, 4, "fourth");

	private static RepeatIntervalEnum s_instance;
	
	protected RepeatIntervalEnum(Class elementClass,
								  int iNumElements,
								  ResourceBundleWrapper rbWrapper,
								  EnumElement defaultElement,
								  String sInternalName,
								  boolean bMaskable)
	{
		super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);
		
		// Added in declaration order, which matches both the int values and the sort values.
		addElement(EVERY);
		addElement(OTHER);
	
		addElement(THIRD);
		addElement(FOURTH);
		
		return;
	}
	
	protected RepeatIntervalEnum(int iNumElements)
	{
		// The internal name repeatinterval and a false maskable flag go to the CollabEnum
		// constructor, with labels from PortletResourceBundle.
		this(EnumElement.class, iNumElements, PortletResourceBundle.i(), EVERY, "repeatinterval", false);

		return;
	}


	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static synchronized CollabEnum i()
	{
		// Synchronized check, so concurrent first calls build only one instance.
		if (null == s_instance)
		{
			s_instance = new RepeatIntervalEnum(NUM_ELEMENTS);
		}

		return(s_instance);
	}
}
