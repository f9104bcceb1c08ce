// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.PageFlowException.
package org.apache.beehive.netui.pageflow;

import javax.servlet.ServletException;

/**
 * A failure of the page-flow runtime while running an action of a controller.
 */
public class PageFlowException extends ServletException {
    private static final long serialVersionUID = 1L;

    private final String actionName;
    private final transient FlowController flowController;

    public PageFlowException(String actionName, FlowController flowController) {
        this(actionName, flowController, null);
    }

    public PageFlowException(String actionName, FlowController flowController, Throwable cause) {
        super("Action " + actionName + (flowController == null ? "" : " of " + flowController.getClass().getName()),
            cause);
        this.actionName = actionName;
        this.flowController = flowController;
    }

    public PageFlowException(String message) {
        super(message);
        this.actionName = null;
        this.flowController = null;
    }

    public String getActionName() {
        return actionName;
    }

    public FlowController getFlowController() {
        return flowController;
    }
}
