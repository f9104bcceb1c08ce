package portlets.collaboration.discussion;

import com.bea.content.ID;

import java.util.List;

import portlets.collaboration.common.PortletItem;

/**
 * Abstract Forum Item class that represents a discussion category, forum or topic.
 */
public abstract class ForumItem extends PortletItem
{
    /**
     * The Name of the User that authored this ForumItem.
     */
    private String m_sAuthor;

    /** Keyword storage */
    private String m_sKeywords;

    /** 
     * The number of topics/replies contained in this forum. This only
     * includes direct "children" topics of this forum.
     */
    private int m_iTopicCount;

    /** Flag that indicates if the author of this ForumItem is to be masked in the content UI. */
    private boolean m_bMaskAuthor;

    /** A list of IDs of content that is related to this ForumItem. */
    private List m_sRelatedContentIds;

    /**
     * A list of titles of the content items we have IDs for.
     *
     * 1:1 ratio between the titles in this list and the IDs above
     */
    private List m_sRelatedContentTitles;
    
    /** The links assigned to this item, if any */
    private ID [] m_links;

    /**
     * Constructs a new ForumItem with a null or invalid path.
     */
    public ForumItem()
    {
        super();
    }

    /**
     * Constructs a new ForumItem for the given Path.
     *
     * @param sID a valid ForumItem path.
     *
     */
    public ForumItem( final String sID )
    {
        super( sID );
    }
    
    /**
     * Returns the links of this item.
     * @return the links, or <code>null</code> if none were set.
     */
    public ID[] getLinks()
    {
        // The array is returned as stored, not copied, so changes made by the caller alter this
        // item's links.
        return m_links;
    }
    
    /**
     * Sets the links of this item.
     *
     * @param links a list of IDs of the links for this item.
     *
     */
    public void setLinks( ID [] links )
    {
        // The caller's array is kept by reference, not copied.
        m_links = links;
    }

    /**
     * Returns the IDs of Content that is related to the ForumItem that this object represents.
     *
     * @return the IDs of Content that is related to the ForumItem that this object represents.
     */
    public List getRelatedContentIds()
    {
        // Returns the stored list itself, so changes made by the caller show through in this item.
        return m_sRelatedContentIds;
    }

    /**
     * Sets the IDs of Content that is related to the ForumItem that this object represents.
     *
     * @param relatedContentIds the IDs of Content that is related to the ForumItem
     */
    public void setRelatedContentIds( List relatedContentIds )
    {
        // The list is kept by reference. Its order must match the titles list, one title per ID at
        // the same index.
        m_sRelatedContentIds = relatedContentIds;
    }

    /**
     * Gets the titles of the related content.
     *
     * @return the titles of the related content.
     */
    public List getRelatedContentTitles()
    {
        // Returns the stored list itself. Each index lines up with the same index in the related
        // content IDs.
        return m_sRelatedContentTitles;
    }

    /**
     * Sets the titles of the related content.
     *
     * @param relatedContentTitles the titles of the related content.
     */
    public void setRelatedContentTitles( List relatedContentTitles )
    {
        // Must be set with the same length and order as the related content IDs.
        m_sRelatedContentTitles = relatedContentTitles;
    }

    /**
     * Gets the number of topics/replies contained in this forum.
     *
     * @return number of topics/replies contained in this forum.
     */
    public int getTopicCount()
    {
        // Counts direct children only. Nested replies are tracked separately in the subclasses'
        // deep counts.
        return m_iTopicCount;
    }

    /**
     * Sets the number of topics/replies contained in this forum.
     *
     * @param topicCount number of topics/replies contained in this forum.
     */
    public void setTopicCount( int topicCount )
    {
        // No range check is made; the getTopicReplyCount methods in the subclasses clamp any
        // negative result.
        m_iTopicCount = topicCount;
    }

    /**
     * Gets this ForumItem's keyword metadata.
     *
     * @return This Forum item keywords.
     */
    public String getKeywords()
    {
        return m_sKeywords;
    }

    /**
     * Sets this ForumItem's keyword metadata.
     *
     * @param sKeywords Keyword metadata to be set to the topic wrapper.
     */
    public void setKeywords( final String sKeywords )
    {
        m_sKeywords = sKeywords;
    }

    /**
     * Gets the name of the User that authored this ForumItem.
     *
     * @return name of the ForumItem author.
     */
    public String getAuthor()
    {
        return m_sAuthor;
    }

    /**
     * Sets the name of the User that authored this ForumItem.
     *
     * @param author name of the topic author.
     */
    public void setAuthor( String author )
    {
        m_sAuthor = author;
    }

    /**
     * Indicates if the author of this ForumItem will be masked in the UI.
     *
     * @return <code>true</code> if the author is masked; <code>false</code> otherwise.
     */
    public boolean isMaskAuthor()
    {
        return m_bMaskAuthor;
    }

    /**
     * Sets the mask state for this ForumItem.
     *
     * @param bMaskAuthor <code>true</code> to mask this ForumItem's author, <code>false</code> otherwise.
     */
    public void setMaskAuthor( boolean bMaskAuthor )
    {
        this.m_bMaskAuthor = bMaskAuthor;
    }

    @Override
    public String getBodyForDisplay()
    {
    	// Requires a non-null content type, since equals is called on it. HTML bodies are returned
    	// unchanged, and every other type is converted to HTML first.
    	if ( getContentType().equals( getContentTypeHTML() ) )
    	{
    		return ( getBodyText() );
    	}
    	else
    	{
    		return ( getBodyTextAsHtml() );
    	}
    }
    
}
