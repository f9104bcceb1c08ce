/*
 * Defines the two ways a repetition can end, after a number of occurrences or on a date, as shared
 * RepeatEndType constants and collects them in one lazily built CollabEnum instance reached
 * through i(). The constants exist before i() runs, since static fields are set during class
 * initialization.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatEndTypeEnum extends CollabEnum implements Serializable
{
	/**
	 * Int values 0 and 1 pair with sort values 1 and 2 below, and both constants pass -1 as the
	 * end value.
	 */
	public static final int VALUE_N_OCCUR   		= 0;
	public static final int VALUE_DATE     		= 1;
	
	public static final int NUM_ELEMENTS   		= 2;
	
	/**
	 * N_OCCUR (Repeat N_OCCUR) based on N_OCCUR 
	 */
	public static final RepeatEndType N_OCCUR 
		= new RepeatEndType(RepeatEndTypeEnum.class, PortletResourceBundle.REPEATENDTYPE_N_OCCUR, VALUE_N_OCCUR, -1, 1, "n_occur");
	
	/**
	 * DATE (Repeat till a certain date) based on Date
	 */
	public static final RepeatEndType DATE
		= new RepeatEndType(RepeatEndTypeEnum.class, PortletResourceBundle.REPEATENDTYPE_DATE, VALUE_DATE, -1, 2, "date");

	private static RepeatEndTypeEnum s_instance;
	
	protected RepeatEndTypeEnum(Class elementClass,
								  int iNumElements,
								  ResourceBundleWrapper rbWrapper,
								  EnumElement defaultElement,
								  String sInternalName,
								  boolean bMaskable)
	{
		super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);
		
		addElement(N_OCCUR);
		addElement(DATE);
		
		return;
	}
	
	protected RepeatEndTypeEnum(int iNumElements)
	{
		// N_OCCUR is the default element.
		this(EnumElement.class, iNumElements, PortletResourceBundle.i(), N_OCCUR, "repeatendtype", false);

		return;
	}


	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static synchronized CollabEnum i()
	{
		// The first call builds the instance with NUM_ELEMENTS; synchronization keeps concurrent
		// first calls from building two, and each later call returns it.
		if (null == s_instance)
		{
			s_instance = new RepeatEndTypeEnum(NUM_ELEMENTS);
		}

		return(s_instance);
	}
}
