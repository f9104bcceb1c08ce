/*
 * Runs the edit-account page flow for mail accounts. begin loads the chosen account, or the first
 * cached account when no ID is given, builds an EditAccountModel and a prefilled save form for
 * edit_account.jsp, and turns any stored error into a localized message on the model.
 * saveChangesAccountAction copies the posted field values into the connection property values and
 * updates the account. On a PortletException it keeps the error in m_portletException and forwards
 * to begin.do with the begin form kept in m_form, so the page shows again with the message. The
 * cancel, refresh and save-success paths only forward.
 */
package portlets.collaboration.common.content.options.accounts.editAccount;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.LoginException;
import com.evtavel.collab.beacm.CmMailAuthenticationFailedException;
import com.evtavel.collab.beacm.CmMailConnectException;
import com.evtavel.collab.beacm.CmMailUnknownHostException;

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
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.exception.MissingConnectionPropertiesException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.EditAccountModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.groupware.provider.MailProvider;

/**
 *
 * Portlet controller to edit an account
 *
 */
@Jpf.Controller(nested = true,
                loginRequired = true,
                multipartHandler = Jpf.MultipartHandler.memory)
public class editAccountController
    extends commonController
{
    /**
     * begin action
     * 
     * @param form
     *            action form
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "edit_account.jsp") })
    protected Forward begin(BeginForm form)
        throws Exception {
        // The save form is filled with the account's current name, ID and default flag, then
        // passed with the success forward so the page fields show present values.
        SaveChangesAccountActionForm saveChangesForm = new SaveChangesAccountActionForm();
        HttpServletRequest request = getRequest();
        MailProvider provider = MailProvider.i();
        PortletSession ps = provider.getPortletSession(getSession(), request);

        // Find common preferences.
        // Find profile wrapper for user object
        ProfileWrapper profileWrapper = CollabProvider.getProfileWrapper(request);
        // Get the page backing context for controller, and find the portlets
        // groupware preferences.
        PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
        // These preferences are not used directly here; they are handed to the model for the page.
        GeneralPreferences groupwarePrefs = ps.getCommonPreferences(profileWrapper, pbc);

        // Check who to edit...
        String sID = null;
        Account ac = null;
        // A null or empty ID array falls back to the first cached account. When there are none, or
        // the first entry is null, ac stays null and the exception below is thrown.
        if (form.getAccountIDs() == null || form.getAccountIDs().length == 0) {
            // No account ID given: fall back to the first account.
            Account[] cachedAccounts = provider.getAccounts(getSession(), request);
            if (cachedAccounts != null && cachedAccounts.length > 0 && cachedAccounts[0] != null) {
                ac = cachedAccounts[0];
                sID = ac.getID();
            }
        } else {
            // There is an account to edit.
            sID = form.getAccountIDs()[0];
            // Only the first ID is read; any further IDs are ignored.
            ac = ps.getAccounts().getAccount(sID);
        }
        if (ac == null) {
            // Thrown for both a missing fallback account and an ID the accounts collection does
            // not return.
            throw new PortletException(PortletResourceBundle.EDIT_ACCOUNT_CONTROLLER_ILLEGAL_ARG_EXCEPTION, "Account ID");
        }

        String sName = ac.getName();
        // Get the profile wrapper.
        ProfileWrapper pw = CollabProvider.getProfileWrapper(request);
        saveChangesForm.setName(sName);
        saveChangesForm.setAccountID(sID);
        saveChangesForm.setDefaultAccountFlag(ac.isDefault());

        // Get the connection properties.
        ConnectionPropertyGroup[] propertyGroups = ac.getConnectionPropertyGroups(request, pw);
        EditAccountModel model = new EditAccountModel(ps.getAccounts(), ps
            .getProviderCapabilities(), groupwarePrefs, sID, sName, ac.isDefault(),
            propertyGroups, request);
        model.setProviderNameKey(ac.getProviderType().getNameKey());
        // The model is stored before any error text is set. The later setErrorMessage call still
        // reaches the page because it acts on this same object.
        m_pageModel = model;
        model.setTitle("options.edit_account.text.edit_account");
        model.setTitleCrumbTrailKeys(new String[] {
            "options.options_group.link.accounts",
            "options.edit_account.text.edit_account"
        });
        // An error carried on the form is taken only when the controller holds none, so an error
        // kept by saveChangesAccountAction wins.
        if (null != form.getAccountError() && null == m_portletException) {
            m_portletException = form.getAccountError();
        }

        // Process error from the saveChangesAccountAction action
        if (null != m_portletException) {
            // The nested cause picks the message. With no cause, only
            // MissingConnectionPropertiesException gives text, and any other error leaves the
            // message empty.
            Throwable t = m_portletException.getNestedException();
            String sErrorMessage = "";
            Locale locale = getPortletLocale();
            ResourceBundle rb = ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);
            if (null == t) {
                if (m_portletException instanceof MissingConnectionPropertiesException) {
                    sErrorMessage = rb
                        .getString("options.manage_accounts.text.missing_conn_props");
                    String sErrorPrefix = rb
                        .getString("options.manage_accounts.text.missing_conn_props_prefix");
                    ConnectionProperty[] missingConnProps = ((MissingConnectionPropertiesException) m_portletException)
                        .getConnectionProperties();
                    if (null != missingConnProps && missingConnProps.length > 0) {
                        for (int i = 0; i < missingConnProps.length; i++) {
                            // Each missing property adds the prefix and its localized name. For
                            // example, base text B, prefix P and missing properties X and Y give
                            // B+P+X+P+Y.
                            sErrorMessage += sErrorPrefix
                                + missingConnProps[i].getUserName(locale);
                        }
                    }
                }
            } else {
                // The checks run in order and the first matching type sets the message.
                if (t instanceof CmMailConnectException) {
                    sErrorMessage = rb
                        .getString("options.manage_accounts.text.connection_error");
                } else if (t instanceof CmMailUnknownHostException) {
                    sErrorMessage = rb
                        .getString("options.manage_accounts.text.unknown_host_error");
                } else if (t instanceof CmMailAuthenticationFailedException) {
                    sErrorMessage = rb
                        .getString("options.manage_accounts.text.not_authenticated_error");
                } else if (t instanceof CollaborationException) {
                    // A CollaborationException gives text only when its own nested cause is a
                    // LoginException, whose user message is shown as is; otherwise the message
                    // stays empty.
                    Throwable ce = ((CollaborationException) t).getNestedException();
                    if (ce instanceof LoginException) {
                        sErrorMessage = ((LoginException) ce).getUserMessage();
                    }
                } else if (t instanceof NumberFormatException) {
                    sErrorMessage = rb
                        .getString("options.manage_accounts.text.number_format_error");
                    // The parse error's raw message is appended right after the localized text.
                    sErrorMessage += ((NumberFormatException) t).getMessage();
                } else if (null != t) {
                    // Any other cause gets the general connection error text.
                    sErrorMessage = rb
                        .getString("options.manage_accounts.text.general_connection_error");
                }
            }
            // The cause is logged before the message is put on the model; in the no-cause branch t
            // is null.
            Log.getLogger().log(PortletLogPrototype.DEV_WARN, t);
            model.setErrorMessage(sErrorMessage);
        }
        // Kept so a failed save can forward back with this same form and reload the same account.
        m_form = form;
        return new Forward("success",saveChangesForm);
    }

    /**
     * Handle user clicks cancel button.
     * 
     */

    @Jpf.Action(forwards = { @Jpf.Forward(returnAction = "editAccountDone",
                                          name = "success") })
    protected Forward cancelAccountAction() {
        return new Forward("success");
    }

    /**
     * Handle the Save Changes button on the Edit Account form. Make any changes
     * and return from this page flow.
     * 
     * @param form
     *            Action form
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success",
                                          returnAction = "addAccountDone"),
                             @Jpf.Forward(name = "failure",
                                          path = "begin.do") })
    protected Forward saveChangesAccountAction(SaveChangesAccountActionForm form)
        throws PortletException {
        HttpSession httpSession = getSession();
        HttpServletRequest request = getRequest();
        MailProvider pr = MailProvider.i();
        // The three arrays come from separate field groups on the page and are read by position in
        // the loop below.
        String[] connProps = form.getConnProps();
        String[] dropDown = form.getDropDownProps();
        String[] checkBox = form.getCheckProps();

        // Get the portlet session.
        PortletSession ps = pr.getPortletSession(httpSession, request);

        // Get accounts.
        Accounts as = ps.getAccounts();

        ProfileWrapper pw = MailProvider.getProfileWrapper(request);
        // An ID with no matching account makes a new mail account of the default provider type
        // with the posted name, so this action also handles adding.
        Account ac = as.getAccount(form.getAccountID());
        if (null == ac) {
            ac = as.addAccount(pw, form
                .getName(), as.getDefaultProviderType().getName(), Account.TYPE_MAIL);
        }
        // The values are fetched from the accounts collection for this request and profile, then
        // filled in by position from the posted arrays.
        IConnectionPropertyValue[] values = as.getConnectionPropertyValues(
            request, pw);
        String value = null;
        int iList = 0;
        int iBool = 0;

        // Each list value takes the next drop-down entry, each boolean the next checkbox entry,
        // and a plain value takes connProps at i minus the entries used so far. For values [text,
        // list, text, bool, text] this gives connProps[0], dropDown[0], connProps[1], checkBox[0]
        // and connProps[2]. A shorter or null array throws here, outside the try, so it is not
        // turned into a failure forward.
        for (int i = 0; i < values.length; i++) {
            if (values[i].isList()) {
                value = dropDown[iList];
                iList++;
            } else if (values[i].isBoolean()) {
                value = checkBox[iBool];
                iBool++;
            } else {
                value = connProps[i - (iBool + iList)];
            }
            values[i].setValue(value);
        }
        // Only a checked flag makes the account the default; an unchecked flag leaves the current
        // default as it is.
        if (form.getDefaultAccountFlag()) {
            ac.setDefault(pw);
        }
        String sName = form.getName();
        // A null or empty name keeps the existing name.
        if (null != sName && sName.length() > 0) {
            ac.setName(pw, sName);
        }
        try {
            // The update runs before validation, so the values are applied even when some
            // properties turn out missing. The validation error then goes to the same catch as
            // update failures.
            pr.updateAccount(ps, request, pw, ac, values);
            // Verify that all connection properties are filled.
            ConnectionProperty[] props = pr.validateConnectionProperties(values);
            if (null != props && props.length > 0) {
                throw new MissingConnectionPropertiesException(
                    ac, null, props);
            }
        } catch (PortletException e) {
            // When begin has not stored a form, a fresh one with no IDs is sent, and begin then
            // falls back to the first account.
            BeginForm failureForm = new BeginForm();
            if (null != m_form) {
                failureForm = m_form;
            }
            // Stored so the begin action run by the failure forward shows this error.
            m_portletException = e;
            return new Forward(
                "failure", failureForm);
        }
        // On success the flow returns to its parent through the addAccountDone action.
        return new Forward("success");

    }

    /**
     * Handle refresh from Edit Account form by returning to the previous action.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success",
                                          navigateTo = Jpf.NavigateTo.previousAction) })
    protected Forward refreshAction() {
        // Re-runs whichever action ran before, reloading the current view.
        return new Forward("success");
    }

    // Private members.

    /** Controller errors. */
    private PortletException m_portletException = null;

    /** Form for controller. */
    private BeginForm m_form;

    /**
     * Action form for <code>SaveChangesAccountAction</code> action.
     */
    public static class SaveChangesAccountActionForm
        extends FormData
    {
        // Set on whether this is the default account or not
        private boolean m_defaultAccountFlag;

        /**
         * The posted account name. A null or empty value leaves the account's name unchanged when
         * saving.
         */
        private String m_name;

        /**
         * Values for the plain (not list, not boolean) properties, in the order those properties
         * appear among the connection property values.
         */
        private String[] m_connProps;

        /**
         * Values for list properties, consumed one per list property in order.
         */
        private String[] m_dropDownProps;

        /**
         * Checkbox values as strings, consumed one per boolean property in order.
         */
        private String[] m_checkProps;

        /**
         * Set by begin to the loaded account's ID. On save, an ID that matches no account leads to
         * a new account being added.
         */
        private String m_accountID;

        public void setAccountID(String accountID) {
            m_accountID = accountID;
        }

        public String getAccountID() {
            return m_accountID;
        }

        /**
         * @param checkProps
         *            the checkProps to set
         */
        public void setCheckProps(String[] checkProps) {
            m_checkProps = checkProps;
        }

        /**
         * @return the checkProps
         */
        public String[] getCheckProps() {
            return m_checkProps;
        }

        /**
         * @param dropDownProps
         *            the dropDownProps to set
         */
        public void setDropDownProps(String[] dropDownProps) {
            m_dropDownProps = dropDownProps;
        }

        /**
         * @return the dropDownProps
         */
        public String[] getDropDownProps() {
            return m_dropDownProps;
        }

        /**
         * @param name
         *            the m_name to set
         */
        public void setName(String name) {
            this.m_name = name;
        }

        /**
         * @return the m_name
         */
        public String getName() {
            return this.m_name;
        }

        /**
         * @param connProps
         *            the connectionProperities to set
         */
        public void setConnProps(String[] connProps) {
            m_connProps = connProps;
        }

        /**
         * @return the connectionProperities
         */
        public String[] getConnProps() {
            return m_connProps;
        }

        /**
         * @param defaultAccountFlag
         *            the defaultAccountFlag to set
         */
        public void setDefaultAccountFlag(boolean defaultAccountFlag) {
            this.m_defaultAccountFlag = defaultAccountFlag;
        }

        /**
         * @return the m_defaultAccountFlag
         */
        public boolean getDefaultAccountFlag() {
            return m_defaultAccountFlag;
        }
    }

    /**
     * Form for controller.
     */
    public static class BeginForm
        extends FormData
    {
        /**
         * begin reads only the first entry; a null or empty array means the first cached account.
         */
        private String[] m_accountIDs;

        /**
         * set the Portlet Exception associated with form.
         * 
         * @param accountError
         *            portlet exception
         */
        public void setAccountError(PortletException accountError) {
            // begin uses this error only when the controller has not already kept one of its own.
            m_accountError = accountError;
        }

        /**
         * get the Portlet Exception associated with form.
         * 
         * @return the portlet exception
         */
        public PortletException getAccountError() {
            return m_accountError;
        }

        /** Error. */
        private PortletException m_accountError;

        /**
         * set the account ids associated with form.
         * 
         * @param accountIDs
         *            account ids
         */
        public void setAccountIDs(String[] accountIDs) {
            m_accountIDs = accountIDs;
        }

        /**
         * get the account ids associated with form.
         * 
         * @return account ids
         */
        public String[] getAccountIDs() {
            return m_accountIDs;
        }
    }

}
