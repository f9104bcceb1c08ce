/*
 * Adds a mail account as a nested page flow that needs a logged-in user. begin builds an
 * AddAccountModel for add_account.jsp from the default provider type's connection property groups
 * and, when m_portletException is set, turns it into a localized error message on that model.
 * saveAddAccountAction creates the account, copies the posted values into its connection
 * properties, saves them and then checks for empty ones. Success and cancel both return to the
 * caller's addAccountDone; a PortletException after the account exists sends the user to the edit
 * flow for that account, and the edit flow's return actions are passed up to the caller.
 */
package portlets.collaboration.common.content.options.accounts.addAccount;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.LoginException;
import com.evtavel.collab.beacm.CmMailAuthenticationFailedException;
import com.evtavel.collab.beacm.CmMailConnectException;
import com.evtavel.collab.beacm.CmMailUnknownHostException;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.FormData;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.content.options.accounts.editAccount.editAccountController;
import portlets.collaboration.common.exception.AddAccountException;
import portlets.collaboration.common.exception.MissingConnectionPropertiesException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.AddAccountModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 * Multipart requests are handled in memory by the page-flow runtime.
 */
@Jpf.Controller(
    nested = true,
    loginRequired = true,
    multipartHandler = Jpf.MultipartHandler.memory )
public class addAccountController
    extends commonController
{
	//==================================================================================
    // Private static constants
    //==================================================================================

    /**
     * The serial version UID.
     */
	private static final long serialVersionUID = 1L;

    //==================================================================================
    // Private member variables
    //==================================================================================

	private PortletException m_portletException = null;

    //==================================================================================
    // Public static inner classes
    //==================================================================================

    /**
     * The form bean for <code>saveAddAccountAction</code>.
     */
    public static class SaveAddAccountActionForm
    	extends FormData
    {
    	private List requiredProps;
    	private boolean defaultAccountFlag;
        private String name;
        /**
         * Values of text-like properties, in the order of the account's property list, with list
         * and boolean properties left out.
         */
        private String[] connProps;
        /**
         * Values of list properties, in property-list order.
         */
        private String [] m_dropDownProps;
        /**
         * Values of boolean properties, one string each, in property-list order.
         */
        private String [] m_checkProps;

        public void setCheckProps( String [] checkProps )
        {
            m_checkProps = checkProps;
        }

        public String[] getCheckProps()
        {
            return m_checkProps;
        }

        public void setDropDownProps( String [] dropDownProps )
        {
            m_dropDownProps = dropDownProps;
        }

        public String[] getDropDownProps()
        {
            return m_dropDownProps;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public void setConnProps(String[] connProps)
        {
            this.connProps = connProps;
        }

        public String[] getConnProps()
        {
            return connProps;
        }

        public void setDefaultAccountFlag(boolean defaultAccountFlag)
        {
            this.defaultAccountFlag = defaultAccountFlag;
        }

        public boolean getDefaultAccountFlag()
        {
            return defaultAccountFlag;
        }

        public void setRequiredProps(List requiredProps)
        {
            this.requiredProps = requiredProps;
        }

        public List getRequiredProps()
        {
            return requiredProps;
        }
    }

    //==================================================================================
    // Protected methods
    //==================================================================================
    
    /**
     * The edit action to create a new account.
     * @common:operation
     */
    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", returnAction = "addAccountDone" ),
            @Jpf.Forward ( name = "failure", path = "/portlets/collaboration/common/content/options/accounts/editAccount/editAccountController.jpf" ),
            @Jpf.Forward ( name = "error", path = "/portlets/collaboration/common/content/error/errorController.jpf" )
        }
    )
    protected Forward saveAddAccountAction( SaveAddAccountActionForm form )
    {
        // Stays null until addAccount succeeds; the PortletException handler uses this to choose
        // between the error page and the edit flow.
        Account account = null;

    	try
        {
    		HttpSession httpSession = getSession();
    		HttpServletRequest request = getRequest();

    		MailProvider provider = MailProvider.i();
            String[] connectionValues = form.getConnProps();
            String[] dropDownValues = form.getDropDownProps();
            String[] checkValues = form.getCheckProps();
            PortletSession session = provider.getPortletSession( httpSession, request );
            Accounts accounts = session.getAccounts();
            ProfileWrapper profileWrapper = MailProvider.getProfileWrapper( request );

            try
            {
                // The account is created with the default provider type's name and the mail type
                // before any property is set, so it exists even if the later steps fail.
                account = accounts.addAccount(
                	profileWrapper,
                	form.getName(),
					accounts.getDefaultProviderType().getName(),
					Account.TYPE_MAIL );
            }
            catch (AddAccountException aae)
            {
                aae.printStackTrace();
                // A failed add returns the error page at once, with the exception as its cause,
                // before any property is touched.
                return new Forward( "error", new commonController.BeginForm( aae ) );
            }

            { // Update all connection properties.

                // Get all of the connection property values.
                IConnectionPropertyValue[] values =
                	accounts.getConnectionPropertyValues( request, profileWrapper );
                // Separate counters for the list and boolean values used so far; their sum is the
                // offset into connectionValues.
                int iListIndex = 0;
                int iCheckIndex = 0;
                for ( int i = 0; i < values.length; i++ )
                {
                    String sValue;

                    /*
                     List and boolean values come from their own form arrays,
                     all other values from the connection property array.
                    */
                    if ( values[ i ].isList() )
                    {
                        sValue = dropDownValues[ iListIndex ];
                        iListIndex++;
                    }
                    else if ( values[ i ].isBoolean() )
                    {
                        sValue = checkValues[ iCheckIndex ];
                        iCheckIndex++;
                    }
                    else
                    {
                        // The text index skips the list and boolean values seen so far. For
                        // properties [text, list, text, boolean, text], i=0 reads
                        // connectionValues[0], i=1 takes dropDownValues[0], i=2 reads
                        // connectionValues[2-1=1], i=3 takes checkValues[0], and i=4 reads
                        // connectionValues[4-2=2]. The three form arrays must match the property
                        // list in order and count; a short or null array throws, and the generic
                        // catch below then ends on the success forward.
                        sValue = connectionValues[ i - (iListIndex + iCheckIndex) ];
                    }

                    values[ i ].setValue( sValue );
                }

                if ( form.getDefaultAccountFlag() )
                {
                    // Only a checked flag calls setDefault; with the flag unchecked this step is
                    // skipped.
                    account.setDefault( profileWrapper );
                }
                // Values are saved first and checked afterwards, so an account with empty values
                // still exists and can be completed in the edit flow.
                provider.updateAccount(
                	session,
                	request,
					profileWrapper,
					account,
					values );

                ConnectionProperty[] emptyConnProps = provider.validateConnectionProperties( values );
                // Null and an empty array both mean no property is empty; otherwise the empty
                // properties are carried in the exception to the handler below.
                if ( emptyConnProps != null && emptyConnProps.length > 0 )
                {
		            throw new MissingConnectionPropertiesException( account, null, emptyConnProps );
                }
            }
        }
    	catch (PortletException pe)
		{
			// Any PortletException, including a missing-properties one, sends the user to the
			// edit-account flow for this same account with the error attached. That way the user
			// fixes the existing account rather than adding it again. One raised before the
			// account was added goes to the error page, as a failed add does.
			if ( account == null )
			{
				return new Forward( "error", new commonController.BeginForm( pe ) );
			}
			// The edit flow gets the new account's ID as a one-element array, plus the exception
			// as its account error.
			editAccountController.BeginForm eacbf = new editAccountController.BeginForm();
			String[] ids = { account.getID() };
			eacbf.setAccountIDs( ids );
			eacbf.setAccountError( pe );

		    return new Forward( "failure", eacbf );
		}
    	catch (Exception e)
        {
            // Other exceptions, such as one from a missing form array, are only printed, and the
            // action still forwards to success.
            e.printStackTrace();
        }

        return new Forward( "success" );
    }

    /**
     * @common:operation
     */
    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", returnAction = "addAccountDone" )
        }
    )
    protected Forward cancelAddAccountAction()
    {
        // Cancel uses the same return action as a save, so the caller cannot tell them apart; no
        // account is created on this path.
        return new Forward( "success" );
    }

    /**
     * The edit flow that a failed save leads to returns here (its save as addAccountDone, its
     * cancel as editAccountDone); this flow then returns the same way to the flow it came from.
     */
    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", returnAction = "addAccountDone" )
        }
    )
    protected Forward addAccountDone()
    {
        return new Forward( "success" );
    }

    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", returnAction = "editAccountDone" )
        }
    )
    protected Forward editAccountDone()
    {
        // Passes the edit flow's cancel back to the caller under the same action name.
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
        // Re-runs the previous action, such as begin, to redraw the page.
        return new Forward( "success" );
    }

    @Jpf.Action(
        forwards =
        {
            @Jpf.Forward ( name = "success", path = "add_account.jsp" )
        }
    )
    protected Forward begin()
    {
    	try
        {
    		HttpServletRequest request = getRequest();

    		MailProvider provider = MailProvider.i();
    		PortletSession session = provider.getPortletSession( getSession(), request );
            Accounts accounts = session.getAccounts();
            ProfileWrapper wrapper = MailProvider.getProfileWrapper( request );
			PortletBackingContext pbContext = PortletBackingContext.getPortletBackingContext( request );
	        GeneralPreferences preferences = session.getCommonPreferences( wrapper, pbContext );

			// Property groups are the default values of the default provider type, not values of
			// an existing account.
			ConnectionPropertyGroup[] group = accounts.getDefaultConnectionPropertyValues( request, MailProvider.getProfileWrapper( request ) );
			// Generate the model used to populate the add account jsp.
			AddAccountModel model = new AddAccountModel(
				accounts,
				session.getProviderCapabilities(),
				preferences,
				group,
				getRequest() );
            // Name key of the default provider, the same type that saveAddAccountAction creates
            // accounts with.
            model.setProviderNameKey( accounts.getDefaultProviderType().getNameKey() );

	        if ( m_portletException != null )
		    {
		    	Throwable t = m_portletException.getNestedException();
		    	// Stays empty when the exception has no cause and is not a missing-properties one;
		    	// the empty string is still set on the model.
		    	String sErrorMessage = "";
		    	Locale locale = getPortletLocale();
				ResourceBundle bundle = ResourceBundle.getBundle(
					"portlets.collaboration.wlp-groupware-resources",
					locale );

		        if ( t == null )
		        {
		        	if ( m_portletException instanceof MissingConnectionPropertiesException )
		        	{
		        		sErrorMessage = bundle.getString( "options.manage_accounts.text.missing_conn_props" );
		        		String sErrorPrefix = bundle.getString( "options.manage_accounts.text.missing_conn_props_prefix" );
		        		ConnectionProperty[] missingConnProps =
		        			( ( MissingConnectionPropertiesException )m_portletException ).getConnectionProperties();
		        		if ( missingConnProps != null && missingConnProps.length > 0 )
		        		{
		        			for ( int i = 0; i < missingConnProps.length; i++ )
		        			{
		        				// Each missing property appends the prefix plus its localized
		        				// name: with two missing, the message is base text, prefix, first
		        				// name, prefix, second name.
		        				sErrorMessage += sErrorPrefix + missingConnProps[ i ].getUserName( locale );
		        			}
		        		}
		        	}
		        }
		        else
		        {
		        	// A nested cause picks one resource string by its type, tested in this order;
		        	// the first match wins.
		        	if ( t instanceof CmMailConnectException )
				    {
				        sErrorMessage = bundle.getString( "options.manage_accounts.text.connection_error" );
				    }
				    else if ( t instanceof CmMailUnknownHostException )
				    {
				        sErrorMessage = bundle.getString( "options.manage_accounts.text.unknown_host_error" );
				    }
				    else if ( t instanceof CmMailAuthenticationFailedException )
				    {
				        sErrorMessage = bundle.getString( "options.manage_accounts.text.not_authenticated_error" );
				    }
				    else if ( t instanceof LoginException )
				    {
				        // Login failures carry their own user message instead of a resource
				        // string.
				        sErrorMessage = ( ( LoginException )t ).getUserMessage();
				    }
				    else if ( t instanceof NumberFormatException )
				    {
				        sErrorMessage = bundle.getString( "options.manage_accounts.text.number_format_error" );
				        // The parser's own message is appended to the resource text, so it usually
				        // includes the rejected input.
				        sErrorMessage += ( ( NumberFormatException )t ).getMessage();
				    }
				    else if ( t != null )
				    {
				        // Any other cause gets the general connection error.
				        sErrorMessage = bundle.getString( "options.manage_accounts.text.general_connection_error" );
				    }

		        }
		        // The cause is logged even when it is null, as in the missing-properties case.
		        Log.getLogger().log(PortletLogPrototype.DEV_WARN, t );
		        model.setErrorMessage( sErrorMessage );
		    }
			// The model replaces the inherited page model only after any error message is set.
			m_pageModel = model;
        }
    	catch (Exception e)
        {
            e.printStackTrace();
            // The error form is built without a cause, so the error page gets no detail about this
            // failure.
            commonController.BeginForm f = new commonController.BeginForm();

            return new Forward( "error", f );
        }

        return new Forward( "success" );
    }
}
