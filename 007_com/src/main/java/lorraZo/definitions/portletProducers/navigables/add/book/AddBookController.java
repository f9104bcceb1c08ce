/*
 * Entry point of the "add book" flow. Its begin action does no work of its own and chains straight
 * to the setBookType action, which this class does not declare. Messages come from the same bundle
 * path as AddNavigableController.
 */
package lorraZo.definitions.portletProducers.navigables.add.book;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.portal.helpers.wsrp.NavigablesControllerDelegate;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.definitions.portletProducers.navigables.add.AddNavigableController;

/**
 * Action Implementations for "Add WSRP Book" Page
 */
@Jpf.Controller(
    inheritLocalPaths = true
)
@ResourceBundlePath(bundlePath =
    "wlp.tools.lorraZo.definitions.producers.navigables.add.AddNavigableController"
)
public class AddBookController
    extends AddNavigableController
    implements NavigablesControllerDelegate.NavigablesController
{
    /**
     * Fixed so serialized controller state stays readable after this class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action invoked before the "add book" page is displayed to the user.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success",
                     action = "setBookType")
    })
    public Forward begin()
        throws Throwable
    {
            // "success" maps to an action rather than a JSP path, so no page renders here.
            Forward result = createActionForward("success");

            return result;
    }
}
