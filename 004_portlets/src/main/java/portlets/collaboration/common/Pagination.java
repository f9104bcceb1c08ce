/*
 * Tracks one page of a list by 1-based item positions. The constructor fixes the page size, init
 * places the current page within a total count, and the remaining getters derive first, previous,
 * next and last positions and page numbers from those values. Index getters return item positions
 * to pass back into init, while number getters return 1-based page numbers. init must be called
 * after each change of total or start, because no getter recomputes the stored end.
 */
package portlets.collaboration.common;

import java.io.Serializable;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

public class Pagination implements Serializable
{
    /**
     * Held for the caller's page label; none of the index or page calculations read it.
     */
    private Object[] m_labelArgs;

    private int m_iStartIndex;

    private int m_iEndIndex;

    private int m_iItemsPerPage;

    private int m_iTotalItemCount;


    public Pagination( int iItemsPerPage )
    {
        m_iItemsPerPage = iItemsPerPage;
        // Start and end stay 1 until init is called, even though no items are known yet.
        m_iStartIndex = 1;
        m_iEndIndex = 1;
    }


    public void init( int iStartIndex, int iTotalItemCount )
    {
        // A zero start with items present moves to the first item; with zero items it stays 0, so
        // start and end both come out 0.
        if ( (iStartIndex == 0) && (iTotalItemCount > 0) )
        {
            iStartIndex = 1;
        }

        m_iTotalItemCount = iTotalItemCount;

        m_iStartIndex = iStartIndex;

        // A start past the end is pulled back to the last item, not to the start of the last page:
        // with 10 per page and 25 items, a start of 30 becomes 25 and the end also 25.
        if ( m_iStartIndex >= m_iTotalItemCount )
        {
            m_iStartIndex = m_iTotalItemCount;
        }

        // End is the last item on the page, trimmed to the total: start 21 at 10 per page with 25
        // items gives 30, clamped to 25.
        m_iEndIndex = (m_iStartIndex + m_iItemsPerPage) - 1;

        if ( m_iEndIndex > m_iTotalItemCount )
        {
            m_iEndIndex = m_iTotalItemCount;
        }
    }


    public Object[] getLabelArgs()
    {
        return m_labelArgs;
    }


    public void setLabelArgs( Object[] labelArgs )
    {
        this.m_labelArgs = labelArgs;
    }


    public int getStartIndex()
    {
        return m_iStartIndex;
    }


    public int getEndIndex()
    {
        return m_iEndIndex;
    }


    public int getTotalItemCount()
    {
        return m_iTotalItemCount;
    }


    public boolean isFirstPage()
    {
        // True whenever the page ends within the first page-size items, e.g. start 1 and end 10 at
        // 10 per page; start 11 and end 20 is not.
        if ( (m_iStartIndex >= 0) && (m_iEndIndex <= m_iItemsPerPage) )
        {
            return true;
        }

        return false;
    }


    public boolean isLastPage()
    {
        // Also true for a start clamped past the last page's start, such as 25 when the last page
        // begins at 21.
        if ( m_iStartIndex >= getLastPageIndex() )
        {
            return true;
        }

        return false;
    }


    public int getFirstPageIndex()
    {
        if ( m_iTotalItemCount > 0 )
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }


    public int getLastPageIndex()
    {
        // Returns the start of the last page: 25 items at 10 per page leave remainder 5, so 25 - 5
        // + 1 = 21; 30 items give 30 - 10 + 1 = 21; fewer items than a page give 1; no items give
        // 0.
        if ( m_iTotalItemCount > 0 )
        {
            if ( (m_iTotalItemCount - m_iItemsPerPage) < 0 )
            {
                return 1;
            }

            int iMod = m_iTotalItemCount % m_iItemsPerPage;

            if ( iMod == 0 )
            {
                return (m_iTotalItemCount - m_iItemsPerPage) + 1;
            }
            else
            {
                return (m_iTotalItemCount - iMod) + 1;
            }
        }
        else
        {
            return 0;
        }
    }


    public int getNextPageIndex()
    {
        if ( m_iStartIndex == m_iTotalItemCount )
        {
            // Last page
            return m_iStartIndex;
        }

        // Once the current page reaches the end, the total itself is returned, so init then lands
        // on a one-item page at the last position, e.g. 25.
        if ( m_iEndIndex >= m_iTotalItemCount )
        {
            return m_iTotalItemCount;
        }

        // Example: start 11 at 10 per page gives 21.
        int iNextPageIndex = m_iStartIndex + m_iItemsPerPage;

        if ( iNextPageIndex > m_iTotalItemCount )
        {
            return m_iTotalItemCount;
        }

        return iNextPageIndex;
    }


    public int getPreviousPageIndex()
    {
        if ( m_iStartIndex == 1 )
        {
            // First Page
            return 1;
        }
        else if ( m_iStartIndex == 0 )
        {
            return 0;
        }

        // A start equal to the total comes from clamping, so stepping back one page size from it
        // (25 to 15) need not land on a page start.
        if ( m_iStartIndex == m_iTotalItemCount )
        {
            // Last Page
            if ( (m_iStartIndex - m_iItemsPerPage) > 1 )
            {
                return m_iStartIndex - m_iItemsPerPage;
            }
            else
            {
                return 1;
            }
        }

        // Example: start 21 at 10 per page gives 11; any result below 1 becomes 1.
        int iPrevPageIndex = m_iStartIndex - m_iItemsPerPage;

        if ( iPrevPageIndex < 1 )
        {
            return 1;
        }

        return iPrevPageIndex;
    }


    public int getFirstPageNumber()
    {
        if ( m_iTotalItemCount > 0 )
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }


    public int getLastPageNumber()
    {
        if ( m_iTotalItemCount > 0 )
        {
            // Ceiling of total over page size: 25 items at 10 per page give 3 pages. With no items
            // this returns 1 while getFirstPageNumber returns 0.
            int iMod = m_iTotalItemCount % m_iItemsPerPage;

            if ( iMod == 0 )
            {
                return m_iTotalItemCount / m_iItemsPerPage;
            }
            else
            {
                return (m_iTotalItemCount / m_iItemsPerPage) + 1;
            }
        }
        else
        {
            return 1;
        }
    }


    public int getNextPageNumber()
    {
        // Treats start as a page start: start 11 at 10 per page is page 2, so 11 / 10 + 2 = 3,
        // capped at the last page number.
        int iNextPageIndex = (m_iStartIndex / m_iItemsPerPage) + 2;

        if ( iNextPageIndex > getLastPageNumber() )
        {
            return getLastPageNumber();
        }

        return iNextPageIndex;
    }


    public int getPreviousPageNumber()
    {
        // Start 21 at 10 per page gives 2, start 11 gives 1, and start 1 gives 0, which is raised
        // to 1.
        int iPrevPageIndex = m_iStartIndex / m_iItemsPerPage;

        if ( iPrevPageIndex < 1 )
        {
            return 1;
        }

        return iPrevPageIndex;
    }


    public int getItemsPerPage()
    {
        return m_iItemsPerPage;
    }


    public void dump()
    {
        // Reads only through the getters, so it can run at any time without changing the page;
        // this first line prints the object's toString.
        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "Pagination: " + this );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Items Per Page: " + getItemsPerPage() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Total Items: " + getTotalItemCount() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Start Index: " + getStartIndex() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   End Index: " + getEndIndex() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   First Page Index: " + getFirstPageIndex() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Next Page Index: " + getNextPageIndex() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Previous Page Index: " + getPreviousPageIndex() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Last Page Index: " + getLastPageIndex() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Is First Page? " + isFirstPage() );

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG,
            "   Is Last Page? " + isLastPage() );
    }
}
