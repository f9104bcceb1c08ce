/*
 * One element of the repeat-interval set (every, other, third, fourth), a named, sorted,
 * localizable value built on EnumElement; RepeatIntervalEnum creates its four shared instances.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatInterval extends EnumElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected int m_iValue;
	
	/**
	 * iValue goes to the EnumElement constructor with labels from the shared
	 * PortletResourceBundle; the protected form below takes any bundle.
	 */
	RepeatInterval(Class enumClass, 
					ResourceKey rk, 
					int iValue,
					float fSortValue, 
					String sStr)
	{
		super(enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr);
		
		return;
	}
	

	protected RepeatInterval(Class enumClass,
							  ResourceBundleWrapper rb, 
							  ResourceKey rk, 
							  int iValue, 
							  float fSortValue, 
							  String sStr)
	{
		super(enumClass, rb, rk, iValue, fSortValue, sStr);
		
		return;
	}
}
