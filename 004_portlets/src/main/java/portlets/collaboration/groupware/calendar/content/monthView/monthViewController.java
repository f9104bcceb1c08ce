/*
 * Page flow controller that shows the month calendar and hands a picked appointment to other
 * flows. begin either copies a "details", "edit" or "delete" request into an AppointmentForm and
 * forwards it, or renders the month. To render, it settles the month to show, fetches that month's
 * appointments from the provider, fills the form with a mini year navigator and a month grid,
 * builds links to the day, week and upcoming views, and stores a MonthViewModel in m_pageModel.
 * The shown date lives in the field m_curDate, so it carries from one begin call to the next. The
 * other actions forward to the series-instance popup or to other flows, or send the user back to
 * begin.
 */
package portlets.collaboration.groupware.calendar.content.monthView;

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
import portlets.collaboration.groupware.calendar.Month;
import portlets.collaboration.groupware.calendar.Year;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController;
import portlets.collaboration.groupware.model.calendar.MonthViewModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.CalendarViewEnum;
import portlets.collaboration.groupware.provider.CalendarDelegate;
import portlets.collaboration.groupware.provider.CalendarProvider;

/**
 * Controller for month view
 *
 * @jpf.controller
 */

@Jpf.Controller(
    loginRequired=true
)
public class monthViewController extends commonCalendarController {

    /**
     * Date whose month is shown. It is null until the first render, which sets it to the current
     * time. After that only a posted currentDateString replaces it.
     */
    private Date m_curDate;

    /**
     * Forms for controller
     */
    public static class BeginForm extends CalendarViewForm {

        /**
         * Navigator data built in begin by CalendarDelegate.convertMiniYearNav from the shown date
         * and today's date.
         */
        private Year miniYearNav;
        /**
         * Holds the whole Month grid that begin builds with convertMonth, not a count of days.
         */
        private Month maxDaysInMonth;
        
        public void setMiniYearNav(Year m) {
            miniYearNav = m;
        }
        
        public Year getMiniYearNav() {
            return miniYearNav;
        }
        
        public void setMaxDaysInMonth(Month m) {
            maxDaysInMonth = m;
        }
        
        public Month getMaxDaysInMonth() {
            return maxDaysInMonth;
        }
    }

    /**
     * @jpf.action
     * @jpf:forward name="success" path="monthView.jsp"
     * @jpf:forward name="details" path="/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf"
     * @jpf:forward name="edit" path="/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf"
     * @jpf:forward name="delete" path="/portlets/collaboration/groupware/calendar/content/delete/deleteController.jpf"
     */
    @Jpf.Action(
        forwards={
                @Jpf.Forward(
                        name="success",
                        path="monthView.jsp"
                ),
                @Jpf.Forward(
                        name="details",
                        path="/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf"
                ),
                @Jpf.Forward(
                        name="edit",
                        path="/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf"
                ),
                @Jpf.Forward(
                        name="delete",
                        path="/portlets/collaboration/groupware/calendar/content/delete/deleteController.jpf"
                )
        }
    )
    protected Forward begin(BeginForm form) throws Exception {

        // Only a non-null form whose action is "details", "edit" or "delete" is handed off. Any
        // other action, including a blank one, falls through to rendering the month.
        if(form != null)
        {
            String sAction = form.getAction();

            if (!StringUtility.isBlank(sAction) &&
                    sAction.equals("details")) {
                // delegate to appointmentDetails controller
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());
                apt.setCalendarView(form.getCalendarView());

                // For series instance 1 the instance date must be an epoch-millisecond string:
                // "86400000" becomes a Date one day after the epoch. It is stored both as the
                // start time and, rebuilt from that Date, as the start date string. A missing or
                // non-numeric value throws NumberFormatException.
                if (form.getSeriesInstance() == 1){
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                    apt.setStartDateString(Long.toString(instanceDate.getTime()));
                }
                return new Forward("details", apt);
            } else if (!StringUtility.isBlank(sAction) &&
                    sAction.equals("edit")) {
                // delegate to addEditAppointment controller
                AppointmentForm apt = new AppointmentForm();
                // Unlike the details branch, the calendar view and the start date string are not
                // copied here.
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());

                if (form.getSeriesInstance() == 1){
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                }
                return new Forward("edit", apt);
            } else if (!StringUtility.isBlank(sAction) &&
                    sAction.equals("delete"))
            {
                // delegate to delete controller
                AppointmentForm apt = new AppointmentForm();
                apt.setID(form.getID());
                apt.setSeriesInstance(form.getSeriesInstance());

                // With series instance 1 the start time is set as a Date, so deleteController uses
                // it directly and never parses a string.
                if (form.getSeriesInstance() == 1){
                    String sInstanceDate = form.getInstanceDate();
                    Date instanceDate = new Date(Long.parseLong(sInstanceDate));
                    apt.setStartTime(instanceDate);
                }
                return new Forward("delete", apt);
            }
        }

        // Rendering path. The profile wrapper and backing context are fetched first because both
        // preference lookups need them.
        HttpServletRequest theRequest = getRequest();
        CalendarProvider theProvider = CalendarProvider.i();
        PortletSession theSession = theProvider.getPortletSession(getSession(), theRequest);
        ProfileWrapper m_ProfileWrapper = CalendarProvider.getProfileWrapper(theRequest);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(theRequest);
        GeneralPreferences prefs = theSession.getCommonPreferences(m_ProfileWrapper, context);
        CalendarPreferences calPrefs = theSession.getCalendarPreferences(m_ProfileWrapper, context);
        // The model is built from the session's provider capabilities, both preference sets and
        // the account list. The access control list is added right after.
        MonthViewModel theModel = new MonthViewModel(theSession.getProviderCapabilities(),
                                        prefs,
                                        calPrefs,
                                        theSession.getAccounts());

        theModel.setAccessControlList(theSession.getAccessControlList());
        
        String sTitle = "calendar.month_view.text.title";        
        Locale theLocale = getPortletLocale();
        TimeZone theTimeZone = getPortletTimeZone(theSession, m_ProfileWrapper, context);
        // Today's date is recomputed on every request, while m_curDate is only filled in the first
        // time. So "today" moves on even when the shown month stays the same.
        Date todayDate = Calendar.getInstance(theTimeZone, theLocale).getTime();

        if (m_curDate == null) {
            m_curDate = Calendar.getInstance(theTimeZone, theLocale).getTime();
        }

        // A posted date in epoch milliseconds replaces the stored one and stays for later
        // requests. A blank or literal "null" value keeps the previous month. Any other
        // non-numeric value throws.
        String sUseDate = form.getCurrentDateString();
        if (!StringUtility.isBlank(sUseDate) &&
            !sUseDate.equalsIgnoreCase("null")) {
            long lUseDate = Long.parseLong(sUseDate);
            m_curDate = new Date(lUseDate);
        }

        theModel.setTitle(sTitle);
        form.setCurrentDate(m_curDate);
        
        // Receives both the shown date and today's date, so the navigator can tell them apart.
        Year miniYearNav = CalendarDelegate.convertMiniYearNav(m_curDate, todayDate, theTimeZone, theLocale);
        form.setMiniYearNav(miniYearNav);
        
        // The month's bounds are computed in the portlet's time zone and locale, and the same
        // range is used to fetch and to lay out the appointments.
        Date startDate = Month.getMonthStartDate(m_curDate, theTimeZone, theLocale);
        Date endDate = Month.getMonthEndDate(m_curDate, theTimeZone, theLocale);

        // Only the fields named by DEFAULT_APPOINTMENT_LIST_KEYS are requested for each
        // appointment.
        IAppointment monthApts[] = theProvider.getAppointments(theSession, theRequest, startDate, endDate,
                CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS);

        // The fetched array and the same start and end dates are turned into the Month grid that
        // the form carries.
        Month month = CalendarDelegate.convertMonth(monthApts, startDate, endDate, m_curDate,
        										theTimeZone, theLocale,true,theRequest, false, false);

        form.setMaxDaysInMonth(month);
        // Marks the form as the month view, so the view it reports matches the page shown.
        form.setCalendarView(CalendarViewEnum.MONTH.getIntValue());
        form.setTodayDate(todayDate);

        ResourceBundle resources = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", getPortletLocale());

        // Tab links reuse the posted date string when there is one. Otherwise they use m_curDate
        // in milliseconds: a stored date of 86400000 ms gives "86400000". Switching views then
        // keeps the same date.
        String sTabDate = form.getCurrentDateString();
        if (StringUtility.isBlank(sTabDate) ||
            sTabDate.equalsIgnoreCase("null")) {
            sTabDate = Long.toString(m_curDate.getTime());
        }

        // Each map binds the action form fields currentDateString and calendarView.
        // getRewrittenActionURI turns them into a viewCalendar URL that opens the target view at
        // that date.
        Map dayTabParams = new HashMap();
        dayTabParams.put("{actionForm.currentDateString}", sTabDate);
        dayTabParams.put("{actionForm.calendarView}", theModel.getDayView());
        String dayHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(),getResponse(),"viewCalendar",dayTabParams,null,true);
 
        Map upcomingTabParams = new HashMap();
        upcomingTabParams.put("{actionForm.currentDateString}", sTabDate);
        upcomingTabParams.put("{actionForm.calendarView}", theModel.getUpcomingView());
        String upcomingHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(),getResponse(),"viewCalendar",upcomingTabParams,null,true);
 
        Map weekTabParams = new HashMap();
        weekTabParams.put("{actionForm.currentDateString}", sTabDate);
        weekTabParams.put("{actionForm.calendarView}", theModel.getWeekView());
        String weekHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(),getResponse(),"viewCalendar",weekTabParams,null,true);
 
        
        // One row per tab: label, link, icon file name and the label again. The rows are day,
        // week, month and upcoming in that order.
        String tabsArray[][] = new String[4][4];
        tabsArray[0][0] = resources.getString("calendar.month_view.link.day");
        tabsArray[0][1] = dayHref;
        tabsArray[0][2] = "calendar-day-icon.gif";
        tabsArray[0][3] = resources.getString("calendar.month_view.link.day");

        tabsArray[1][0] = resources.getString("calendar.month_view.link.week");
        tabsArray[1][1] = weekHref;
        tabsArray[1][2] = "calendar-week-icon.gif";
        tabsArray[1][3] = resources.getString("calendar.month_view.link.week");

        tabsArray[2][0] = resources.getString("calendar.month_view.link.month");
        // The month row gets no link because it is the view being shown.
        tabsArray[2][1] = null;
        tabsArray[2][2] = "calendar-month-icon.gif";
        tabsArray[2][3] = resources.getString("calendar.month_view.link.month");

        tabsArray[3][0] = resources.getString("calendar.month_view.link.upcoming");
        tabsArray[3][1] = upcomingHref;
        tabsArray[3][2] = "calendar-upcoming-icon.gif";
        tabsArray[3][3] = resources.getString("calendar.month_view.link.upcoming");

        // The tab array reaches the page only through this request attribute, so the name must
        // match what the page reads.
        getRequest().setAttribute("MonthViewTabs",tabsArray);

        CommunityContext communityContext = CommunityContext.getCommunityContext(theRequest);
        // Inside a community the model goes through the inherited setAccountsTabs and is cast back
        // to MonthViewModel. Outside one it keeps its accounts as built and is flagged as not in a
        // community.
        if (null != communityContext)
        {
            theModel = (MonthViewModel)setAccountsTabs(theSession, theModel);
            theModel.setInCommunity(true);
        }
        else
        {
            theModel.setInCommunity(false);
        }

        // Replaces whatever model the inherited m_pageModel field held from an earlier request.
        m_pageModel = theModel;

        // The same form goes back to the page, now holding the current date, navigator, month
        // grid, view and today's date.
        return new Forward("success", form);
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/calendar/content/seriesInstancePopup/seriesInstancePopupController.jpf"
     * @jpf:forward-input-bean type="portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController.BeginForm"
     */
    @Jpf.Action(
       forwards={
          @Jpf.Forward(
             name="success",
             path = "/portlets/collaboration/groupware/calendar/content/seriesInstancePopup/seriesInstancePopupController.jpf",
             outputFormBeanType = seriesInstancePopupController.BeginForm.class
          )
        }
    )
    protected Forward seriesInstancePopupAction(AppointmentForm form) throws Exception {

        // Copies the appointment's ID, view and action into the popup's form and adds an instance
        // date.
        seriesInstancePopupController.BeginForm newForm = new seriesInstancePopupController.BeginForm();

        String sID = form.getID();
        int iCalendarView = form.getCalendarView();
        String sAction = form.getAction();
        String sUseDate = form.getStartDateString();
        // Default instance date is the server's current time in milliseconds. A non-blank posted
        // start date string replaces it, and that string is passed on without parsing.
        String sInstanceDate = Long.toString(new Date().getTime());

        if (!StringUtility.isBlank(sUseDate))
        {
            sInstanceDate = sUseDate;
        }

        newForm.setID(sID);
        newForm.setCalendarView(iCalendarView);
        newForm.setAction(sAction);
        newForm.setInstanceDate(sInstanceDate);

       	return new Forward("success", newForm);
    }

    /**
     * @jpf:action
     */
    @Jpf.Action()
    protected Forward seriesInstanceDoneAction(seriesInstancePopupController.BeginForm form) {
        // Both popup outcomes end in the "_auto" forward, which is not declared in this action's
        // annotation. Neither action reads its input or changes any state.
        return new Forward("_auto");
    }

    /**
     * @jpf:action
     */
    @Jpf.Action()
    protected Forward seriesInstanceCancelAction() throws Exception {
        return new Forward("_auto");
    }

    /**
     * Routes the event details action to the appointment details controller
     *
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf"
     */
    @Jpf.Action(
        forwards={
                @Jpf.Forward(
                        name="success",
                        path="/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf"
                )
        }
    )
    protected Forward appointmentDetailsAction(BeginForm form) throws Exception {
        // Same copying as the "details" branch of begin, so a series instance of 1 needs a numeric
        // instanceDate or parseLong throws.
        AppointmentForm apt = new AppointmentForm();
        apt.setID(form.getID());
        apt.setSeriesInstance(form.getSeriesInstance());
        apt.setCalendarView(form.getCalendarView());

        if (form.getSeriesInstance() == 1){
            String sInstanceDate = form.getInstanceDate();
            Date instanceDate = new Date(Long.parseLong(sInstanceDate));
            apt.setStartTime(instanceDate);
            apt.setStartDateString(Long.toString(instanceDate.getTime()));
        }
        return new Forward("success", apt);
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf"
     */
    @Jpf.Action(
        forwards={
                @Jpf.Forward(
                        name="success",
                        path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf"
                )
        }
    )
    protected Forward editAppointmentAction() throws Exception {
        // Forwards to the add/edit flow without a form, so that flow starts with no appointment
        // data.
        return new Forward("success");
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(
        forwards={
                @Jpf.Forward(
                        name="success",
                        path = "begin.do"
                )
        }
    )
    protected Forward addEditDoneAction() throws Exception {
        // Rerunning begin.do rebuilds the month page. With no date posted, it shows the month
        // still held in m_curDate.
        return new Forward("success");
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(
        forwards={
                @Jpf.Forward(
                        name="success",
                        path = "begin.do"
                )
        }
    )
    protected Forward detailsDoneAction() throws Exception {
        // Same as addEditDoneAction, for the return from the details flow.
        return new Forward("success");
    }
}
