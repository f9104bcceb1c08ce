package portlets.collaboration.groupware.tasks.content.delete;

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
 * Removes the specified task from the groupware tasks store.
 * <p>
 * Deletes a task specified by taskID parameter
 * from the groupware tasks store.
 *
 */
@Jpf.Controller
(
    loginRequired = true
)
public class deleteController extends commonTasksController
{
    /**
     * Removes the specified task from the data store.
     *
     * @param _form object representing the '_id' parameter
     *              containing  the ID of the task to remove.
     *              Alternatively can be of class
     *              <code>taskListViewController.BeginForm<code>
     *              representing multiple task IDs   
     * @return      a 'success' <code>Forward</code> object
     * @exception Exception if an error occurs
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
                {"deleteController", "begin"});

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

        // call delete method
        if (_form instanceof  Task)
        {
            tasksProvider.deleteGroupwareItem(portletSession, request,
                    ((Task) _form).getID());
            // A single delete forwards without a form.
            return new Forward("success");
        }
        else
            tasksProvider.deleteGroupwareItems(portletSession, request,
                    ((taskListViewController.BeginForm)_form).getTaskIDs());
      
        // After a bulk delete the same form is handed on to the task list view, with its task IDs
        // as they were.
        return new Forward("success", _form);
    }

   
}
