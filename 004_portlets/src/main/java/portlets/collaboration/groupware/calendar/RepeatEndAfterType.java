/*
 * One element of the repeat-end-after set, a named, sorted, localizable value built on
 * EnumElement; RepeatEndAfterTypeEnum creates its four shared instances.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatEndAfterType extends EnumElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Used from this package; it always takes its labels from the shared PortletResourceBundle.
	 */
	RepeatEndAfterType(Class enumClass, 
					ResourceKey rk, 
					int iValue,
					float fSortValue, 
					String sStr)
	{
		super(enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr);
		
		return;
	}
	
	
	protected RepeatEndAfterType(Class enumClass,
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
	 * Overwrites the inherited int value in place, and since the elements are shared static
	 * constants, every holder of this element sees the change.
	 */
	public void setIntValue(int iValue) {
		super.m_iValue = iValue;		
	}
	
}
