/*
 * Defines four repeat-end-after units (day, week, month, year) as shared RepeatEndAfterType
 * constants and gathers them in one lazily built CollabEnum instance that callers reach through
 * i(). The constants are created during class initialization, before i() can run the constructor
 * that adds them.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatEndAfterTypeEnum extends CollabEnum implements Serializable
{
	/**
	 * Int values run 0 to 3 and the sort values passed below run 1 to 4; for example DAY has value
	 * 0 and sort value 1.
	 */
	public static final int VALUE_DAY   		 	= 0;
	public static final int VALUE_WEEK   			= 1;
	public static final int VALUE_MONTH  		 	= 2;
	public static final int VALUE_YEAR  			= 3;
	
	public static final int NUM_ELEMENTS   		= 4;
	
	/**
	 * Day
	 */
	public static final RepeatEndAfterType DAY 
		= new RepeatEndAfterType(RepeatEndAfterTypeEnum.class, PortletResourceBundle.REPEATENDAFTERTYPE_DAY, VALUE_DAY, 1, "day");
	
	/**
	 * Week
	 */
	public static final RepeatEndAfterType WEEK 
		= new RepeatEndAfterType(RepeatEndAfterTypeEnum.class, PortletResourceBundle.REPEATENDAFTERTYPE_WEEK, VALUE_WEEK, 2, "week");
	
	/**
	 * Month
	 */
	public static final RepeatEndAfterType MONTH
		= new RepeatEndAfterType(RepeatEndAfterTypeEnum.class, PortletResourceBundle.REPEATENDAFTERTYPE_MONTH, VALUE_MONTH, 3, "month");

	/**
	 * Year
	 */
	public static final RepeatEndAfterType YEAR 
		= new RepeatEndAfterType(RepeatEndAfterTypeEnum.class, PortletResourceBundle.REPEATENDAFTERTYPE_YEAR,VALUE_YEAR, 4, "year");

	private static RepeatEndAfterTypeEnum s_instance;
	
	protected RepeatEndAfterTypeEnum(Class elementClass,
								  int iNumElements,
								  ResourceBundleWrapper rbWrapper,
								  EnumElement defaultElement,
								  String sInternalName,
								  boolean bMaskable)
	{
		super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);
		
		addElement(DAY);
		addElement(WEEK);
	
		// YEAR is added before MONTH, unlike their value order (MONTH 2, YEAR 3).
		addElement(YEAR);
		addElement(MONTH);
		
		return;
	}
	
	protected RepeatEndAfterTypeEnum(int iNumElements)
	{
		// DAY becomes the default element, labels come from PortletResourceBundle, the internal
		// name is repeatendaftertype and false is passed for bMaskable.
		this(EnumElement.class, iNumElements, PortletResourceBundle.i(), DAY, "repeatendaftertype", false);

		return;
	}


	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static synchronized CollabEnum i()
	{
		// Synchronized, so concurrent first calls build only one instance, and each later call
		// returns that same object.
		if (null == s_instance)
		{
			s_instance = new RepeatEndAfterTypeEnum(NUM_ELEMENTS);
		}

		return(s_instance);
	}
}
