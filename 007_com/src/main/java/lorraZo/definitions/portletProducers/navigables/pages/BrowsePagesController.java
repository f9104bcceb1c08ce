/*
 * Browse controller for remote pages. Both entry points funnel into one path: view forwards to
 * begin, and begin forwards to the setPageType action, which this class does not declare. Message
 * lookups use BrowseNavigablesController's bundle path.
 */
package lorraZo.definitions.portletProducers.navigables.pages;

import com.bea.jsptools.common.ResourceBundlePath;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.definitions.portletProducers.navigables.BrowseNavigablesController;

/**
 * Action Implementations for "Browse Remote Pages" Page
 */
@Jpf.Controller(
    inheritLocalPaths = true
)
@ResourceBundlePath(bundlePath =
     "wlp.tools.lorraZo.definitions.portletProducers.navigables.BrowseNavigablesController"
)
public class BrowsePagesController
    extends BrowseNavigablesController
{
    /**
     * Fixed so serialized controller state stays readable after this class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action invoked before the "Browse Remote Pages" page is displayed to the user.
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success",
                     action = "setPageType")
    })
    public Forward begin()
        throws Throwable
    {
            // "success" is bound to an action target, so control moves on rather than rendering a
            // JSP.
            Forward result = createActionForward("success");

            return result;
    }

    /**
     * The override sends view through begin, giving the chain view, then begin, then setPageType.
     */
    @Override
    @Jpf.Action(
        forwards = { @Jpf.Forward(name="success", action = "begin")}
    )
    protected Forward view()
        throws Throwable
    {
        return createActionForward("success");
    }
}
