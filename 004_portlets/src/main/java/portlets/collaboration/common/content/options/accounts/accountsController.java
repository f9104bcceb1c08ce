/*
 * Runs the account-options page of the collaboration portlet: it loads the user's accounts and
 * preferences into a page model for manage_accounts.jsp and starts nested flows to add, edit or
 * delete an account. begin always forwards to manageAccountsAction, which sends the user to the
 * add flow when no account exists. Each nested flow comes back through addAccountDone,
 * editAccountDone or deleteAccountDone, and all three go back through begin, so the list is
 * rebuilt after every change. Failures while building the model go to the shared error flow named
 * in the controller annotation.
 */
package portlets.collaboration.common.content.options.accounts;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import org.apache.beehive.netui.pageflow.FormData;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.CollabProvider;

/**
 * The "error" forward is declared once for the whole controller; manageAccountsAction uses it with
 * the failure wrapped in a commonController.BeginForm.
 */
@Jpf.Controller(
    forwards =
    {
    	@Jpf.Forward ( name = "error", path = "/portlets/collaboration/common/content/error/errorController.jpf" )
    },
    loginRequired = true
)
public class accountsController
    extends generalController
{
    //==================================================================================
    // Private static constants
    //==================================================================================

    /**
     * The serial version UID.
     */
	private static final long serialVersionUID = 1L;

    //==================================================================================
    // Public static inner classes
    //==================================================================================

    /**
     * A form bean holding a single account ID.
     */
    public static class BeginForm
    	extends FormData
    {
        private String accountID;

		public void setAccountID(String accountID)
        {
            this.accountID = accountID;
        }

		public String getAccountID()
        {
            return accountID;
        }
    }

    /**
     * The form bean for <code>manageAccountsAction</code>.
     */
    public static class ManageAccountsActionForm
    	extends FormData
    {
        /**
         * IDs of accounts selected on the manage page; manageAccountsAction sets this to null
         * before showing the page.
         */
        private String[] accountIDs;

		public void setAccountIDs(String[] accountIDs)
        {
            this.accountIDs = accountIDs;
        }

		public String[] getAccountIDs()
        {
            return accountIDs;
        }
    }

    /**
     * The form bean for <code>editAccountAction</code>.
     */
    public static class EditAccountActionForm
    	extends FormData
    {
        private String[] accountIDs;

		public void setAccountIDs(String[] accountIDs)
        {
            this.accountIDs = accountIDs;
        }

		public String[] getAccountIDs()
        {
            return accountIDs;
        }
    }

    /**
     * The form bean for <code>deleteAccountAction</code>.
     */
    public static class DeleteAccountActionForm
    	extends FormData
    {
        private String[] accountIDs;

		public void setAccountIDs(String[] accountIDs)
        {
            this.accountIDs = accountIDs;
        }

		public String[] getAccountIDs()
        {
            return accountIDs;
        }
    }

    //==================================================================================
    // Protected methods
    //==================================================================================

    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "manageAccountsAction.do" )
            }        
        )
    protected Forward begin()
    	throws PortletException
    {
        Log.getLogger().log(
            PortletLogPrototype.METHOD_ENTRY,
            new Object[] { "accountsController", "begin()" } );

        // Goes to manageAccountsAction.do, so entering the flow always rebuilds the account list
        // model.
        return new Forward( "success" );
    }
    
    //====================================================================================
    // Edit actions
    //====================================================================================

    /**
     * @common:operation
     */
    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "/portlets/collaboration/common/content/options/accounts/addAccount/addAccountController.jpf" )
            }        
        )
    protected Forward addAccountAction()
    {
        // Starts the nested add-account flow; its save and its cancel both return here through
        // addAccountDone.
        return new Forward( "success" );
    }

    /**
     * @common:operation
     */
    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "/portlets/collaboration/common/content/options/accounts/editAccount/editAccountController.jpf" )
            }        
        )
    protected Forward editAccountAction( EditAccountActionForm form )
    {
        // Starts the nested edit-account flow; the forward is created without a form object.
        return new Forward( "success" );
    }

    /**
     * @common:operation
     */
    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "/portlets/collaboration/common/content/options/accounts/deleteAccount/deleteAccountController.jpf" )
            }        
        )
    protected Forward deleteAccountAction( DeleteAccountActionForm form )
    	throws PortletException
    {
        // Starts the nested delete-account flow, again with a forward that carries no form object.
        return new Forward( "success" );
    }

    /**
     * @common:operation
     */
    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", path = "manage_accounts.jsp" ),
            @Jpf.Forward ( name = "no_accounts", path = "addAccountAction.do" )
        }
    )
    protected Forward manageAccountsAction( ManageAccountsActionForm form )
    {
		Log.getLogger().log(
			PortletLogPrototype.METHOD_ENTRY,
			new Object[] { "accountsController", "manageAccountsAction()" } );

		try
		{
	        CollabProvider provider = CollabProvider.i();
	        // The session, profile and backing context are all looked up per request; the
	        // preferences come from the session using the profile and the backing context.
	        PortletSession session = provider.getPortletSession( getSession(), getRequest() );
	        ProfileWrapper wrapper = CollabProvider.getProfileWrapper( getRequest() );
	        PortletBackingContext pbContext = PortletBackingContext.getPortletBackingContext( getRequest() );
	        GeneralPreferences preferences = session.getCommonPreferences( wrapper, pbContext );

			// Generate the model used to populate the manage accounts jsp.
			OptionsModel model = new OptionsModel(
				session.getProviderCapabilities(),
				preferences,
				session.getAccounts(),
				getRequest() );
			// The model is stored before the empty-account check, so the inherited page model is
			// replaced even when the action forwards to the add flow.
			m_pageModel = model;

	        // If there are no accounts to be managed forward to the add account action.
	        Account[] accounts = session.getAccounts().getAccounts();
	        // A null array and an empty one are treated the same: with zero accounts the user goes
	        // straight to addAccountAction.do instead of an empty manage page.
	        if ( accounts == null || accounts.length < 1 )
	        {
	            return new Forward( "no_accounts" );
	        }

	        // Clears any account IDs that came in with this request, so none carry over into the
	        // page that follows.
	        form.accountIDs = null;
			// Title and crumb-trail values are resource keys, not display text.
			model.setTitle( "options.manage_accounts.text.manage_accounts" );
			model.setTitleCrumbTrailKeys( new String[]{ "options.options_group.link.accounts" } );
		}
		catch ( Throwable e )
		{
			// Catching Throwable means errors as well as exceptions end on the error page, with
			// the cause wrapped in the form.
			commonController.BeginForm f = new commonController.BeginForm( e );

			return new Forward( "error", f );
		}

        return new Forward( "success" );
    }

    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "begin.do" )
            }
        )
    protected Forward addAccountDone()
    {
        // Return point of the nested add flow; forwarding to begin.do rebuilds the model so a new
        // account shows in the list.
        return new Forward( "success" );
    }

    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "begin.do" )
            }
        )
    protected Forward editAccountDone()
    {
        // Return point of the edit flow, reached also when an add flow returns after its
        // failure-edit flow was cancelled; begin.do rebuilds the list.
        return new Forward( "success" );
    }

    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", path = "begin.do" )
            }
        )
    protected Forward deleteAccountDone()
    	throws PortletException
    {
        // Return point of the delete flow; going through begin.do means that deleting the last
        // account leads on to the add flow.
        return new Forward( "success" );
    }

    @Jpf.Action(
            forwards =
            {
                @Jpf.Forward ( name = "success", navigateTo = Jpf.NavigateTo.previousAction )
            }
        )
    protected Forward refreshAction()
    {
        // Re-runs whichever action ran before, redrawing the current view.
        return new Forward( "success" );
    }

    interface VIEW_PROPERTIES
    {
    }
}
