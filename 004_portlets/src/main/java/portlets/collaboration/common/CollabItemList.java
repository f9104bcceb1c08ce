package portlets.collaboration.common;

import java.io.Serializable;

/**
 * CollabItemList represents a list of CollabItems.
 *
 */
public class CollabItemList implements Serializable
{
    //Variables
    /** the list of items to show, must be instance of Collection or Object[] */
    protected Object m_items;

    /** is the last page of the list */
    private boolean m_bIsLastPage;
    /** is the first page */
    private boolean m_bIsFirstPage;
    /** total items if available */
    private int m_iTotalItemCount;
    /** This is the number of items of this page. */
    private int m_iPageItemCount;
    /** the current page number */
    private int m_iPageNumber;
    /** the calculated total page count */
    private int m_iPageCount;
    /** the start index for this page of items */
    private int m_iStartIndex;

    /** Whether pagination is fully supported by the provider, or the provided collection is sliced on the client side.
     */
    private boolean m_bIsPaginationFullySupported = true;

    //  Constructor
    /**
     * Constructor.  The pagination values are defaulted.  Pagination
     * is assumed to be fully working for the provider.  If this isn't the case either
     * use {@link #CollabItemList(Object, boolean)} or call {@link #setIsPaginationFullySupported(boolean)}.
     *
     * @param  items  The list of items to show, must be instance of Collection or Object[].
     */
    public CollabItemList(Object items)
    {
        // All pagination values start at 0 or false until their setters run; only pagination
        // support defaults to true.
        m_items = items;
    }

    /**
     * Constructor. This constructor allows the pagination functionality to be indicated.
     *
     * @param  items  The list of items to show, must be instance of Collection or Object[].
     * @param  bIsPaginationFullySupported boolean value for if the pagination is fully implemented in a provider,
     * or if the provider does not implement pagination and the list is sliced on the client side.
     */
    public CollabItemList(Object items, boolean bIsPaginationFullySupported)
    {
        m_items = items;
        m_bIsPaginationFullySupported = bIsPaginationFullySupported;
    }

    //  Getters/Setters
    /**
     * @return the folder items
     */
    public Object getItems()
    {
        // Returned as stored; whether it is a Collection or an Object[] is not checked here.
        return( m_items );
    }

    /**
     * @return the previous page number.  Will fall back to the first page.
     */
    public int getPreviousPageNumber()
    {
        // Page numbers are 1-based, e.g. page 3 of 5 gives 2, while page 1, page 0 or a single
        // page gives 1.
        if ( (m_iPageNumber > 1) && (m_iPageCount > 1) ) {
            return( m_iPageNumber - 1 );
        }

        return 1;
    }

    /**
     * @return the next page number.  Will fall back to the last page.
     */
    public int getNextPageNumber()
    {
        // Caps at the page count, e.g. page 2 of 5 gives 3 and page 5 of 5 gives 5; before
        // setPageCount, both are 0 and it gives 0.
        if ( (m_iPageNumber >= m_iPageCount) ) {
            return( m_iPageCount );
        }

        return( m_iPageNumber + 1 );
    }

    /**
     * @return the page number for the last page.
     */
    public int getLastPageNumber()
    {
        return( m_iPageCount );
    }

    /**
     * @return if this list information represents a first page of a sequence.
     */
    public boolean isFirstPage()
    {
        return( m_bIsFirstPage );
    }

    public void setIsFirstPage(boolean bIsFirstPage)
    {
        m_bIsFirstPage = bIsFirstPage;
    }

    public boolean isLastPage()
    {
        return( m_bIsLastPage );
    }

    public void setIsLastPage(boolean bIsLastPage)
    {
        m_bIsLastPage = bIsLastPage;
    }

    /**
     * Returns the total items if available.
     */
    public int getTotalItemCount()
    {
        return( m_iTotalItemCount );
    }

    public void setTotalItemCount(int iTotalItemCount)
    {
        m_iTotalItemCount = iTotalItemCount;
    }

    public int getPageNumber()
    {
        return( m_iPageNumber );
    }

    /**
     * Initialized to 0.
     */
    public void setPageNumber(int iPageNumber)
    {
        m_iPageNumber = iPageNumber;
    }

    public int getPageCount()
    {
        return( m_iPageCount );
    }

    /**
     * Set the total number of known pages.
     */
    public void setPageCount(int iPageCount)
    {
        m_iPageCount = iPageCount;
    }

    public boolean isPaginationFullySupported()
    {
        return( m_bIsPaginationFullySupported );
    }

    public void setIsPaginationFullySupported(boolean bIsPaginationFullySupported)
    {
        m_bIsPaginationFullySupported = bIsPaginationFullySupported;
    }

    /**
     * Get the start index for this page.
     */
    public int getStartIndex()
    {
        return m_iStartIndex;
    }

    /**
     * Set the start index for this page.
     * Ignored if this page has no items; non-positive values become 1.
     *
     * @param iStartIndex the start index of the amount of result items
     */
    public void setStartIndex(int iStartIndex)
    {
        // Order matters: setPageItemCount must run first, otherwise this call is ignored and the
        // start index stays 0.
        if ( getPageItemCount() > 0 )
        {
            if ( iStartIndex <= 0 )
            {
                m_iStartIndex = 1;
            }
            else
            {
                m_iStartIndex = iStartIndex;
            }
        }
    }

    /**
     * Get the end index for this page.
     */
    public int getEndIndex()
    {
        // Inclusive end index, e.g. start 21 with 10 items gives 30; an empty page starting at 0
        // gives -1, which is clamped to 0.
        int iEndIndex = getStartIndex() + getPageItemCount() - 1;
        if ( iEndIndex <= 0 )
        {
            return 0;
        }
        else
        {
            return iEndIndex;
        }
    }

    /**
     * Get the number of items for this page.
     */
    public int getPageItemCount()
    {
        return m_iPageItemCount;
    }

    /**
     * Set the number of items for this page.
     *
     * @param iPageItemCount the total count of result items for this page
     */
    public void setPageItemCount(int iPageItemCount)
    {
        m_iPageItemCount = iPageItemCount;
    }
}
// ~ End Of CollabItemList
