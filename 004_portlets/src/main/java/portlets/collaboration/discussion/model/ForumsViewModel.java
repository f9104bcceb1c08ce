package portlets.collaboration.discussion.model;

import com.evtavel.collab.beacm.ICmForum;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Model for listing the forums of one category. Its column property IDs come from ICmForum rather
 * than from the category interface that CategoriesViewModel uses.
 */
public class ForumsViewModel extends DiscussionViewModel implements Serializable
{

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    static final long serialVersionUID = 1L;

    /**
     * Null until setCategory is called. That setter rejects null, so the category cannot be
     * cleared once set.
     */
    private Category m_category = null;

    /*-----------------------------------------------------
     * Constructors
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
    public ForumsViewModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Returns the m_category property.
     * 
     * @return Category the current category.
     */
    public Category getCategory()
    {
        return m_category;
    }

    /**
     * Sets the m_category property.
     * 
     * @param category the forum category
     */
    public void setCategory(Category category)
    {

        if (category == null)
        {
            throw new IllegalArgumentException("Category must not be null!");
        }

        m_category = category;
    }

    /**
     * Gets the name property
     * 
     * @return String the name property
     */
    public String getNameProperty()
    {
        // The ID returned here is what the page uses for the name column of this forum list.
        return ICmForum.NAME.getID();
    }

    /**
     * Gets the author property
     * 
     * @return String the author property
     */
    public String getAuthorProperty()
    {
        return ICmForum.AUTHOR.getID();
    }

    /**
     * Gets the deep topic counts property
     * 
     * @return String deep topic counts property
     */
    public String getTopicCountProperty()
    {
        // The topic column uses the deep topic count property ID.
        return ICmForum.DEEP_TOPIC_COUNT.getID();
    }

    /**
     * Gets the date created property
     * 
     * @return String date created property
     */
    public String getDateCreatedProperty()
    {
        return ICmForum.DATE_CREATED.getID();
    }
}
