// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.PageFlowController.
package org.apache.beehive.netui.pageflow;

import javax.servlet.http.HttpSession;

/**
 * Base of page flows: a controller (annotated @Jpf.Controller) kept in the session, whose
 * actions are reached at /package/path/action.do and whose begin action at
 * /package/path/ControllerName.jpf.
 */
public abstract class PageFlowController extends FlowController {
    private static final long serialVersionUID = 1L;

    /** The page shown last and the one before it. */
    PreviousPageInfo currentPage;
    PreviousPageInfo previousPage;

    /** The action run last and the one before it, with their form beans. */
    String currentActionName;
    transient Object currentActionForm;
    String previousActionName;
    transient Object previousActionForm;

    /** The page this flow showed last (where the current action was raised), or null. */
    protected PreviousPageInfo getCurrentPageInfo() {
        return currentPage;
    }

    /**
     * Whether the page shown is recorded on every request. This runtime records it always, so the
     * answer changes nothing.
     */
    protected boolean alwaysTrackPreviousPage() {
        return false;
    }

    /** Removes this flow from the session (onDestroy is called); the next request makes a new one. */
    public void remove() {
        HttpSession session = getRequest() == null ? null : getRequest().getSession(false);
        if (session != null) {
            session.removeAttribute(PageFlowRuntime.FLOW_ATTR_PREFIX + getClass().getName());
        }
    }

    /** Called when the portal shows the flow again without running an action. */
    protected void onRefresh() {
    }
}
