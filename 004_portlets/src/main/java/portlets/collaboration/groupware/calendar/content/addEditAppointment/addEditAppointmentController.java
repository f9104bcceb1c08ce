/*
 * Drives the nested page flow for adding or editing a calendar appointment. begin builds the page
 * model and fills the form's drop-down options: for a new appointment it defaults to the next
 * whole hour, and for an existing one it loads the appointment by ID and converts it into a fresh
 * form. saveAction creates or updates the appointment through CalendarProvider. It then either
 * returns to the caller through addEditDoneAction or re-enters begin on the attachment tab. The
 * field m_form carries the last prepared form across requests. Partial iframe submits and the
 * attachment-delete round trip (deleteAttachment, then deleteAttachmentDone, then begin.do) depend
 * on that stored form to recover the appointment ID.
 */
package portlets.collaboration.groupware.calendar.content.addEditAppointment;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.BusyStatusEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.util.StringUtility;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Form;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.deleteAttachment.deleteAttachmentController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.calendar.Hour;
import portlets.collaboration.groupware.calendar.Minute;
import portlets.collaboration.groupware.calendar.RepeatEndAfterTypeEnum;
import portlets.collaboration.groupware.calendar.RepeatEndTypeEnum;
import portlets.collaboration.groupware.calendar.RepeatIntervalEnum;
import portlets.collaboration.groupware.calendar.RepeatPattern;
import portlets.collaboration.groupware.calendar.RepeatTypeEnum;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.model.calendar.CalendarModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.provider.CalendarDelegate;
import portlets.collaboration.groupware.provider.CalendarProvider;
import portlets.collaboration.groupware.util.CalendarUtility;

/**
 * This class customizes the following pages:
 * 
 * view add/edit appointment
 * view edit appointment
 * view add appointment
 * 
 */
@Jpf.Controller(
    nested=true,
    loginRequired = true
)
public class addEditAppointmentController extends commonCalendarController
{
    private static final long serialVersionUID = 1L;

    /**
     * Last form prepared by begin, or seeded by deleteAttachment, and kept between requests. begin
     * falls back to it when a submission arrives without an ID. saveAction writes the saved ID
     * into it before re-entering begin on the attachment tab.
     */
    private AppointmentForm m_form;
    
    /**
     * Sets up the form so the page is properly customized.
     * 
     * @jpf:action
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward( 
                name = "success", 
                path = "addEditAppointment.jsp"
            )
        }
    )
    protected Forward begin( AppointmentForm form ) throws Exception
    {
        //  Set up values for widgets on form.

        String             sID                  = form.getID(); 
        // Read before the form can be replaced below: in edit mode the submitted form is swapped
        // for a freshly converted one. The captured value is handed to the page model near the
        // end, after the form's own flag has been cleared.
        boolean            bShowAttachmentTab   = form.isShowAttachmentTab();

        //  If a control in the inner iframe calls back to this action, the entire
        //  form is not submitted, just the control.  If the form is not available,
        //  the appointment can't be saved.  Get form from class data.
        if( StringUtility.isBlank( sID )  &&  (m_form != null)  &&  
            !StringUtility.isBlank( m_form.getID() ) )
        {
            // A submit from a control in the inner iframe carries only that control, so its ID is
            // blank. The stored form still holds the appointment ID, so it replaces the partial
            // one and this request is treated as an edit.
            form    = m_form;
            sID     = form.getID();
        }
        
        // Captured now because the edit branch replaces the form with a new AppointmentForm. The
        // value is written back onto whichever form is forwarded, just before the title is set.
        int                   iSeriesInstance             = form.getSeriesInstance();
		HttpServletRequest    request                     = getRequest();
		CalendarProvider      provider                    = CalendarProvider.i();
		PortletSession        portletSession              = provider.getPortletSession( getSession(), request );
        ProfileWrapper        userProfileWrapper          = CalendarProvider.getProfileWrapper( request );
		PortletBackingContext context                     = PortletBackingContext.getPortletBackingContext( request );
        GeneralPreferences    groupwarePrefs              = portletSession.getCommonPreferences( userProfileWrapper, context );
        CalendarPreferences   calendarPrefs               = portletSession.getCalendarPreferences( userProfileWrapper, context );
        // Page model built from the session's provider capabilities, both preference sets and the
        // account list. It ends up as m_pageModel for the JSP.
        CalendarModel         addEditAppointmentModel              = new CalendarModel( portletSession.getProviderCapabilities(), groupwarePrefs, calendarPrefs, portletSession.getAccounts() );
        addEditAppointmentModel.setAccessControlList( portletSession.getAccessControlList() );
		// A null community context means the page runs in portal mode rather than inside community
		// tabs.
		CommunityContext      communityContext            = CommunityContext.getCommunityContext( request );

		
        //  For interface control widgets, set title and initial values.
        
        //  Check to see if this page is displayed in the context of a community.
        if( null != communityContext )
        {
            //  In community mode.

            //  Adjust the accounts drop-down.
            addEditAppointmentModel = (CalendarModel) setAccountsTabs( portletSession, addEditAppointmentModel );

            //  Set flag so the JSP knows this page is called from the community tabs.
            addEditAppointmentModel.setInCommunity( true );
        }
        else
        {
            //  In portal mode

            addEditAppointmentModel.setInCommunity( false );
        }

        //  Check if appropriate features are fully functional to provide rich text editing.
        addEditAppointmentModel.setIsRichTextEditingAvailable( isRichTextEditingAvailable() );
        
        // Resource key for the page title, not display text; it is switched to the edit key when
        // an ID is present.
        String                sTitle                      = "calendar.add_edit_appointment.text.add_appointment";
        Locale                locale                      = getPortletLocale();
        TimeZone              timezone                    = getPortletTimeZone( portletSession, userProfileWrapper, context );
        
        // A non-blank ID means an existing appointment is being edited; otherwise a new one is
        // being added.
        if( !StringUtility.isBlank( sID ) )
        {
            sTitle = "calendar.add_edit_appointment.text.edit_appointment";
            
            addEditAppointmentModel.setEditPage( true );
            
            // Fetches the appointment identified by the form, using the portlet's time zone and
            // locale so the times come back in the user's zone.
            IAppointment  appointment = 
                provider.getAppointment( portletSession, request, form, timezone, locale, CalendarDelegate.DEFAULT_APPOINTMENT_KEYS );
            
            // The stored appointment is converted into a brand-new form, so the page shows the
            // saved values rather than whatever was submitted. Attachments are copied into the
            // model for the attachment tab.
            AppointmentForm appointmentForm  = new AppointmentForm();
            appointmentForm = (AppointmentForm) 
                CalendarDelegate.convertAppointment( 
                    appointment, appointmentForm, request, CalendarDelegate.DEFAULT_APPOINTMENT_KEYS, timezone, locale, false, false );            
            form = appointmentForm;
            addEditAppointmentModel.setAttachmentInfoArray( appointmentForm.getAttachmentInfoArray() );

            RepeatPattern rp = new RepeatPattern();              
            // Recurring appointments get their repeat fields filled from the appointment. A single
            // appointment gets the same default pattern as a new one: no repeat, ending after 5
            // occurrences.
            if( appointment.isRecurring() )
            { 
                form = CalendarDelegate.convertRepeatPattern( form, appointment, addEditAppointmentModel );
            }
            else
            {
                rp.setRepeatType( RepeatTypeEnum.NONE.getIntValue() );
                rp.setRepeatEndType( RepeatEndTypeEnum.N_OCCUR.getIntValue() );
                rp.setRepeatEndAfterValue( 5 );                
                form.setRepeatPattern( rp );                                
            }
        }
        else
        {
            //  Set the Start Date to today.
            Date  curDate       = null;
            // When present, the start date arrives as a string of epoch milliseconds, for example
            // from a clicked day. If it does not parse, the exception is swallowed and the current
            // date and time are used.
            String  sUseDate    = form.getStartDateString();
            
            Calendar currentCalendar = Calendar.getInstance( timezone, locale );
                        
            if( !StringUtility.isBlank( sUseDate ) )
            {                                    
                try
                {
                    // Current hour and minute are saved before setTime overwrites them, so they
                    // can be reapplied to the chosen date.
                    int iTempStartHour   = currentCalendar.get( Calendar.HOUR_OF_DAY );
                    int iTempStartMinute = currentCalendar.get( Calendar.MINUTE );
                    
                    long lUseDate        = Long.parseLong( sUseDate );                 
                    curDate = new Date( lUseDate );            
                    
                    currentCalendar.setTime( curDate );
                    
                    // A chosen date at hour 0, typical of a whole-day value, takes the current
                    // time of day instead. For example, midnight on the 10th with the clock at
                    // 14:37 becomes the 10th at 14:37; the minute is cleared next, giving a 14:00
                    // start.
                    if( currentCalendar.get( Calendar.HOUR_OF_DAY ) == 0 )
                    {
                        currentCalendar.set( Calendar.HOUR_OF_DAY, iTempStartHour );                        
                        currentCalendar.set( Calendar.MINUTE, iTempStartMinute );
                    }             
                }
                catch( Exception e )
                {                    
                }
            }
          
            // Start is truncated to the whole hour, and the end is one hour later. Calendar.add
            // rolls over the day, so a 23:00 start gives an end hour of "0".
            currentCalendar.set( Calendar.MINUTE, 0 );
            
            String sStartHour   = Integer.toString( currentCalendar.get( Calendar.HOUR_OF_DAY ) );            
            String sStartMinute = Integer.toString( currentCalendar.get( Calendar.MINUTE ) );            
            // Only the start Date is stored here; the end is carried solely by the end hour and
            // minute strings.
            form.setStartTime( currentCalendar.getTime() );

            currentCalendar.add( Calendar.HOUR_OF_DAY, 1 );            
            String sEndHour = Integer.toString( currentCalendar.get( Calendar.HOUR_OF_DAY ) );            
            String sEndMinute = Integer.toString( currentCalendar.get( Calendar.MINUTE ) );                                   
            
            // set to new time
            form.setStartHour( sStartHour );
            form.setStartMinute( sStartMinute );                 
            form.setEndHour( sEndHour );
            form.setEndMinute( sEndMinute );
            form.setEventType( "false" );
            
            // Default repeat pattern for a new appointment: no repetition, with the end-after
            // count preset to 5 occurrences in case the user turns repetition on.
            RepeatPattern rp = new RepeatPattern();
            rp.setRepeatType( RepeatTypeEnum.NONE.getIntValue() );
            rp.setRepeatEndType( RepeatEndTypeEnum.N_OCCUR.getIntValue() );
            rp.setRepeatEndAfterValue( 5 );                
            form.setRepeatPattern( rp );

            // Preselects the weekly-on value "0", which matches the first day label's index key in
            // the weekly options built below.
            String []  repeatWeeklyOnDefaults = { "0" };
            form.setRepeatWeeklyOn( repeatWeeklyOnDefaults );         
        }       

        // TreeMaps keep option order by key. The String-keyed maps sort as text, so "10" comes
        // before "2". The Integer-keyed maps (hours, minutes, weekdays, month days, week-of-month
        // days) sort numerically. Busy status uses a HashMap, so its order is not defined.
        Map                         importanceOptions       = new TreeMap();
        Map                         busyStatusOptions       = new HashMap();
        Map                         hourOptions             = new TreeMap();
        Map                         minuteOptions           = new TreeMap();
        Map                         repeatTypeOptions       = new TreeMap();
        Map                         repeatEndAfterTypeOptions       = new TreeMap();
        Map                         repeatIntervalOptions   = new TreeMap();
        Map                         repeatWeeklyOnOptions   = new TreeMap();
        Map                         repeatMonthlyByDayOnOptions = new TreeMap();        
        Map                         repeatMonthlyOnOptions  = new TreeMap();                
        EnumElement []              importanceEnum          = ImportanceEnum.i().getElements();
        EnumElement []              busyStatusEnum          = BusyStatusEnum.i().getElements();
        Hour []                     hours                   = Hour.getHours( locale, timezone );
        Minute []                   minutes                 = Minute.getMinutes( 5, locale, timezone );
        EnumElement []              repeatTypeEnum          = RepeatTypeEnum.i().getElements();
        EnumElement []              repeatEndAfterTypeEnum  = RepeatEndAfterTypeEnum.i().getElements();
        EnumElement []              repeatIntervalEnum          = RepeatIntervalEnum.i().getElements();                                
                                      
        String                      sImportanceDisplay      = null;
        String                      sBusyStatusDisplay      = null;
        String                      sHourDisplay            = null;
        String                      sMinuteDisplay          = null;
        String                      sRepeatTypeDisplay      = null;
        String                      sRepeatEndAfterTypeDisplay      = null;
        String                      sRepeatIntervalDisplay  = null;  
        String                      sRepeatWeeklyOnDisplay  = null;    
        String                      sRepeatMonthlyByDayOnDisplay = null;
                                            
        int                         iImportance             = -1;        
        int                         iBusyStatus             = -1;        
        int                         iHour                   = -1;
        int                         iMinute                 = -1;
        int                         iRepeatType             = -1;
        int                         iRepeatEndAfterType             = -1;        
        int                         iRepeatInterval         = -1;                
        int                         iRepeatWeeklyOn         = -1;
        int                         iRepeatMonthlyOn        = -1;
        int                         iRepeatMonthlyByDayOn   = 0;
        
        // Each enum element becomes one option, keyed by its int value as a string and shown with
        // its locale display name. The same pattern repeats for busy status, repeat type, repeat
        // end type and repeat interval.
        for( int i = 0; i < importanceEnum.length; i++ )
        {
            sImportanceDisplay = importanceEnum[ i ].getDisplayName( locale );
            iImportance        = importanceEnum[ i ].getIntValue();
            
            // TODO:  Rework with util.Enum
            importanceOptions.put( Integer.toString( iImportance ), sImportanceDisplay );
        }

        for( int i = 0; i < busyStatusEnum.length; i++ )
        {
            sBusyStatusDisplay = busyStatusEnum[ i ].getDisplayName( locale );
            iBusyStatus        = busyStatusEnum[ i ].getIntValue();
            
            // TODO:  Rework with util.Enum
            busyStatusOptions.put( Integer.toString( iBusyStatus ), sBusyStatusDisplay );
        }

        for( int i = 0; i < hours.length; i++ )
        {
            // Label joins the hour string and its am/pm string, while the key is the 24-hour hour
            // of day as an Integer.
            sHourDisplay = hours[ i ].getHourString() + hours[ i ].getAmPmString();
            iHour        = hours[ i ].getHourOfDay();            
          
            // to trigger to add java script for the controls, the value has to be int. 
            hourOptions.put( iHour, sHourDisplay );
        }        

        for( int i = 0; i < minutes.length; i++ )
        {
            sMinuteDisplay = minutes[ i ].getMinuteString();
            iMinute        = minutes[ i ].getMinute();            

            // to trigger to add java script for the controls, the value has to be int. 
            minuteOptions.put( iMinute, sMinuteDisplay );
        }                
        
        for( int i = 0; i < repeatTypeEnum.length; i++ )
        {
            sRepeatTypeDisplay = repeatTypeEnum[ i ].getDisplayName( locale );
            iRepeatType        = repeatTypeEnum[ i ].getIntValue();

            // TODO:  Rework with util.Enum
            repeatTypeOptions.put( Integer.toString( iRepeatType ), sRepeatTypeDisplay );
        }
        
        for( int i = 0; i < repeatEndAfterTypeEnum.length; i++ )
        {
            sRepeatEndAfterTypeDisplay = repeatEndAfterTypeEnum[ i ].getDisplayName( locale );
            iRepeatEndAfterType        = repeatEndAfterTypeEnum[ i ].getIntValue();

            repeatEndAfterTypeOptions.put( Integer.toString( iRepeatEndAfterType ), sRepeatEndAfterTypeDisplay );            
        }
        
        for( int i = 0; i < repeatIntervalEnum.length; i++ )
        {
            sRepeatIntervalDisplay = repeatIntervalEnum[ i ].getDisplayName( locale );           
            iRepeatInterval        = repeatIntervalEnum[ i ].getIntValue();
            
            repeatIntervalOptions.put( Integer.toString( iRepeatInterval ), sRepeatIntervalDisplay );            
        }
        
        // Day labels for the locale; each label's list index (0, 1, …) is the option value used
        // for weekly repetition.
        List   daysOfWeek = CalendarUtility.getDayOfWeekLabels( locale, false );   
            
        for( int i = 0; i < daysOfWeek.size(); i++ )
        {            
            sRepeatWeeklyOnDisplay = (String) daysOfWeek.get( i );    
            iRepeatWeeklyOn        = i;

            repeatWeeklyOnOptions.put( iRepeatWeeklyOn, sRepeatWeeklyOnDisplay );
        }        

        // Day-of-month options 1 through 31, keyed by the int and shown as the same number.
        for( int i = 1; i < 32; i++ )
        {        
            iRepeatMonthlyOn        = i;
            repeatMonthlyOnOptions.put( iRepeatMonthlyOn, Integer.toString( iRepeatMonthlyOn ) );                            
        }  
        
        String  sPrefix             = "";
        // getString throws MissingResourceException if one of the ordinal keys below is absent for
        // the locale.
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle( "portlets.collaboration.wlp-groupware-resources", locale );
        //  Week-of-month options (first to fifth), combined below with the day of the week.
        for( int i = 1; i < 6; i++ )
        {
            // Week-of-month flags: first to fifth map to 8, 16, 32, 64 and 128, one bit each. A
            // day index from 0 to 6 fits in the low three bits, so OR-ing them gives a distinct
            // key per combination. For example, i = 3 and j = 2 give 32 | 2 = 34.
            int iBy = 8;
            int iDay = 0;

            switch( i )
            {
                case 1:
                iBy     = 8;
                sPrefix = resourceBundle.getString( "calendar.add_edit_appointment.text.first" );
                break;

                case 2:
                iBy     = 16;
                sPrefix = resourceBundle.getString( "calendar.add_edit_appointment.text.second" );
                break;

                case 3:
                iBy     = 32;
                sPrefix = resourceBundle.getString( "calendar.add_edit_appointment.text.third" );
                break;

                case 4:
                iBy     = 64;
                sPrefix = resourceBundle.getString( "calendar.add_edit_appointment.text.fourth" );
                break;

                case 5:
                iBy     = 128;
                sPrefix = resourceBundle.getString( "calendar.add_edit_appointment.text.fifth" );
                break;
            }

            for( int j = 0; j < daysOfWeek.size(); j++ )
            {
                // Maps the label index to the day value one to one, for indexes 0 through 6.
                switch( j )
                {
                    case 0:
                    iDay = 0;
                    break;

                    case 1:
                    iDay = 1;
                    break;

                    case 2:
                    iDay = 2;
                    break;

                    case 3:
                    iDay = 3;
                    break;

                    case 4:
                    iDay = 4;
                    break;

                    case 5:
                    iDay = 5;
                    break;

                    case 6:
                    iDay = 6;
                    break;
                }

                // Display is the ordinal prefix from the bundle followed directly by the day
                // label, with no separator added.
                sRepeatMonthlyByDayOnDisplay = (String) daysOfWeek.get( j );
                sRepeatMonthlyByDayOnDisplay = sPrefix + sRepeatMonthlyByDayOnDisplay;

                //repeat byDayOn
                iRepeatMonthlyByDayOn = iBy | iDay;                                    
                repeatMonthlyByDayOnOptions.put( iRepeatMonthlyByDayOn, sRepeatMonthlyByDayOnDisplay );                
            }
        }
        // TODO:  Rework with util.Enum
        form.setImportanceOptions( importanceOptions );
        form.setBusyStatusOptions( busyStatusOptions );
        // The same hour and minute maps serve both the start and end selectors.
        form.setStartHourOptions( hourOptions );
        form.setStartMinuteOptions( minuteOptions );
        form.setEndHourOptions( hourOptions );
        form.setEndMinuteOptions( minuteOptions );        
        form.setRepeatTypeOptions( repeatTypeOptions );  
        form.setRepeatEndAfterTypeOptions( repeatEndAfterTypeOptions );          
        form.setRepeatIntervalOptions( repeatIntervalOptions );      
        form.setRepeatWeeklyOnOptions( repeatWeeklyOnOptions );   
        form.setRepeatMonthlyByDayOnOptions( repeatMonthlyByDayOnOptions );
        form.setRepeatMonthlyOnOptions( repeatMonthlyOnOptions );       
                
        // set the flag back
        addEditAppointmentModel.setShowAttachmentTab( bShowAttachmentTab );        
        // Cleared on the form so the next submission goes to the attachment page only if the flag
        // is set again. The model keeps the value captured at entry.
        form.setShowAttachmentTab( false );
      
        // The date field's name gets the URL rewriter's name prefix for this request, so the
        // page's date control refers to the same namespaced field that binds to startDateString.
        // The repeat-until field below is built the same way.
        form.setStartDateFormItemName( 
            URLRewriterService.getNamePrefix( this.getServletContext(), 
            getRequest(), "{actionForm.startDateString}" ) + "{actionForm.startDateString}" );
        
        form.setRepeatUntilFormItemName( 
            URLRewriterService.getNamePrefix( this.getServletContext(), 
            getRequest(), "{actionForm.repeatUntilString}" ) + "{actionForm.repeatUntilString}" );        
        
        // Date pattern for the locale, produced by CalendarDelegate from style value 1; saveAction
        // sets the identical value.
        form.setDatePattern( CalendarDelegate.convertDatePattern( 1, locale ) );
        
        // Restores the series instance read at entry, since the form may have been replaced by the
        // converted one.
        form.setSeriesInstance( iSeriesInstance );
        
        addEditAppointmentModel.setTitle( sTitle );
        // The form and model are stored for later actions and the JSP. This is the m_form that
        // iframe submits and the attachment actions fall back to.
        m_form        = form;
        m_pageModel   = addEditAppointmentModel;

        return new Forward( "success", form );
    }

    /**
     * Forward to the page to delete the selected attachment.
     * @param objApptForm Current appointment form bean
     * @throws PortletException
     * @jpf:action
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward( 
                name="success",     
                path="/portlets/collaboration/common/content/deleteAttachment/deleteAttachmentController.jpf"
            )
        }
    )
    protected Forward deleteAttachment( AppointmentForm objApptForm ) throws PortletException
    {
        // The delete page gets the submitted ID as the attachment to delete.
        deleteAttachmentController.BeginForm   objNewEventForm = new deleteAttachmentController.BeginForm();
        objNewEventForm.setID( objApptForm.getID() );

        // If no form is stored yet, the submitted one is kept with its parent ID as its ID. That
        // way, returning through begin reopens the parent appointment in edit mode. An already
        // stored form is left as is.
        if ( m_form == null )
        {
            m_form = objApptForm;
            m_form.setID( objApptForm.getParentID() );
        }

        return new Forward( "success", objNewEventForm );
    }
    
    /**
     * Load the appropriate page, after deleting the selected attachment.
     * @jpf:action
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward( 
                name="success",     
                path="begin.do"
            )
        }
    )
    protected Forward deleteAttachmentDone() throws PortletException
    {
        // Marks the stored form so the begin.do forward reopens on the attachment tab. begin
        // copies this flag to the model and then clears it on the form.
        if ( m_form != null )
            m_form.setShowAttachmentTab( true );

        return new Forward( "success", m_form );
    }

    /**
     * Saves the appointment, creating it when the form has no ID.
     * @param objEventForm
     * @throws Exception
     * @jpf:action
     */
    @Jpf.Action(
        validationErrorForward =
            @Jpf.Forward(
                name="failure",
                path="begin.do"
            ),
            forwards = {
                @Jpf.Forward( 
                    name="success",     
                    returnAction="addEditDoneAction"
                ),
                @Jpf.Forward( 
                    name="attachment",     
                    path="begin.do"
                )
            },
            doValidation = true
    )
    protected Forward saveAction( AppointmentForm objEventForm ) throws Exception
    {
        String              sID;        
        CalendarProvider    provider            = CalendarProvider.i();

        HttpServletRequest          request                 = getRequest();        
        PortletSession              portletSession          = provider.getPortletSession( getSession(), request );
        ProfileWrapper              userProfileWrapper      = CalendarProvider.getProfileWrapper( request );
        PortletBackingContext       context                 = PortletBackingContext.getPortletBackingContext( request );
        Locale                      locale                  = getPortletLocale();
        TimeZone                    timezone                = getPortletTimeZone( portletSession, userProfileWrapper, context );

        sID = objEventForm.getID();

        // Sets the same locale date pattern as begin on the submitted form before the provider
        // reads it.
        objEventForm.setDatePattern( CalendarDelegate.convertDatePattern( 1, locale ) );
        
        // A blank ID creates the appointment (true) and a non-blank one updates it (false). Either
        // way the provider returns the appointment's ID.
        if( StringUtility.isBlank( objEventForm.getID() ) )
        {
            sID = provider.saveAppointment( provider.getPortletSession( getSession(), getRequest() ), getRequest(), 
                objEventForm, true, timezone, locale );            
        }
        else
        {
            sID = provider.saveAppointment( provider.getPortletSession( getSession(), getRequest() ), getRequest(), 
                objEventForm, false, timezone, locale );            
        }

        // When the attachment tab was requested, the stored form from begin takes the returned ID,
        // so begin.do opens the just-saved appointment for editing on that tab. Otherwise control
        // returns to the calling flow through addEditDoneAction. Validation failures never reach
        // here; they go back to begin.do.
        if( objEventForm.isShowAttachmentTab() )
        {
            m_form.setID( sID );
            m_form.setShowAttachmentTab( true );

            return new Forward( "attachment", m_form );            
        }
        else
        {
            return new Forward( "success" );
        }        
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path = "/portlets/collaboration/groupware/calendar/content/calendarController.jpf"
     */
    @Override
    @Jpf.Action(
        forwards = {
            @Jpf.Forward( 
                name="success",     
                path="/portlets/collaboration/groupware/calendar/content/calendarController.jpf"
            )
        }
    )
    public Forward switchAccountsAction( Form objApptForm ) throws Exception
    {
        // Logs entry with the class and method name.
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY, new Object[]{ "addEditAppointmentController", "switchAccountAction()" } );

        CalendarProvider        provider                = CalendarProvider.i();
        HttpServletRequest      request                 = getRequest();
        PortletSession          portletSession          = provider.getPortletSession( getSession(), request );
        String                  sAccount                = objApptForm.getAccount();
        // Captured before the switch, so it still refers to the account being left when its
        // session is closed below.
        Account                 currentAccount          = portletSession.getCurrentAccount();
        String                  sCurrentAccountID       = currentAccount.getID();

        // Selecting the current account again does nothing except forward to the calendar.
        if ( !sAccount.equals( sCurrentAccountID ) )
        {
            //  The account changed.

            Accounts        accounts        = portletSession.getAccounts();
            // Looks up the chosen account from the session's account list by the submitted ID.
            Account         selectedAccount = accounts.getAccount( sAccount );

            //  Tell provider manager to switch to the new account.
            provider.switchAccounts( request, portletSession, selectedAccount );
            
            // After switching, the previous account's groupware session is logged out and closed.
            ProviderSession providerSession = currentAccount.getProviderSession();            
            IGroupwareSession cmSession = providerSession.getSession( request );
            cmSession.logout(); 
            cmSession.close();
        }

        return new Forward( "success" );
    }


	/**
	 * @throws Exception
	 * @jpf:action
	 * @jpf:forward name="success" returnAction = "addEditDoneAction"
	 */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward( 
                name="success",     
                returnAction="addEditDoneAction"
            )
        }
    )
	protected Forward cancelAction()
        throws Exception
    {
        // Returns to the calling flow through addEditDoneAction without saving; m_form is left
        // unchanged.
        return new Forward( "success" );
    }
    
}// end of class
