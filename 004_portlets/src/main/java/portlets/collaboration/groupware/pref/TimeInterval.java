/*
 * One element of a collab enumeration of time intervals. It passes its resource key, integer
 * value, sort value and string name to EnumElement, and allows the integer value to be changed
 * later.
 */
package portlets.collaboration.groupware.pref;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class TimeInterval extends EnumElement implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private constructor that always uses the portlet resource bundle. The protected one
     * lets a caller supply the bundle.
     */
    TimeInterval(Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr)
    {

        super(enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr);

    }

    protected TimeInterval(Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr)
    {

        super(enumClass, rb, rk, iValue, fSortValue, sStr);

    }

    public void setIntValue(int iValue)
    {
        // Overwrites the inherited value in place, so a lookup by integer code that runs
        // afterwards sees the new number.
        super.m_iValue = iValue;
    }
}
