package portlets.collaboration.discussion;

import org.apache.struts.upload.FormFile;

/**
 * Represents a discussion forum.
 */
public class Forum extends ForumItem
{
    /** 
     * Defined the serial version UID of this class. If a change
     * is made to the serialized state of this class, this value needs
     * to be updated.
     */
    private static final long serialVersionUID = 1L;

    /** 
     * The topic count of this forum. This includes all topics/replies
     * (even deeply nested topics) contained in this forum.
     */
    private int m_iDeepTopicCount;

    /** Object instance of this forum's parent category */
    private Category m_parentForumCategory;

    /** String that represents ID of this forum's parent category*/
    private String m_sParentForumCategoryID;

    /** to switch display of attachment tab on folder view page */
    private boolean m_bShowAttachmentTab;

    // Not serialized.
    /** Attached file for uploading */
    private transient FormFile m_file;

    /**
     * Constructs a default forum object.
     *
     */
    public Forum()
    {
        super();
    }

    /**
     * Constructs a forum with the given ID.
     *
     * @param sID the ID of this forum.
     */
    public Forum( final String sID )
    {
        super( sID );
    }

    /**
     * Sets this forum's attached file.
     *
     * @param file File to be attached.
     */
    public void setFile( FormFile file )
    {
        // The file field is transient, so after deserialization this is null until set again.
        m_file = file;
    }

    /**
     * Get this forum's attached file.
     *
     * @return This forum's attached file. null if no file is attached.
     */
    public FormFile getFile()
    {
        return m_file;
    }

    /**
     * Get the total number of topics in this forum (including
     * topic replies).
     *
     * @return total number of topics in this forum (including
     * topic replies).
     */
    public int getDeepTopicCount()
    {
        return m_iDeepTopicCount;
    }

    /**
     * Gets the total number of topic replies in this forum.
     *
     * @return total number of topic replies in this forum.
     */
    public int getTopicReplyCount()
    {
        // Replies are the deep count minus the direct topic count. For example, 10 deep and 3
        // direct give 7 replies.
        int iReplyCount = ( getDeepTopicCount() - getTopicCount() );
        // Clamped to 0 when the deep count is unset or lower than the direct count. For example, 0
        // deep and 3 direct would give -3.
        if ( iReplyCount > 0 )
        {
            return iReplyCount;
        }
        return 0;
    }

    /**
     * Sets the total number of topics in this forum (including
     * topic replies).
     *
     * @param iDeepTopicCount total number of topics in this forum.
     */
    public void setDeepTopicCount( int iDeepTopicCount )
    {
        m_iDeepTopicCount = iDeepTopicCount;
    }

    /**
     * Gets the parent category of this forum.
     *
     * @return parent category of this forum.
     */
    public Category getParentForumCategory()
    {
        return m_parentForumCategory;
    }

    /**
     * Sets the object instance of this forum's parent category.
     *
     * @param forumCategory object instance of this forum's parent category.
     *
     * @throws IllegalArgumentException if category is <code>null</code>.
     */
    public void setParentForumCategory( Category forumCategory )
    {
        // A null category is rejected so that the parent object and its ID cannot be cleared
        // through this setter.
        if ( forumCategory == null )
        {
            throw new IllegalArgumentException( "parent category of a forum cannot be null" );
        }
        m_parentForumCategory = forumCategory;
        // Keeps the stored ID equal to the category's ID. Calling setParentForumCategoryID alone
        // can make the two disagree.
        setParentForumCategoryID( forumCategory.getID() );
    }

    /**
     * Gets this forum's parent category ID.
     *
     * @return this forum's parent category ID
     */
    public String getParentForumCategoryID()
    {
        return m_sParentForumCategoryID;
    }

    /**
     * Sets this forum's parent category ID.
     *
     * @param parentForumCategoryID this forum's parent category ID.
     */
    public void setParentForumCategoryID( String parentForumCategoryID )
    {
        // Only the ID is set here; the parent Category object is left as it was.
        m_sParentForumCategoryID = parentForumCategoryID;
    }

    /**
     * Return an indication if this Forum page should show the Attachment Tab or not.
     *
     * @return <code>true</code> if this Forum page should show the Attachment Tab,
     * <code>false</code> if it should not.
     */
    public boolean isShowAttachmentTab()
    {
        return m_bShowAttachmentTab;
    }

    /**
     * Set whether this Forum page should show the Attachment tab or not.
     *
     * @param bShowAttachmentTab <code>true</code> if this Forum page should show
     * the Attachment tab, <code>false</code> if it should not.
     */
    public void setShowAttachmentTab( boolean bShowAttachmentTab )
    {
        m_bShowAttachmentTab = bShowAttachmentTab;
    }
}
