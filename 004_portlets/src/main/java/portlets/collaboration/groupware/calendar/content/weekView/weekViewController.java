package portlets.collaboration.groupware.calendar.content.weekView;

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
import portlets.collaboration.groupware.calendar.Week;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController;
import portlets.collaboration.groupware.model.calendar.WeekViewModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.CalendarViewEnum;
import portlets.collaboration.groupware.provider.CalendarDelegate;
import portlets.collaboration.groupware.provider.CalendarProvider;

/**
 * This controller provides the navigation link starting point for the
 * week view. In this controller, we get/set only the
 * necessary data for displaying the portlet window.
 */
@Jpf.Controller(
        loginRequired = true
)
public class weekViewController extends commonCalendarController
{

  // The "starting reference" date the week view is built around
  private Date m_curDate;

  /**
   * Entry point for the week view. Here, just
   * get the data you need to display the portlet window.
   *
   * We back the "begin" actionForm with the BeginForm class
   */
  @Jpf.Action(
          forwards = {
                  @Jpf.Forward( name = "success", path = "weekView.jsp"),
                  @Jpf.Forward( name = "details", path = "/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf"),
                  @Jpf.Forward( name = "edit", path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf"),
                  @Jpf.Forward( name = "delete", path = "/portlets/collaboration/groupware/calendar/content/delete/deleteController.jpf")
          }
  )
  protected Forward begin(BeginForm form)
          throws Exception
  {
    // Check for appointmentDetails, edit and delete action from other pages first, then
    // goto main "begin#weekView.jsp"
    if (form != null) {
      String sAction = form.getAction();

      // Action names are compared case-sensitively. A blank or unknown action falls through to
      // render the week view.
      if (!StringUtility.isBlank(sAction) && sAction.equals("details")) {
        AppointmentForm apt = new AppointmentForm();
        apt.setID(form.getID());
        apt.setSeriesInstance(form.getSeriesInstance());
        apt.setCalendarView(form.getCalendarView());

        // Only a series instance (value 1) carries an instance date. Other appointments are
        // forwarded with their ID alone.
        if (form.getSeriesInstance() == 1) {
          String sInstanceDate = form.getInstanceDate();
          // The instance date is an epoch-millisecond string, parsed the same way as the current
          // date. A blank or non-numeric value throws NumberFormatException.
          Date instanceDate = new Date(Long.parseLong(sInstanceDate));
          apt.setStartTime(instanceDate);
          // Only the details path also sets the start date string, with the same milliseconds as
          // the start time.
          apt.setStartDateString(Long.toString(instanceDate.getTime()));
        }

        return new Forward("details", apt);
      } else if (!StringUtility.isBlank(sAction) && sAction.equals("edit")) {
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
      } else if (!StringUtility.isBlank(sAction) && sAction.equals("delete")) {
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

    // Get the http request, give it to the model.
    HttpServletRequest request = this.getRequest();

    // Get the calendar provider
    CalendarProvider provider = CalendarProvider.i();

    // Get the PortletSession from the provider.
    PortletSession portletSession = provider.getPortletSession(getSession(), request);
    ProfileWrapper userProfileWrapper = CalendarProvider.getProfileWrapper(request);
    PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);

    GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
    CalendarPreferences calendarPrefs = portletSession.getCalendarPreferences(userProfileWrapper, context);

    // Pass the preferences down to the WeekViewModel
    WeekViewModel weekViewModel = new WeekViewModel(portletSession.getProviderCapabilities(), groupwarePrefs, calendarPrefs, portletSession.getAccounts());

    weekViewModel.setAccessControlList(portletSession.getAccessControlList());

    // The title is passed as a resource key
    String sTitle = "calendar.week_view.text.title";

    // Get the locale
    Locale locale = getPortletLocale();

    // Get the timezone
    TimeZone timezone = getPortletTimeZone(portletSession, userProfileWrapper, context);

    // For the MiniMonthNavigation, base it off the last mouse click date if there is one (m_curDate),
    // otherwise use the date that was possible set in the action form of the current request.
    if (m_curDate == null) {
      // m_curDate is a field of the page flow, so it lasts across requests. The current time is
      // used only when no date has been kept yet; later requests reuse the last date shown.
      m_curDate = Calendar.getInstance(timezone, locale).getTime();
    }

    // A date sent with the request replaces the kept one. The literal string "null" is treated
    // like a blank value.
    String sUseDate = form.getCurrentDateString();

    // Verify param exists in request
    if (!StringUtility.isBlank(sUseDate) && !sUseDate.equalsIgnoreCase("null")) {
      // The date is epoch milliseconds. For example, "86400000" is one day after the epoch. A
      // non-numeric value makes Long.parseLong throw NumberFormatException, which leaves begin
      // through its throws clause.
      long lUseDate = Long.parseLong(sUseDate);
      m_curDate = new Date(lUseDate);
    }

    weekViewModel.setTitle(sTitle);

    // Get the minimonth nav data
    Date startNavDate = Month.getMonthStartDate(m_curDate, timezone, locale);
    Date endNavDate = Month.getMonthEndDate(m_curDate, timezone, locale);

    // The mini month spans the whole month around m_curDate, while the week list spans only its
    // week. That is why two provider calls are made, each with its own key set.
    IAppointment[] miniMonthNavApts = provider.getAppointments(portletSession, request, startNavDate, endNavDate,
            CalendarDelegate.DEFAULT_CALENDAR_NAVIGATION_KEYS);
    Month miniMonthNav = CalendarDelegate.convertMiniMonthNav(miniMonthNavApts, startNavDate, endNavDate, m_curDate,
            timezone, locale, request, false, false);

    // Add miniMonthNavData to form(model) object
    form.setMiniMonthNav(miniMonthNav);

    // Get start day of week
    int iWeekStartingDay = calendarPrefs.getWeekStartingDay();

    // Get the weekly data
    Date startDate = Week.getWeekStartDate(m_curDate, iWeekStartingDay, timezone, locale);
    // The week bounds depend on the user's preferred starting day, so the same m_curDate can give
    // different weeks for different users.
    Date endDate = Week.getWeekEndDate(m_curDate, iWeekStartingDay, timezone, locale);
    IAppointment[] appointments = provider.getAppointments(portletSession, request, startDate, endDate,
            CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS);
    Week daysOfWeek = CalendarDelegate.convertWeekDays(appointments, startDate, endDate, timezone, locale, request, false, true);

    // Add dayData to form(model) object
    form.setDaysOfWeek(daysOfWeek);

    // Set view selector to Weekly
    form.setCalendarView(CalendarViewEnum.WEEK.getIntValue());

    // Today is taken separately from m_curDate, so the day marked as today may lie outside the
    // week shown.
    form.setTodayDate(Calendar.getInstance(timezone, locale).getTime());

    // Setup tab info
    ResourceBundle bundle = ResourceBundle.getBundle(
            "portlets.collaboration.wlp-groupware-resources", getPortletLocale());
    // There are four tab rows in the order day, week, month, upcoming. Columns 0 to 3 hold the
    // label, the link, the icon, and the label again.
    String[][] tabsArray = new String[4][4];

    // The tab links keep the date being shown. When the request has none, m_curDate in
    // milliseconds is used, so switching views stays on the same date.
    String sTabDate = form.getCurrentDateString();
    if (StringUtility.isBlank(sTabDate) || sTabDate.equalsIgnoreCase("null")) {
      sTabDate = Long.toString(m_curDate.getTime());
    }

    Map dayTabParams = new HashMap();
    dayTabParams.put("{actionForm.currentDateString}", sTabDate);
    dayTabParams.put("{actionForm.calendarView}", weekViewModel.getDayView());
    String dayHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(), getResponse(), "viewCalendar", dayTabParams, null, true);

    Map monthTabParams = new HashMap();
    monthTabParams.put("{actionForm.currentDateString}", sTabDate);
    monthTabParams.put("{actionForm.calendarView}", weekViewModel.getMonthView());
    String monthHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(), getResponse(), "viewCalendar", monthTabParams, null, true);

    Map upcomingTabParams = new HashMap();
    upcomingTabParams.put("{actionForm.currentDateString}", sTabDate);
    upcomingTabParams.put("{actionForm.calendarView}", weekViewModel.getUpcomingView());
    String upcomingHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), getRequest(), getResponse(), "viewCalendar", upcomingTabParams, null, true);

    tabsArray[0][0] = bundle.getString("calendar.week_view.link.day");
    tabsArray[0][1] = dayHref;
    tabsArray[0][2] = "calendar-day-icon.gif";
    tabsArray[0][3] = bundle.getString("calendar.week_view.link.day");

    // The Week tab is the current view, so it has no link
    tabsArray[1][0] = bundle.getString("calendar.week_view.link.week");
    // A null link marks the current tab, so the page renders it without a link.
    tabsArray[1][1] = null;
    tabsArray[1][2] = "calendar-week-icon.gif";
    tabsArray[1][3] = bundle.getString("calendar.week_view.link.week");

    tabsArray[2][0] = bundle.getString("calendar.week_view.link.month");
    tabsArray[2][1] = monthHref;
    tabsArray[2][2] = "calendar-month-icon.gif";
    tabsArray[2][3] = bundle.getString("calendar.week_view.link.month");

    tabsArray[3][0] = bundle.getString("calendar.week_view.link.upcoming");
    tabsArray[3][1] = upcomingHref;
    tabsArray[3][2] = "calendar-upcoming-icon.gif";
    tabsArray[3][3] = bundle.getString("calendar.week_view.link.upcoming");

    // The page reads the tabs from this request attribute, so the key must match the name used
    // there.
    getRequest().setAttribute("WeekViewTabs", tabsArray);

    // Make this community aware
    CommunityContext communityContext = CommunityContext.getCommunityContext(request);

    if (null != communityContext) {
      // The model returned here replaces the local one before the community flag is set on it.
      weekViewModel = (WeekViewModel) setAccountsTabs(portletSession, weekViewModel);
      weekViewModel.setInCommunity(true);
    } else {
      weekViewModel.setInCommunity(false);
    }

    // Set model
    m_pageModel = weekViewModel;

    return new Forward("success", form);
  }

  @Jpf.Action(
          forwards = @Jpf.Forward( name = "success", path = "/portlets/collaboration/groupware/calendar/content/seriesInstancePopup/seriesInstancePopupController.jpf",
                  outputFormBeanType = seriesInstancePopupController.BeginForm.class)
  )
  protected Forward seriesInstancePopupAction(AppointmentForm form)
          throws Exception
  {
    seriesInstancePopupController.BeginForm newForm = new seriesInstancePopupController.BeginForm();

    // Grab ID, etc., from this form and save info in the "series" form.
    String sID = form.getID();
    int iCalendarView = form.getCalendarView();
    String sAction = form.getAction();
    String sUseDate = form.getStartDateString();
    // When the form has no start date string, the instance defaults to the time of this call in
    // milliseconds.
    String sInstanceDate = Long.toString((new Date()).getTime());  // Use today as default instance.

    if (!StringUtility.isBlank(sUseDate)) {
      sInstanceDate = sUseDate;
    }

    newForm.setID(sID);
    newForm.setCalendarView(iCalendarView);
    newForm.setAction(sAction);
    newForm.setInstanceDate(sInstanceDate);

    return new Forward("success", newForm);
  }

  @Jpf.Action
  protected Forward seriesInstanceDoneAction(seriesInstancePopupController.BeginForm form)
  {
    // The done and cancel actions both return "_auto", so the popup's result changes nothing in
    // this controller.
    return new Forward("_auto");
  }

  @Jpf.Action
  protected Forward seriesInstanceCancelAction()
          throws Exception
  {
    // Nothing to do here.  Just use old settings
    return new Forward("_auto");
  }

  /**
   * To have this PageFlow called by other pageFlows that need to display appointmentDetails pageFlow,
   * this procedure was created.
   */
  @Jpf.Action(
          forwards = @Jpf.Forward( name = "success", path = "/portlets/collaboration/groupware/calendar/content/appointmentDetails/appointmentDetailsController.jpf")
  )
  protected Forward appointmentDetailsAction(BeginForm form)
          throws Exception
  {
    // This builds the same details form as the "details" branch of begin, for page flows that call
    // this action directly.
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

  /**
   * Forwards to the addEditAppointment pageFlow.
   */
  @Jpf.Action(
          forwards = @Jpf.Forward( name = "success", path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf")
  )
  protected Forward editAppointmentAction()
          throws Exception
  {

    // No form is passed, so the add/edit page flow starts without an appointment ID.
    return new Forward("success");
  }  // editAppointmentAction()

  /**
   * Returns to the week view when the addEditAppointment pageFlow is done.
   */
  @Jpf.Action(
          forwards = @Jpf.Forward( name = "success", path = "begin.do")
  )
  protected Forward addEditDoneAction()
          throws Exception
  {

    // Returning through begin.do rebuilds the week view with the kept m_curDate.
    return new Forward("success");
  }

  /**
   * Returns to the week view when the appointmentDetails pageFlow is done.
   */
  @Jpf.Action(
          forwards = @Jpf.Forward( name = "success", path = "begin.do")
  )
  protected Forward detailsDoneAction()
          throws Exception
  {
    return new Forward("success");
  }

  /**
   * ActionForm for control controller
   */
  public static class BeginForm extends CalendarViewForm
  {
    // MONTHLY - for minimonth
    protected Month miniMonthNav;

    // Weekly
    protected Week m_daysOfWeek;

    public void setMiniMonthNav(Month miniMonthNav)
    {
      this.miniMonthNav = miniMonthNav;
    }

    public Month getMiniMonthNav()
    {
      return miniMonthNav;
    }

    // Week view stuff
    public void setDaysOfWeek(Week daysOfWeek)
    {
      this.m_daysOfWeek = daysOfWeek;
    }

    public Week getDaysOfWeek()
    {
      return m_daysOfWeek;
    }
  }
}
