/*
 * Serves as the entry page flow of the tasks portlet and decides where a user lands first. begin
 * looks up the portlet session through the tasks provider and reads its access control list. A
 * user whose list denies viewing goes to the shared no-access page, and every other user goes on
 * to the task list view page flow. gsViewTask forwards straight to the task details action of the
 * list view flow, with no checks.
 */
package portlets.collaboration.groupware.tasks.content;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.security.AccessControlList;
import portlets.collaboration.groupware.provider.TasksProvider;
import portlets.collaboration.groupware.tasks.content.common.commonTasksController;
import portlets.collaboration.groupware.tasks.content.taskListView.taskListViewController;

/**
 * The tasksController class is the entry page flow of the tasks portlet.
 */
@Jpf.Controller( loginRequired = true )
public class tasksController extends commonTasksController {

	/**
	 * Forwards to the task list view, or to the no-access page when viewing is not allowed.
	 */
	@Jpf.Action( forwards = { @Jpf.Forward( name = "listView", path = "/portlets/collaboration/groupware/tasks/content/taskListView/taskListViewController.jpf" ),
							 @Jpf.Forward( name = "no_view_access", path = "/portlets/collaboration/common/content/no_view_access.jsp" )
	})
	protected Forward begin( ) throws Exception {
		Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "tasksController", "begin()" } );
		
		TasksProvider provider = TasksProvider.i( );
		PortletSession portletSession = provider.getPortletSession( getSession(), getRequest( ) );
        AccessControlList accessControlList = portletSession.getAccessControlList( );

        // A null access control list counts as allowing view, so only a list that exists and
        // denies viewing leads to the no-access page.
        if ( null != accessControlList && !accessControlList.getIsViewAvailable( )) {
            return new Forward( "no_view_access" );
        } 
        else {
            // The list view flow starts from a newly built BeginForm, because begin takes no form
            // of its own that could be passed on.
            taskListViewController.BeginForm f = new taskListViewController.BeginForm( );
            
            return new Forward( "listView", f );
        }
	}
	
	/**
	 * Defines the "taskView" forward.
	 */
	@Jpf.Action( 
		forwards = {
			@Jpf.Forward( name = "taskView", path = "/portlets/collaboration/groupware/tasks/content/taskListView/gsTaskDetailsAction.do" )
		}
	)
	protected Forward gsViewTask( ) throws Exception {
		Log.getLogger( ).log( PortletLogPrototype.METHOD_ENTRY, new Object [ ] { "tasksController", "gsViewTask()" } );
		
		// The forward carries no form object.
		return new Forward( "taskView" );
	}
}
