/*
 * Its only action of its own, begin, shows the login page; all else comes from GlobalController.
 */
package login;

import global.GlobalController;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * The console's login page flow, where GlobalController sends a user who is not logged in (and
 * one who logged out). Its view posts to the login action it inherits.
 */
@Jpf.Controller
public class LoginController extends GlobalController {

	private static final long serialVersionUID = 1L;

	/**
	 * Entry action: shows the login view.
	 */
	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "login.jsp")
	})
	protected Forward begin() {
		// Declaring begin here replaces the inherited mapping of begin to view, so this flow goes
		// straight to login.jsp.
		return createActionForward("success");
	}
}
