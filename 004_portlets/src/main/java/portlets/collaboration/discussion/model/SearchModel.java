package portlets.collaboration.discussion.model;

import java.util.Locale;
import java.util.ResourceBundle;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Model for the advanced search form. It exposes the restriction codes to the page and supplies
 * the localized page title.
 */
public class SearchModel extends DiscussionViewModel
{
    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    /**
     * Version number for object serialization.
     */
    static final long serialVersionUID = 1L;

    /**
     * The string codes do not follow the declaration order: exact match is 0, begins is 1 and
     * contains is 2. The getters hand them out unchanged.
     */
    private static final int RESTRICTION_STRING_BEGINS = 1;

    private static final int RESTRICTION_STRING_CONTAINS = 2;

    private static final int RESTRICTION_STRING_EXACT_MATCH = 0;

    /**
     * The date codes are 0, 2 and 5, which are not consecutive. The values 0 and 2 also appear
     * among the string codes, so a code only has meaning together with the kind of restriction it
     * belongs to.
     */
    private static final int RESTRICTION_DATE_BEFORE = 0;

    private static final int RESTRICTION_DATE_EQUALS = 2;

    private static final int RESTRICTION_DATE_AFTER = 5;

    /**
     * setForum accepts null here, unlike SearchResultsModel.setForum.
     */
    private Forum m_forum = null;

    /*-----------------------------------------------------
     * Constructor
    -----------------------------------------------------*/
    /**
     * Constructor
     * 
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public SearchModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Returns the m_forum property.
     * 
     * @return Forum the current forum.
     */
    public Forum getForum()
    {
        return m_forum;
    }

    /**
     * Sets the m_forum property.
     * 
     * @param forum the forum
     */
    public void setForum(Forum forum)
    {
        m_forum = forum;
    }

    /**
     * Gets the final date after constant
     * 
     * @return int the final date constant
     */
    public int getRestrictionDateAfter()
    {
        return RESTRICTION_DATE_AFTER;
    }

    /**
     * Gets the final date before constant
     * 
     * @return int the final date before constant
     */
    public int getRestrictionDateBefore()
    {
        return RESTRICTION_DATE_BEFORE;
    }

    /**
     * Gets the final date equals constant
     * 
     * @return int the final date equals constant
     */
    public int getRestrictionDateEquals()
    {
        return RESTRICTION_DATE_EQUALS;
    }

    /**
     * Gets the final string begins with constant
     * 
     * @return int the final string begins with constant
     */
    public int getRestrictionStringBegins()
    {
        return RESTRICTION_STRING_BEGINS;
    }

    /**
     * Gets the final string contains constant
     * 
     * @return int the final string contains constant
     */
    public int getRestrictionStringContains()
    {
        return RESTRICTION_STRING_CONTAINS;
    }

    /**
     * Gets the final string exact match constant
     * 
     * @return int the final string exact match constant
     */
    public int getRestrictionStringExactMatch()
    {
        return RESTRICTION_STRING_EXACT_MATCH;
    }

    /**
     * Gets the title
     * 
     * @return String
     */
    public String getPageTitle(Locale locale)
    {

        // ResourceBundle.getBundle throws NullPointerException for a null locale and
        // MissingResourceException when no bundle exists for this base name. getString throws
        // MissingResourceException when the key is absent. Loaded bundles are cached by
        // ResourceBundle, so calling this on every render does not reload the file.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "portlets.collaboration.wlp-discussion-resources", locale);

        return bundle.getString("discussion.advanced_search.text.advanced_search");

    }

}
