/*
 * Drives the mail options pages of the portlet. `begin` builds a `MailPreferencesForm` from the
 * user's common and mail preferences and from the account list, then shows the preferences page,
 * or the no-accounts flow when there are none. `saveMailPreferencesAction` stores the time zone
 * through `saveGeneralPreferencesAction`, then the page size and signature, and returns to
 * `begin`. `deleteAccountAction` opens a collaboration session for each selected account and
 * deletes its default root container. The page model field is set by `getGeneralPreferences` and
 * then replaced in `begin`, and a static map caches time zone labels per locale across requests.
 */
package portlets.collaboration.groupware.mail.content.options;

import com.bea.content.NoSuchNodeException;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portlet.WindowURL;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ISession;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.log.DefaultLogEntryPrototype;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.options.accounts.accountsController;
import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.exception.MissingConnectionPropertiesException;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.model.GeneralPreferencesModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.CollabProvider;
import portlets.collaboration.common.provider.CommonProvider;
import portlets.collaboration.common.util.CalendarUtility;
import portlets.collaboration.groupware.model.options.MailGeneralPreferencesModel;
import portlets.collaboration.groupware.pref.MailPreferences;
import portlets.collaboration.groupware.provider.MailProvider;

/** 
 * @jpf:controller
 * @jpf:view name="success" path="/portlets/collaboration/groupware/mail/content/options/mail_preferences.jsp" 
 * @jpf:view name="no_accounts" path="/portlets/collaboration/groupware/mail/content/accounts/noAccounts/noAccountsController.jpf" 
 */
@Jpf.Controller(loginRequired = true)
public class optionsController extends accountsController
{
    public optionsController()
    {
    }

    /**
    * @jpf:action
    * @jpf:forward name="success" path="/portlets/collaboration/groupware/mail/content/options/mail_preferences.jsp"
    * @jpf:forward name="no_accounts" path="/portlets/collaboration/groupware/mail/content/accounts/noAccounts/noAccountsController.jpf"
    */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
                path = "/portlets/collaboration/groupware/mail/content/options/mail_preferences.jsp"),
            @Jpf.Forward(name = "no_accounts",
                path = "/portlets/collaboration/groupware/mail/content/accounts/noAccounts/noAccountsController.jpf")
        }
    )
    @Override
    protected Forward begin() throws PortletException
    {
        // `getGeneralPreferences` fills the time zone and locale choices and sets the page model
        // field to a general model. It also calls `saveGeneralPreferencesAction`, so merely
        // opening this page writes the stored time zone back to the profile.
        MailPreferencesForm mf =
            (MailPreferencesForm) getGeneralPreferences(new MailPreferencesForm());
        
        // The same provider and portlet session are looked up again in each action rather than
        // kept in a field, so every request reads the current session state.
        MailProvider provider = MailProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        // Common (groupware) and mail preferences are both resolved for this user profile and
        // portlet context. The common set feeds the model below, and the mail set supplies the
        // page size and signature.
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        MailPreferences mailPrefs = portletSession.getMailPreferences(userProfileWrapper, context);

        mf.setNumMessagesPerPage(mailPrefs.getNumberOfMessagesPerPage());
        // The stored signature is split into its text and its add-to-message flag, because the
        // form keeps them as two separate fields.
        MailPreferences.Signature signature = mailPrefs.getSignature();
        mf.setSignatureText(signature.getText());
        mf.setAddSignatureToMessage(signature.getAddToMessage());

        // This model combines the accounts, the provider capabilities and both preference sets,
        // and the mail page renders from it.
        MailGeneralPreferencesModel mailPreferencesModel = new MailGeneralPreferencesModel(
            portletSession.getAccounts(), 
            portletSession.getProviderCapabilities(), groupwarePrefs, mailPrefs, getRequest()
        );

        m_pageModel = mailPreferencesModel;
        // Title and crumb trail are message keys, not display text.
        mailPreferencesModel.setTitle("mail_options.mail_preferences.text.mail_preferences");
        mailPreferencesModel.setTitleCrumbTrailKeys(
            new String[] { "options.options_group.link.mail" }
        );


		Account[] accountsArray = portletSession.getAccounts().getAccounts();
		// The preferences page is shown only when at least one account exists. A null or empty
		// array goes to the `no_accounts` forward instead.
		if (accountsArray != null && accountsArray.length >= 1) {
	        // Clears any account IDs left selected on the form, so a new rendering starts with
	        // nothing selected.
	        mf.setAccountIDs(null);	//reset
	        mf.setAccounts(m_pageModel.getAccounts().getAccountsList());
	        
	        // The multiple-accounts and delete-available flags are copied so the page can decide
	        // which account controls to show.
	        mf.setSupportsMultipleAccounts( m_pageModel.getAccounts().getSupportsMultipleAccounts() );
	        mf.setDeleteAccountAvailable( mailPreferencesModel.isDeleteAccountAvailable() );
            
            // The cancel link points back at this portlet window with `_mode` set to view mode. It
            // is built without the forced ampersand form, and stored as a string for the page.
            WindowURL cancelURL = WindowURL.createWindowURL(getRequest(), getResponse());
            cancelURL.addParameter("_mode", WindowCapabilities.VIEW.getName());
            cancelURL.setForcedAmpForm(false);
            mf.setCancelURL(cancelURL.toString());
	        return new Forward("success", mf);
		}
		return new Forward("no_accounts");
    }

    /** 
    * @jpf:action
    * @jpf:forward name="success" path="begin.do"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success", path = "begin.do")
        }
    )
    protected Forward saveMailPreferencesAction( MailPreferencesForm mailPreferencesForm ) 
        throws PortletException
    {
        // Saving takes effect after the time zone is stored: `saveGeneralPreferencesAction` runs
        // before the mail preferences are fetched and updated.
        MailProvider provider = MailProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        saveGeneralPreferencesAction(mailPreferencesForm);

        ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        MailPreferences mailPrefs = portletSession.getMailPreferences(userProfileWrapper, context);

        // Page size comes straight from the bound form. No range check is applied here.
        mailPrefs.setNumberOfMessagesPerPage(mailPreferencesForm.getNumMessagesPerPage());

        // The initial values are overwritten by the form values on the next lines.
        String sSignature = "";
        boolean bAddSignature = false;
        sSignature = mailPreferencesForm.getSignatureText();
        bAddSignature = mailPreferencesForm.getAddSignatureToMessage();

        // A new `Signature` object is built and set, rather than the stored one being modified in
        // place.
        MailPreferences.Signature signature = new MailPreferences.Signature();
        signature.setText(sSignature);
        signature.setAddToMessage(bAddSignature);

        mailPrefs.setSignature(signature);
        
        ProfileWrapper profileWrapper = MailProvider.getProfileWrapper( getRequest() );
        // `update` persists the changed mail preferences to the profile. Forwarding to `begin.do`
        // then rebuilds the form from the saved values.
        mailPrefs.update(profileWrapper);
        
        return new Forward("success");
    }



    /**
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf"
     */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success", 
                path = "/portlets/collaboration/groupware/mail/content/messageListView/messageListViewController.jpf")
        }
    )
    @Override
    protected Forward cancelAction() throws PortletException
    {
        // Behaviour comes from the parent class; this override only maps its `success` forward to
        // the message list view.
        return super.cancelAction();
    }


    
    /**
    * @jpf:action
    * @jpf:forward name="success" path="/portlets/collaboration/common/content/options/accounts/addAccount/addAccountController.jpf"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "/portlets/collaboration/common/content/options/accounts/addAccount/addAccountController.jpf")
        }
    )
    @Override
    protected Forward addAccountAction()
    {
        // Only navigates; the add-account flow does the work.
        return new Forward("success");
    }
    
    /**
    * @jpf:action
    * @jpf:forward name="success" path="/portlets/collaboration/common/content/options/accounts/deleteAccount/deleteAccountController.jpf"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "/portlets/collaboration/common/content/options/accounts/deleteAccount/deleteAccountController.jpf")
        }
    )
    @Override
    protected Forward deleteAccountAction( accountsController.DeleteAccountActionForm deleteAccountActionForm )
        throws PortletException
    {
        // Deletion is done directly against the collaboration repository, one session per selected
        // account ID.
        HttpServletRequest request = getRequest();
        ProfileWrapper profileWrapper = CommonProvider.getProfileWrapper(request);
        
        MailProvider provider = MailProvider.i();
        
        PortletSession portletSession = provider.getPortletSession(getSession(), request);
        Accounts accounts = portletSession.getAccounts();
        
        
        // Each ID posted in the form is processed in order. A
        // `MissingConnectionPropertiesException` on one account stops the loop, and accounts
        // already handled stay deleted.
        String[] sIDs = deleteAccountActionForm.getAccountIDs();
        for ( int i=0; i < sIDs.length; ++i ) {
            String sID = sIDs[i];
            Account account = accounts.getAccount(sID);
            // Connection property values are resolved with the current request and profile, so the
            // repository settings match this user.
            IConnectionPropertyValue[] values = 
                account.getConnectionPropertyValues(request, profileWrapper); 

            // Now that we have the connection level properties, we construct an abbreviated Properties map 
            // containing only the collaboration.service_provider, beacm.repository_name, and beacm.repository_root_path 
            // properties that represent the bare minimum required for establishing a connection with Collab.
            Properties safeProps = new Properties();
            // Only the three properties named above are copied. Null values, or values without a
            // property definition, are skipped.
            for (int index=0; index < values.length; index++ ) {
                if (values[index] != null &&
                    values[index].getConnectionProperty() != null &&
                    values[index].getConnectionProperty().getProperty() != null )
                {
                    String propertyName = values[index].getConnectionProperty().getProperty();
                    if ( "collaboration.service_provider".equals(propertyName) ) {
                        safeProps.put( "collaboration.service_provider", values[index].getValue() );
                    }
                    else if ("beacm.repository_name".equals(propertyName)) {
                        safeProps.put("beacm.repository_name", values[index].getValue());
                    }
                    else if ("beacm.repository_root_path".equals(propertyName)) {
                        String sRootPath = values[index].getValue();
                        // The repository root path is narrowed to a per-account folder. For
                        // example, a root path of `/mail` with account ID `a1` becomes `/mail/a1`,
                        // so only that account's container is affected.
                        sRootPath = sRootPath +  "/" +  account.getID();
                        safeProps.put("beacm.repository_root_path", sRootPath);
                    }
                }
            }

            // Properties holds each key once, so a repeated property name still counts as one. Any
            // of the three being absent gives a size below 3 and aborts with the account attached
            // to the exception.
            if ( safeProps.size() < 3 ) {
                throw new MissingConnectionPropertiesException(account, null, null);
            }

            ISession session = null;
            try {
                // The session is built only from the abbreviated properties. The request is
                // attached as an attribute before `login`, so it is present when the session logs
                // in.
                session = SessionFactory.createSession(safeProps);
                session.setAttribute( "beacm.http_request", request );
                session.login();

                IRootContainer root = session.getDefaultRootContainer();
                // Deleting the default root container removes the account's content under the
                // per-account path set above.
                root.delete();
            }
            catch ( CollaborationException ce ) {
                // A nested `NoSuchNodeException` means the container is not there, and it is
                // ignored. Any other `CollaborationException` is logged as a warning, and the loop
                // continues with the next ID.
                Throwable nestedEx = ce.getNestedException();
                if ((nestedEx != null)
                    && (nestedEx instanceof NoSuchNodeException))
                {
                    //swallow this
                }
                else {
                    Log.getLogger().log(ce, DefaultLogEntryPrototype.DEFAULT_WARN);
                }
            }
            finally {
                // Runs on success and on failure. If `createSession` threw, the value passed here
                // is still null.
                PortletSession.safeCloseSession(session);
            }
        }
        
        // Goes to the delete-account flow after all selected IDs are processed.
        return new Forward("success");
    }

    /**
    * @jpf:action
    * @jpf:forward name="success" path="/portlets/collaboration/common/content/options/accounts/editAccount/editAccountController.jpf"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "/portlets/collaboration/common/content/options/accounts/editAccount/editAccountController.jpf")
        }
    )
    @Override
    protected Forward editAccountAction( accountsController.EditAccountActionForm form )
    {
        // Only navigates to the edit-account flow.
        return new Forward("success");
    }
    
    /**
    * @jpf:action
    * @jpf:forward name="success" path="begin.do"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "begin.do")
        }
    )
    @Override
    protected Forward addAccountDone()
    {
        // Re-enters `begin` so the page shows the account list after an account is added.
        return new Forward("success");
    }

    /**
    * @jpf:action
    * @jpf:forward name="success" path="begin.do"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "begin.do")
        }
    )
    @Override
    protected Forward editAccountDone()
    {
        // Re-enters `begin` so edited account details are reloaded.
        return new Forward("success");
    }

    
    /**
    * @jpf:action
    * @jpf:forward name="success" path="begin.do"
    * @jpf:forward name="no_accounts" path="/portlets/collaboration/groupware/mail/content/accounts/noAccounts/noAccountsController.jpf"
    */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "begin.do"),
            @Jpf.Forward(
                name = "no_accounts",
                path = "/portlets/collaboration/groupware/mail/content/accounts/noAccounts/noAccountsController.jpf")
        }
    )
    @Override
    protected Forward deleteAccountDone() throws PortletException
    {
        // After a delete, the flow returns to the options page only while accounts remain.
        MailProvider provider = MailProvider.i();
		try {
		    PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
	        Accounts accounts = portletSession.getAccounts();
	        // A null or empty account array, or a `NoAccountsException` from the lookup, both lead
	        // to the `no_accounts` flow.
	        if (accounts.getAccounts() == null || accounts.getAccounts().length <= 0) {
	        	return new Forward("no_accounts");
	        }
		}
		catch (NoAccountsException nae) {
		    return new Forward("no_accounts");
		}
		return new Forward("success");
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(
                name = "success",
                path = "begin.do") 
        }
    )
    @Override
    public Forward returnAction()
    {
        // Returns to `begin`, which rebuilds the form from stored preferences.
        return new Forward("success");
    }


    /**
     * Stores the time zone chosen in the form into the common preferences.
     * @param form
     * @throws PortletException
     */
    protected void saveGeneralPreferencesAction( MailPreferencesForm form ) throws PortletException {
        // Called by both the save action and `getGeneralPreferences`, so its effect depends on the
        // form's time zone field already being set.
        HttpServletRequest request = getRequest();
        MailProvider provider = MailProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper = MailProvider.getProfileWrapper(request);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        // `TimeZone.getTimeZone` returns GMT for an ID it does not recognise. For example, a
        // posted value of `Mars/Base` would be stored as GMT rather than rejected.
        groupwarePrefs.setTimeZone( TimeZone.getTimeZone(form.getTimeZone()) );

        // The profile wrapper used to persist comes from `CollabProvider`, while the preferences
        // were read through the `MailProvider` wrapper above.
        ProfileWrapper profileWrapper = CollabProvider.getProfileWrapper( getRequest() );
        groupwarePrefs.update(profileWrapper);
    }

    /**
     * Initializes form from provider level preferences, adds that for this
     * portlet as well.
     * @throws PortletException
     */
    @Override
    protected generalController.GeneralPreferencesForm getGeneralPreferences( generalController.GeneralPreferencesForm form) throws PortletException {
        // Builds the general part of the form: the current time zone, the labelled time zone
        // choices for the user's locale, the locale choices, and the current locale.
        MailProvider provider = MailProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = CollabProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);

        // A general model built from the same session data. It serves as the page model until
        // `begin` replaces it.
        GeneralPreferencesModel generalPreferencesModel = new GeneralPreferencesModel(
            portletSession.getAccounts(),
            portletSession.getProviderCapabilities(),
            groupwarePrefs,
            getRequest());

        m_pageModel = generalPreferencesModel;

        // calendar timeZones Map
        Locale locale = generalPreferencesModel.getGroupwarePreferences().getLocale( getRequest() );
        Map mapTimezones = null;
        // The lookup and the fill happen under one lock on the shared static map, so each locale's
        // map is built by one request at a time.
        synchronized( s_mapTimezones ) {
           mapTimezones = s_mapTimezones.get(locale);

            if ( null == mapTimezones ) {
               // A `LinkedHashMap` keeps the order returned by `getCommonTimeZones`, so the
               // choices appear in that order.
               TimeZone[] timezones = CalendarUtility.getCommonTimeZones();
               mapTimezones = new LinkedHashMap();
               for (int i = 0; i < timezones.length; ++i) {
                   TimeZone tz = timezones[i];
                   // Each label reads `(GMT text) long name (ID)` and is keyed by the zone ID. For
                   // `America/New_York` in an English locale, the middle part is `Eastern Standard
                   // Time` and the label ends with `(America/New_York)`.
                   StringBuffer sbTimezone = new StringBuffer(40);
                   sbTimezone.append("(");
                   sbTimezone.append(CalendarUtility.getTimeZoneGMT(tz, locale));
                   sbTimezone.append(")");
                   sbTimezone.append(" ");
                   sbTimezone.append(tz.getDisplayName(false, TimeZone.LONG, locale));
                   sbTimezone.append(" ");
                   sbTimezone.append("(");
                   sbTimezone.append(tz.getID());
                   sbTimezone.append(")");
                   mapTimezones.put(tz.getID(), sbTimezone.toString());
               }
               // Once stored, a locale's map is reused for all later requests. Entries are never
               // removed.
               s_mapTimezones.put(locale, mapTimezones);
            }
        }

        // init timezone
        form.setTimeZone(generalPreferencesModel.getGroupwarePreferences().getTimeZone().getID());
        // The form receives the cached map itself, shared with every other request for the same
        // locale.
        form.setTimeZones(mapTimezones);
        form.setLocales(s_mapLocales);
        // Locale is sent as its `toString` form, for example `en_US`.
        form.setLocale(locale.toString());

        // Title and crumb trail are message keys for the general preferences page.
        generalPreferencesModel.setTitle("options.general_preferences.text.general_preferences");
        generalPreferencesModel.setTitleCrumbTrailKeys(
            new String[] { "options.options_group.link.general", "options.general_preferences.text.general_preferences" }
        );

        // Persists the time zone just read into the form, so building the form also saves it. This
        // is why `begin` triggers a profile update.
        saveGeneralPreferencesAction( form );

        // The same object passed in is returned. `begin` relies on this when it casts the result
        // back to `MailPreferencesForm`.
        return form;
    }

    /**
     * Form bean that adds mail fields to the general preferences form. `begin` fills it for
     * display, and `saveMailPreferencesAction` reads back the page size, signature text and flag,
     * and the time zone.
     */
    public static class MailPreferencesForm extends generalController.GeneralPreferencesForm 
    {
        private int m_iNumMessagesPerPage;
        private String m_sSignatureText;
        private boolean m_bAddSignatureToMessage;
        private boolean m_bDeleteAccountAvailable;
        private boolean m_bSupportsMultipleAccounts;
        /**
         * Account IDs selected on the page. `begin` clears them before each display.
         */
        private String[] m_accountIDs;
        /**
         * Accounts listed on the page, taken from the page model in `begin`.
         */
        private List<Account> m_listAccounts;
        /**
         * Link back to the portlet in view mode, built in `begin`.
         */
        private String m_sCancelURL;

        public MailPreferencesForm()
        {
        }

        /**
         * Takes a raw `List` and stores it in the typed `Account` list field without checking its
         * elements.
         */
        public void setAccounts( List listAccounts )
        {
            m_listAccounts = listAccounts;
        }

        public List<Account> getAccounts()
        {
            return m_listAccounts;
        }

        public void setAccountIDs( String [] accountIDs)
        {
            m_accountIDs = accountIDs;
        }

        public String[] getAccountIDs() 
        {
            return m_accountIDs;
        }

        public int getNumMessagesPerPage() 
        {
            return m_iNumMessagesPerPage;
        }

        public void setNumMessagesPerPage( int numMessagesPerPage ) 
        {
            m_iNumMessagesPerPage = numMessagesPerPage;
        }

        public String getSignatureText() 
        {
            return m_sSignatureText;
        }

        public void setSignatureText( String signatureText ) 
        {
            m_sSignatureText = signatureText;
        }

        public boolean getAddSignatureToMessage() 
        {
            return m_bAddSignatureToMessage;
        }

        public void setAddSignatureToMessage( boolean addSignatureToMessage ) 
        {
            m_bAddSignatureToMessage = addSignatureToMessage;
        }
        
        public boolean getDeleteAccountAvailable() {
            return m_bDeleteAccountAvailable;
        }

        public void setDeleteAccountAvailable( boolean bDeleteAccountAvailable ) {
            m_bDeleteAccountAvailable = bDeleteAccountAvailable;
        }
        
        public boolean getSupportsMultipleAccounts() {
            return m_bSupportsMultipleAccounts;
        }

        public void setSupportsMultipleAccounts( boolean bSupportsMultipleAccounts ) {
            m_bSupportsMultipleAccounts = bSupportsMultipleAccounts;
        }
        
        public String getCancelURL() {
            return m_sCancelURL;
        }
        
        public void setCancelURL(String sCancelURL) {
            m_sCancelURL = sCancelURL;
        }


    }
    
    // Time zone display maps cached per locale, and the locales offered in the form.
    private static Map<Locale, Map> s_mapTimezones = new HashMap<>();
    /**
     * Passed to every form as the locale choices. Its `TreeMap` keeps the choices sorted by key.
     */
    private static Map<String, String> s_mapLocales = new TreeMap<>();
  
}
