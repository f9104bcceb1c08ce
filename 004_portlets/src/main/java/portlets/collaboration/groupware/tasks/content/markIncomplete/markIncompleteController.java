package portlets.collaboration.groupware.tasks.content.markIncomplete;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.provider.TasksProvider;
import portlets.collaboration.groupware.tasks.Task;
import portlets.collaboration.groupware.tasks.content.common.commonTasksController;
import portlets.collaboration.groupware.tasks.content.taskListView.taskListViewController;

/**
 * Marks tasks incomplete.
 * <p>
 * Marks tasks with the specified IDs incomplete.
 *
 */
@Jpf.Controller
(
    loginRequired = true
)
public class markIncompleteController extends commonTasksController
{
    /**
     * Mark incomplete tasks with the specified task IDs.
     *
     * @param _form object representing the '_id' parameter
     *              containing single ID of the task to mark incomplete.
     *              Alternatively can be of class
     *              <code>taskListViewController.BeginForm<code>
     *              representing a set of task IDs for the tasks
     *              to mark incomplete at one time.
     * @return      a 'success' <code>Forward</code> object
     * @exception   Exception if an error occurs
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
        path = "/portlets/collaboration/groupware/tasks/content/taskListView/taskListViewController.jpf")
        }
    )
    protected Forward begin(Object _form)
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {"markIncompleteController", "begin()"});

        TasksProvider tasksProvider = TasksProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession =
            tasksProvider.getPortletSession(getSession(), request);
        ProfileWrapper profileWrapper =
            TasksProvider.getProfileWrapper(request);
        PortletBackingContext portletBackingContext =
                PortletBackingContext.getPortletBackingContext(request);                

        // Common preferences are read before tasks preferences, and both before the provider call.
        // Their return values are not kept here.
        portletSession.getCommonPreferences(profileWrapper,
                portletBackingContext);
        portletSession.getTasksPreferences(
                profileWrapper, portletBackingContext);        

        // call mark incomplete method
        if (_form instanceof  Task)
        {
            tasksProvider.markTaskIncomplete(portletSession, request,
                    ((Task) _form).getID());
            return new Forward("success");
        }
        else
        {
            // The whole form is passed, not just its IDs. The IDs are cleared only after this
            // call, so the provider still sees them.
            tasksProvider.markTasksIncomplete(portletSession, request,
                    ((taskListViewController.BeginForm) _form));
            // reset the marked IDs
            ((taskListViewController.BeginForm) _form).setTaskIDs(null);
        }
        
        // For the bulk case the cleared form goes on to the task list view, so it arrives with no
        // task IDs set.
        return new Forward("success", _form);
    }

   
}
