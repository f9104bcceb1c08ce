/*
 * Defines five repeat types, from none to yearly, as shared RepeatType constants and collects them
 * in one lazily built CollabEnum instance reached through i(). The constants are created during
 * class initialization, before i() can run the constructor that adds them. The default element is
 * DAILY, although NONE has the lowest value.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatTypeEnum extends CollabEnum implements Serializable
{
	/**
	 * Int values 0 to 4 and sort values 1 to 5 follow the same order; for example WEEKLY has value
	 * 2 and sort value 3.
	 */
	public static final int VALUE_NONE   		= 0;
	public static final int VALUE_DAILY   		= 1;
	public static final int VALUE_WEEKLY  		= 2;
	public static final int VALUE_MONTHLY     	= 3;
	public static final int VALUE_YEARLY       	= 4;
	
	public static final int NUM_ELEMENTS   		= 5;
	
	/**
	 * None (Repeat None) based on None 
	 */
	public static final RepeatType NONE        
		= new RepeatType(RepeatTypeEnum.class, PortletResourceBundle.REPEATTYPE_NONE, VALUE_NONE, 1, "none");
	
	/**
	 * DAILY (Repeat Daily) based on Daily
	 */
	public static final RepeatType DAILY 
		= new RepeatType(RepeatTypeEnum.class, PortletResourceBundle.REPEATTYPE_DAILY, VALUE_DAILY, 2, "daily");

	/**
	 * WEEKLY (Repeat weekly) based on Week
	 */
	public static final RepeatType WEEKLY 
		= new RepeatType(RepeatTypeEnum.class, PortletResourceBundle.REPEATTYPE_WEEKLY, VALUE_WEEKLY, 3, "weekly");
	
	/**
	 * MONTHLY (Repeat monthly) based on Month
	 */
	public static final RepeatType MONTHLY
		= new RepeatType(RepeatTypeEnum.class, PortletResourceBundle.REPEATTYPE_MONTHLY, VALUE_MONTHLY, 4, "monthly");

	/**
	 * YEARLY (Repeat yearly) based on  Year
	 */
	public static final RepeatType YEARLY 
		= new RepeatType(RepeatTypeEnum.class, PortletResourceBundle.REPEATTYPE_YEARLY,VALUE_YEARLY, 5, "yearly");

	private static RepeatTypeEnum s_instance;
	
	protected RepeatTypeEnum(Class elementClass,
								  int iNumElements,
								  ResourceBundleWrapper rbWrapper,
								  EnumElement defaultElement,
								  String sInternalName,
								  boolean bMaskable)
	{
		super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);
		
		addElement(NONE);
		addElement(DAILY);
		addElement(WEEKLY);
	
		// YEARLY is added before MONTHLY, so the add order differs from their value and sort order
		// (MONTHLY 3 and 4, YEARLY 4 and 5).
		addElement(YEARLY);
		addElement(MONTHLY);
		
		return;
	}
	
	protected RepeatTypeEnum(int iNumElements)
	{
		this(EnumElement.class, iNumElements, PortletResourceBundle.i(), DAILY, "repeattype", false);

		return;
	}


	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static synchronized CollabEnum i()
	{
		// The method is synchronized, so only one instance is built even when the first calls
		// arrive concurrently.
		if (null == s_instance)
		{
			s_instance = new RepeatTypeEnum(NUM_ELEMENTS);
		}

		return(s_instance);
	}
}
