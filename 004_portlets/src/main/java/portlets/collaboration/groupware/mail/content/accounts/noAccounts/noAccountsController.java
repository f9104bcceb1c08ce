/*
 * Sends the user to add a mail account and, once that is done, back to the right place. begin
 * forwards straight to addAccountAction, which hands control to the shared add-account page flow.
 * That flow comes back through addAccountDone or editAccountDone. Each of these reads the
 * portlet's current window mode and picks the mail options page flow in edit mode, or the main
 * mail page flow in any other mode.
 */
package portlets.collaboration.groupware.mail.content.accounts.noAccounts;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.netuix.servlets.controls.window.WindowMode;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * Shown when no mail accounts exist; leads the user to add an account.
 * 
 * 
 */
@Jpf.Controller(loginRequired = true)
public class noAccountsController extends generalController {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Logs entry and returns "success", which maps to addAccountAction.do, so this controller
	 * renders no page of its own before the add-account flow starts.
	 */
	@Jpf.Action(
			forwards = { @Jpf.Forward(
					name = "success", path = "addAccountAction.do") }
	)
	protected Forward begin() {
		Log.getLogger().log(
				PortletLogPrototype.METHOD_ENTRY,
				new Object[] { "noAccountsController", "begin()" });
		
		return new Forward("success");
	}
	
	/**
	 * Forwards to the add account controller.
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/" +
			"collaboration/common/content/options/accounts/addAccount/addAccountController.jpf") })
	protected Forward addAccountAction() {
		return new Forward("success");
	}
	
	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "/portlets/collaboration/" +
					"groupware/mail/content/options/optionsController.jpf"),
			@Jpf.Forward(name="nonEditModeSuccess", path = "/portlets/" +
					"collaboration/groupware/mail/content/mailController.jpf") })
	protected Forward addAccountDone() {
		
		// The backing context is looked up from the current request, because the window mode
		// belongs to this portlet's request and not to the page flow.
		PortletBackingContext context = PortletBackingContext.
			getPortletBackingContext( getRequest() );
		
		// Modes are compared by name rather than by object. In edit mode the names match and
		// "success" leads to optionsController.jpf. In view mode, for example,
		// "nonEditModeSuccess" leads to mailController.jpf.
		WindowMode curWindowMode = context.getWindowMode();
		
		// We must return the user to the correct controller based on
		// win mode
		if( WindowCapabilities.EDIT.getName().equals( curWindowMode.getName() ) ) {
			return new Forward("success");
		}
		return new Forward("nonEditModeSuccess");
	}
	
	/**
	 * Uses the same window-mode routing as addAccountDone, reached under the return action name
	 * editAccountDone.
	 */
	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "/portlets/collaboration/" +
					"groupware/mail/content/options/optionsController.jpf"),
			@Jpf.Forward(name="nonEditModeSuccess", path = "/portlets/" +
					"collaboration/groupware/mail/content/mailController.jpf") })
	protected Forward editAccountDone() {
		
		PortletBackingContext context = PortletBackingContext.
			getPortletBackingContext( getRequest() );
		
		WindowMode curWindowMode = context.getWindowMode();
		
		// We must return the user to the correct controller based on
		// win mode
		if( WindowCapabilities.EDIT.getName().equals( curWindowMode.getName() ) ) {
			return new Forward("success");
		}

		return new Forward("nonEditModeSuccess");
	}
}
