/*
 * Page flow controller with one action, view, which forwards to repoCapabilities.jsp. The page
 * receives three capability checkers as action outputs: one each for nodes, types and search. Each
 * checker is obtained through its class's getInstance call and published under one of the three
 * attribute names declared here.
 */
package content.repo.capabilities;

import com.bea.jsptools.common.ResourceBundlePath;

import content.BaseContent;
import content.util.NodeCapabilityCheck;
import content.util.SearchCapabilityCheck;
import content.util.TypeCapabilityCheck;

import global.internal.AbstractBaseController;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Controller for repository capabilities.
 *
 */

@ResourceBundlePath(bundlePath = "wlp.tools.global.GlobalController")
@Jpf.Controller(
        messageBundles = {
                @Jpf.MessageBundle(bundlePath = "com.bea.jsptools.util.Validation")
        }
)
public class RepoCapabilitiesController extends BaseContent {

    private static final long serialVersionUID = 1L;

    // These are the keys under which view() publishes each checker, so the JSP must read the
    // checkers by these exact names.
    public static final String NODE_CAPABILITY_CHECK_ATTR = "nodeCapabilityCheck";
    public static final String TYPE_CAPABILITY_CHECK_ATTR = "typeCapabilityCheck";
    public static final String SEARCH_CAPABILITY_CHECK_ATTR = "searchCapabilityCheck";

    /**
     * Action "view" is invoked by the page flow runtime, so suppress warning.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success",
                            path = "repoCapabilities.jsp")
            }
    )
    protected Forward view() {
        AbstractBaseController.InternalForward forward = createActionForward("success");
        // Names view as the refresh action for the page being forwarded to.
        forward.setRefreshAction("view");
        // The page gets the node, type and search checkers under their matching keys.
        forward.addActionOutput(NODE_CAPABILITY_CHECK_ATTR, NodeCapabilityCheck.getInstance());
        forward.addActionOutput(TYPE_CAPABILITY_CHECK_ATTR, TypeCapabilityCheck.getInstance());
        forward.addActionOutput(SEARCH_CAPABILITY_CHECK_ATTR, SearchCapabilityCheck.getInstance());
        return forward;
    }
}
