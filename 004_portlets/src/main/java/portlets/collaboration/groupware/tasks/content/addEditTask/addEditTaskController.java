package portlets.collaboration.groupware.tasks.content.addEditTask;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.util.StringUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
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
import portlets.collaboration.groupware.model.tasks.TasksModel;
import portlets.collaboration.groupware.pref.TasksPreferences;
import portlets.collaboration.groupware.provider.AddressBookProvider;
import portlets.collaboration.groupware.provider.TasksDelegate;
import portlets.collaboration.groupware.provider.TasksProvider;
import portlets.collaboration.groupware.tasks.Task;
import portlets.collaboration.groupware.tasks.content.common.commonTasksController;

/**
 * The addEditTaskController controller performs Add and Edit tasks.
 */
@Jpf.Controller( nested = true, 
	             loginRequired = true, 
	             messageBundles = { 
	    							@Jpf.MessageBundle( bundlePath = "portlets.collaboration.wlp-groupware-resources", 
	    												bundleName = "GroupwareResources" 
	    							) 
	             }
)
public class addEditTaskController extends commonTasksController {
	private static final long serialVersionUID = 1L;
	// The form last shown by begin(). It lets begin() recover after a failed save and lets
	// saveAction and deleteAttachmentDone reopen the same task.
	private TaskForm m_form;

	/** 
     * Shows the add/edit task page.
     */
    @Jpf.Action( forwards = { @Jpf.Forward( name = "success", path = "addEditTask.jsp" ) })
    protected Forward begin( TaskForm form ) throws Exception {
    	Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "addEditTaskController", "begin()" } );
    	
    	// Read before the form may be swapped below for the saved form or for the one loaded for
    	// editing, either of which would lose the flag.
    	boolean bShowAttachmentTab = form.isShowAttachmentTab( );
    	
    	// Get task ID.
		String sID = form.getID( );
		
		// Begin method will be called again when "saveAction()" fails.
		// When this happens, the saved form is used.
		if ( StringUtility.isBlank( sID ) && ( m_form != null && !StringUtility.isBlank( m_form.getID( ))) ) {
			form = m_form;
			sID = form.getID( );
		}
		
		ITask task;
		final HttpServletRequest request = getRequest( );
		TasksProvider provider = TasksProvider.i( );
		PortletSession portletSession = provider.getPortletSession( getSession(), request );
		
		ProfileWrapper userProfileWrapper = TasksProvider.getProfileWrapper( request );
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext( request );
		GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences( userProfileWrapper, context );
		TasksPreferences tasksPrefs = portletSession.getTasksPreferences( userProfileWrapper, context );
		
		TasksModel addEditTaskModel = new TasksModel( portletSession.getProviderCapabilities( ), 
													  groupwarePrefs,
													  tasksPrefs,
													  portletSession.getAccounts( ));
		addEditTaskModel.setAccessControlList( portletSession.getAccessControlList( ));
		
		CommunityContext communityContext = CommunityContext.getCommunityContext( request );
		// Only inside a community is the account drop-down list filled in.
		if ( null != communityContext ) {
			// show the account drop down list values.
			addEditTaskModel = ( TasksModel )setAccountsTabs( portletSession, addEditTaskModel );
			addEditTaskModel.setInCommunity( true );
		}
		else {
			addEditTaskModel.setInCommunity( false );
		}
		
		addEditTaskModel.setIsRichTextEditingAvailable( isRichTextEditingAvailable( ) );
		String sTitle = "tasks.add_edit_task.text.add_task";
		// Save the locale in a var so we don't call the function repeatedly
        Locale locale = getPortletLocale();
        
		if ( !StringUtility.isBlank ( sID ) ) {
			// Editing a existing Task.
			sTitle = "tasks.add_edit_task.text.edit_task";
			addEditTaskModel.setEditPage( true );

			// Get task from the provider.
			task = provider.getTask( portletSession, request, form, locale, TasksDelegate.DEFAULT_TASK_KEYS );
			// For an existing task the form shown is always rebuilt from the provider's copy,
			// replacing the form passed in.
			TaskForm taskForm = new TaskForm( );
			// Set Task data into form.
			taskForm = ( TaskForm )TasksDelegate.convertTask( task, taskForm, request, TasksDelegate.DEFAULT_TASK_KEYS , locale );
			addEditTaskModel.setAttachmentInfoArray( taskForm.getAttachmentInfoArray() );
			// Pass the portlet definition label to the model.
			addEditTaskModel.setDefinitionLabel( context.getDefinitionLabel( ) );

			form = taskForm;
		}
	
		// Populate drop downs.
        Map importanceOptions = new TreeMap( );
        // String keys sort as text in a TreeMap, so keys "1", "2" and "10" would list as "1",
        // "10", "2".
        Map statusOptions = new TreeMap( );
        Map percentCompleteOptions = new TreeMap( );
        
        EnumElement importanceEnum [ ] = ImportanceEnum.i( ).getElements( );
        EnumElement taskStatusEnum [ ] = TaskStatusEnum.i( ).getElements( );
        
        // Keys are the enum's integer value as a string, matching how Task stores its status.
        // Values are display names in the portlet locale.
        for ( int i = 0; i < importanceEnum.length; i++ ) {
            String sImportanceDisplay = importanceEnum[ i ].getDisplayName( locale );
            int iImportance = importanceEnum[ i ].getIntValue( );
    
            importanceOptions.put( Integer.toString( iImportance ), sImportanceDisplay );
        }

        for ( int i = 0; i < taskStatusEnum.length; i++ ) {
            String sTaskStatusDisplay = taskStatusEnum[ i ].getDisplayName( locale );
            int iTaskStatus = taskStatusEnum[ i ].getIntValue( );
            
            statusOptions.put( Integer.toString( iTaskStatus ), sTaskStatusDisplay );
        }

        // Yields 101 entries, 0 through 100 inclusive. Integer keys keep numeric order in the
        // TreeMap, and each value is the same number as text.
        for ( int i = 0; i <= 100; i++ ) {
            percentCompleteOptions.put( i, Integer.toString( i ) );
        }

        form.setImportanceOptions( importanceOptions );
        form.setStatusOptions( statusOptions );
        form.setPercentCompleteOptions( percentCompleteOptions );
        
        addEditTaskModel.setShowAttachmentTab( bShowAttachmentTab );
        // Cleared after being copied to the model, so a later save reopens the attachment tab only
        // if the page sets the flag again.
        form.setShowAttachmentTab( false );
        
        // The field name carries the URL rewriter's name prefix so it matches the rewritten input
        // name on the page. The prefix is followed by the same expression it was asked about.
        form.setDueDateFormItemName( URLRewriterService.getNamePrefix( getServletContext( ), getRequest( ), "{actionForm.dueDateString}" ) + "{actionForm.dueDateString}" );
        form.setStartDateFormItemName( URLRewriterService.getNamePrefix( getServletContext( ), getRequest( ), "{actionForm.startDateString}" ) + "{actionForm.startDateString}" );
        
		addEditTaskModel.setTitle( sTitle );
		
		form.setDatePattern( TasksDelegate.convertDatePattern( 1, locale ));
        
		// Kept for a later begin() after a failed save, and for reopening the task after an
		// attachment delete.
		m_form = form;
		
		// Pass the model to the view.
		m_pageModel = addEditTaskModel;
		
		return new Forward( "success", form );
    }

    /** 
     * Validates the dates and saves a new or edited task.
     */
    @Jpf.Action( forwards = { @Jpf.Forward( name = "success", returnAction = "addEditDoneAction" ),
                              @Jpf.Forward( name = "attachment", path = "begin.do" ),
                              @Jpf.Forward( name = "error", path = "begin.do" ) 
    })
    protected Forward saveAction( TaskForm form ) throws Exception {
    	Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "addEditTaskController", "saveAction()" } );
    	
		TasksProvider provider = TasksProvider.i( );
		final HttpServletRequest request = getRequest( );
		PortletSession portletSession = provider.getPortletSession( getSession(), request );
		
		ProfileWrapper userProfileWrapper  = AddressBookProvider.getProfileWrapper( request );
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext( request );
		Locale locale = getPortletLocale();
        TimeZone timezone = getPortletTimeZone(portletSession, userProfileWrapper, context);
        
        // Recomputed with the same arguments as in begin(), so parsing uses this pattern rather
        // than one posted back with the form.
        form.setDatePattern( TasksDelegate.convertDatePattern( 1, locale ));

        String sDueDate = form.getDueDateString( );
        String sStartDate = form.getStartDateString( );
        String sDatePattern = form.getDatePattern( );
        // Dates are read in the user's portlet locale and time zone. SimpleDateFormat is lenient
        // by default, so a month of 13 rolls into the next year. Text that does not match the
        // pattern is reported as an error on the page, and nothing is saved.
        SimpleDateFormat sdf = new SimpleDateFormat( sDatePattern, locale );
        sdf.setTimeZone( timezone );
        // Null, empty or whitespace-only input means no date; parsing is skipped and the date
        // stays null.
        boolean blankStart = ( ( null == sStartDate ) || ( "".equals( sStartDate.trim() ) ) );
        boolean blankDue = ( ( null == sDueDate ) || ( "".equals( sDueDate.trim() ) ) );
        Date dueDate = null;
        Date startDate = null;
        try {
            if ( !blankDue ) {
                dueDate = sdf.parse( sDueDate ); 
            }
            if ( !blankStart ) {
                startDate = sdf.parse( sStartDate );
            }
        }
        catch ( ParseException e ) {
            addActionError( "wlpGroupware_taskDatesInvalid", "tasks.add_edit_task.text.dates_invalid", new String [ ] {} );
            return new Forward ( "error" );
        }
        // Order is checked only when both dates are given. Equal dates pass; only a due date
        // strictly before the start date is rejected, and nothing is saved.
        if ( null != startDate && null != dueDate ) {
            if ( dueDate.getTime( ) < startDate.getTime( ) ) {
                addActionError( "wlpGroupware_taskDatesIncorrect", "tasks.add_edit_task.text.dates_incorrect", new String [ ] {} );
                return new Forward ( "error" );
            }
        }
        String sID = "";
		// A blank ID means a new task (true); otherwise the existing task is updated. saveTask
		// returns the task's ID.
		if ( StringUtility.isBlank( form.getID( ))) {
			// This is a new Task; Save It.
			sID = provider.saveTask( provider.getPortletSession( getSession(), request ), getRequest(), form, true, locale, timezone );
		}
		else {
			// This Task is being edited; Save It.
			sID = provider.saveTask( provider.getPortletSession( getSession(), request ), getRequest(), form, false, locale, timezone );
		}
		
		// m_form, not the posted form, gets the returned ID, so begin() reloads the stored task in
		// edit mode with the attachment tab open. For a new task this is where it first gets its
		// ID.
		if ( form.isShowAttachmentTab( )) {
			//  Reopen the saved Task with the attachment tab shown.
			m_form.setID( sID );
			m_form.setShowAttachmentTab( true );
			return new Forward( "attachment", m_form );
		}
		return new Forward( "success" );
    }
    
    /** 
     * Switches to the selected account and closes the session of the previous one.
     */
    @Override
    @Jpf.Action( 
		forwards = { 
			@Jpf.Forward( name = "success", path = "/portlets/collaboration/groupware/tasks/content/tasksController.jpf" )
		}
	)
    public Forward switchAccountsAction( Form form ) throws Exception {
    	Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "addEditTaskController", "switchAccountAction()" } );
    	
    	TasksProvider provider = TasksProvider.i( );
		final HttpServletRequest request = getRequest( );
		PortletSession portletSession = provider.getPortletSession( getSession(), request );
		String sAccount = form.getAccount( );
        
        Account currentAccount = portletSession.getCurrentAccount( );
        String sCurrentAccountID = currentAccount.getID( );
        
        // sAccount must not be null here. Nothing happens when the selected account is already the
        // current one.
        if ( !sAccount.equals( sCurrentAccountID ) ) {
	        Accounts accounts = portletSession.getAccounts( );
	        Account selectedAccount = accounts.getAccount( sAccount );
            // currentAccount was read before the switch, so the session logged out and closed
            // below is the previous account's, not the newly selected one.
            provider.switchAccounts( request, portletSession, selectedAccount );
            
            // Logout and close current Provider Session.
            ProviderSession providerSession = currentAccount.getProviderSession( );
            IGroupwareSession cmSession = providerSession.getSession( request );
            cmSession.logout( );
            cmSession.close( );            
        }
		return new Forward ( "success");
    }
	    
    /**
     * Defines the "success" forward.
     * 
     * @param form Form.
     */
    @Jpf.Action(
            forwards = @Jpf.Forward( name = "success", path = "/portlets/collaboration/common/content/deleteAttachment/deleteAttachmentController.jpf" )
        )
    protected Forward deleteAttachment( TaskForm form ) throws PortletException {
    	Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "addEditTaskController", "deleteAttachment()" } );
    	
    	deleteAttachmentController.BeginForm bf = new deleteAttachmentController.BeginForm( );
    
    	// Only the task ID is passed to the delete-attachment flow.
    	bf.setID( form.getID( ) );
        return new Forward( "success", bf );
    }

    /**
     * Defines the "success" forward.
     */
    @Jpf.Action(
            forwards = @Jpf.Forward( name = "success", path = "begin.do" )
        )
    protected Forward deleteAttachmentDone( ) throws PortletException {
    	Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "addEditTaskController", "deleteAttachmentDone()" } );
    	
    	// begin() reuses m_form, so the same task reopens with the attachment tab shown.
    	m_form.setShowAttachmentTab(true);

        return new Forward( "success", m_form );
    }
	
	/** 
     * Returns to the calling page flow without saving.
     */
    @Jpf.Action( forwards = { @Jpf.Forward( name = "success", returnAction = "addEditDoneAction" )})
    protected Forward cancelAction( ) throws Exception {
    	Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "addEditTaskController", "cancelAction()" } );
    	
    	return new Forward( "success" );
    }
    
    // Extends Task so the task fields bind to the page directly. It adds the drop-down option maps
    // and page flags, which are not task data.
    public static class TaskForm extends Task {
		private boolean m_bShowAttachmentTab;
    	protected Map m_importanceOptions;
		protected Map m_statusOptions;
		protected Map m_percentCompleteOptions;
		private String m_sDueDateFormItemName;
		private String m_sStartDateFormItemName;
		
		/** 
		 * Default Constructor method.
		 */
		public TaskForm( ) {
		}
		
		public boolean isShowAttachmentTab( ) {
			return m_bShowAttachmentTab;
		}
		
		public void setShowAttachmentTab( boolean bShowAttachmentTab ) {
			m_bShowAttachmentTab = bShowAttachmentTab;	
		}
		
		/** 
	     * Sets the importance options map.
	     * @param importanceOptions The importance options map.
	     */
	    public void setImportanceOptions( Map importanceOptions ) {
			m_importanceOptions = importanceOptions;
		}
		
	    /** 
	     * Gets the importance options map.
	     * @return The importance options map.
	     */
		public Map getImportanceOptions( ) {
			return m_importanceOptions;
		}
		
		/** 
	     * Sets the status options map.
	     * @param statusOptions The status options map.
	     */
	    public void setStatusOptions( Map statusOptions ) {
			m_statusOptions = statusOptions;
		}
		
	    /** 
	     * Gets the status options map.
	     * @return The status options map.
	     */
		public Map getStatusOptions( ) {
			return m_statusOptions;
		}
		
		/** 
	     * Sets the percent complete options map.
	     * @param percentCompleteOptions The percent complete options map.
	     */
	    public void setPercentCompleteOptions( Map percentCompleteOptions ) {
			m_percentCompleteOptions = percentCompleteOptions;
		}
		
	    /** 
	     * Gets the percent complete options map.
	     * @return The percent complete options map.
	     */
		public Map getPercentCompleteOptions( ) {
			return m_percentCompleteOptions;
		}
		
		/** 
	     * Sets the due date form item name.
	     * @param sDueDateFormItemName The due date form item name.
	     */
	    public void setDueDateFormItemName( String sDueDateFormItemName ) {
			m_sDueDateFormItemName = sDueDateFormItemName;
		}
		
	    /** 
	     * Gets the due date form item name.
	     * @return The due date form item name.
	     */
		public String getDueDateFormItemName( ) {
			return m_sDueDateFormItemName;
		}
		
		/** 
	     * Sets the start date form item name.
	     * @param sStartDateFormItemName The start date form item name.
	     */
	    public void setStartDateFormItemName( String sStartDateFormItemName ) {
			m_sStartDateFormItemName = sStartDateFormItemName;
		}
		
	    /** 
	     * Gets the start date form item name.
	     * @return The start date form item name.
	     */
		public String getStartDateFormItemName( ) {
			return m_sStartDateFormItemName;
		}
	}
}
