/*
 * Shows the details of one calendar appointment inside a nested page flow and routes the user from
 * there to editing, deleting, the series-instance popup or another account. begin either forwards
 * at once to the edit or delete flow, chosen by the form's action, or loads the appointment
 * through CalendarProvider. In the second case it converts the appointment into an
 * AppointmentForm, builds a CalendarModel for the page and stores both in m_pageModel and m_form.
 * m_form is the state the actions share: addEditDoneAction sends it back into begin, and begin
 * falls back to it when the incoming form carries no ID, so the same appointment is shown again.
 */
package portlets.collaboration.groupware.calendar.content.appointmentDetails;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.util.StringUtility;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Form;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController;
import portlets.collaboration.groupware.model.calendar.CalendarModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.provider.CalendarDelegate;
import portlets.collaboration.groupware.provider.CalendarProvider;

/**
 * A nested page flow that requires login; doneAction leaves it through returnAction, which hands
 * control back to the calling flow's detailsDoneAction.
 */
@Jpf.Controller( nested=true,
                 loginRequired=true)
public class appointmentDetailsController extends commonCalendarController
{
  private static final long serialVersionUID = 1L;

  /**
   * Form of the appointment shown last; begin replaces it on each successful render, and begin and
   * addEditDoneAction read it back.
   */
  commonCalendarController.AppointmentForm m_form;

  /**
   * Builds the details page, or only repackages the ID, series flag and view code when the form's
   * action asks for edit or delete. The three forwards are the details JSP and the add/edit and
   * delete controllers.
   */
  @Jpf.Action
  (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "appointmentDetails.jsp"),
      @Jpf.Forward( name = "edit",
                    path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf" ),
      @Jpf.Forward( name = "delete",
                    path = "/portlets/collaboration/groupware/calendar/content/delete/deleteController.jpf" ), 
    }
  )      
  protected Forward begin( commonCalendarController.AppointmentForm form )
    throws Exception
  {
    Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                         new Object[]{ "appointmentDetailsController",
                                       "begin action" } );
        
    // Instances of this controller are used for multiple different tasks.
    // In the case that this controller is being used to generate the
    // edit form instead of the view form, redirect to that controler.
    // We determine which form we should be generating by looking at the
    // 'action' property of the form.
    if( form != null )
    {
      // The action string decides the route: "edit" and "delete" leave before any provider work;
      // any other value, including blank, falls through to the details page.
      String sAction = form.getAction();
      if( !StringUtility.isBlank( sAction ) &&
          sAction.equals( "edit" ) )
      {
        // set the form ID and series sequence for this appointment.
        AppointmentForm apt = new AppointmentForm();
        apt.setID( form.getID() );
        apt.setSeriesInstance( form.getSeriesInstance() );
        apt.setCalendarView( form.getCalendarView() );
        // Series instance 1 means a single occurrence is meant, so its start is taken from the
        // start date string as a decimal millisecond count; a blank or non-numeric string makes
        // Long.parseLong throw NumberFormatException out of the action.
        if( form.getSeriesInstance() == 1 ) {
          String sInstanceDate = form.getStartDateString();
          Date instanceDate = new Date( Long.parseLong( sInstanceDate ) );
          apt.setStartTime( instanceDate );
        }
        
        // The new form carries only ID, series instance, calendar view and, for one occurrence,
        // the start time; no other field of the incoming form is passed on.
        return new Forward( "edit",
                            apt );
      }
      else if( !StringUtility.isBlank( sAction ) &&
               sAction.equals( "delete" ) )
      {
        // set the form ID and series sequence for this appointment.
        AppointmentForm apt = new AppointmentForm();
        apt.setID( form.getID() );
        apt.setSeriesInstance( form.getSeriesInstance() );
        apt.setCalendarView( form.getCalendarView() );
        if( form.getSeriesInstance() == 1 ) {
          String sInstanceDate = form.getStartDateString();
          Date instanceDate = new Date( Long.parseLong( sInstanceDate ) );
          apt.setStartTime( instanceDate );
        }
        
        return new Forward( "delete",
                            apt );
      }
    }

    // A blank ID means the request did not name an appointment, such as a return through begin.do,
    // so the remembered form is used and the last appointment is shown again.
    if( StringUtility.isBlank( form.getID() ) && m_form != null )
    {
      form = m_form;
    }
    
    // These three values are read now because form is overwritten by the converted appointment
    // further down, and they are copied back afterwards.
    int iCalendarView = form.getCalendarView();
    int iSeriesInstance = form.getSeriesInstance();
    String sStartDateString = form.getStartDateString();
    
    HttpServletRequest request = getRequest();
    
    // Get the provider and session instances
    CalendarProvider provider = CalendarProvider.i();
    PortletSession portletSession =
    provider.getPortletSession( getSession(), request );

    // get user profile wrapper and portlet backing context for the session
    ProfileWrapper userProfileWrapper =
      CalendarProvider.getProfileWrapper( request );
    PortletBackingContext context =
      PortletBackingContext.getPortletBackingContext( request );

    // get all preferences for calendar module
    GeneralPreferences groupwarePrefs =
      portletSession.getCommonPreferences( userProfileWrapper,
                                           context );
    CalendarPreferences calendarPrefs =
      portletSession.getCalendarPreferences( userProfileWrapper,
                                             context );

    // Get the users locale and timezone.
    // These will be use to create the output displayed to the user.
    Locale locale = getPortletLocale();
    TimeZone timezone = getPortletTimeZone( portletSession,
                                            userProfileWrapper,
                                            context );

    // The page model is built from the session's provider capabilities, both preference sets and
    // the session's accounts.
    CalendarModel appointmentDetailsModel = new CalendarModel( portletSession.getProviderCapabilities(),
                                                               groupwarePrefs,
                                                               calendarPrefs,
                                                               portletSession.getAccounts() );
    
    // Set community context
    CommunityContext communityContext = CommunityContext.getCommunityContext( request );
    // Inside a community the model is passed through setAccountsTabs and flagged as in-community;
    // outside one it is only flagged false.
    if( null != communityContext )
    {
      appointmentDetailsModel = (CalendarModel) setAccountsTabs( portletSession,
                                                                 appointmentDetailsModel );
      appointmentDetailsModel.setInCommunity( true );
    } else {
      appointmentDetailsModel.setInCommunity( false );
    }
    appointmentDetailsModel.setAccessControlList( portletSession.getAccessControlList() );
    
    // Get the details about the appointment we're going to be viewing.
    IAppointment appointment
      = provider.getAppointment( portletSession,
                                 request,
                                 form,
                                 timezone,
                                 locale,
                                 CalendarDelegate.DEFAULT_APPOINTMENT_KEYS );
    
    // Fills a fresh AppointmentForm from the fetched appointment, using the same key set, timezone
    // and locale as the fetch.
    AppointmentForm appointmentForm = new AppointmentForm();
    appointmentForm = (AppointmentForm)
                      CalendarDelegate.convertAppointment( appointment,
                                                           appointmentForm,
                                                           request,
                                                           CalendarDelegate.DEFAULT_APPOINTMENT_KEYS,
                                                           timezone,
                                                           locale,
                                                           true,
                                                           true );

    // Only repeating appointments get a recurrence message, which convertRepeatMessage builds from
    // the form, the appointment and the page model.
    if( appointmentForm.isRepeating() )
    {
      appointmentForm = (AppointmentForm)
                        CalendarDelegate.convertRepeatMessage( appointmentForm,
                                                               appointment,
                                                               appointmentDetailsModel,
                                                               timezone,
                                                               locale );
    }
    // The converted form does not carry the caller's series flag, start date string or view code,
    // so they are restored here and the return to the calendar keeps the same view and occurrence.
    form = appointmentForm;
    form.setSeriesInstance( iSeriesInstance );
    form.setStartDateString( sStartDateString );
    form.setCalendarView( iCalendarView );
    appointmentDetailsModel.setAttachmentInfoArray( appointmentForm.getAttachmentInfoArray() );
    appointmentDetailsModel.setTitle( "calendar.appointment_details.text.title" );
    
    // Both must be stored before the forward: the JSP renders m_pageModel, and m_form is what
    // addEditDoneAction and a blank-ID begin fall back to.
    m_pageModel = appointmentDetailsModel;
    m_form = form;
    return new Forward( "success",
                        form );
  }

  /**
   * Leaves the nested flow with no form; the caller's detailsDoneAction decides what comes next.
   */
  @Jpf.Action
    (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    returnAction="detailsDoneAction" )      
    }
    )
    protected Forward doneAction()
    throws Exception
  {

    return new Forward( "success" );
  }


  /**
   * Unlike the edit branch of begin, this passes the raw start date string as well as the parsed
   * start time, and it does not copy the calendar view.
   */
  @Jpf.Action
    (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "/portlets/collaboration/groupware/calendar/content/addEditAppointment/addEditAppointmentController.jpf" )
    }
    )
    protected Forward editAction( commonCalendarController.AppointmentForm form )
    throws Exception
  {
    AppointmentForm apt = new AppointmentForm();
    apt.setID( form.getID() );
    apt.setSeriesInstance( form.getSeriesInstance() );
    
    if( form.getSeriesInstance() == 1 ) {
      String sInstanceDate = form.getStartDateString();
      apt.setStartDateString( sInstanceDate );
      
      long lInstanceDate = Long.parseLong( sInstanceDate );
      apt.setStartTime( new Date( lInstanceDate ) );
    }
    
    return new Forward( "success",
                        apt );
  }

  /**
   * Switches the portlet session to the account named in the form and returns to the main calendar
   * controller.
   */
  @Override
  @Jpf.Action
  (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "/portlets/collaboration/groupware/calendar/content/calendarController.jpf" )
    }
  )
  public Forward switchAccountsAction( Form form ) throws Exception
  {
    Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                         new Object[]{ "appointmentDetailsController",
                                       "switchAccountAction()"} );

    CalendarProvider provider = CalendarProvider.i();
    HttpServletRequest request = getRequest();
    PortletSession portletSession = provider.getPortletSession( getSession(), request );
    
    String sAccount = form.getAccount();
    Account currentAccount = portletSession.getCurrentAccount();
    String sCurrentAccountID = currentAccount.getID();
    // Choosing the account already in use does nothing and goes straight to the calendar, so the
    // current session is not logged out.
    if( !sAccount.equals( sCurrentAccountID ) )
    {
      Accounts accounts = portletSession.getAccounts();
      Account selectedAccount = accounts.getAccount( sAccount );

      // The switch comes first; only then is the old account's groupware session, reached through
      // its provider session, logged out and closed.
      provider.switchAccounts( request, portletSession, selectedAccount );
      
      // logout of the current provider session
      ProviderSession providerSession = currentAccount.getProviderSession();
      IGroupwareSession cmSession = providerSession.getSession( request );
      cmSession.logout();
      cmSession.close();
    }    
    
    return new Forward("success");
  }

  /**
   * Called when the add/edit flow returns. It re-enters begin with the remembered form, so the
   * details shown reflect any edit.
   */
  @Jpf.Action
    (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "begin.do")
    }
    )
    protected Forward addEditDoneAction()
    throws Exception
  {
    return new Forward( "success",
                        m_form );
  }
  
  /**
   * Opens the series-instance popup for the appointment, passing on its ID, view code and
   * requested action so the user can pick one occurrence or the whole series.
   */
  @Jpf.Action
    (
    forwards =
    {
      @Jpf.Forward( name = "success",
                    path = "/portlets/collaboration/groupware/calendar/content/seriesInstancePopup/seriesInstancePopupController.jpf",
                    outputFormBeanType = seriesInstancePopupController.BeginForm.class )
    }
    )
    protected Forward siPopupAction( commonCalendarController.AppointmentForm form )
    throws Exception
  {
    seriesInstancePopupController.BeginForm newForm =
      new seriesInstancePopupController.BeginForm();

    String sID = form.getID();
    int iCalendarView = form.getCalendarView();
    String sAction = form.getAction();
    
    String sUseDate = form.getStartDateString();
    // If the form has no start date string, the instance date defaults to the current time in
    // milliseconds; otherwise the form's value is passed on as it is.
    String sInstanceDate = Long.toString( new Date().getTime() );
    if( !StringUtility.isBlank( sUseDate ) ) {
      sInstanceDate = sUseDate;
    }
    
    newForm.setID( sID );
    newForm.setCalendarView( iCalendarView );
    newForm.setAction( sAction );
    newForm.setInstanceDate( sInstanceDate );
    
    return new Forward( "success",
                        newForm );
  }

  /**
   * Return point of the popup; the popup's form is accepted but not read.
   */
  @Jpf.Action()
    protected Forward seriesInstanceDoneAction( portlets.collaboration.groupware.calendar.content.seriesInstancePopup.seriesInstancePopupController.BeginForm form )
  {
    return new Forward( "_auto" );
  }

}
