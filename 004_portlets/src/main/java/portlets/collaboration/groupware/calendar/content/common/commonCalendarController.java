/*
 * Abstract base for the calendar content controllers; it holds the shared actions for switching
 * between day, week, month and upcoming views, starting an add or delete, and returning.
 * viewCalendar picks the target view from the form and falls back to the last view this controller
 * remembered, keeping that choice in m_iCurrentView for later requests. AppointmentForm is the
 * form bean passed between these flows: it extends Appointment with the view code, the action
 * selector, the option maps used by the add/edit page and the recurrence settings. Its validate
 * checks that a repeat-until date, when given, parses and does not fall before the start date.
 */
package portlets.collaboration.groupware.calendar.content.common;

import com.evtavel.collab.util.StringUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.Validatable;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.calendar.Appointment;
import portlets.collaboration.groupware.calendar.CalendarViewForm;
import portlets.collaboration.groupware.calendar.content.dayView.dayViewController;
import portlets.collaboration.groupware.calendar.content.monthView.monthViewController;
import portlets.collaboration.groupware.calendar.content.upcomingView.upcomingViewController;
import portlets.collaboration.groupware.calendar.content.weekView.weekViewController;
import portlets.collaboration.groupware.pref.CalendarViewEnum;

/**
 * Uploads are held in memory, and errorReturnAction is a shared forward back to the calendar
 * content begin.do.
 */
@Jpf.Controller(
  multipartHandler = Jpf.MultipartHandler.memory,
  loginRequired = true,
  forwards =
  {
    @Jpf.Forward( name = "errorReturnAction",
                  path = "/portlets/collaboration/groupware/calendar/content/begin.do" )
  }
)
public abstract class commonCalendarController extends commonController
{
  // 0 = day, 1 = week, 2 = month, 3 = upcoming
  int m_iCurrentView = CalendarViewEnum.VALUE_DAY;
  
  // Forwards to one of the four view controllers, giving it a BeginForm that carries the form's
  // current date string when that string is not blank.
  @Jpf.Action
  (
    forwards =
    {
      @Jpf.Forward( name = "dayView",
                    path = "/portlets/collaboration/groupware/calendar/content/dayView/dayViewController.jpf"),
      @Jpf.Forward( name = "weekView",
                    path = "/portlets/collaboration/groupware/calendar/content/weekView/weekViewController.jpf"),
      @Jpf.Forward( name = "monthView",
                    path = "/portlets/collaboration/groupware/calendar/content/monthView/monthViewController.jpf"),
      @Jpf.Forward( name = "upcomingView",
                    path = "/portlets/collaboration/groupware/calendar/content/upcomingView/upcomingViewController.jpf")
    }
  )
  protected Forward viewCalendar( CalendarViewForm form )
    throws Exception
  {
    String sUseDate = form.getCurrentDateString();
    int iCurrentCalendarView = form.getCalendarView();
    // -1 means the request named no view, so the view remembered from an earlier call is used; on
    // first use that is the day view.
    if( iCurrentCalendarView == -1 ) {
      iCurrentCalendarView = m_iCurrentView;
    }
    
    // Each known view code is checked in turn; the first match builds that view's form, records
    // the code and forwards.
    if( CalendarViewEnum.VALUE_DAY == iCurrentCalendarView )
    {
      dayViewController.BeginForm dayForm = new dayViewController.BeginForm();
      
      if( !StringUtility.isBlank( sUseDate ) ) {
        dayForm.setCurrentDateString( sUseDate );
      }
      // The code is recorded only in these matched branches, so a later request with -1 returns to
      // this view.
      m_iCurrentView = CalendarViewEnum.VALUE_DAY;
      return new Forward( "dayView",
                          dayForm );
    }
    else if( CalendarViewEnum.VALUE_WEEK == iCurrentCalendarView )
    {
      weekViewController.BeginForm weekForm =
        new weekViewController.BeginForm();
      if( !StringUtility.isBlank( sUseDate ) ) {
        weekForm.setCurrentDateString( sUseDate );
      }
      m_iCurrentView = CalendarViewEnum.VALUE_WEEK;
      return new Forward( "weekView",
                          weekForm );
    }
    else if( CalendarViewEnum.VALUE_MONTH == iCurrentCalendarView )
    {
      monthViewController.BeginForm monthForm = new monthViewController.BeginForm();
      if( !StringUtility.isBlank( sUseDate ) ) {
        monthForm.setCurrentDateString( sUseDate );
      }
      m_iCurrentView = CalendarViewEnum.VALUE_MONTH;
      return new Forward( "monthView",
                          monthForm );
    }
    else if( CalendarViewEnum.VALUE_UPCOMING == iCurrentCalendarView )
    {
      upcomingViewController.BeginForm upcomingForm = new upcomingViewController.BeginForm();
      if( !StringUtility.isBlank( sUseDate ) ) {
        upcomingForm.setCurrentDateString( sUseDate );
      }
      m_iCurrentView = CalendarViewEnum.VALUE_UPCOMING;
      return new Forward( "upcomingView",
                          upcomingForm );
    }
    
    // Favor "Upcoming" view if we don't get some valid value for the currently
    // selected view.
    upcomingViewController.BeginForm upcomingForm =
      new upcomingViewController.BeginForm();
    // The fallback still passes the date along but leaves m_iCurrentView unchanged, so an unknown
    // code does not replace the remembered view.
    if( !StringUtility.isBlank( sUseDate ) ) {
      upcomingForm.setCurrentDateString( sUseDate );
    }
    return new Forward( "upcomingView",
                        upcomingForm );
  }

  // Starts a new appointment in the add/edit flow; only the current date string is copied, as the
  // start date string.
  @Jpf.Action
    (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf" ),
    }
    )
    protected Forward addAppointmentAction( CalendarViewForm form )
    throws Exception
  {
    
    AppointmentForm aptForm = new AppointmentForm();
    aptForm.setStartDateString( form.getCurrentDateString() );
    
    return new Forward( "success",
                        aptForm ); 
  }

  // Passes the incoming appointment form to the delete controller as it is.
  @Jpf.Action
    (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "/portlets/collaboration/groupware/calendar/content/delete/deleteController.jpf" ),
    }
    )

    protected Forward deleteAction( commonCalendarController.AppointmentForm form )
    throws Exception
  {

    return new Forward( "success",
                        form ); 
  }
  
  // Logs entry and then uses the base controller's return, which the forward here sends back to
  // the previous page.
  @Override
  @Jpf.Action
  (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    navigateTo = Jpf.NavigateTo.previousPage )
    }
  )
  public Forward returnAction()
  {
    Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                         new Object[]{ "commonCalendarController",
                                       "returnAction()" } );
    
    return super.returnAction();    
  }

  // Form bean shared by the details, add/edit, delete and popup flows; its messages resolve
  // against the groupware resource bundle.
  @Jpf.FormBean(messageBundle="portlets.collaboration.wlp-groupware-resources")
  public static class AppointmentForm extends portlets.collaboration.groupware.calendar.Appointment
    implements Validatable
  {
    /**
     * View code the flows copy forward, so the calendar comes back in the same view after details
     * or edits.
     */
    protected int m_iCalendarView;
    
    private boolean m_bShowAttachmentTab;
    
    // Begin add/edit additional form members
    protected Map m_importanceOptions;
    /**
     * Option maps for the add/edit page's selection lists; they are set and returned as given,
     * with no copying or checks.
     */
    protected Map m_busyStatusOptions;
    protected Map m_startHourOptions;
    protected Map m_startMinuteOptions;
    protected Map m_endHourOptions;
    protected Map m_endMinuteOptions;
    protected Map m_repeatTypeOptions;
    protected Map m_repeatEndAfterTypeOptions;
    protected Map m_repeatIntervalOptions;
    protected Map m_repeatWeeklyOnOptions;
    protected Map m_repeatMonthlyByDayOnOptions;
    protected Map m_repeatMonthlyOnOptions;
    /**
     * Repeat intervals for each recurrence kind; they keep Java's default of 0 until set.
     */
    protected int m_iRepeatDailyInterval;
    protected int m_iRepeatWeeklyInterval;
    protected int m_iRepeatMonthlyByDayInterval;
    protected int m_iRepeatMonthlyInterval;
    /**
     * Monthly recurrence defaults: type 2, day of month 1 and by-day value 8, which stand until a
     * setter changes them.
     */
    protected int m_iRepeatMonthlyType = 2;
    protected int m_iRepeatMonthlyOn = 1;   //Day of month on which we repeat the appointment
    protected int m_iRepeatMonthlyByDayOn = 8;
    /**
     * Chosen weekdays for weekly recurrence, stored and returned as the same array reference.
     */
    protected String[] m_repeatWeeklyOn;
    /**
     * Names of the form items that supplied the start and repeat-until dates, kept so the page can
     * tell which input they came from.
     */
    private String m_sStartDateFormItemName;
    private String m_sRepeatUntilFormItemName;
    /**
     * Selector read by appointmentDetailsController.begin: "edit" or "delete" redirects, and any
     * other value shows the details.
     */
    private String m_sAction;
    
    public void setCalendarView( int iCalendarView ) {
      m_iCalendarView = iCalendarView;
    }
    public int getCalendarView() {
      return m_iCalendarView;
    }
        
    public boolean isShowAttachmentTab()
    {
      return m_bShowAttachmentTab;
    }
    public void setShowAttachmentTab(boolean bShowAttachmentTab)
    {
      this.m_bShowAttachmentTab = bShowAttachmentTab;
    }
    
    public void setImportanceOptions( Map options )
    {
      m_importanceOptions = options;
    }
    public Map getImportanceOptions()
    {
      return m_importanceOptions;
    }
    
    public void setBusyStatusOptions( Map options )
    {
      m_busyStatusOptions = options;
    }
    public Map getBusyStatusOptions()
    {
      return m_busyStatusOptions;
    }
    
    public void setStartHourOptions( Map options )
    {
      m_startHourOptions = options;
    }
    public Map getStartHourOptions()
    {
      return m_startHourOptions;
    }
    
    public void setStartMinuteOptions( Map options )
    {
      m_startMinuteOptions = options;
    }
    public Map getStartMinuteOptions()
    {
      return m_startMinuteOptions;
    }
    
    public void setEndHourOptions( Map options )
    {
      m_endHourOptions = options;
    }
    public Map getEndHourOptions()
    {
      return m_endHourOptions;
    }
    
    public void setEndMinuteOptions( Map options )
    {
      m_endMinuteOptions = options;
    }
    public Map getEndMinuteOptions()
    {
      return m_endMinuteOptions;
    }
    
    public void setRepeatTypeOptions( Map options )
    {
      m_repeatTypeOptions = options;
    }
    public Map getRepeatTypeOptions()
    {
      return m_repeatTypeOptions;
    }
    
    public void setRepeatEndAfterTypeOptions( Map options )
    {
      m_repeatEndAfterTypeOptions = options;
    }
    public Map getRepeatEndAfterTypeOptions()
    {
      return m_repeatEndAfterTypeOptions;
    }
    
    public void setRepeatIntervalOptions( Map options )
    {
      m_repeatIntervalOptions = options;
    }
    public Map getRepeatIntervalOptions()
    {
      return m_repeatIntervalOptions;
    }
    
    public void setRepeatWeeklyOnOptions( Map options )
    {
      m_repeatWeeklyOnOptions = options;
    }
    public Map getRepeatWeeklyOnOptions()
    {
      return m_repeatWeeklyOnOptions;
    }
    
    public void setRepeatMonthlyByDayOnOptions( Map options )
    {
      m_repeatMonthlyByDayOnOptions = options;
    }
    public Map getRepeatMonthlyByDayOnOptions()
    {
      return m_repeatMonthlyByDayOnOptions;
    }
    
    public void setRepeatMonthlyOnOptions( Map options )
    {
      m_repeatMonthlyOnOptions = options;
    }
    public Map getRepeatMonthlyOnOptions()
    {
      return m_repeatMonthlyOnOptions;
    }
    public void setRepeatDailyInterval( int iRepeatDailyInterval )
    {
      m_iRepeatDailyInterval = iRepeatDailyInterval;
    }
    public int getRepeatDailyInterval()
    {
      return m_iRepeatDailyInterval;
    }
    public void setRepeatWeeklyInterval( int iRepeatWeeklyInterval )
    {
      m_iRepeatWeeklyInterval = iRepeatWeeklyInterval;
    }
    public int getRepeatWeeklyInterval()
    {
      return m_iRepeatWeeklyInterval;
    }
    public void setRepeatMonthlyByDayInterval( int iRepeatMonthlyByDayInterval )
    {
      m_iRepeatMonthlyByDayInterval = iRepeatMonthlyByDayInterval;
    }
    public int getRepeatMonthlyByDayInterval()
    {
      return m_iRepeatMonthlyByDayInterval;
    }
    public void setRepeatMonthlyInterval( int iRepeatMonthlyInterval )
    {
      m_iRepeatMonthlyInterval = iRepeatMonthlyInterval;
    }
    public int getRepeatMonthlyInterval()
    {
      return m_iRepeatMonthlyInterval;
    }
     /**
      * Set and returned as a plain int, with no range check.
      */
     public void setRepeatMonthlyType( int iRepeatMonthlyType )
    {
      m_iRepeatMonthlyType = iRepeatMonthlyType;
    }
    public int getRepeatMonthlyType()
    {
      return m_iRepeatMonthlyType;
    }
    public void setRepeatMonthlyOn( int iRepeatMonthlyOn )
    {
      m_iRepeatMonthlyOn = iRepeatMonthlyOn;
    }
    public int getRepeatMonthlyOn()
    {
      return m_iRepeatMonthlyOn;
    }
    public void setRepeatMonthlyByDayOn( int iRepeatMonthlyByDayOn )
    {
      m_iRepeatMonthlyByDayOn = iRepeatMonthlyByDayOn;
    }
    public int getRepeatMonthlyByDayOn()
    {
      return m_iRepeatMonthlyByDayOn;
    }

    /**
     * The array is stored as given, so later changes to the caller's array show through the
     * getter.
     */
    public void setRepeatWeeklyOn( String[] repeatWeeklyOn )
    {
      m_repeatWeeklyOn = repeatWeeklyOn;
    }
    public String[] getRepeatWeeklyOn()
    {
      return m_repeatWeeklyOn;
    }

    /**
     * remember which form item created the date for start date
     */
    public void setStartDateFormItemName(String sStartDateFormItemName) {
      m_sStartDateFormItemName = sStartDateFormItemName;
    }

    public String getStartDateFormItemName() {
      return m_sStartDateFormItemName;
    }

    /**
     * remember which form item created the date for reoccurrence until date
     */
    public void setRepeatUntilFormItemName(String sRepeatUntilFormItemName) {
      m_sRepeatUntilFormItemName = sRepeatUntilFormItemName;
    }

    public String getRepeatUntilFormItemName() {
      return m_sRepeatUntilFormItemName;
    }
    
    
    public void setAction( String sAction )
    {
      m_sAction = sAction;
    }
    public String getAction()
    {
      return m_sAction;
    }

    // End add/edit additional form members
    
    public void validate( ActionMapping mapping, HttpServletRequest request, ActionMessages messages )
    {
      //
      // if repeat until is entered then both it and start date must be valid date
      // and valid end than start.
      //
      try {
        // Checks the dates only when a repeat-until string is present. Both strings are parsed
        // with the form's date pattern and the request locale, and either message is added under
        // the key "endDateAfterStartDate".
        Date repeatEndOnValue = new Date();
        String sRepeatUntil = getRepeatUntilString();
        String sDatePattern = getDatePattern();
        // getDatePattern comes from the Appointment base class; SimpleDateFormat is lenient by
        // default, so out-of-range fields such as a thirteenth month roll over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat( sDatePattern, request.getLocale() );

        // only bother validating if we're repeating this appointment.
        if( !StringUtility.isBlank( sRepeatUntil ) )
        {
          // A repeat-until string that does not parse throws ParseException, which the catch below
          // turns into the invalid-date message.
          repeatEndOnValue = sdf.parse( sRepeatUntil );
          Date instanceDate = null;
          
          String sStartDate = getStartDateString();
                    
          // A blank start date skips the comparison, so a valid repeat-until date on its own
          // passes.
          if( !StringUtility.isBlank( sStartDate ) )
          {
            instanceDate = sdf.parse( sStartDate );
                    
            // compareTo is positive only when the start is strictly later; a start on the same day
            // as the until date gives 0 and passes.
            if( instanceDate.compareTo( repeatEndOnValue ) > 0  )
            {
              messages.add( "endDateAfterStartDate",
                            new ActionMessage( "calendar.add_edit_appointment.text.until_date_before_start_date" ) );
            }
          }
        }
      } catch (Exception e ) {
        // Any exception, from a parse failure to a null pattern, produces this single invalid-date
        // message.
        messages.add( "endDateAfterStartDate",
                      new ActionMessage( "calendar.add_edit_appointment.text.until_date_or_start_date_invalid" ) );
      }
    }    
  }

}
