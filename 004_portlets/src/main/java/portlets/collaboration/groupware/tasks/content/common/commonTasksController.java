package portlets.collaboration.groupware.tasks.content.common;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * A common code for tasks files.
 * <p>
 * This class is the super class of all tasks pageflow controllers.
 * It sets the controller's forwards for the sub classes.
 *
 */
@Jpf.Controller(
    loginRequired = true,
        multipartHandler = Jpf.MultipartHandler.memory,
    forwards = @Jpf.Forward(
        name = "errorReturnAction",
        path = "/portlets/collaboration/groupware/tasks/content/begin.do"
    )
)
public abstract class commonTasksController extends commonController
{    
    /**
     * Returns to the previous page.
     */
    @Override
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
            navigateTo = Jpf.NavigateTo.previousPage)
        }
    )
    public Forward returnAction()
    {
        // Logged on entry only; the action itself has no effect beyond what the superclass
        // returns.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {"commonMailController", "returnAction()"});

        // The superclass result is returned unchanged. A "success" forward from it resolves to the
        // previous page, as declared on this action.
        return super.returnAction();
    }
}
