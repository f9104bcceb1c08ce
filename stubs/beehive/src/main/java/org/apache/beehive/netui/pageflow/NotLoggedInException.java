// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.NotLoggedInException.
package org.apache.beehive.netui.pageflow;

/**
 * Raised when an action of a controller that needs a logged-in user runs without one.
 */
public class NotLoggedInException extends PageFlowException {
    private static final long serialVersionUID = 1L;

    public NotLoggedInException(String actionName, FlowController flowController) {
        super(actionName, flowController);
    }

    public String getMessage() {
        return "Not logged in: " + super.getMessage();
    }
}
