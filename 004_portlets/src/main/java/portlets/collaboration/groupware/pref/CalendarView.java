/*
 * Wraps one calendar view choice as an EnumElement. The package-private constructor fills in
 * PortletResourceBundle, and CalendarViewEnum builds its four shared views through it.
 */
package portlets.collaboration.groupware.pref;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * <code>CalendarView</code> extends <code>EnumElement</code> to wrap its 
 * names using <code>PortletResourceBundle</code>.
 * 
 */
public class CalendarView extends EnumElement implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so views are built inside this package, and each gets the shared
     * PortletResourceBundle instance as its bundle.
     */
    CalendarView(Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr) {
        super(enumClass, PortletResourceBundle.i(), rk, iValue, fSortValue, sStr);
    }
    protected CalendarView(Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr) {
        super(enumClass, rb, rk, iValue, fSortValue, sStr);
    }
    
    /**
     * Overwrites the inherited int value after construction. Because the views in CalendarViewEnum
     * are shared static instances, a change here is seen by every caller that uses that view.
     */
    public void setIntValue(int iValue){
        super.m_iValue = iValue;
    }
}
