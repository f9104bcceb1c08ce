/*
 * Defines the calendar views a user can choose (day, week, month, upcoming) as shared CalendarView
 * constants and registers them in one lazily created enum instance. CalendarPreferences reaches
 * that instance through i(). It looks up a stored view by its int value with getElement and lists
 * every view with getElements for the choice list.
 */
package portlets.collaboration.groupware.pref;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;

/**
 * <code>CalendarViewEnum</code> lists the calendar views a user can choose
 * as an enum.
 * 
 */
public class CalendarViewEnum extends CollabEnum implements Serializable
{

    // define the values for this enum
    public static final int VALUE_DAY = 0;
    /**
     * These int values are what CalendarPreferences stores in the profile and later parses back,
     * so changing one alters how stored preferences are read.
     */
    public static final int VALUE_WEEK = 1;
    public static final int VALUE_MONTH = 2;
    public static final int VALUE_UPCOMING = 3;

    // the number of elements in this enum
    public static final int NUM_ELEMENTS = 4;

    // define calendar views from which the user can choose
    public static final CalendarView DAY = new CalendarView(
            CalendarViewEnum.class,
            PortletResourceBundle.CALENDAR_VIEW_DAY,
            VALUE_DAY,
            1,
            "day");
    /**
     * The fourth argument is the sort value. Here it is 2, so the four views sort 1 to 4 as day,
     * week, month, upcoming.
     */
    public static final CalendarView WEEK = new CalendarView(
            CalendarViewEnum.class,
            PortletResourceBundle.CALENDAR_VIEW_WEEK,
            VALUE_WEEK,
            2,
            "week");
    public static final CalendarView MONTH = new CalendarView(
            CalendarViewEnum.class,
            PortletResourceBundle.CALENDAR_VIEW_MONTH,
            VALUE_MONTH,
            3,
            "month");
    public static final CalendarView UPCOMING = new CalendarView(
            CalendarViewEnum.class,
            PortletResourceBundle.CALENDAR_VIEW_UPCOMING,
            VALUE_UPCOMING,
            4,
            "upcoming");

    protected CalendarViewEnum(
        Class elementClass,
        int iNumElements,
        ResourceBundleWrapper rbWrapper,
        EnumElement defaultElement,
        String sInternalName,
        boolean bMaskable) {
        // The parent receives NUM_ELEMENTS (4) as the element count before the four views are
        // added in value order 0 to 3.
        super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);
        addElement(DAY);
        addElement(WEEK);
        addElement(MONTH);
        addElement(UPCOMING);
    }

    protected CalendarViewEnum(int iNumElements) {
        // Makes DAY the default element, gives the enum the internal name CalendarView, and passes
        // false for the maskable flag.
        this(EnumElement.class, iNumElements, PortletResourceBundle.i(), DAY, "CalendarView", false);
    }

    private static CalendarViewEnum s_instance = null;

    /**
     * Gets the single instance of this enum.
     * 
     * @return instance of this enum
     */
    public static synchronized CollabEnum i() {
        // The method is synchronized, so concurrent first calls build only one instance. Later
        // calls return that same object with its four views.
        if (null == s_instance)
            s_instance = new CalendarViewEnum(NUM_ELEMENTS);
        return s_instance;
    }
}
