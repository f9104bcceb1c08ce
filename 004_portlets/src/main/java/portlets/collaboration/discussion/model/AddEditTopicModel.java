package portlets.collaboration.discussion.model;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Form model for adding or editing a topic. It reuses the forum form fields and adds whether the
 * new topic sits directly under a forum or under another topic.
 */
public class AddEditTopicModel extends AddEditForumModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, which the setter documents as meaning the parent is a topic.
     */
    private boolean m_bParentForum;

    /**
     * Constructor
     * 
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public AddEditTopicModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /**
     * Gets whether the parent is the forum itself or not.
     * 
     * @return boolean true if is parent forum
     */
    public boolean getIsParentForum()
    {
        return m_bParentForum;
    }

    /**
     * Sets whether the parent is the forum. False if parent is a topic.
     * 
     * @param bParentForum
     */
    public void setIsParentForum(boolean bParentForum)
    {
        m_bParentForum = bParentForum;
    }
}
