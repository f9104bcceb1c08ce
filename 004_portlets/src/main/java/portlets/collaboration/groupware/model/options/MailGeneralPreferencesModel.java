package portlets.collaboration.groupware.model.options;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.MailPreferences;

/**
 * Contains the mail specific user preferences.
 */
public class MailGeneralPreferencesModel extends OptionsModel implements
        Serializable
{

    // Contains mail specific user preferences.
    private MailPreferences m_mailPrefs;

    /**
     * Creates a new {@link MailGeneralPreferencesModel} with the arguments
     * provided.
     * 
     * @param accounts
     *          the accounts of the user
     * @param capabilities
     *          the provider capabilities
     * @param groupwarePrefs
     *          the general groupware preferences
     * @param mailPrefs
     *          the mail preferences
     * @param request
     *          the current request
     */
    public MailGeneralPreferencesModel( Accounts accounts,
            ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            MailPreferences mailPrefs, HttpServletRequest request )
    {
        // The base class expects capabilities, general preferences, accounts and request in that
        // order, unlike this parameter list.
        super( capabilities, groupwarePrefs, accounts, request );
        // Stored without a null check, so getMailPreferences can return null.
        m_mailPrefs = mailPrefs;
    }

    /**
     * Returns the mail preferences.
     * 
     * @return the mail preferences
     */
    public MailPreferences getMailPreferences()
    {
        return m_mailPrefs;
    }
}
