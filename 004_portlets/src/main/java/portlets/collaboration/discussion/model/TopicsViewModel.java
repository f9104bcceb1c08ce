package portlets.collaboration.discussion.model;

import com.evtavel.collab.IContainer;
import com.evtavel.collab.beacm.ICmTopic;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Model for listing the topics of one forum. The name column uses the IContainer property ID and
 * the other columns use ICmTopic IDs.
 */
public class TopicsViewModel extends DiscussionViewModel implements Serializable
{

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    /**
     * Version number for object serialization.
     */
    static final long serialVersionUID = 1L;

    /**
     * Null until setForum is called. That setter rejects null, so the forum cannot be cleared once
     * set.
     */
    private Forum m_forum = null;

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
    public TopicsViewModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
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
     * @param forum the selected forum
     */
    public void setForum(Forum forum)
    {

        if (forum == null)
        {
            throw new IllegalArgumentException("Forum must not be null!");
        }

        m_forum = forum;
    }

    /**
     * Gets the name property
     * 
     * @return String the name property
     */
    public String getNameProperty()
    {
        return IContainer.NAME.getID();
    }

    /**
     * Gets the author property
     * 
     * @return String the author property
     */
    public String getAuthorProperty()
    {
        return ICmTopic.AUTHOR.getID();
    }

    /**
     * Gets the deep topic counts property
     * 
     * @return String deep topic counts property
     */
    public String getTopicCountProperty()
    {
        // The topic column uses the deep topic count property ID, the same one SearchResultsModel
        // uses.
        return ICmTopic.DEEP_TOPIC_COUNT.getID();
    }

    /**
     * Gets the date created property
     * 
     * @return String date created property
     */
    public String getDateCreatedProperty()
    {
        return ICmTopic.DATE_CREATED.getID();
    }
}
