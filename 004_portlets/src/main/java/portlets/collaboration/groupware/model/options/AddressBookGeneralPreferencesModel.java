package portlets.collaboration.groupware.model.options;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.AddressBookPreferences;

/**
 * Contains the addressbook specific user preferences.
 * 
 */
public class AddressBookGeneralPreferencesModel extends OptionsModel
        implements Serializable
{

    /**
     * unique serialisation id
     */
    private static final long serialVersionUID = 1L;

    // Contains the adress book specific user preferences
    private AddressBookPreferences m_addressBookPrefs;

    /**
     * Creates a new {@link AddressBookGeneralPreferencesModel}.
     * 
     * @param accounts
     *          the accounts of the user
     * @param capabilities
     *          the provider capabilities
     * @param groupwarePrefs
     *          the general groupware preferences
     * @param addressBookPrefs
     *          the addressbook preferences
     * @param request
     *          the current request
     */
    public AddressBookGeneralPreferencesModel( Accounts accounts,
            ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            AddressBookPreferences addressBookPrefs, HttpServletRequest request )
    {
        // This constructor takes accounts first, but the base class expects capabilities, general
        // preferences, accounts and request in that order.
        super( capabilities, groupwarePrefs, accounts, request );
        // Stored as passed, with no null check, so the getter can return null.
        m_addressBookPrefs = addressBookPrefs;
    }

    /**
     * Returns the addressbook preferences.
     * 
     * @return the addressbook preferences
     */
    public AddressBookPreferences getAddressBookPreferences()
    {
        // Returns the same instance given to the constructor, so changes made through it reach
        // every holder of that object.
        return m_addressBookPrefs;
    }
}
