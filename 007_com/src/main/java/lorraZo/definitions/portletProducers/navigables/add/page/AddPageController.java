/*
 * Entry point of the "add remote page" flow. Its begin action does nothing itself and chains at
 * once to the setPageType action, which this class does not declare. Messages are looked up in the
 * bundle path shared with AddNavigableController.
 */
package lorraZo.definitions.portletProducers.navigables.add.page;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.portal.helpers.wsrp.NavigablesControllerDelegate;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.definitions.portletProducers.navigables.add.AddNavigableController;

/**
 * Action Implementations for "Add Remote Page" Page
 */
@Jpf.Controller(
    inheritLocalPaths = true
)
@ResourceBundlePath(bundlePath =
    "wlp.tools.lorraZo.definitions.producers.navigables.add.AddNavigableController"
)
public class AddPageController
    extends AddNavigableController
    implements NavigablesControllerDelegate.NavigablesController
{
    /**
     * Fixed so serialized controller state stays readable after this class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action invoked before the "add page" page is displayed to the user.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success",
                     action = "setPageType")
    })
    public Forward begin()
        throws Throwable
    {
            // "success" targets an action, not a JSP, so control moves on to setPageType without
            // rendering.
            Forward result = createActionForward("success");

            return result;
    }
}
