package portlets.collaboration.discussion.model;

import java.util.ArrayList;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.Topic;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Model for the detail view of one topic. It holds the selected topic, its top-level topic and the
 * list of topics shown in the tree.
 */
public class TopicDetailsModel extends DiscussionViewModel
{

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    /**
     * Version number for object serialization.
     */
    static final long serialVersionUID = 1L;

    /**
     * Both topics are null until they are set. Their setters reject null, so neither topic can be
     * cleared afterwards.
     */
    private Topic m_topic = null;

    private Topic m_topLevelTopic = null;

    /**
     * Held as the concrete ArrayList the caller passed in. The setter does not copy it, so later
     * changes the caller makes to the list show up here.
     */
    private ArrayList<Topic> m_treeItemList = null;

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
    public TopicDetailsModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Gets the m_topic property
     * 
     * @return the selected Topic
     */
    public Topic getTopic()
    {
        return m_topic;
    }

    /**
     * Sets the m_topic property
     * 
     * @param selectedTopic
     */
    public void setTopic(Topic selectedTopic)
    {

        if (selectedTopic == null)
        {
            throw new IllegalArgumentException("Topic must not be null!");
        }

        m_topic = selectedTopic;
    }

    /**
     * Gets the m_topLevelTopic property
     * 
     * @return Topic the top level topic
     */
    public Topic getTopLevelTopic()
    {
        return m_topLevelTopic;
    }

    /**
     * Sets the m_topLevelTopic property
     * 
     * @param selectedTopic the top level topic to set
     */
    public void setTopLevelTopic(Topic selectedTopic)
    {

        if (selectedTopic == null)
        {
            throw new IllegalArgumentException("Top Level Topic must not be null!");
        }

        m_topLevelTopic = selectedTopic;
    }

    /**
     * Gets the tree hierarchy of Topic objects
     * 
     * @return ArrayList the collection of topics
     */
    public ArrayList<Topic> getTreeItemList()
    {
        return m_treeItemList;
    }

    /**
     * Sets the tree hierarchy
     * 
     * @param list the tree construct
     */
    public void setTreeItemList(ArrayList<Topic> list)
    {
        // A null list is rejected, but an empty list is accepted.
        if (list == null)
        {
            throw new IllegalArgumentException("tree item list to set cannot be null");
        }

        m_treeItemList = list;
    }
}
