/*
 * A lazily created singleton enumeration of three time intervals: 15 minutes, 30 minutes and 1
 * hour, with sort values 1, 2 and 3. Every instance built through the constructor registers the
 * same three static TimeInterval elements. The enumeration defaults to 30 minutes and is not
 * maskable.
 */
package portlets.collaboration.groupware.pref;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

public class TimeIntervalEnum extends CollabEnum implements Serializable
{

    public static final int VALUE_15_MINS = 0;
    public static final int VALUE_30_MINS = 1;
    public static final int VALUE_1_HOUR = 2;
    /**
     * The element count passed to the superclass. It matches the three addElement calls below, so
     * adding an interval means raising it too.
     */
    public static final int NUM_ELEMENTS = 3;
    public static final TimeInterval MINS_15 = new TimeInterval(TimeIntervalEnum.class, PortletResourceBundle.TIME_INTERVAL_15_MINS, VALUE_15_MINS, 1, "15_minutes");
    public static final TimeInterval MINS_30 = new TimeInterval(TimeIntervalEnum.class, PortletResourceBundle.TIME_INTERVAL_30_MINS, VALUE_30_MINS, 2, "30_minutes");
    public static final TimeInterval HOUR_1 = new TimeInterval(TimeIntervalEnum.class, PortletResourceBundle.TIME_INTERVAL_1_HOUR, VALUE_1_HOUR, 3, "1_hour");
    private static TimeIntervalEnum s_instance;

    protected TimeIntervalEnum(Class elementClass, int iNumElements, ResourceBundleWrapper rbWrapper, EnumElement defaultElement, String sInternalName, boolean bMaskable)
    {

        super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);

        // Elements are added in their sort order, after the superclass has been set up with the
        // element count.
        addElement(MINS_15);
        addElement(MINS_30);
        addElement(HOUR_1);

    }

    protected TimeIntervalEnum(int iNumElements)
    {

        // Uses MINS_30 as the default element and the portlet resource bundle. These static
        // elements are already built, because class initialisation runs before any constructor.
        this(EnumElement.class, iNumElements, PortletResourceBundle.i(), MINS_30, "TimeInterval", false);

    }

    /**
     * Synchronized so that two first callers cannot each create an instance. Every later call
     * returns the same object.
     */
    public synchronized static CollabEnum i()
    {
        if (null == s_instance)
        {
            s_instance = new TimeIntervalEnum(NUM_ELEMENTS);
        }
        return s_instance;
    }

}
