/*
 * Page-flow controller for an upcoming-events calendar view that either routes a request to the
 * details, edit or delete flow or renders the view itself. begin first checks the form's action;
 * any action other than those three builds the page. To build it, begin loads preferences through
 * CalendarProvider, fixes the date being viewed in m_curDate, fetches appointments for the
 * mini-month navigator and for the upcoming range, and builds the day/week/month/upcoming tab
 * links. The finished model goes into m_pageModel. The remaining actions open the series-instance
 * popup, open details or edit, and return to begin.do, which rebuilds the view around the same
 * m_curDate.
 */
package portlets.collaboration.groupware.calendar.content.upcomingView;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.util.StringUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
import portlets.collaboration.groupware.calendar.Month;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController;
import portlets.collaboration.groupware.model.calendar.UpcomingViewModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.CalendarViewEnum;
import portlets.collaboration.groupware.provider.CalendarDelegate;
import portlets.collaboration.groupware.provider.CalendarProvider;
import portlets.collaboration.groupware.util.CalendarUtility;

/**
 * loginRequired=true makes the Beehive page-flow runtime demand an authenticated user before any
 * action in this controller runs.
 */
@Jpf.Controller(loginRequired=true)
public class upcomingViewController extends commonCalendarController {



    /**
     * Date the view is centred on. It lives on the controller instance across requests, so a later
     * begin without a currentDateString keeps showing the last date instead of today. It is set to
     * now on first use and replaced whenever the form carries a date string.
     */
    private Date m_curDate;

    /*
     ************************************************************************
     ** UPCOMING VIEW: form bean
     ************************************************************************
    */
    public static class BeginForm extends CalendarViewForm {
        /**
         * Month grid for the small navigator, filled by begin from the appointments in m_curDate's
         * month.
         */
        private Month miniMonthNav;
        /**
         * Raw List built by CalendarDelegate.convertUpcomingDays for the upcoming range; its
         * element type is whatever that method produces.
         */
        private List days;
        private String date;

        public void setMiniMonthNav(Month miniMonthNav) {
            this.miniMonthNav = miniMonthNav;
        }

        public Month getMiniMonthNav() {
            return miniMonthNav;
        }

        public void setDays(List days) {
            this.days = days;
        }

        public List getDays() {
            return days;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }
    }

    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success",
                    path="upcomingView.jsp"),
            @Jpf.Forward(name="details",
                    path="/portlets/collaboration/groupware/calendar/content/appointmentDetails/" +
                            "appointmentDetailsController.jpf"),
            @Jpf.Forward(name="edit",
                    path="/portlets/collaboration/groupware/calendar/content/addEditAppointment/" +
                            "addEditAppointmentController.jpf"),
            @Jpf.Forward(name="delete",
                    path="/portlets/collaboration/groupware/calendar/content/delete/" +
                            "deleteController.jpf")})
    protected Forward begin(BeginForm form) throws Exception {


        // Return appropriate forward depending on action.
        if (form != null ) {
            // A non-blank action equal to details, edit or delete ends begin here with a Forward
            // carrying a fresh AppointmentForm. Any other value, including blank, falls through to
            // build the view.
            String sAction = form.getAction();
            if (!StringUtility.isBlank(sAction) && sAction.equals("details")) {
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());
                apt.setCalendarView(form.getCalendarView());
                // A seriesInstance of 1 marks a single occurrence of a recurring series.
                // instanceDate then holds epoch milliseconds as text; for example "5000" becomes a
                // Date five seconds after the epoch. A non-numeric value throws
                // NumberFormatException out of begin.
                if (form.getSeriesInstance() == 1) {
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                    // Only the details branch also passes the occurrence start back as a
                    // millisecond string, so the details flow receives both the Date and its text
                    // form.
                    apt.setStartDateString(Long.toString(instanceDate.getTime()));
                }
                return new Forward("details", apt);
            }
            // Same copying as the details branch: the ID, series flag and view go across, plus the
            // occurrence time when seriesInstance is 1.
            if (!StringUtility.isBlank(sAction) && sAction.equals("edit")) {
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());
                apt.setCalendarView(form.getCalendarView());
                if (form.getSeriesInstance() == 1) {
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                }
                return new Forward("edit", apt);
            }
            // The delete flow receives the same fields as edit.
            if (!StringUtility.isBlank(sAction) && sAction.equals("delete")) {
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
        // From here on the view is built. The provider singleton supplies the portlet session, and
        // the session together with the user profile and backing context yields both preference
        // sets.
        HttpServletRequest request = this.getRequest();
        CalendarProvider provider = CalendarProvider.i();
        PortletSession portletSession = provider.getPortletSession
                (this.getSession(), request);

        ProfileWrapper userProfileWrapper =
                CalendarProvider.getProfileWrapper(request);

        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        CalendarPreferences calendarPrefs = portletSession.getCalendarPreferences (userProfileWrapper, context);
        // The model combines provider capabilities, both preference sets and the session accounts.
        // It is assigned to m_pageModel only at the end, after the community handling may replace
        // it.
        UpcomingViewModel upcomingViewModel = new UpcomingViewModel
                (portletSession.getProviderCapabilities(), groupwarePrefs, calendarPrefs,
                        portletSession.getAccounts());
        upcomingViewModel.setAccessControlList(portletSession.getAccessControlList());
        String sTitle = "calendar.upcoming_view.text.title";
        Locale locale = getPortletLocale();
        TimeZone timezone = getPortletTimeZone(portletSession, userProfileWrapper, context);
        // Calendar.getInstance(...).getTime() gives the current instant. The time zone and locale
        // do not change that instant; they matter only in the later range calculations.
        if (m_curDate == null) m_curDate = Calendar.getInstance(timezone, locale).getTime();
        String sUseDate = form.getCurrentDateString();
        // The literal text "null" is treated the same as blank. Otherwise the millisecond string
        // overrides m_curDate, and the override persists for later requests.
        if (!StringUtility.isBlank(sUseDate) && !sUseDate.equalsIgnoreCase("null")) {
            long lUseDate = Long.parseLong(sUseDate);
            m_curDate = new Date(lUseDate);
        }
        upcomingViewModel.setTitle(sTitle);

        // Get all appointments for the current minimonth navigator date range
        Date startNavDate = Month.getMonthStartDate(m_curDate, timezone, locale);
        // Both bounds come from Month for the month containing m_curDate. The navigator query uses
        // DEFAULT_CALENDAR_NAVIGATION_KEYS, while the upcoming list uses
        // DEFAULT_APPOINTMENT_LIST_KEYS.
        Date endNavDate = Month.getMonthEndDate(m_curDate, timezone, locale);
        IAppointment[] miniMonthNavApts =
                provider.getAppointments(portletSession, request, startNavDate, endNavDate,
                        CalendarDelegate.DEFAULT_CALENDAR_NAVIGATION_KEYS);
        Month miniMonthNav = CalendarDelegate.convertMiniMonthNav(miniMonthNavApts, startNavDate, endNavDate, m_curDate, timezone, locale, request, false, false);
        form.setMiniMonthNav(miniMonthNav);

        // Get all appointments for the current date range
        int iDaysFromToday = calendarPrefs.getEventsPerPage();
        // The window starts at getToday for m_curDate and ends at getDaysFromToday. The
        // eventsPerPage preference is passed to it as a day count, so a preference of 7 asks for
        // the date seven days after m_curDate.
        Date startDate = CalendarUtility.getToday(m_curDate, timezone, locale);
        Date endDate = CalendarUtility.getDaysFromToday
                (m_curDate, iDaysFromToday, timezone, locale);
        IAppointment[] upcomingApts = provider.getAppointments
                (portletSession, request, startDate, endDate,
                        CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS);
        // The same day count goes to convertUpcomingDays along with the fetched appointments, so
        // the grouping into days matches the queried window.
        List upcomingDays = CalendarDelegate.convertUpcomingDays(upcomingApts, startDate, endDate, m_curDate, iDaysFromToday, timezone, locale, request, false, true);
        form.setDays(upcomingDays);
        form.setCalendarView(CalendarViewEnum.UPCOMING.getIntValue());
        // todayDate is the real current instant, independent of m_curDate. This lets the page tell
        // today apart from the date being viewed.
        form.setTodayDate(Calendar.getInstance(timezone, locale).getTime());

        // Set up tab data
        ResourceBundle bundle = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", this.getPortletLocale());
        // Fall back to the current date when the form carries none
        String sTabDate = form.getCurrentDateString();
        if (StringUtility.isBlank(sTabDate) || sTabDate.equalsIgnoreCase("null")) {
            // Every tab link carries this same date, so switching to day, week or month keeps the
            // date the user was looking at.
            sTabDate = Long.toString(m_curDate.getTime());
        }
     	// Each link is the rewritten viewCalendar action URI. The map keys use the
     	// {actionForm.property} form, so the date and the target view number arrive as form fields
     	// of that action.
     	Map dayTabParams = new HashMap();
        dayTabParams.put("{actionForm.currentDateString}", sTabDate);
        dayTabParams.put("{actionForm.calendarView}", upcomingViewModel.getDayView());
		String dayHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(),
		  			       		getResponse(), "viewCalendar", dayTabParams, null, true);
        Map weekTabParams = new HashMap();
        weekTabParams.put("{actionForm.currentDateString}", sTabDate);
        weekTabParams.put("{actionForm.calendarView}", upcomingViewModel.getWeekView());
        String weekHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(),
                                    getResponse(), "viewCalendar", weekTabParams, null, true);
        Map monthTabParams = new HashMap();
        monthTabParams.put("{actionForm.currentDateString}", sTabDate);
        monthTabParams.put("{actionForm.calendarView}", upcomingViewModel.getMonthView());
        String monthHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(),
                                    getResponse(), "viewCalendar", monthTabParams, null, true);

        // Each row is one tab in the order label, link, icon file, label again. Rows 0 to 2 are
        // day, week and month. Row 3 is this upcoming view and gets a null link.
        String[][] tabsArray = new String[4][4];
        tabsArray[0][0] = bundle.getString("calendar.upcoming_view.link.day");
        tabsArray[0][1] = dayHref;
        tabsArray[0][2] = "calendar-day-icon.gif";
        tabsArray[0][3] = bundle.getString("calendar.upcoming_view.link.day");
        tabsArray[1][0] = bundle.getString("calendar.upcoming_view.link.week");
        tabsArray[1][1] = weekHref;
        tabsArray[1][2] = "calendar-week-icon.gif";
        tabsArray[1][3] = bundle.getString("calendar.upcoming_view.link.week");
        tabsArray[2][0] = bundle.getString("calendar.upcoming_view.link.month");
        tabsArray[2][1] = monthHref;
        tabsArray[2][2] = "calendar-month-icon.gif";
        tabsArray[2][3] = bundle.getString("calendar.upcoming_view.link.month");
        tabsArray[3][0] = bundle.getString("calendar.upcoming_view.link.upcoming");
        tabsArray[3][1] = null;
        tabsArray[3][2] = "calendar-upcoming-icon.gif";
        tabsArray[3][3] = bundle.getString("calendar.upcoming_view.link.upcoming");
        // The tab array is a request attribute, so it is rebuilt on every begin and lasts only for
        // this request.
        getRequest().setAttribute("UpcomingViewTabs", tabsArray);

        // Determine if we are in a community
        CommunityContext communityContext = CommunityContext.getCommunityContext(request);
        // In a community, setAccountsTabs returns the model, which is cast back to
        // UpcomingViewModel before the community flag is set on it.
        if ( null != communityContext ) {
            upcomingViewModel = (UpcomingViewModel) setAccountsTabs( portletSession, upcomingViewModel );
            
            upcomingViewModel.setInCommunity(true);
        } else {
            upcomingViewModel.setInCommunity(false);
        }

        // This is the last step, so the page receives the model after any community changes.
        m_pageModel = upcomingViewModel;       
        return new Forward("success", form);
    }


    /*
    ************************************************************************
    ** UPCOMING VIEW: actions
    ************************************************************************
    */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success",
                    path="/portlets/collaboration/groupware/calendar/content/seriesInstancePopup/" +
                            "seriesInstancePopupController.jpf",
                    outputFormBeanType=seriesInstancePopupController.BeginForm.class)})
    protected Forward seriesInstancePopupAction(AppointmentForm form) throws
            Exception {
        // Copies the appointment ID, view and action into the popup controller's own form type,
        // which is the output bean type declared on this action's forward.
        seriesInstancePopupController.BeginForm newForm = new seriesInstancePopupController.BeginForm();
        String sID = form.getID();
        int iCalendarView = form.getCalendarView();
        String sAction = form.getAction();
        String sUseDate = form.getStartDateString();
        // The instance date defaults to the current time in milliseconds. A non-blank
        // startDateString from the form replaces it without being parsed.
        String sInstanceDate = Long.toString(new Date().getTime());
        if (!StringUtility.isBlank(sUseDate))
            sInstanceDate = sUseDate;
        newForm.setID(sID);
        newForm.setCalendarView(iCalendarView);
        newForm.setAction(sAction);
        newForm.setInstanceDate(sInstanceDate);

        return new Forward("success", newForm);
    }

    /**
     * Both popup outcomes return the _auto forward. The done action does not read the form it
     * receives.
     */
    @Jpf.Action()
    protected Forward seriesInstanceDoneAction(seriesInstancePopupController.BeginForm form) {
        return new Forward("_auto");
    }

    @Jpf.Action()
    protected Forward seriesInstanceCancelAction() throws Exception {
        return new Forward("_auto");
    }

    /**
     * Builds the same AppointmentForm as the details branch of begin, including the millisecond
     * startDateString for a series occurrence.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success",
                    path="/portlets/collaboration/groupware/calendar/content/appointmentDetails/" +
                            "appointmentDetailsController.jpf")})
    protected Forward appointmentDetailsAction(BeginForm form) throws
            Exception {
        AppointmentForm apt = new AppointmentForm();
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

    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success",
                    path="/portlets/collaboration/groupware/calendar/content/addEditAppointment/" +
                            "addEditAppointmentController.jpf")})
    protected Forward editAppointmentAction() throws Exception {
        // Forwards to the edit flow with no form, so nothing about the appointment is passed from
        // here.
        return new Forward("success");
    }

    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success",
                    path="begin.do")})
    protected Forward addEditDoneAction() throws Exception {
        // Returning to begin.do rebuilds the whole view. m_curDate is kept, so the same date range
        // is shown again.
        return new Forward("success");
    }

    @Jpf.Action(forwards = {
            @Jpf.Forward(name="success",
                    path="begin.do")})
    protected Forward detailsDoneAction() throws Exception {
        // Same return path as addEditDoneAction, used when the details flow finishes.
        return new Forward("success");
    }

}
