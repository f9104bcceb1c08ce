package portlets.collaboration.discussion.model;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Base class for the discussion models. It keeps the discussion preferences next to the common
 * state that AbstractModel holds.
 */
public class DiscussionModel extends AbstractModel
{
    /*-----------------------------------------------------
     * Constants
    -----------------------------------------------------*/
    /**
     * Version number for object serialization.
     */
    static final long serialVersionUID = 1L;

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    private DiscussionPreferences m_discussionPrefs;

    /*-----------------------------------------------------
     * Constructors
    -----------------------------------------------------*/
    /**
     * Discussion model.
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public DiscussionModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, accounts);
        // Stored as given, with no null check.
        m_discussionPrefs = discussionPrefs;
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Returns the m_discussionPrefs property
     * 
     * @return DiscussionPreferences the m_discussionPrefs property
     */
    public DiscussionPreferences getDiscussionPreferences()
    {
        return m_discussionPrefs;
    }

    /*-----------------------------------------------------
     * General Methods
    -----------------------------------------------------*/
    /**
     * Returns a semicolon-separated string of the given string array
     * 
     * @return String concatenated from the given String[]
     */
    public static String getConcatenatedString(String[] strings)
    {
        // A null array and an empty array both give an empty string.
        if (strings == null)
        {
            return "";
        }

        int iLength = strings.length;

        if (iLength == 0)
        {
            return "";
        }

        // The separator goes only between elements, so {"a","b","c"} gives "a;b;c". A null element
        // is appended as "null", and an element that already contains ";" is not escaped.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < iLength; i++)
        {
            sb.append(strings[i]);
            if (i != iLength - 1)
            {
                sb.append(";");
            }
        }

        return sb.toString();
    }
}
