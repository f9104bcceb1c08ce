package portlets.collaboration.groupware.mail.content;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.mail.content.common.commonMailController;
import portlets.collaboration.groupware.mail.content.messageListView.messageListViewController;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Controller for the Messages page which is the primary view for Mail Portlet.
 * 
 */
@Jpf.Controller(
		loginRequired = true
)
public class mailController extends commonMailController {	
	
	/**
	 * The string used to delimit the fields of the email info string
	 * 'selectedEmailInfo'
	 */
	private static final String EMAIL_INFO_DELIM = ",";	
	
	/**
	 * Shows the message list unless the provider reports no ready accounts, in which case the
	 * no-accounts page is shown instead.
	 */
	@Jpf.Action(		
			forwards = {
					@Jpf.Forward(name="listView", path="/portlets/collaboration/groupware/mail/content/" +
					"messageListView/messageListViewController.jpf"),
					
					@Jpf.Forward(name="noAccounts", path="/portlets/collaboration/groupware/mail/" +
					"content/accounts/noAccounts/noAccountsController.jpf")
			}
	)
	protected Forward begin() throws Exception {		
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"mailController", "begin()"});
		
		MailProvider mailProvider = MailProvider.i();	
		PortletSession portletSession = null;
        portletSession = mailProvider.getPortletSession(getSession(), getRequest());

		messageListViewController.BeginForm f = new messageListViewController.BeginForm();	
		
		HttpServletRequest request = getRequest(); 
		// The no-accounts forward carries no form, so that page starts from its own defaults.
		if(false == mailProvider.accountsReady(getSession(), request))
			return new Forward("noAccounts");		
		
		// A new BeginForm with no account set is passed, so the list view opens with its own
		// defaults.
		return new Forward("listView", f);
	}		
	
	/**
	 * Invoked when the portlet receives an event indicating the user wants to
	 * view an email in an external Groupware Suite portlet; opens the message
	 * list for the account given in the request attribute 'selectedEmailInfo'.
	 */
	@Jpf.Action(
			forwards = {
					@Jpf.Forward(name = "listView", path = "/portlets/collaboration/groupware/mail/content/" +
							"messageListView/gsViewMessages.do")
			}
	)
	protected Forward gsViewEmail() throws Exception {
		
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
				new Object[] { "mailController", "gsViewEmail()" });

		MailProvider mailProvider = MailProvider.i();
		PortletSession portletSession = null;
		portletSession = mailProvider.getPortletSession(getSession(),
				getRequest());

		messageListViewController.BeginForm f = new messageListViewController.BeginForm();
		
		/*
		 * retrieve and parse request attribute 'selectedEmailInfo'
		 */
		HttpServletRequest req = getRequest();
		String sEmailInfo = (String) req.getAttribute("selectedEmailInfo");
		// Asserts only run when assertions are enabled; otherwise a missing attribute throws
		// NullPointerException at the split below.
		assert sEmailInfo != null && !"".equals(sEmailInfo) : "Missing required request attribute: 'selectedEmailInfo'";
				
		// Example: "acct7" gives ["acct7"], and "acct7," also gives ["acct7"] because split drops
		// trailing empty fields. "a,b" gives two fields, which the next assert rejects; with
		// assertions off, only "a" is used.
		String emailInfoFields [] = sEmailInfo.split(EMAIL_INFO_DELIM);
		assert emailInfoFields.length == 1 : "Malformed request attribute selectedEmailInfo. Should have one arguments (accountId)";

		String sAccountId = emailInfoFields[0];

		assert sAccountId != null && !"".equals(sAccountId) : "Account ID is required to perform this action.";

		// Add the account ID to the form object
		f.setAccount(sAccountId);

		// Unlike begin, this forward passes a form with the account set.
		return new Forward("listView", f);
	}			
}
