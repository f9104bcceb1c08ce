package portlets.collaboration.discussion;

/**
 * Represents a Forum Category
 */
public class Category extends ForumItem
{

    /** Count of all Forums that belong to this Category */
    private int m_iForumCount;

    /**
     * Constructs a new Category object with a <code>null</code> or
     * invalid ID.
     *
     */
    public Category()
    {
        super();
    }

    /**
     * Constructs a new Category with a specific ID.
     *
     * @param sID the ID (full-path) of this category.
     *
     */
    public Category( final String sID )
    {
        super( sID );
    }

    /**
     * Returns the count of the Forums that belong to this Category.
     *
     * @return the count of Forums that belong to this Category.
     */
    public int getForumCount()
    {
        // Stays 0 until setForumCount is called. It is a stored value and is never counted from
        // actual forums.
        return m_iForumCount;
    }

    /**
     * Sets the count of the Forums that belong to this Category.
     *
     * @param iForumCount count of the Forums that belong to
     * this Category.
     */
    public void setForumCount( int iForumCount )
    {
        // No range check is made, so any int is stored, including negatives.
        m_iForumCount = iForumCount;
    }

}
