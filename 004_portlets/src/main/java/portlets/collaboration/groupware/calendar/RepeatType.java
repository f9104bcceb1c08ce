/*
 * One element of the repeat-type set (none, daily, weekly, monthly, yearly), a named, sorted,
 * localizable value built on EnumElement; RepeatTypeEnum creates its five shared instances.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatType extends EnumElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	RepeatType(Class enumClass, 
					ResourceKey rk, 
					int iValue,
					float fSortValue, 
					String sStr)
	{
		super(enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr);
		
		return;
	}
	
	
	protected RepeatType(Class enumClass,
							  ResourceBundleWrapper rb, 
							  ResourceKey rk, 
							  int iValue, 
							  float fSortValue, 
							  String sStr)
	{
		super(enumClass, rb, rk, iValue, fSortValue, sStr);
		
		return;
	}
	
	/**
	 * Replaces the inherited int value, and because the elements are shared static constants,
	 * every holder of this element sees the new value.
	 */
	public void setIntValue(int iValue) {
		super.m_iValue = iValue;		
	}
}
