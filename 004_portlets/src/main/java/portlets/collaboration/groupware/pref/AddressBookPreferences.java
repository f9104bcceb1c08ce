package portlets.collaboration.groupware.pref;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.Arrays;

import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.AbstractPreferences;
import portlets.collaboration.common.pref.PreferenceKey;

/**
 * <code>AddressBookPreferences</code> provides GUI-independent access to 
 * user-defined preferences such as the number of contacts to show per page.
 * 
 */
public class AddressBookPreferences extends AbstractPreferences implements Serializable
{

    // choices for the number of contacts per page
    private static final int NUMBER_OF_CONTACTS_PER_PAGE_10 = 10;
    private static final int NUMBER_OF_CONTACTS_PER_PAGE_25 = 25;
    private static final int NUMBER_OF_CONTACTS_PER_PAGE_50 = 50;

    /** The default number of contacts to show on one page. */
    public static final int DEFAULT_CONTACTS_PER_PAGE = NUMBER_OF_CONTACTS_PER_PAGE_10;

    /** The list of choices for the number of contacts to show on one page. */
    public static final int[] NUMBER_OF_CONTACTS_PER_PAGE_CHOICES =
        new int[] {
            NUMBER_OF_CONTACTS_PER_PAGE_10,
            NUMBER_OF_CONTACTS_PER_PAGE_25,
            NUMBER_OF_CONTACTS_PER_PAGE_50};

    /**
     * Fixed at 1 so serialized instances stay readable across field changes that keep the form
     * compatible.
     */
    static final long serialVersionUID = 1L; 
    
    // defines which preferences are to be used
    private static final PreferenceKey[] ALL_PREFS = {
        PreferenceKey.PREFERENCE_CONTACTS_PER_PAGE
    };

    /**
     * Constructor.
     * 
     * @param userProfileWrapper user preferences in Profile Wrapper form
     * @param sInstanceLabel instance label
     * @throws PortletException if the preferences cannot be loaded
     */
    public AddressBookPreferences(ProfileWrapper userProfileWrapper, String sInstanceLabel)
        throws PortletException {
        super(userProfileWrapper, ALL_PREFS, sInstanceLabel);
    }

    
    /**
     * Returns the number of contacts per page.  <p><b>Note:</b> The default
     * number of contacts per page, which is <code> <a
     * href="#DEFAULT_CONTACTS_PER_PAGE">DEFAULT_CONTACTS_PER_PAGE </a> </code>,
     * is returned if the number of contacts per page was not set properly.
     * 
     * @return number of contacts per page.
     */
    public int getContactsPerPage() {
        // Unlike getNumberOfContactsPerPage, any parsable number is returned here, even one
        // outside the choices. A stored "30" yields 30 here but 10 there. A missing value makes
        // parseInt throw NumberFormatException, so it also falls back to 10.
        int iContactsPerPage = DEFAULT_CONTACTS_PER_PAGE;
        String sContactsPerPage = getPreference(PreferenceKey.PREFERENCE_CONTACTS_PER_PAGE);

        try {
            iContactsPerPage = Integer.parseInt(sContactsPerPage);
        } catch (NumberFormatException ne) {
            Log
                .getLogger()
                .log(
                    PortletLogPrototype.ADDRESS_BOOK_PREFERENCES_GET_CONTACTS_PER_PAGE_LOG,
                    sContactsPerPage);
        }
        return iContactsPerPage;
    }

    /**
     * Sets the number of contacts per page to the given integer value.
     * 
     * @param iContactsPerPage number of contacts per page.
     * @throws IllegalArgumentException if the iContactsPerPage is less than or
     *             equal to 0
     */
    public void setContactsPerPage(int iContactsPerPage) {
        // Only the lower bound is checked. Values outside the choices are stored and later mapped
        // to the default by getNumberOfContactsPerPage.
        if (iContactsPerPage <= 0)
            throw new IllegalArgumentException("'contacts per page' must be greater than zero");
        setPreference(PreferenceKey.PREFERENCE_CONTACTS_PER_PAGE, iContactsPerPage);
    }

    /**
     * Returns the list of choices for the number of contacts to show on 
     * one page.
     * 
     * @return list of choices for the number of contacts to show on one page.
     */
    public int[] getNumContactsPerPageChoicesArray() {
        // Returns the shared static array itself. Writing to it changes the choices for every
        // instance and can break the binary search below.
        return NUMBER_OF_CONTACTS_PER_PAGE_CHOICES;
    }

    /**
     * Returns the number of contacts on a page.
     * 
     * @return the number of contacts on a page in integer form.
     */
    public int getNumberOfContactsPerPage() {
        int iNum = DEFAULT_CONTACTS_PER_PAGE;
        String sNum = getPreference(PreferenceKey.PREFERENCE_CONTACTS_PER_PAGE);
        try {
            iNum = Integer.parseInt(sNum);
            // binarySearch needs the choices sorted ascending, so any new choice must keep that
            // order. A value not among them, such as 30, is logged and replaced by 10.
            if (Arrays.binarySearch(getNumContactsPerPageChoicesArray(), iNum) < 0) {
                Log.getLogger().log(
                    PortletLogPrototype.ADDRESS_BOOK_PREFERENCES_GET_NUMBER_OF_CONTACTS_PER_PAGE);
                iNum = DEFAULT_CONTACTS_PER_PAGE;
            }
            return iNum;
        } catch (NumberFormatException ne) {
            Log.getLogger().log(
                PortletLogPrototype.ADDRESS_BOOK_PREFERENCES_GET_NUMBER_OF_CONTACTS_PER_PAGE);
            return DEFAULT_CONTACTS_PER_PAGE;
        }
    }

    /**
     * Returns the number of contacts on a page by default.
     * 
     * @return the default number of contacts on a page in integer form.
     */
    public int getDefaultOfContactsPerPage() {
        return DEFAULT_CONTACTS_PER_PAGE;
    }
}
