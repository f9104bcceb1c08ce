/*
 * Holds the per-user state that address book pages read and write. The constructor passes provider
 * capabilities, general preferences and accounts to AbstractModel and keeps the address book
 * preferences itself. An edit-page flag and four section-empty flags are plain fields; callers set
 * them and nothing in this class derives them from contact data. The static helper joins a string
 * array such as categories into one displayable string.
 */
package portlets.collaboration.groupware.model.addressbook;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.AddressBookPreferences;

public class AddressBookModel extends AbstractModel implements Serializable
{
	/* *****************************
	 * ATTRIBUTES
	 * *****************************/
	static final long serialVersionUID = 1L;

	/**
	 * AddressBook specific preferences for the current user
	 */
	private AddressBookPreferences m_addressBookPrefs;
	
	/**
	 * Public, so callers can change it directly as well as through setEditPage.
	 */
	public boolean m_bEditPage;

	/**
	 * This and the three flags below stay false until a setter runs, so an unset section reads as
	 * not empty.
	 */
	private boolean m_bPrimaryInformationEmpty;

	private boolean m_bBusinessInformationEmpty;

	private boolean m_bPersonalInformationEmpty;

	private boolean m_bOtherInformationEmpty;

	/* *****************************
	 * CONSTRUCTION
	 * *****************************/
	public AddressBookModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			AddressBookPreferences addressBookPrefs, Accounts accounts)
	{
		// Shared state must go to AbstractModel before this class stores its own preferences.
		super(providerCapabilities, groupwarePrefs, accounts);
		m_addressBookPrefs = addressBookPrefs;
	}

	/**
	 * Returns AddressBook specific preferences for the current user.
	 *
	 * @return AddressBook preferences.
	 */
	public AddressBookPreferences getAddressBookPreferences() {
		return m_addressBookPrefs;
	}

	/**
	 * returns a string concatenated with ';' after each element of the array
	 * Used to convert the categories array in a displayable string format.
	 *
	 * @param strings array to be concatenated.
	 * @return A concatenated string.
	 */
	public static String getConcatenatedString(String[] strings)
	{
		// A null array and an empty array both give "", so callers cannot tell them apart.
		if(strings == null){
			return "";
		}
		
	    int iLength = strings.length;
	    if(iLength == 0){
	        return "";
	    }
	    
	    StringBuffer sb = new StringBuffer();
	    for(int i=0; i< iLength ; i++){
	        sb.append(strings[i]);
	        // The separator goes only between elements: {"a","b","c"} gives "a;b;c" and a single
	        // "a" gives "a". A null element is appended as "null" by StringBuffer.
	        if(i !=(iLength-1)){
	            sb.append(";");
	        }
	    }
	    
	    return sb.toString();	    
	}

	public boolean isEditPage() {
		return m_bEditPage;
	}

	public void setEditPage(boolean editPage) {
		this.m_bEditPage = editPage;
	}

	public boolean getIsPrimaryInformationEmpty() {
		return m_bPrimaryInformationEmpty;
	}

	public void setIsPrimaryInformationEmpty(boolean primaryInformationEmpty) {
		m_bPrimaryInformationEmpty = primaryInformationEmpty;
	}

	public boolean getIsBusinessInformationEmpty() {
		return m_bBusinessInformationEmpty;
	}

	public void setIsBusinessInformationEmpty(boolean businessInformationEmpty) {
		m_bBusinessInformationEmpty = businessInformationEmpty;
	}

	public boolean getIsPersonalInformationEmpty() {
		return m_bPersonalInformationEmpty;
	}

	public void setIsPersonalInformationEmpty(boolean personalInformationEmpty) {
		m_bPersonalInformationEmpty = personalInformationEmpty;
	}

	public boolean getIsOtherInformationEmpty() {
		return m_bOtherInformationEmpty;
	}

	public void setIsOtherInformationEmpty(boolean otherInformationEmpty) {
		this.m_bOtherInformationEmpty = otherInformationEmpty;
	}
}
