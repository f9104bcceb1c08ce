package portlets.collaboration.groupware.pref;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.EnumElement;

import java.io.Serializable;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.AbstractPreferences;
import portlets.collaboration.common.pref.PreferenceKey;

/**
 * <code>CalendarPreferences</code> provides GUI-independent access to 
 * user-defined preferences for the calendar views.
 * 
 */
public class CalendarPreferences extends AbstractPreferences implements Serializable
{

    static final long serialVersionUID = 1L;

    // default number of events per page
    public static final int DEFAULT_EVENTS_PER_PAGE = 7;

    // choices offered for the number of events per page
    public static final int[] NUMBER_OF_EVENTS_PER_PAGE_CHOICES =
        new int[] {
            1,
            2,
            3,
            4,
            5,
            6,
            7 };

    /**
     * Returned when the stored view is missing or not a number.
     */
    private static final CalendarView DEFAULT_CALENDAR_VIEW = CalendarViewEnum.DAY;

    // Sunday, as numbered by java.util.Calendar
    private static final int DEFAULT_WEEK_STARTING_DAY = 1;

    // default time interval
    private static final TimeInterval DEFAULT_TIME_INTERVAL = TimeIntervalEnum.MINS_30;

    // defines which preferences are to be used
    private static final PreferenceKey[] ALL_PREFS = {
        PreferenceKey.PREFERENCE_EVENTS_PER_PAGE,
        PreferenceKey.PREFERENCE_WORKING_HOURS_START_DAY_HOUR,
        PreferenceKey.PREFERENCE_WORKING_HOURS_END_DAY_HOUR,
        PreferenceKey.PREFERENCE_CALENDAR_VIEW,
        PreferenceKey.PREFERENCE_TIME_INTERVAL,
        PreferenceKey.PREFERENCE_WEEK_STARTING_DAY };

    /** The default hour to begin the user's working day. */
    public static final int DEFAULT_STARTING_HOUR = 7;

    /** The default hour to end the user's working day. */
    public static final int DEFAULT_ENDING_HOUR = 17;

    /**
     * Constructor.
     * 
     * @param userProfileWrapper user preferences in Profile Wrapper form
     * @param sInstanceLabel instance label
     * @throws PortletException if the preferences cannot be loaded
     */
    public CalendarPreferences(ProfileWrapper userProfileWrapper, String sInstanceLabel)
        throws PortletException {
        super(userProfileWrapper, ALL_PREFS, sInstanceLabel);
    }

    public TimeInterval getTimeInterval() {
        // A missing value makes parseInt throw NumberFormatException, just like a non-numeric one,
        // so both log and keep DEFAULT_TIME_INTERVAL.
        TimeInterval timeInterval = DEFAULT_TIME_INTERVAL;
        String sTimeInterval = getPreference(PreferenceKey.PREFERENCE_TIME_INTERVAL);
        try {
            timeInterval =
                (TimeInterval) TimeIntervalEnum.i().getElement(
                    Integer.parseInt(sTimeInterval));
        } catch (NumberFormatException ne) {
            Log.getLogger().log(PortletLogPrototype.CALENDAR_PREFERENCES_GET_TIME_INTERVAL_LOG);
        }
        return timeInterval;
    }

    public void setTimeInterval(int iInterval) throws PortletException {
        // The value is checked against the enum before storing, so this method writes only known
        // interval values.
        EnumElement timeInterval = TimeIntervalEnum.i().getElement(iInterval);
        if (timeInterval == null)
            throw new PortletException(
                PortletResourceBundle.TIME_INTERVAL_NULL_EXCEPTION,
                String.valueOf(iInterval));
        setPreference(PreferenceKey.PREFERENCE_TIME_INTERVAL, iInterval);
    }

    public int getWorkingHoursStart() {
        // Missing or non-numeric stored hours fall back to 7. The stored value is not
        // range-checked on read.
        int iStartDayHour = DEFAULT_STARTING_HOUR;
        String sStartDayHour = getPreference(PreferenceKey.PREFERENCE_WORKING_HOURS_START_DAY_HOUR);
        try {
            iStartDayHour = Integer.parseInt(sStartDayHour);
        } catch (NumberFormatException ne) {
            Log.getLogger().log(
                PortletLogPrototype.CALENDAR_PREFERENCES_GET_WORKING_HOURS_LOG);
        }
        return iStartDayHour;
    }

    public int getWorkingHoursEnd() {
        // Same fallback as the start hour, here to 17.
        int iEndDayHour = DEFAULT_ENDING_HOUR;
        String sEndDayHour = getPreference(PreferenceKey.PREFERENCE_WORKING_HOURS_END_DAY_HOUR);
        try {
            iEndDayHour = Integer.parseInt(sEndDayHour);
        } catch (NumberFormatException ne) {
            Log.getLogger().log(
                PortletLogPrototype.CALENDAR_PREFERENCES_GET_WORKING_HOURS_LOG);
        }
        return iEndDayHour;
    }

    public CalendarView getCalendarView() {
        CalendarView calendarView = DEFAULT_CALENDAR_VIEW;
        String sCalendarView = getPreference(PreferenceKey.PREFERENCE_CALENDAR_VIEW);
        try {
            calendarView =
                (CalendarView) CalendarViewEnum.i().getElement(
                    Integer.parseInt(sCalendarView));
        } catch (NumberFormatException ne) {
            Log.getLogger().log(PortletLogPrototype.CALENDAR_PREFERENCES_GET_CALENDAR_VIEW_LOG);
        }
        return calendarView;
    }

    public void setCalendarView(int iCalendarView) throws PortletException {
        // The value is checked against the enum before storing, so this method writes only known
        // view values.
        EnumElement calendarView = CalendarViewEnum.i().getElement(iCalendarView);
        if (calendarView == null)
            throw new PortletException(
                PortletResourceBundle.CALENDAR_VIEW_NULL_EXCEPTION,
                String.valueOf(iCalendarView));
        setPreference(PreferenceKey.PREFERENCE_CALENDAR_VIEW, iCalendarView);
    }

    /**
     * Returns integer constant representing the day of the week that the user
     * has set as his/her week starting day. See class <code>Calendar</code>
     * for a list of days of week constants. <b>Note: </b>In addition, the
     * default week starting day, <code>
     * <a href="#DEFAULT_WEEK_STARTING_DAY">Calendar.SUNDAY</a>
     * </code>,
     * is
     * returned if the week starting day was not properly set.
     * 
     * @return day of the week as stored in the profile
     */
    public int getWeekStartingDay() {
        // Missing or non-numeric stored values fall back to 1, Sunday in java.util.Calendar
        // numbering.
        int iWeekStartingDay = DEFAULT_WEEK_STARTING_DAY;
        String sWeekStartingDay = getPreference(PreferenceKey.PREFERENCE_WEEK_STARTING_DAY);

        try {
            iWeekStartingDay = Integer.parseInt(sWeekStartingDay);
        } catch (NumberFormatException ne) {
            Log.getLogger().log(
                PortletLogPrototype.CALENDAR_PREFERENCES_GET_WEEK_STARTING_DAY_LOG);
        }
        return iWeekStartingDay;
    }

    /**
     * Stored as given. java.util.Calendar numbers days 1 to 7, but no range is enforced here.
     */
    public void setWeekStartingDay(int iWeekStartingDay) {
        setPreference(PreferenceKey.PREFERENCE_WEEK_STARTING_DAY, iWeekStartingDay);
    }

    public int getEventsPerPage() {
        // The value read is not checked against NUMBER_OF_EVENTS_PER_PAGE_CHOICES. The default of
        // 7 is the largest choice.
        int iEventsPerPage = DEFAULT_EVENTS_PER_PAGE;
        String sEventsPerPage = getPreference(PreferenceKey.PREFERENCE_EVENTS_PER_PAGE);
        try {
            iEventsPerPage = Integer.parseInt(sEventsPerPage);
        } catch (NumberFormatException ne) {
            Log.getLogger().log(
                PortletLogPrototype.CALENDAR_PREFERENCES_GET_EVENTS_PER_PAGE_LOG);
        }
        return iEventsPerPage;
    }

    public void setEventsPerPage(int iEventsPerPage) throws PortletException {

        // Stored as given, with no check against the choices and no check for zero.
        setPreference(PreferenceKey.PREFERENCE_EVENTS_PER_PAGE, iEventsPerPage);
    }

    public int[] getNumEventsPerPageChoicesArray() {
        return NUMBER_OF_EVENTS_PER_PAGE_CHOICES;
    }

    public EnumElement[] getDefaultViewChoices() {
        return CalendarViewEnum.i().getElements();
    }

    public EnumElement[] getTimeIntervalChoices() {
        return TimeIntervalEnum.i().getElements();
    }

    /**
     * Normalizes the pair before storing. Equal hours get a one-hour day, so 9 and 9 store 9 and
     * 10. Reversed hours are swapped, so 17 and 8 store 8 and 17. Hours are not range-checked, so
     * 23 and 23 store 23 and 24.
     */
    public void setHours(int iStartDayHour, int iEndDayHour) {

        // ensure that the end of the day if at least 1 hour later than
        // start of day
        if (iEndDayHour == iStartDayHour)
            iEndDayHour = iStartDayHour + 1;

        // ensure that start and end hours are in the correct order
        if (iEndDayHour < iStartDayHour) {
            // Runs after the equality step, so the swap only ever sees hours that already differ.
            int iTmp = iEndDayHour;
            iEndDayHour = iStartDayHour;
            iStartDayHour = iTmp;
        }

        // Both keys are written on every call, so start and end are always stored as a pair.
        setPreference(PreferenceKey.PREFERENCE_WORKING_HOURS_START_DAY_HOUR, iStartDayHour);
        setPreference(PreferenceKey.PREFERENCE_WORKING_HOURS_END_DAY_HOUR, iEndDayHour);
    }
}
