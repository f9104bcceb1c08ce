package portlets.collaboration.common.security;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * The Capability class is used to hold details on a Capability that can be anded together into an access control list.
 * It is based on the framework's EnumElement. 
 */
public class Capability extends EnumElement implements Serializable
{
    /**
     * Uses the portlet resource bundle. The protected constructor lets subclasses supply their own
     * bundle.
     */
    Capability(Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr)
    {
        super(enumClass,
			PortletResourceBundle.i(),
			rk,
			iValue,
			fSortValue,
			sStr);
	}

	protected Capability(Class enumClass, ResourceBundleWrapper r, ResourceKey rk, int iValue, float fSortValue, String sStr)
	{
		super(enumClass,
			r,
			rk,
			iValue,
			fSortValue,
			sStr);
	}	
}
