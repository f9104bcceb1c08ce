// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.LoginExpiredException.
package org.apache.beehive.netui.pageflow;

/**
 * Raised when a user who was logged in in this session is no longer.
 */
public class LoginExpiredException extends NotLoggedInException {
    private static final long serialVersionUID = 1L;

    public LoginExpiredException(String actionName, FlowController flowController) {
        super(actionName, flowController);
    }
}
