package portlets.collaboration.common.content.options.accounts.deleteAccount;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.FormData;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * This page flow handles the deletion of email accounts.
 */
@Jpf.Controller(nested = true,
                loginRequired = true,
                forwards = { @Jpf.Forward(name = "error", path = "/portlets/collaboration/common/content/error/errorController.jpf") })
public class deleteAccountController
    extends commonController
{
    /**
     * begin action
     * @param form
     * @return
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "deleteAccountDoneAction.do") })
    protected Forward begin(BeginForm form) {
        // Any exception, a refused deletion included, leaves the flow through the error forward
        // below, including a null accountIDs array.
        try {
            HttpServletRequest request = getRequest();
            MailProvider pr = MailProvider.i();
            CollabProvider.i();
            // Get the portlet session object.
            PortletSession portletSession = pr.getPortletSession(getSession(), request);
            Account account = portletSession.getCurrentAccount();
            Accounts accounts = portletSession.getAccounts();
            boolean currentDeleted = false;
            // Delete the accounts.
            for (int i = 0; i < form.accountIDs.length; i++) {
                String id = form.accountIDs[i];
                // delete the session for the current account if we are removing this account
                if (id.equals(account.getID())) {
                    PortletSession.closeSessions(getSession(), id);
                    currentDeleted = true;
                }
                accounts.deleteAccount(CollabProvider.getProfileWrapper(request), id);
            }
            if (currentDeleted) {
                // A failed switch leaves the flow through the error forward, except when no
                // account is left: the portlet then asks for a new one.
                try {
                    // Switch to the default account.
                    Account ac = accounts.getDefaultAccount();
                    pr.switchAccounts(request, portletSession, ac);
                } catch (Exception t) {
                    if (!(t instanceof NoAccountsException)) {
                        commonController.BeginForm errorForm = new commonController.BeginForm(t);
                        return new Forward("error", errorForm);
                    }
                }
            }
        } catch (Accounts.CannotDeleteAccountException e) {
            // A refused deletion ends the loop early. IDs deleted before it stay deleted, and
            // the flow forwards to the error flow.
            e.printStackTrace();
            commonController.BeginForm errorForm = new commonController.BeginForm(e);
            return new Forward("error", errorForm);
        } catch (Exception e) {
            // The exception travels to the error flow inside the form.
            commonController.BeginForm errorForm = new commonController.BeginForm(e);
            return new Forward("error", errorForm);
        }
        return new Forward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", returnAction = "deleteAccountDone") })
    protected Forward deleteAccountDoneAction() {
        return new Forward("success");
    }

    public static class BeginForm extends FormData
    {
        private String[] accountIDs;

        /**
         * @param accountIDs
         */
        public void setAccountIDs(String[] accountIDs) {
            this.accountIDs = accountIDs;
        }

        public String[] getAccountIDs() {
            return accountIDs;
        }
    } // public static class BeginForm
} // public class deleteAccountController
