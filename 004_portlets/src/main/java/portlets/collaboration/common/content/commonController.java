package portlets.collaboration.common.content;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemNotFoundException;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.util.NestedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.LoginExpiredException;
import org.apache.beehive.netui.pageflow.NotLoggedInException;
import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.PreviousPageInfo;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.AttachmentDTO;
import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.Form;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.model.ErrorModel;
import portlets.collaboration.common.pref.CollaborationPortletPreferences;
import portlets.collaboration.common.pref.FacadePreferences;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.provider.TasksProvider;

/**
 * This controller is the base class for the collaboration portlet controllers.
 * It catches the common exceptions and forwards them to the error page, or to
 * the not-logged-in page when the session is missing or expired.
 *
 * It also provides the shared actions for returning to the previous page,
 * downloading attachments and switching between the groupspace and personal
 * accounts.
 */
@Jpf.Controller(catches = { @Jpf.Catch(type = org.apache.beehive.netui.pageflow.NotLoggedInException.class, method = "handleNotLoggedInException"),  
                                     @Jpf.Catch(type = org.apache.beehive.netui.pageflow.LoginExpiredException.class, method = "handleLoginExpiredException"),
                                     @Jpf.Catch(type = portlets.collaboration.common.exception.PortletException.class, method = "handlePortletException"),
                                     @Jpf.Catch(type = com.evtavel.collab.ItemNotFoundException.class, method = "handleItemNotFoundException"),
                                     @Jpf.Catch(type = Exception.class, method = "handleException"),
                                     @Jpf.Catch(type = NullPointerException.class, method = "handleNullPointerException"),
                                     @Jpf.Catch(type = com.evtavel.collab.util.NestedException.class, method = "handleNestedException"),
                                     @Jpf.Catch(type = com.evtavel.collab.CollaborationException.class, method = "handleCollaborationException"),
                                     @Jpf.Catch(type = Throwable.class, method = "handleThrowable") },

				forwards = { @Jpf.Forward(name = "errorReturnAction", path = "begin.do"),
										@Jpf.Forward(name = "generalErrorPage", path = "/portlets/collaboration/common/content/error.jsp"),
										@Jpf.Forward(name = "notLoggedIn", path = "/portlets/collaboration/common/content/notLoggedIn.jsp") },
										
								messageBundles = { @Jpf.MessageBundle(bundlePath = "portlets.collaboration.wlp-common-resources", bundleName = "commonResources") },
								inheritLocalPaths = true
)
public abstract class commonController extends PageFlowController
{
    /**
     * The page model serves as the model used by the views of this set of
     * controllers. The exception handlers set it to an <code>ErrorModel</code>.
     */
    protected AbstractModel m_pageModel;

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    /**
     * We must bind the current portal's locale to the portal view for it to be
     * displayed properly (in the proper language.)
     * 
     * @return              the Locale in which the current portal is set-up
     *                       for display.
     * 
     * @throws PortletException 
     */
    public Locale getPortletLocale() throws PortletException {
        // The session, the profile and the backing context are all derived from the current
        // request, so this works only while handling one.
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "getPortletLocale()" } );

        // Get objects required to construct our session wrapper.
        HttpServletRequest request = getRequest();
        CollabProvider provider = CollabProvider.i();
        PortletSession portletSession =
            provider.getPortletSession( getSession(),
                                        request );

        // Get objects required to construct our session wrapper.
        ProfileWrapper userProfileWrapper =
            CollabProvider.getProfileWrapper( request );
        PortletBackingContext portletBackingContext =
            PortletBackingContext.getPortletBackingContext( request );

        // The portlet locale comes from the preferences, with the request locale as the fallback.
        return( getPortletLocale( portletSession,
                                  userProfileWrapper,
                                  portletBackingContext ) );
    }
    
    /**
     * We must bind the current portal's locale to the portal view for it to be
     * displayed properly (in the proper language.)
     * 
     * This variant is for callers that already hold the portlet session, the
     * user profile and the portlet backing context.
     * 
     * @param portletSession  the current portlet session on which the
     *                         preferences will be get.
     * @param userProfileWrapper the user profile we need to get the preferences.
     * @param portletBackingContext  the backing context we need to get the preferences.
     * 
     * @return  the Locale in which the current portal is set-up
     *          for display.
     * 
     * @throws PortletException
     */
    public Locale getPortletLocale(PortletSession portletSession,
                                  ProfileWrapper userProfileWrapper,                                          
                                  PortletBackingContext portletBackingContext  ) throws PortletException {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "getPortletLocale()" } );
    	
        // Get the preferences.
    	GeneralPreferences prefs = portletSession.getCommonPreferences( userProfileWrapper, portletBackingContext );
    	
    	// Get the locale
    	Locale locale = prefs.getLocale(getRequest());
    	
        // If the preferences have no locale, fall back to the request's locale.
    	if (locale == null)
    		locale = getRequest().getLocale();
    	
    	return locale;
    	
    }

    /**
     * We must bind the current portal's timezone to the portal view for it to be
     * displayed properly (same time format etc.)
     * 
     * @return                 the timezone in which the current portal is set-up
     *                           for display.
     * @throws PortletException 
     */
    public TimeZone getPortletTimeZone( String sPortletInstance ) throws PortletException {
        // The argument is not used. The timezone comes from the preferences found through the
        // current request.
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "getPortletTimeZone()" } );
    	
       // Get objects required to construct our session wrapper.
        HttpServletRequest request = getRequest();
        CollabProvider provider = CollabProvider.i();
        PortletSession portletSession =
            provider.getPortletSession( getSession(),
                                        request );

        // Get objects required to construct our session wrapper.
        ProfileWrapper userProfileWrapper =
            CollabProvider.getProfileWrapper( request );
        PortletBackingContext portletBackingContext =
            PortletBackingContext.getPortletBackingContext( request );

        // Return the timezone.
        return( getPortletTimeZone( portletSession,
                                    userProfileWrapper,
                                    portletBackingContext  ) );
    }
    
   /**
     * We must bind the current portal's timezone to the portal view for it to be
     * displayed properly (same time format etc.)
     * 
     * This variant is for callers that already hold the portlet session, the
     * user profile and the portlet backing context.
     * 
     * @param portletSession  the current portlet session on which the
     *                         preferences will be get.
     * @param userProfileWrapper the user profile we need to get the preferences.
     * @param portletBackingContext  the backing context we need to get the preferences.
     * 
     * @return  the Timezone in which the current portal is set-up
     *          for display.
     * @throws PortletException
     */
    public TimeZone getPortletTimeZone(PortletSession portletSession,
                                       ProfileWrapper userProfileWrapper,                                          
                                       PortletBackingContext portletBackingContext  ) throws PortletException {
    	
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "getPortletTimeZone()" } );
    	
        // Get the preferences.
    	GeneralPreferences prefs = portletSession.getCommonPreferences( userProfileWrapper, portletBackingContext );
    	
    	// Get the timezone
    	return( prefs.getTimeZone() );    	
    	
    }

    /**
     * Tells whether rich text editing is available through the <code>RichTextEditor.jsp</code>
     * or not.
     * 
     * @return <code>true</code> if rich text editing is available, otherwise <code>false</code>
     */
    public boolean isRichTextEditingAvailable ( ) {
        // This only depends on the request, not on the portlet session.
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "isRichTextEditingAvailable()" } );

        HttpServletRequest request = getRequest();

        return ( CollaborationPortletPreferences.isRichTextEditingAvailable( request ) );
    }

    // This form bean names an attachment by its parent item ID and its position within that item.
    public static class AttachmentForm {
        private String m_sParentID;
        private int m_index;
        public String getParentID() { 
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                 new Object[] { "commonController.AttachForm",
                                                "getParentID()" } );

            return( m_sParentID ); 
        }
        public void setParentID( String sParentID ) { 
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                 new Object[] { "commonController.AttachForm",
                                                "setParentID()" } );

            m_sParentID = sParentID;
        }
        public int getIndex() { 
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                 new Object[] { "commonController.AttachForm",
                                                "getIndex()" } );

            return( m_index );
        }
        public void setIndex( int index ) { 
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                 new Object[] { "commonController.AttachForm",
                                                "setIndex()" } );

            m_index = index;
        }
    }


    //--------------------------------------------------------------------------
    // Protected Methods
    //--------------------------------------------------------------------------

    /**
     * Individual controllers should override this so as to keep track of the 
     * previous action.
     * 
     * @return if the previous action should be always tracked
     */
    protected boolean alwaysTrackPreviousAction( ) {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "alwaysTrackPreviousAction()" } );

        // Returning true makes the framework record every action. returnAction and the
        // item-not-found handler depend on that record.
        return( true );
    }

    /**
     * Individual controllers should override this so as to keep track of the
     * previous page
     * 
     * @return if the previous page should be always tracked
     */
    protected boolean alwaysTrackPreviousPage( ) {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "alwaysTrackPreviousPage()" } );

        // Returning true makes the framework record every page. The previousPage navigation in
        // returnAction depends on it.
        return( true );
    }

    //--------------------------------------------------------------------------
    // Exceptions Catching Code
    //--------------------------------------------------------------------------

    /**
     * Handles ANY kind of exceptions
     */
    @Jpf.ExceptionHandler
    public Forward handleThrowable ( Throwable t,
                                     String actionName,
                                     String message,
                                     Object form ) {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "handleThrowable()" } );

        GeneralPreferences commonPrefs = null;
        PortletSession portletSession = null;

        // get the HttpRequest that was used in this call
        HttpServletRequest request = getRequest( );

        // Get objects required to construct our session wrapper.
        ProfileWrapper userProfileWrapper =
            CollabProvider.getProfileWrapper( request );

        PortletBackingContext portletBackingContext =
            PortletBackingContext.getPortletBackingContext( request );

        // The preferences are looked up again here, not taken from the failed action. The portlet
        // session is stored in the HTTP session under the portlet's definition label, so it is
        // only found when there is both a backing context and a label.
        try {
            String sID = null;
            
            if ( null != portletBackingContext )
                sID = portletBackingContext.getDefinitionLabel();
            
            if ( null != sID )
                portletSession = (PortletSession) (request.getSession().getAttribute(sID));
            
            // With no portlet session, for example when the page is shown outside a portlet or the
            // session is gone, preferences are read straight from the user profile, so the error
            // page can still be localized.
            if ( null == portletSession ) {
                commonPrefs = new FacadePreferences( userProfileWrapper );
            }
            else {
                commonPrefs = portletSession.getCommonPreferences( userProfileWrapper,
                                                                    portletBackingContext );
            }
        }
        catch ( PortletException e ) {
            // On a preference failure, the PortletException handler runs only for its own logging
            // and error model. Its forward is not used, commonPrefs stays null, and the model
            // built below replaces the one it set.
            handlePortletException(e, actionName, message, form);
        }


        // commonPrefs may be null here, when the lookup above threw.
        ErrorModel errorModel = new ErrorModel( t, commonPrefs );

        errorModel.setPortletException( false );        
        errorModel.setExceptionMessage( t.getMessage() );
        errorModel.setException(this.getStackTraceString(t));
        // Only one level of cause is shown. Deeper causes appear only in the stack trace text.
        if( null != t.getCause() ) {
            errorModel.setNestedExceptionMessage( t.getCause().getMessage() );
        }
        // The error page reads this model through getPageModel, so it must be set before
        // forwarding.
        m_pageModel = errorModel;

        return (new Forward("generalErrorPage"));
    }

    /*
     * Unexpected NullPointerException occurs
     */
    @Jpf.ExceptionHandler
    public Forward handleNullPointerException ( NullPointerException ex,
                                                String actionName,
                                                String message,
                                                Object form ) {

        return( handleThrowable( ex,
                                 actionName,
                                 message,
                                 form ) );
    }

    /**
     * Handles any other exception that is not a PortletException
     */
    @Jpf.ExceptionHandler
    public Forward handleException ( Exception ex,
                                     String actionName,
                                     String message,
                                     Object form )
        {
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                 new Object[] { "commonController",
                                                "handleException()" } );

            GeneralPreferences commonPrefs = null;
            PortletSession portletSession = null;
            
            // get objects required to construct our session wrapper.
            HttpServletRequest request = getRequest( );

            // Get objects required to construct our session wrapper.
            ProfileWrapper userProfileWrapper =
                CollabProvider.getProfileWrapper( request );

            PortletBackingContext portletBackingContext =
                PortletBackingContext.getPortletBackingContext( request );

            // This is the same preference lookup as in handleThrowable. Keep the two in step.
            try {
                String sID = null;
                
                if ( null != portletBackingContext )
                    sID = portletBackingContext.getDefinitionLabel();
                    
                if ( null != sID )
                    portletSession = (PortletSession) (request.getSession().getAttribute(sID));
                
                if ( null == portletSession ) {
                    commonPrefs = new FacadePreferences( userProfileWrapper );
                }
                else {
                    commonPrefs = portletSession.getCommonPreferences( userProfileWrapper,
                                                                        portletBackingContext );
                }
            }
            catch ( PortletException e ) {
                // Its forward is not used. commonPrefs stays null and the model set below replaces
                // the one this call set.
                handlePortletException(e, actionName, message, form);
            }
            
            ErrorModel errorModel = new ErrorModel( ex, commonPrefs );
            
            errorModel.setPortletException( false );
            errorModel.setExceptionMessage( ex.getMessage() );
            errorModel.setException(this.getStackTraceString(ex));
            if( null != ex.getCause() ) {
                errorModel.setNestedExceptionMessage( ex.getCause().getMessage() );
            }
            m_pageModel = errorModel;

            // Unlike handleThrowable, the failing action's form goes along with the forward, so
            // the error page can still reach the submitted values.
            return (new Forward("generalErrorPage", form));
    }

    /**
     * Handles all Portlet-related exceptions and informs the administrator
     * and end user. The user messages are translated according to the 
     * user's preference settings, the administrator messages use the
     * default locale.
     *
     * A PortletException wrapping an ItemNotFoundException is passed on
     * to <code>handleItemNotFoundException</code>.
     */
    @Jpf.ExceptionHandler
    public Forward handlePortletException ( PortletException ex,
                                            String actionName,
                                            String message,
                                            Object form ) {
        // An item that was deleted or never existed is not shown as a portlet error. The user goes
        // back to the previous page with a message instead. This check must come before any
        // message lookup or logging.
        if ( ex instanceof portlets.collaboration.common.exception.PortletException ) {
            Throwable orig = ex.getNestedException();
            if ( orig instanceof com.evtavel.collab.ItemNotFoundException ) {
                com.evtavel.collab.ItemNotFoundException infe = (com.evtavel.collab.ItemNotFoundException)orig;
                return handleItemNotFoundException( infe, actionName, message, form );
            }
        }
        
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "handlePortletException()" } );

        // Get the request.
        HttpServletRequest request = getRequest( );
        GeneralPreferences commonPrefs;
        
        // Get objects required to construct our session wrapper.
        ProfileWrapper userProfileWrapper =
            CollabProvider.getProfileWrapper( request );

        PortletBackingContext portletBackingContext =
            PortletBackingContext.getPortletBackingContext( request );

        Locale adminLocale, locale;
        PortletSession portletSession = null;
        
        // The administrator messages always use the default locale.
        adminLocale = Locale.getDefault();
                
        // The portlet session lookup mirrors handleThrowable. Here it also resolves the user's
        // locale for the user-facing texts.
        try {
            String sID = null;
            
            if ( null != portletBackingContext )
                sID = portletBackingContext.getDefinitionLabel();
            
            if ( null != sID )
                portletSession = (PortletSession) (request.getSession().getAttribute(sID));
              
            if ( null == portletSession )
                commonPrefs = new FacadePreferences( userProfileWrapper );
            else
                commonPrefs = portletSession.getCommonPreferences( userProfileWrapper,
                                                                   portletBackingContext );
            // The locale is taken from the preferences without the request-locale fallback that
            // getPortletLocale applies.
            locale = commonPrefs.getLocale( request );
        }
        catch ( PortletException e ) {
            // If the preferences cannot be read, the user texts fall back to the server default
            // locale. The error model then gets null preferences.
            locale = Locale.getDefault();
            commonPrefs = null;
            
            Log.getLogger().log( e, PortletLogPrototype.ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_PREFS_LOG );
        }
        
        // Get the messages
        PortletException pe = ex;
        // Administrator texts use the server default locale and user texts use the user's locale.
        // For a French user on an English server, the log stays English and the page is French.
        String sAdminMessage = pe.getAdminMessage( adminLocale );
        String sAdminResolution = pe.getAdminResolution( adminLocale );
        
        String sUserMessage = pe.getUserMessage( locale );
        String sUserResolution = pe.getUserResolution( locale );
        
        // Passing the nested exception to the logger records its stack trace along with the
        // administrator texts.
        if ( null != pe.getNestedException() ) {
            Log.getLogger().log( pe.getNestedException(),
                                 PortletLogPrototype.ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_LOG,
                                 new Object[] { sAdminMessage, sAdminResolution } );
        } else {
            Log.getLogger().log( PortletLogPrototype.ERROR_CONTROLLER_HANDLE_PORTLET_EXCEPTION_LOG,
                                 new Object[] { sAdminMessage, sAdminResolution } );
        }
        
        ErrorModel errorModel = new ErrorModel( pe, commonPrefs );
        
        errorModel.setPortletException( true );
        errorModel.setUserMessage( sUserMessage );
        errorModel.setUserResolution( sUserResolution );
        errorModel.setAdministratorResolution( sAdminResolution );
        errorModel.setAdminMessage( sAdminMessage );
        errorModel.setExceptionMessage( pe.getMessage( locale ) );
        // The PortletException supplies its own stack trace text, so getStackTraceString is not
        // used here.
        errorModel.setException( pe.getStackTraceString() );
        if( null != pe.getNestedException() ) {
            errorModel.setNestedExceptionMessage( pe.getNestedException().getMessage() );
        }
        m_pageModel = errorModel;

        return (new Forward("generalErrorPage"));
    }

    /**
     * Obtains the stack trace from a <code> Throwable</code>.
     * @param t the cause
     */
    protected String getStackTraceString( Throwable t ) {
        // The trace is captured as text so that the error page can show it.
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        t.printStackTrace(pw);
        // PrintWriter buffers its output. Without this flush the returned string could be
        // incomplete.
        pw.flush();
        return writer.toString();        
    }
    
    /**
     * This is the NotLoggedInException handle method. It forwards the
     * user to the not-logged-in page so that he/she is informed that
     * the session has expired.
     */
    @Jpf.ExceptionHandler
    public Forward handleNotLoggedInException( NotLoggedInException ex,
                                               String actionName,
                                               String message,
                                               Object form ) {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "handleNotLoggedInException()" } );

        return new Forward( "notLoggedIn" );
    }

    /**
     * Handles an expired login the same way as a missing login.
     */
    @Jpf.ExceptionHandler
    public Forward handleLoginExpiredException( LoginExpiredException ex,
                                                String actionName,
                                                String message,
                                                Object form ) {        
        // A LoginExpiredException is a NotLoggedInException, so expired and missing logins both
        // end on the not-logged-in page.
        return( handleNotLoggedInException( ex, actionName, message, form ) );
    }
    
    /**
     * Handles the NestedException(s) like any other exception.
     */
    @Jpf.ExceptionHandler
    public Forward handleNestedException ( com.evtavel.collab.util.NestedException ex,
                                           String actionName,
                                           String message,
                                           Object form )
    {
        // This goes through handleException so the form is kept and the message includes the
        // cause.
        return ( handleException( ex, actionName, message, form ) );
    }

    /**
     * Handles the CollaborationException(s) like any other exception.
     */
    @Jpf.ExceptionHandler
    public Forward handleCollaborationException ( com.evtavel.collab.CollaborationException ex,
                                                  String actionName,
                                                  String message,
                                                  Object form )
    {
        // This goes through handleException so the form is kept and the message includes the
        // cause.
        return( handleException( ex, actionName, message, form ) );
    }

    /*
     * Adds an "item not found" error and returns to the previous page.
     */
    @Jpf.ExceptionHandler(
                 forwards = { @Jpf.Forward( name = "doReturn", 
                              path = "returnAction.do") } )
    public Forward handleItemNotFoundException( com.evtavel.collab.ItemNotFoundException ex,
                                                String actionName,
                                                String message,
                                                Object form ) {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "handleItemNotFoundException()" } );

        // add message
        addActionError( "generalError", "error.text.item_not_found_message", null );

        // The action error added above survives this forward and is shown on the page that
        // returnAction goes back to.
        return (new Forward("doReturn"));
    }

    /** 
     * Gets the page model used by the current page.
     * 
     * @return the model to be displayed in the page.
     */
    public AbstractModel getPageModel () {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                                new Object[] { "commonController",
                                                               "getPageModel()" } );

        return ( m_pageModel );
    }

    /**
     * Refresh this current portlet by forwarding to the begin action.
     * 
     * @return the forward for the begin action.
     */
    @Jpf.Action(forwards = { @Jpf.Forward( name = "begin_action", path = "begin.do") } )
    public Forward collaborationRefreshAction() {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                                new Object[] { "commonController",
                                                               "collaborationRefreshAction()" } );

        return(new Forward("begin_action"));
    }

    /*
     * Return to the previous page. If a previous page is not obtained,
     * then the user is forwarded to the begin action instead.
     */
    @Jpf.Action( forwards =
                     { @Jpf.Forward( name = "success", navigateTo = Jpf.NavigateTo.previousPage )} )
    public Forward returnAction() {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "returnAction()" } );

        // figure out where our previous page was
        PreviousPageInfo info = getCurrentPageInfo();

        // if there wasn't one, switch into error mode
        if ( null == info ) {
            // When no page has been recorded, for example on the first request of the flow, this
            // goes to begin.do instead.
            return( new Forward("errorReturnAction") );
        }

        // the framework generates the URI of the previous page
        return( new Forward("success") );
    }
    

    /**
     * This downloads the message/attachment given the specified parent ID
     * and the appropriate index request parameter.
     *
     * @param form the object used to obtain the various form items.
     * 
     * @return the forward to the attachment download servlet.
     */
    @Jpf.Action ( forwards = {@Jpf.Forward(name = "success",
                                            path = "download.collaborationattachmentservlet",
                                            redirect = true )} )
    protected Forward downloadAttachment ( AttachmentForm form ) throws PortletException, IOException {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "downloadAttachment()" } );

        OutputStream outputStream = null;
        CollabProvider provider = CollabProvider.i();
            PortletSession portletSession =
                provider.getPortletSession( getRequest().getSession(),
                                            getRequest() );
                                
        // Retrieve/obtain the attachment information.
        String sParentID = form.getParentID();
        int iIndex       = form.getIndex();
        // The parent ID and index pick the attachment. For an index of 0, the provider looks up
        // the first attachment of that parent.
        AttachmentInfo info = provider.getAttachmentInfo( portletSession,
                                                          getRequest(),
                                                          sParentID,
                                                          iIndex );
        
        
        // Prepare to retrieve/obtain the attachment.
        InputStream is =
            provider.getAttachmentAsStream( portletSession,
                                            getRequest(),
                                            info );

        outputStream = getResponse().getOutputStream();
        
        // Store the attachment in the session for the download servlet.
        AttachmentDTO attachmentDTO = new AttachmentDTO(info.getName(), is);
        // The forward below is a redirect, so it starts a new request. Request attributes would be
        // lost, which is why the name and open stream go into the session under the key the
        // download servlet reads.
        getRequest().getSession().setAttribute( "attachmentDTO", attachmentDTO );
                
        // The stream is not closed here. The download servlet takes it over from the session.
        return( new Forward( "success" ) );
    }

    /**
     * commonController specific session destroy code goes here.
     */
    @Override
    protected void onDestroy( HttpSession session ) {
        // Keep the super call, because the page flow's own session cleanup happens there.
        super.onDestroy(session);
    }
    
    //--------------------------------------------------------------------------
    // Inner Classes
    //--------------------------------------------------------------------------
    /**
     * Form bean that holds onto an error, so it can be accessed
     * when returning to the error page.
     */
    public static class BeginForm extends Object {
        /**
         * This form bean holds an error so that it can still be reached after returning to the
         * error page.
         */
        private Throwable error;

        public BeginForm() {
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                            new Object[] { "commonController.BeginForm",
                                                                    "BeginForm()" } );
        }

        public BeginForm(Throwable error) {
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                            new Object[] { "commonController.BeginForm",
                                                                    "BeginForm()" } );

            this.error = error;
        }

        public void setError(Throwable error) { 
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                new Object[] { "commonController.BeginForm",
                                               "setError()" } );

            this.error = error;
        }

        public Throwable getError() { 
            Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                                    new Object[] { "commonController.BeginForm",
                                                   "getError()" } );

            return(error);
        }
    }
        
    // This action receives the target account ID through the form's account property, as set by
    // the tab links. It then restarts the flow at begin.do for the new account.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") } )
    public Forward switchAccountsAction( Form form ) throws Exception {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "commonController",
                                            "switchAccountAction()" } );

        // perform the switch
        switchAccounts(form);

        return(new Forward("success"));
    }
    
    
    
    /**
     * Used to set the accounts in a Form.
     * 
     * @param  portletSession  the PortletSession
     * @param  form            the Form object
     */
    protected void setAccounts( PortletSession portletSession,
                                Form form ) throws PortletException {
        // Create the accounts in the form.
        Map mapAccounts = new TreeMap( );
        // The TreeMap orders the choices by account ID, not by display name. If two accounts share
        // an ID, the later one wins.
        Account[] accounts = portletSession.getAccounts().getAccounts();
        for ( int i = 0; i < accounts.length; ++i ) {
            Account account = accounts[i];

            // The default account is shown as the groupspace account,
            // any other one as the personal account.
            String sDisplayName;
            // The display names are fixed English texts, not taken from a resource bundle.
            if ( account.getDefault() == true )
            	sDisplayName = "GroupSpace Portlet";
            else
            	sDisplayName = "Personal Portlet";


            mapAccounts.put( account.getID(), sDisplayName );
        }

        form.setAccounts( mapAccounts );
        // This preselects the current account so the form shows which one is active.
        form.setAccount( portletSession.getCurrentAccount().getID() );
    }


    /**
     * Builds the groupspace/personal account tabs of the model. Each row holds
     * the tab label, the switch link (null for the current account) and an
     * unused third entry.
     */
    protected AbstractModel setAccountsTabs( PortletSession portletSession,
    		                                 AbstractModel model) throws PortletException {

    	// These IDs stay empty when no default account, or no other account, exists. The matching
    	// link then switches to an empty account ID. If several accounts qualify, the last one
    	// wins.
    	String sGroupspaceAccountID = "";
    	String sPersonalAccountID = "";
    	Map mapAccounts = new TreeMap( );
    	Account[] accounts = portletSession.getAccounts().getAccounts();     	
    	Account current_account = portletSession.getAccounts().getCurrentAccount();
    	boolean groupspaceAccount = false;
    	
    	for ( int i = 0; i < accounts.length; ++i ) {    		
    		Account account = accounts[i];

    		String sDisplayName;
    		if ( account.getDefault() == true ) {            
    			sDisplayName = "GroupSpace Portlet";
    			sGroupspaceAccountID = account.getID();
    			// The comparison ignores case, so IDs that differ only in case count as the
    			// current account.
    			if (current_account.getID().equalsIgnoreCase(account.getID()))
    				groupspaceAccount = true;
    		}
    		else {
    			sDisplayName = "Personal Portlet";
    			sPersonalAccountID = account.getID();
    		}

    		mapAccounts.put( account.getID(), sDisplayName );
    	}

    	Map groupspaceParamMap = new HashMap();
    	// This parameter name binds the value to the account property of the action's form, which
    	// switchAccountsAction reads.
    	groupspaceParamMap.put("{actionForm.account}", sGroupspaceAccountID);
    	Map personalParamMap = new HashMap();
    	personalParamMap.put("{actionForm.account}", sPersonalAccountID);


    	String groupspaceTabHref = null;
    	String personalTabHref = null;
    	// Both links are built here, though only the one for the account not in use is shown.
    	try {
    		groupspaceTabHref = PageFlowUtils.getRewrittenActionURI(getServletContext(),
    				getRequest(),
    				getResponse(),
    				"switchAccountsAction",
    				groupspaceParamMap,
    				null,
    				true);
    		personalTabHref = PageFlowUtils.getRewrittenActionURI(getServletContext(),
    				getRequest(),
    				getResponse(),
    				"switchAccountsAction",
    				personalParamMap,
    				null,
    				true);
    	} catch (URISyntaxException e) {        	
    		// If rewriting fails, the links stay null and the tabs below render without a link.
    		e.printStackTrace();
    	}

    	// The tab labels follow the same locale as the rest of the portlet view.
    	Locale locale = getPortletLocale();

    	ResourceBundle bundle = ResourceBundle.getBundle( "portlets.collaboration.wlp-groupware-resources", locale );

    	// Row 0 is the groupspace tab and row 1 is the personal tab. Column 0 holds the label,
    	// column 1 the switch link, and column 2 is always null.
    	String[][] tabsArray = new String[2][3];
    	// A missing key makes getString throw a MissingResourceException, which the controller's
    	// general handler turns into the error page.
    	tabsArray[0][0] = bundle.getString("switch_accounts.link.groupware");
    	tabsArray[1][0] = bundle.getString("switch_accounts.link.personal");
    	// The tab for the active account gets no link, so exactly one of the two tabs is
    	// clickable.
    	if (groupspaceAccount) {
    		tabsArray[0][1] = null;
    		tabsArray[1][1] = personalTabHref;
    	} else {
    		tabsArray[0][1] = groupspaceTabHref;
    		tabsArray[1][1] = null;
    	}
    	tabsArray[0][2] = null;
    	tabsArray[1][2] = null;

    	// The model is changed in place and also returned, so callers can chain it.
    	model.setAccoutnsTabsArray(tabsArray);

    	return model;
    }


    /**      
     * Switches the current account of the portlet session and logs out of
     * the previous account's groupware session.
     */
    protected void switchAccounts( Form form ) throws CollaborationException, PortletException {
        // Retrieve the portlet session wrapper.
        TasksProvider provider = TasksProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession =
            provider.getPortletSession( getSession(),
                                        request );

        // How we proceed depends on whether we're switching or not.
        String sAccount = form.getAccount();
        // The current account is taken before the switch, so that its groupware session can be
        // closed afterwards.
        Account currentAccount = portletSession.getCurrentAccount();
        String sCurrentAccountID = currentAccount.getID();
            // Choosing the account already in use does nothing, and its session stays open.
            if ( !sAccount.equals( sCurrentAccountID ) ) {
            // Try to robustly obtain the account.
            Accounts accounts = portletSession.getAccounts();
            Account selectedAccount = accounts.getAccount( sAccount );
            // The account may have been added to the profile after the accounts were loaded. One
            // refresh from the profile is tried before the switch.
            if ( null == selectedAccount ) {
                // The account is unknown; refresh the accounts from the user profile and look again.
                ProfileWrapper userProfileWrapper =
                    CollabProvider.getProfileWrapper( request );
                accounts.refreshAccounts(request, userProfileWrapper);
                
                // And here we obtain the correct account.
                selectedAccount = accounts.getAccount( sAccount );
            }

            // And now we can proceed and switch.
            provider.switchAccounts( request, portletSession, selectedAccount);
            
            // log out of the previous account's session
            ProviderSession providerSession = currentAccount.getProviderSession();
            // This is the previous account's session, because currentAccount was read before the
            // switch. Logging out first and then closing ends the server-side session and then
            // frees the local connection.
            IGroupwareSession cmSession = providerSession.getSession(request);            
            
            cmSession.logout();
            cmSession.close();           
        }
    }



}
