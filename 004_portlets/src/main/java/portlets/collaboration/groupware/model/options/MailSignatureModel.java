package portlets.collaboration.groupware.model.options;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.MailPreferences;

/**
 * Contains the mail specific user preferences for the signature
 * 
 */
public class MailSignatureModel extends OptionsModel implements Serializable
{

    // Contains mail specific user preferences.
    private MailPreferences m_mailPrefs;

    /**
     * Creates a new {@link MailSignatureModel} with the arguments provided.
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
    public MailSignatureModel( Accounts accounts,
            ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            MailPreferences mailPrefs, HttpServletRequest request )
    {
        // Arguments are reordered to match the base class: capabilities, general preferences,
        // accounts, then the request.
        super( capabilities, groupwarePrefs, accounts, request );
        // Kept as passed with no null check, so the getter may return null.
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
