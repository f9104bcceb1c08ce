package portlets.collaboration.discussion;

import portlets.collaboration.common.CollabFolderNode;

/**
 * Folder tree node for discussion items, carrying sub-folder and topic counts.
 */
public class CollabDiscussionFolderNode extends CollabFolderNode
{
    /**
     * -1 means the count is not valid for this node. The only constructor overwrites both counts,
     * so -1 appears only when a caller passes it in.
     */
    private int m_iSubFolderCount = -1;
    private int m_iTopicCount = -1;
    /**
     * The display flags are independent of the counts. A valid count can still be hidden, and an
     * invalid one can be flagged as shown.
     */
    private boolean m_bShowsSubFolderCount;
    private boolean m_bShowsTopicCount;

    /**
     * Constructor for CollabDiscussionFolderNode.
     *
     * @param sID ID of folder
     * @param sName name of folder
     * @param iType type of folder
     * @param iDepth depth of folder
     * @param bIsRoot flag to set if folder is a root folder
     * @param bIsModifiable flag to set if folder can be modified.
     * @param bSupportSubFolders flag to set if folder allows sub-folders
     * @param bIsOpen flag to set if folder is open
     * @param bHasChildren flag to set if folder has children folders
     * @param parent parent folder
     * @param iSubFolderCount count of sub-forums
     * @param iTopicCount count of topics in folder
     * @param bShowsSubFolderCount set to true if the sub-forum count
     * should be displayed on the web page.
     * @param bShowsTopicCount set to true if the topic count
     * should be displayed on the web page.
     */
    public CollabDiscussionFolderNode(
        String sID,
        String sName,
        int iType,
        int iDepth,
        boolean bIsRoot,
        boolean bIsModifiable,
        boolean bSupportSubFolders,
        boolean bIsOpen,
        boolean bHasChildren,
        CollabFolderNode parent,
        int iSubFolderCount,
        int iTopicCount,
        boolean bShowsSubFolderCount,
        boolean bShowsTopicCount )
    {
        // The shared folder state goes to the base node first, and only the discussion-specific
        // counts and flags are kept here.
        super( sID, sName, iType, iDepth, bIsRoot, bIsModifiable, bSupportSubFolders, bIsOpen, bHasChildren, parent );

        m_iSubFolderCount = iSubFolderCount;
        m_iTopicCount = iTopicCount;
        m_bShowsSubFolderCount = bShowsSubFolderCount;
        m_bShowsTopicCount = bShowsTopicCount;
    }

    /**
     * Sets the number of sub-forums.
     *
     * @param iSubFolderCount the number of sub-forums.
     */
    public void setSubFolderCount( int iSubFolderCount )
    {
        // No validation is done. Pass -1 to mark the count as not valid, matching what
        // getSubFolderCount documents.
        m_iSubFolderCount = iSubFolderCount;
    }

    /**
     * Returns the number of sub-forums in this node, if the
     * node represents a folder.  If the node is a category
     * object, this method will return -1, indicating that this
     * is not a valid value.
     *
     * @return the number of sub-forums in this node, if the
     * node represents a folder.  If the node is a category
     * object, this method returns -1 to indicate that this is not
     * a valid value.
     */
    public int getSubFolderCount()
    {
        return m_iSubFolderCount;
    }

    /**
     * Sets the number of topics in the forum represented by this
     * node.
     *
     * @param iTopicCount the number of topics in the forum.
     */
    public void setTopicCount( int iTopicCount )
    {
        // No validation is done. Pass -1 to mark the count as not valid for nodes that are not
        // forums.
        m_iTopicCount = iTopicCount;
    }

    /**
     * Returns the number of topics in this node, if the
     * node represents a forum.  If the node is not a forum object,
     * this method will return -1, indicating that this is not
     * a valid value.
     *
     * @return the number of topics in this node, if the
     * node represents a forum.  If the node is not a forum object,
     * this method returns -1 to indicate that this is not a valid
     * value.
     */
    public int getTopicCount()
    {
        return m_iTopicCount;
    }

    /**
     * In some cases, the back-end will determine that the number of
     * sub-folders should not be displayed.  This method returns a
     * value indicating if the number of sub-folders should be displayed
     * in the user interface.
     *
     * @return true if the number of sub-folders should be displayed.
     * @see #setShowsSubFolderCount(boolean)
     */
    public boolean showsSubFolderCount()
    {
        // Only reports the flag; the count itself may still be -1.
        return m_bShowsSubFolderCount;
    }

    /**
     * Sets the value that determines if the node should show the number
     * of topics.
     *
     * @param bShowsTopicCount set to true to display the number of topics.
     */
    public void setShowsTopicCount( boolean bShowsTopicCount )
    {
        m_bShowsTopicCount = bShowsTopicCount;
    }

    /**
     * In some cases, the back-end will determine that the number of
     * topics should not be displayed.  This method returns a value
     * indicating if the number of topics should be displayed in the
     * user interface.
     *
     * @return true if the number of topics should be displayed.
     * @see #setShowsTopicCount( boolean )
     */
    public boolean showsTopicCount()
    {
        return m_bShowsTopicCount;
    }

    /**
     * Sets the value that determines if the node should show the number
     * of sub-folders.
     *
     * @param bShowsSubFolderCount set to true to display the number of
     * sub-folders.
     */
    public void setShowsSubFolderCount( boolean bShowsSubFolderCount )
    {
        m_bShowsSubFolderCount = bShowsSubFolderCount;
    }
    
}
