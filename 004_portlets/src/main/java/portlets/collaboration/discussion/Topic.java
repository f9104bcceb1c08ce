package portlets.collaboration.discussion;

import org.apache.struts.upload.FormFile;

/**
 * Represents a discussion topic.
 */
public class Topic extends ForumItem
{
    /**
     * String that represents ID of this topic's parent Forum.
     */
    private String m_sParentForumID;

    /**
     * String that represents ID of this topic's parent Topic.
     * This is only set if this topic is a reply to another topic.
     */
    private String m_sParentTopicID;

    /** number of sub topics of this topic */
    private int m_iDeepTopicCount;

    /** the depth of this topic within the topic hierarchy */
    private int m_iDepth;

    /**
     * Parent Forum of this topic.
     */
    private Forum m_parentForum;

    /**
     * Object instance of this topic's parent topic.
     */
    private Topic m_parentTopic;

    /** to switch display of attachment tab on topic details page */
    private boolean m_bShowAttachmentTab;

    // Not serialized.
    /** Attached file for uploading */
    private transient FormFile m_file;


    /**
     *
     * Constructor for Topic.
     */
    public Topic()
    {
        super();
    }

    /**
     * Constructor for Topic.
     * @param sID the ID of this topic.
     */
    public Topic( final String sID )
    {
        super( sID );
    }

    /**
     * Gets the total number of topics in this topic (including
     * subtopics).
     *
     * @return total number of topics in this topic (including
     * subtopics).
     */
    public int getDeepTopicCount()
    {
        // Includes the direct child topics, which is why the reply count is derived by subtracting
        // getTopicCount().
        return m_iDeepTopicCount;
    }

    /**
     * Sets the total number of topics in this topic (including
     * subtopics).
     *
     * @param iTopicCount total number of topics in this topic.
     */
    public void setDeepTopicCount( int iTopicCount )
    {
        m_iDeepTopicCount = iTopicCount;
    }

    /**
     * Gets the total number of replies to this topic.
     *
     * @return total number of replies to this topic.
     */
    public int getTopicReplyCount()
    {
        // Replies are the deep count minus the direct topic count. For example, 5 deep and 2
        // direct give 3 replies.
        int iCount = ( getDeepTopicCount() - getTopicCount() );
        // Clamped to 0 when the deep count is unset or smaller than the direct count.
        if ( iCount > 0 )
        {
            return iCount;
        }
        return 0;
    }

    /**
     * Gets the parent forum of this topic.
     *
     * @return parent forum of this topic.
     */
    public Forum getParentForum()
    {
        return m_parentForum;
    }

    /**
     * Sets the object instance of this topic's parent forum.
     *
     * @param forum this topic's parent forum.
     *
     * @throws IllegalArgumentException if forum is <code>null</code>.
     */
    public void setParentForum( Forum forum )
    {
        // Every topic must belong to a forum, so null is rejected. The parent forum ID is not
        // updated here and must be set separately.
        if ( forum == null )
        {
            throw new IllegalArgumentException( "parent forum of a topic cannot be null" );
        }
        m_parentForum = forum;
    }

    /**
     * Gets the parent topic of this topic.
     *
     * @return parent topic of this topic.
     */
    public Topic getParentTopic()
    {
        return m_parentTopic;
    }

    /**
     * Sets the object instance of this topic's parent topic.
     *
     * @param topic object instance of this topic's parent topic.
     */
    public void setParentTopic( Topic topic )
    {
        // Null is accepted, because only replies have a parent topic. The parent topic ID is not
        // updated here.
        m_parentTopic = topic;
    }

    /**
     * Sets the parent forum ID of this topic.
     *
     * @param sParentForumID the parent forum ID.
     */
    public void setParentForumID( String sParentForumID )
    {
        // Only the ID is stored; the parent Forum object is left as it was.
        m_sParentForumID = sParentForumID;
    }

    /**
     * Gets the parent forum ID of this topic.
     *
     * @return the parent forum ID.
     */
    public String getParentForumID()
    {
        return m_sParentForumID;
    }

    /**
     * Sets the parent topic ID of this topic.
     *
     * @param sParentTopicID the parent topic ID.
     */
    public void setParentTopicID( String sParentTopicID )
    {
        m_sParentTopicID = sParentTopicID;
    }

    /**
     * Gets the parent topic ID of this topic.
     *
     * @return the parent topic ID.
     */
    public String getParentTopicID()
    {
        return m_sParentTopicID;
    }

    /**
     * Return an indication if this Topic page should show the Attachment Tab or not.
     *
     * @return <code>true</code> if this Topic page should show the Attachment Tab,
     * <code>false</code> if it should not.
     */
    public boolean isShowAttachmentTab()
    {
        return m_bShowAttachmentTab;
    }

    /**
     * Set whether this Topic page should show the Attachment tab or not.
     *
     * @param bShowAttachmentTab <code>true</code> if this Topic page should show
     * the Attachment tab, <code>false</code> if it should not.
     */
    public void setShowAttachmentTab( boolean bShowAttachmentTab )
    {
        m_bShowAttachmentTab = bShowAttachmentTab;
    }

    /**
     * Sets this topic's attached file.
     *
     * @param file File to be attached.
     */
    public void setFile( FormFile file )
    {
        // The file field is transient, so after deserialization this is null until set again.
        m_file = file;
    }

    /**
     * Get this topic's attached file.
     *
     * @return This topic's attached file. null if no file is attached.
     */
    public FormFile getFile()
    {
        return m_file;
    }

    /**
     * Gets the depth
     *
     * @return the depth
     */
    public int getDepth()
    {
        return m_iDepth;
    }

    /**
     * Sets the depth
     * @param iDepth the depth in the tree
     */
    public void setDepth( int iDepth )
    {
        // No range check is made on the depth value.
        this.m_iDepth = iDepth;
    }

}
