/*
 * Page-flow controller for the calendar's day view. Its begin action either hands an appointment
 * off to the details, edit or delete page flows, or builds the day view. To build it, begin reads
 * the user's preferences and fetches two sets of appointments: one for the whole month, for the
 * mini-month navigator, and one for the shown day. It then builds the tab links to the other views
 * and stores a DayViewModel in the inherited m_pageModel. The remaining actions relay to the
 * series-instance popup and the details and edit flows, and the done actions route back through
 * begin.do, which rebuilds the view from the stored m_curDate.
 */
package portlets.collaboration.groupware.calendar.content.dayView;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.util.StringUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.calendar.CalendarViewForm;
import portlets.collaboration.groupware.calendar.Day;
import portlets.collaboration.groupware.calendar.Month;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController;
import portlets.collaboration.groupware.model.calendar.DayViewModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.CalendarViewEnum;
import portlets.collaboration.groupware.provider.CalendarDelegate;
import portlets.collaboration.groupware.provider.CalendarProvider;

/**
 * Controller class for Calendar Day View
 *
 */
@Jpf.Controller(loginRequired = true)
public class dayViewController extends commonCalendarController
{
    /**
     * The day being displayed. As an instance field it persists between actions on the same
     * controller, so a later begin call with no date string shows the last day viewed, not today.
     */
    private Date m_curDate;

    /**
     * Builds the day view, or forwards to the details, edit or delete page flow
     * when the form carries one of those actions.
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success"
                            , path = "dayView.jsp"
                    ),
                    // Create Popup forwards
                    @Jpf.Forward(name = "details"
                            , path = "/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf"
                    ),
                    @Jpf.Forward(name = "edit"
                            , path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf"
                    ),
                    @Jpf.Forward(name = "delete"
                            , path = "/portlets/collaboration/groupware/calendar/content/delete/deleteController.jpf"
                    )
            })
    protected Forward begin(BeginForm form)
            throws Exception
    {
        // Only the routing branches are inside this guard; a form with a blank or unrecognized
        // action falls through and builds the day view instead.
        if (form != null) {
            String sAction = form.getAction();

            // Action names are matched exactly and case-sensitively, so "Details" would not route
            // and would render the day view.
            if (!StringUtility.isBlank(sAction) &&
                    sAction.equals("details")) {

                // Pass new AppointmentForm
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());
                apt.setCalendarView(form.getCalendarView());
                // A seriesInstance of 1 means the form also carries an instance date as
                // milliseconds since the epoch. For example, "86400000" parses to a Date one day
                // after the epoch. A null or non-numeric string throws NumberFormatException,
                // which begin propagates.
                if (form.getSeriesInstance() == 1) {
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                    // Only the details hand-off also copies the instance time into
                    // startDateString; the edit and delete branches set just the start time.
                    apt.setStartDateString(Long.toString(instanceDate.getTime()));
                }
                return new Forward("details", apt);
            }
            else if (!StringUtility.isBlank(sAction) &&
                    sAction.equals("edit")) {
                // Pass new AppointmentForm
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());
                apt.setCalendarView(form.getCalendarView());
                if (form.getSeriesInstance() == 1) {
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    // Unlike the details branch, startDateString is left unset here.
                    apt.setStartTime(instanceDate);
                }
                return new Forward("edit", apt);
            }
            else if (!StringUtility.isBlank(sAction) &&
                    sAction.equals("delete")) {
                // Pass new AppointmentForm
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());
                apt.setCalendarView(form.getCalendarView());
                if (form.getSeriesInstance() == 1) {
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                }
                return new Forward("delete", apt);
            }
        }

        // Preferences come from the portlet session keyed by the user's profile and the portlet
        // backing context. The view model below needs both the general and the calendar preference
        // sets.
        HttpServletRequest request = getRequest();
        CalendarProvider provider = CalendarProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper = CalendarProvider.getProfileWrapper(request);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        CalendarPreferences calendarPrefs = portletSession.getCalendarPreferences(userProfileWrapper, context);

        // Day View model initialization
        DayViewModel dayViewModel = new DayViewModel(portletSession.getProviderCapabilities(),
                                                     groupwarePrefs,
                                                     calendarPrefs,
                                                     portletSession.getAccounts());
        // The access control list is attached separately from the constructor arguments.
        dayViewModel.setAccessControlList(portletSession.getAccessControlList());
        String sTitle = "calendar.day_view.text.title";

        Locale locale = getPortletLocale();   // get portlet locale
        TimeZone timezone = getPortletTimeZone(portletSession, userProfileWrapper, context); // get portlet time zone

        // Update m_curDate only when it not initialized
        if (m_curDate == null) {
            // Defaults to the current instant on the first call only. The time zone and locale
            // pick the calendar system, but getTime returns an instant that does not depend on
            // them.
            m_curDate = Calendar.getInstance(timezone, locale).getTime();
        }

        // A date string in the form, including one forwarded from another tab, overrides
        // m_curDate. The literal text "null" is treated the same as a blank value, because the
        // string may come back from a URL parameter that was rendered from a null.
        String sUseDate = form.getCurrentDateString();
        if (!StringUtility.isBlank(sUseDate) && !sUseDate.equalsIgnoreCase("null")) {
            // in case current date is passed to this call then we will use that otherwise
            // we will use today's date.
            long lUseDate = Long.parseLong(sUseDate);
            m_curDate = new Date(lUseDate);
        }

        dayViewModel.setTitle(sTitle);

        // For MiniMonth Nav
        IAppointment[] miniMonthNavApts = null;
        // The mini-month navigator covers the whole month containing m_curDate, so its bounds are
        // computed separately from the single day below.
        Date startNavDate = Month.getMonthStartDate(m_curDate, timezone, locale);
        Date endNavDate = Month.getMonthEndDate(m_curDate, timezone, locale);

        // The navigation keys select only the fields the mini-month needs, while the day list
        // below uses the appointment list keys.
        miniMonthNavApts = provider.getAppointments(portletSession, request,
                                                    startNavDate, endNavDate, CalendarDelegate.DEFAULT_CALENDAR_NAVIGATION_KEYS);
        Month miniMonthNav = CalendarDelegate.convertMiniMonthNav(miniMonthNavApts, startNavDate, endNavDate,
                                                                  m_curDate, timezone, locale, request, false, false);
        form.setMiniMonthNav(miniMonthNav);

        // Day View: Day structure initialization

        Date startTime = CalendarDelegate.convertDayStartTime(null, null, m_curDate, timezone, locale);
        // With null appointments and preferences these bounds come only from m_curDate. They are
        // used purely to fetch the day's appointments.
        Date endTime = CalendarDelegate.convertDayEndTime(null, null, m_curDate, timezone, locale);
        IAppointment appointments[] = provider.getAppointments(portletSession, request,
                                                               startTime, endTime, CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS);
        // The bounds are computed a second time, now passing the fetched appointments and the
        // calendar preferences. Whatever the display range depends on can only be known after the
        // fetch, so this order must stay.
        startTime = CalendarDelegate.convertDayStartTime(appointments, calendarPrefs, m_curDate, timezone, locale);
        endTime = CalendarDelegate.convertDayEndTime(appointments, calendarPrefs, m_curDate, timezone, locale);
        Day day = CalendarDelegate.convertDay(appointments, startTime, endTime, calendarPrefs, timezone, locale,
                                              request, false, true);
        // The Day structure and the mini-month are carried on the form for dayView.jsp to render.
        form.setDay(day);

        form.setCalendarView(CalendarViewEnum.DAY.getIntValue());
        // Today's date is set separately from m_curDate, so the page can tell today apart from the
        // day being shown.
        form.setTodayDate(Calendar.getInstance(timezone, locale).getTime());

        // The bundle is loaded with a fresh getPortletLocale call rather than the local variable;
        // both come from the same method.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "portlets.collaboration.wlp-groupware-resources",
                getPortletLocale());

        // Date string passed on to the other calendar views (week, month, upcoming)

        String sTabDate = form.getCurrentDateString();
        // When no date was passed in, the tabs fall back to m_curDate in milliseconds, so
        // switching to week, month or upcoming keeps the day currently in view.
        if (StringUtility.isBlank(sTabDate) || sTabDate.equalsIgnoreCase("null")) {
            sTabDate = Long.toString(m_curDate.getTime());
        }

        // Setting the tabs

        // Month Tab
        Map monthTabParams = new HashMap();
        // The keys are page-flow binding expressions, so the viewCalendar action receives
        // currentDateString and calendarView on its form. The final true argument asks for an
        // XML-escaped URI suitable for embedding in markup.
        monthTabParams.put("{actionForm.currentDateString}", sTabDate);
        // The model supplies the integer code for the month view, so the viewCalendar action can
        // tell which view to open.
        monthTabParams.put("{actionForm.calendarView}", dayViewModel.getMonthView());
        String monthHref = PageFlowUtils.getRewrittenActionURI(getServletContext(),
                                                               getRequest(),
                                                               getResponse(),
                                                               "viewCalendar",
                                                               monthTabParams,
                                                               null,
                                                               true);

        // Upcoming Tab
        Map upcomingTabParams = new HashMap();
        upcomingTabParams.put("{actionForm.currentDateString}", sTabDate);
        // Same parameters as the month tab, but with the upcoming view code.
        upcomingTabParams.put("{actionForm.calendarView}", dayViewModel.getUpcomingView());
        String upcomingHref = PageFlowUtils.getRewrittenActionURI(getServletContext(),
                                                                  getRequest(),
                                                                  getResponse(),
                                                                  "viewCalendar",
                                                                  upcomingTabParams,
                                                                  null,
                                                                  true);

        // Week Tab
        Map weekTabParams = new HashMap();
        weekTabParams.put("{actionForm.currentDateString}", sTabDate);
        // Same parameters again, with the week view code.
        weekTabParams.put("{actionForm.calendarView}", dayViewModel.getWeekView());
        String weekHref = PageFlowUtils.getRewrittenActionURI(getServletContext(),
                                                              getRequest(),
                                                              getResponse(),
                                                              "viewCalendar",
                                                              weekTabParams,
                                                              null,
                                                              true);

        // One row per tab in the order day, week, month, upcoming. The columns hold the label, the
        // link, the icon file name and the same label again.
        String[][] tabsArray = new String[4][4];

        tabsArray[0][0] = bundle.getString("calendar.day_view.link.day");
        // The day tab gets no link because it is the view already being shown.
        tabsArray[0][1] = null;
        tabsArray[0][2] = "calendar-day-icon.gif";
        tabsArray[0][3] = bundle.getString("calendar.day_view.link.day");

        tabsArray[1][0] = bundle.getString("calendar.day_view.link.week");
        tabsArray[1][1] = weekHref;
        tabsArray[1][2] = "calendar-week-icon.gif";
        tabsArray[1][3] = bundle.getString("calendar.day_view.link.week");

        tabsArray[2][0] = bundle.getString("calendar.day_view.link.month");
        tabsArray[2][1] = monthHref;
        tabsArray[2][2] = "calendar-month-icon.gif";
        tabsArray[2][3] = bundle.getString("calendar.day_view.link.month");

        tabsArray[3][0] = bundle.getString("calendar.day_view.link.upcoming");
        tabsArray[3][1] = upcomingHref;
        tabsArray[3][2] = "calendar-upcoming-icon.gif";
        tabsArray[3][3] = bundle.getString("calendar.day_view.link.upcoming");

        // The JSP reads the tab table from this request attribute, so the name must match on both
        // sides.
        getRequest().setAttribute("DayViewTabs", tabsArray);

        //Adding collaboration Accounts tabs for communities/portal context
        CommunityContext communityContext = CommunityContext.getCommunityContext(request);
        // Account tabs are added only inside a community. setAccountsTabs returns a model that is
        // cast back to DayViewModel, and the in-community flag is set explicitly in both branches.
        if (null != communityContext) {
            dayViewModel = (DayViewModel) setAccountsTabs(portletSession, dayViewModel);
            dayViewModel.setInCommunity(true);
        }
        else {
            dayViewModel.setInCommunity(false);
        }

        // Save updated view model
        m_pageModel = dayViewModel;

        // The same form, now filled with the mini-month, day, view and today values, is passed to
        // dayView.jsp.
        return new Forward("success", form);
    }

    /**
     * Action for Calendar:SeriesInstancePopup control.
     */

    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/calendar/content/seriesInstancePopup/seriesInstancePopupController.jpf", outputFormBeanType = seriesInstancePopupController.BeginForm.class)})
    protected Forward seriesInstancePopupAction(AppointmentForm form)
            throws Exception
    {
        // Forward to seriesInstancePopupController page flow
        seriesInstancePopupController.BeginForm newForm = new seriesInstancePopupController.BeginForm();

        // Make copy of necessary button info
        String sID = form.getID();
        // The ID, view and action are copied onto the popup's own form type, because the popup
        // flow declares seriesInstancePopupController.BeginForm as its input bean.
        int iCalendarView = form.getCalendarView();
        String sAction = form.getAction();
        String sUseDate = form.getStartDateString();

        // Defaults to the current server time in milliseconds. Unlike begin, a literal "null"
        // start date string is not treated as missing here.
        String sInstanceDate = Long.toString(new Date().getTime());
        if (!StringUtility.isBlank(sUseDate)) {
            // in case current date is passed to this call then we will use that otherwise
            // we will use today's date.
            sInstanceDate = sUseDate;
        }

        newForm.setID(sID);
        newForm.setCalendarView(iCalendarView);
        newForm.setAction(sAction);
        // The instance date stays a milliseconds string. The details, edit and delete paths later
        // parse it with Long.parseLong, so it must remain numeric.
        newForm.setInstanceDate(sInstanceDate);

        return new Forward("success", newForm);
    }

    /**
     * Action method for seriesInstancePopup Control
     *
     * @param form event form
     * @return auto forward
     */
    @Jpf.Action
    protected Forward seriesInstanceDoneAction(seriesInstancePopupController.BeginForm form)
    {
        // The popup's form is accepted but not read; the selection is not acted on by this action.
        return new Forward("_auto");
    }

    /**
     * The cancel outcome returns the same "_auto" forward as the done action.
     */
    @Jpf.Action
    protected Forward seriesInstanceCancelAction()
            throws Exception
    {
        return new Forward("_auto");
    }

    /**
     * Action method for appointmentDetails Control
     *
     * @param form BeginForm
     * @return Forward
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf")})
    protected Forward appointmentDetailsAction(BeginForm form)
            throws Exception
    {
        // Forward to appointmentDetails page flow
        AppointmentForm apt = new AppointmentForm();
        // Builds the same AppointmentForm as begin's details branch, including startDateString for
        // a series instance, but is reached as its own action rather than through the form's
        // action field.
        apt.setID(form.getID());
        apt.setSeriesInstance(form.getSeriesInstance());
        apt.setCalendarView(form.getCalendarView());
        if (form.getSeriesInstance() == 1) {
            String sInstanceDate = form.getInstanceDate();
            Date instanceDate = new Date(Long.parseLong(sInstanceDate));
            apt.setStartTime(instanceDate);
            apt.setStartDateString(Long.toString(instanceDate.getTime()));
        }

        return new Forward("success", apt);
    }

    /**
     * Action method for editAppointment Control
     *
     * @return Forward
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf")})
    protected Forward editAppointmentAction()
            throws Exception
    {
        // Forward to addEditAppointment page flow
        return new Forward("success");
    }

    /**
     * Action method for addEditDone Control
     *
     * @return Forward
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "begin.do")})
    protected Forward addEditDoneAction()
            throws Exception
    {
        // Returning through begin.do rebuilds the whole view. The stored m_curDate keeps the same
        // day unless a new date string arrives.
        return new Forward("success");
    }

    /**
     * Action method for details Done Control
     *
     * @return Forward
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "begin.do")})
    protected Forward detailsDoneAction()
            throws Exception
    {
        // Same route as addEditDoneAction, so closing the details also refreshes the appointments
        // shown for the current day.
        return new Forward("success");
    }

    /**
     * Extends the shared calendar view form with the two structures begin builds, the mini-month
     * navigator and the day, for the JSP to read.
     */
    public static class BeginForm extends CalendarViewForm
    {
        /**
         * Set by begin on every render that reaches the day view. It stays null on a form that is
         * only routed to details, edit or delete.
         */
        private Month m_miniMonthNav;

        // Struct variables
        protected Day m_day;

        public void setMiniMonthNav(Month miniMonthNav)
        {
            m_miniMonthNav = miniMonthNav;
        }

        public Month getMiniMonthNav()
        {
            return m_miniMonthNav;
        }


        /**
         * Holds the day's appointments laid out between the bounds computed in begin's second
         * pass.
         */
        public void setDay(Day day)
        {
            m_day = day;
        }

        public Day getDay()
        {
            return m_day;
        }

    }
}
