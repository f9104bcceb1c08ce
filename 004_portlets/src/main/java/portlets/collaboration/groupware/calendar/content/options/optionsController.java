/*
 * Shows and saves a user's calendar preferences. begin reads the common and calendar preferences
 * for the current session and profile. It builds the choice maps for views, time intervals, events
 * per page, week days and hours, fills CalendarPreferencesForm with the stored values and those
 * maps, sets the page model and a cancel URL, and forwards to the preferences JSP.
 * saveCalendarPreferencesAction lets the base class save the general fields first, then copies the
 * calendar fields into CalendarPreferences, persists them and forwards to begin.do so the page is
 * rebuilt from what was stored.
 */
package portlets.collaboration.groupware.calendar.content.options;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portlet.WindowURL;
import com.evtavel.collab.EnumElement;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.model.options.CalendarGeneralPreferencesModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.provider.CalendarProvider;
import portlets.collaboration.groupware.util.CalendarUtility;

/**
 *  Controls the options request from a source controller.  The options dialog
 *  provides all the user specific configuration for the calendar portlet.  The
 *  controller can be called from any controller in the portlet. <br>
 *
 *  @jpf:controller
 */
@Jpf.Controller(
    loginRequired = true
)

public class optionsController extends generalController
{
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success",
            path = "/portlets/collaboration/groupware/calendar/content/options/calendar_preferences.jsp" ) }
    )
    protected Forward begin() throws PortletException
    {
        // The base-class call receives a fresh CalendarPreferencesForm and its result is cast
        // back, so it must hand back a CalendarPreferencesForm or a ClassCastException follows.
        CalendarPreferencesForm cf = (CalendarPreferencesForm)getGeneralPreferences( new CalendarPreferencesForm() );

        // Fill in the form based on the calendar preferences.
        //
        CalendarProvider provider = CalendarProvider.i();
        Locale locale = getPortletLocale();

        // Session, profile wrapper and backing context together locate this user's preferences;
        // saveCalendarPreferencesAction repeats the same lookup.
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = CalendarProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());

        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper,context);
        CalendarPreferences calendarPrefs = portletSession.getCalendarPreferences(userProfileWrapper, context);

        // A TreeMap orders entries by key, and the keys here are strings, so the order is textual:
        // a value of 10 ("10") sorts before a value of 2 ("2").
        Map calendarViews = new TreeMap();
        EnumElement[] defaultViewEnum = calendarPrefs.getDefaultViewChoices();
        for ( int i = 0; i < defaultViewEnum.length; i++ )
        {

            String sDisplay = defaultViewEnum[i].getDisplayName( locale );
            int iValue = defaultViewEnum[i].getIntValue();

            // The key is the choice's int value as text and the label is its name for the portlet
            // locale; the selected view set below uses the same int.
            calendarViews.put( Integer.toString( iValue ), sDisplay );
        }

        Map timeIntervals = new TreeMap();
        EnumElement[] timeIntervalEnum = calendarPrefs.getTimeIntervalChoices();
        for ( int i = 0; i < timeIntervalEnum.length; i++ )
        {
            String sDisplay = timeIntervalEnum[i].getDisplayName( locale );
            int iValue = timeIntervalEnum[i].getIntValue();

            timeIntervals.put( Integer.toString( iValue ), sDisplay );
        }

        // Each events-per-page choice is stored as both key and label, so the list shows the same
        // value it submits.
        Map eventsPerPage = new TreeMap();
        for ( int i = 0; i < CalendarPreferences.NUMBER_OF_EVENTS_PER_PAGE_CHOICES.length; i++ )
        {
            eventsPerPage.put( CalendarPreferences.NUMBER_OF_EVENTS_PER_PAGE_CHOICES[i],
                                CalendarPreferences.NUMBER_OF_EVENTS_PER_PAGE_CHOICES[i]  );
        }

        Map daysOfWeek = CalendarUtility.getLocalizedDaysOfWeek( locale );
        Map startTime = CalendarUtility.getHoursOfDay( locale );
        Map endTime = CalendarUtility.getHoursOfDay( locale );

        // Enumerated preferences are stored in the form as their int values, the same numbers that
        // became the choice map keys above.
        cf.setNumEventsPerPage( calendarPrefs.getEventsPerPage() );
        cf.setCalendarView( calendarPrefs.getCalendarView().getIntValue() );
        cf.setStartingDay( calendarPrefs.getWeekStartingDay() );
        cf.setTimeInterval( calendarPrefs.getTimeInterval().getIntValue() );
        cf.setWorkingHoursStart( calendarPrefs.getWorkingHoursStart() );
        cf.setWorkingHoursEnd( calendarPrefs.getWorkingHoursEnd() );

        cf.setCalendarViews( calendarViews );
        cf.setTimeIntervals( timeIntervals );
        cf.setStartingDays( daysOfWeek );
        cf.setWorkingHoursStartTimes( startTime );
        cf.setWorkingHoursEndTimes( endTime );
        cf.setNumEvents( eventsPerPage );

        CalendarGeneralPreferencesModel calendarPreferencesModel
            = new CalendarGeneralPreferencesModel( portletSession.getAccounts(),
                                                    portletSession.getProviderCapabilities(),
                                                    groupwarePrefs,
                                                    calendarPrefs,
                                                    getRequest() );

        // The model is kept in the inherited m_pageModel field; each call to begin replaces
        // whatever was there.
        m_pageModel = calendarPreferencesModel;

        calendarPreferencesModel.setTitle( "calendar_options.calendar_preferences.text.calendar_preferences" );
        calendarPreferencesModel.setTitleCrumbTrailKeys( new String[]
            {"options.options_group.link.calendar"} );

        // The cancel link points back to this portlet window with _mode set to view, so following
        // it leaves the options page.
        WindowURL cancelURL = WindowURL.createWindowURL( getRequest(), getResponse() );
        cancelURL.addParameter( "_mode", WindowCapabilities.VIEW.getName() );
        cancelURL.setForcedAmpForm( false );
        cf.setCancelURL( cancelURL.toString() );

        return new Forward( "success", cf );
    }

    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
            path = "begin.do")})
    protected Forward saveCalendarPreferencesAction(CalendarPreferencesForm form) throws PortletException
    {
        // General preferences are saved by the base class before any calendar field is touched, so
        // a PortletException there stops the calendar update as well.
        super.saveGeneralPreferencesAction( form );

        CalendarProvider provider = CalendarProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = CalendarProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());

        // The calendar preferences are looked up again from the session rather than carried over
        // from begin, so the values change in the session's current object.
        CalendarPreferences calendarPrefs = portletSession.getCalendarPreferences(userProfileWrapper, context);

        calendarPrefs.setEventsPerPage( form.getNumEventsPerPage() );
        calendarPrefs.setCalendarView( form.getCalendarView() );
        calendarPrefs.setTimeInterval( form.getTimeInterval() );
        calendarPrefs.setWeekStartingDay( form.getStartingDay() );
        // Working-hours start and end are handed over together in one call rather than set one at
        // a time.
        calendarPrefs.setHours( form.getWorkingHoursStart(),
                                form.getWorkingHoursEnd()
                                );
        // The setters above only change the preferences object; this call writes them through the
        // user's profile wrapper.
        calendarPrefs.update( userProfileWrapper );

        // Forwarding to begin.do reloads the page from the stored preferences, so the user sees
        // the values as saved.
        return new Forward( "success"  );
    }

    @Override
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
            path = "/portlets/collaboration/groupware/calendar/content/calendarController.jpf")})
    protected Forward cancelAction() throws PortletException
    {
        // Overridden only to give the base behaviour its own success forward, which leads to the
        // calendar controller.
        return super.cancelAction();
    }

    @Override
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
            path = "begin.do")})
    public Forward returnAction()
    {
        // Returning from a nested flow re-enters begin.do, so the options page is rebuilt with
        // fresh data.
        return new Forward("success");
    }


    /**
     * Holds each selected preference as an int together with the maps the page needs for its
     * choice lists, plus the cancel link; the maps are set only by begin, so a form built
     * elsewhere has them null.
     */
    public static class CalendarPreferencesForm extends GeneralPreferencesForm
    {
        private int m_numEventsPerPage;

        private int m_iCalendarView;

        private int m_iStartingDay;

        private int m_iTimeInterval;

        private int m_iWorkingHoursStart;

        private int m_iWorkingHoursEnd;

        private Map m_calendarViews;

        private Map m_startingDays;

        private Map m_workingHoursStartTimes;

        private Map m_workingHoursEndTimes;

        private Map m_timeIntervals;

        private Map m_eventsPerPage;

        /**
         * Set from the window URL in begin; the form does not check it.
         */
        private String  m_sCancelURL;

        public void setNumEvents(Map numEvents)
        {
            m_eventsPerPage = numEvents;
        }

        public Map getNumEvents()
        {
            return m_eventsPerPage;
        }

        public void setStartingDay( int iStartingDay )
        {
            m_iStartingDay = iStartingDay;
        }

        public int getStartingDay()
        {
            return m_iStartingDay;
        }

        public void setTimeInterval( int iTimeInterval )
        {
            m_iTimeInterval = iTimeInterval;
        }

        public int getTimeInterval()
        {
            return m_iTimeInterval;
        }

        public void setWorkingHoursStart( int iWorkingHoursStart )
        {
            m_iWorkingHoursStart = iWorkingHoursStart;
        }

        public int getWorkingHoursStart()
        {
            return m_iWorkingHoursStart;
        }

        public void setWorkingHoursEnd( int iWorkingHoursEnd )
        {
            m_iWorkingHoursEnd = iWorkingHoursEnd;
        }

        public int getWorkingHoursEnd()
        {
            return m_iWorkingHoursEnd;
        }

        public void setTimeIntervals( Map timeIntervals )
        {
            m_timeIntervals = timeIntervals;
        }

        public Map getTimeIntervals()
        {
            return m_timeIntervals;
        }

        public void setStartingDays( Map startingDays )
        {
            m_startingDays = startingDays;
        }

        public Map getStartingDays()
        {
            return m_startingDays;
        }

        public void setWorkingHoursStartTimes( Map workingHoursStartTimes )
        {
            m_workingHoursStartTimes = workingHoursStartTimes;
        }

        public Map getWorkingHoursStartTimes()
        {
            return m_workingHoursStartTimes;
        }

        public void setWorkingHoursEndTimes( Map workingHoursEndTimes )
        {
            m_workingHoursEndTimes = workingHoursEndTimes;
        }

        public Map getWorkingHoursEndTimes()
        {
            return m_workingHoursEndTimes;
        }

        public void setCalendarView( int iCalendarView )
        {
            m_iCalendarView = iCalendarView;
        }

        public int getCalendarView()
        {
            return m_iCalendarView;
        }

        public void setCalendarViews( Map calendarViews )
        {
            m_calendarViews = calendarViews;
        }

        public Map getCalendarViews()
        {
            return m_calendarViews;
        }

        /**
         * @return Returns the m_numEventsPerPage.
         */
        public int getNumEventsPerPage()
        {
            return m_numEventsPerPage;
        }

        /**
         * @param eventsPerPage The m_numEventsPerPage to set.
         */
        public void setNumEventsPerPage( int eventsPerPage )
        {
            m_numEventsPerPage = eventsPerPage;
        }

        public String getCancelURL()
        {
            return m_sCancelURL;
        }

        public void setCancelURL(String cancelURL)
        {
            m_sCancelURL = cancelURL;
        }

    }
}
