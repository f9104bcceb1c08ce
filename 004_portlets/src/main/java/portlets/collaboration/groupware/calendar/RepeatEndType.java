/*
 * One element of the repeat-end set, a named, sorted, localizable value built on EnumElement;
 * RepeatEndTypeEnum creates its two shared instances.
 */
package portlets.collaboration.groupware.calendar;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class RepeatEndType extends EnumElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * iType becomes the element's int value; this package-private form takes its labels from the
	 * shared PortletResourceBundle, while the protected form accepts any bundle.
	 */
	RepeatEndType(Class enumClass, 
					ResourceKey rk, 
					int iType,
					long lEndValue,
					float fSortValue, 
					String sStr)
	{
		super(enumClass, PortletResourceBundle.i(), rk, iType, fSortValue, sStr);
		
		return;
	}
	

	protected RepeatEndType(Class enumClass,
							  ResourceBundleWrapper rb, 
							  ResourceKey rk, 
							  int iType,
							  long lEndValue,
							  float fSortValue, 
							  String sStr)
	{
		super(enumClass, rb, rk, iType, fSortValue, sStr);
		
		return;
	}
}
