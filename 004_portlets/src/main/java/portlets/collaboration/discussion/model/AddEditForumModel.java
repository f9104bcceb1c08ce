package portlets.collaboration.discussion.model;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.ForumItem;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Form model for adding or editing a forum. It adds a definition label, the attachment tab switch,
 * the parent forum item and the attachment list to the add/edit flag.
 */
public class AddEditForumModel extends AddEditCategoryModel
{
    private static final long serialVersionUID = 1L;

    public String m_sDefinitionLabel;

    /**
     * Defaults to false, so the attachment tab stays hidden unless a caller turns it on.
     */
    private boolean m_bShowAttachmentTab;

    /**
     * Null until setParentForumItem is called, and that setter also accepts null.
     */
    private ForumItem m_ParentForumItem;

    /**
     * Public like the definition label, so it can be assigned directly. It is null until set.
     */
    public AttachmentInfo[] m_attachmentInfoArray;

    /**
     * Constructor
     * 
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public AddEditForumModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /**
     * Gets the attachment info objects
     * 
     * @return AttachmentInfo[] the attachments
     */
    public AttachmentInfo[] getAttachmentInfoArray()
    {
        return m_attachmentInfoArray;
    }

    /**
     * Sets the AttachmentInfo objects
     * 
     * @param attachmentInfoArray the AttachmentInfo objects
     */
    public void setAttachmentInfoArray(AttachmentInfo[] attachmentInfoArray)
    {
        // The array is kept by reference and not copied. Null is accepted, so the getter may
        // return null.
        m_attachmentInfoArray = attachmentInfoArray;
    }

    /**
     * Gets the m_sDefinitionLabel
     * 
     * @return String the value
     */
    public String getDefinitionLabel()
    {
        return m_sDefinitionLabel;
    }

    /**
     * Sets the m_sDefinitionLabel
     * 
     * @param sDefinitionLabel the value
     */
    public void setDefinitionLabel(String sDefinitionLabel)
    {
        m_sDefinitionLabel = sDefinitionLabel;
    }

    /**
     * Gets whether the attachment tab will be shown
     * 
     * @return boolean true if shown
     */
    public boolean isShowAttachmentTab()
    {
        return m_bShowAttachmentTab;
    }

    /**
     * Sets whether the attachment tab will be shown
     * 
     * @param bShowAttachmentTab true to show the attachment tab
     */
    public void setShowAttachmentTab(boolean bShowAttachmentTab)
    {
        m_bShowAttachmentTab = bShowAttachmentTab;
    }

    /**
     * @return the m_ParentForumItem
     */
    public ForumItem getParentForumItem()
    {
        return m_ParentForumItem;
    }

    /**
     * @param ParentForumItem the m_ParentForumItem to set
     */
    public void setParentForumItem(ForumItem ParentForumItem)
    {
        m_ParentForumItem = ParentForumItem;
    }

}
