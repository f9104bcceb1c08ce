package portlets.collaboration.groupware.model.mail;

import com.evtavel.collab.IItemList;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.MailPreferences;

/**
 * A model for view mail view.
 */
public class MailViewModel extends MailModel implements Serializable
{

    /**
     * The pagination is created up front and setPagination refuses null, so getPagination never
     * returns null.
     */
    private Pagination m_pagination = new Pagination( 25 );

    /**
     * This stays null until setItemList is called; every reader below falls back to a fixed value
     * in that case.
     */
    private IItemList m_itemList;

    /**
     * Creates a new {@link MailViewModel} with the argumentes provided.
     * 
     * @param capabilites
     *          the provider capabilities
     * @param groupwarePrefs
     *          the general groupware preferences
     * @param mailPrefs
     *          the mail specific user preferences
     * @param accounts
     *          the use accounts
     */
    public MailViewModel( ProviderCapabilities capabilites,
        GeneralPreferences groupwarePrefs, MailPreferences mailPrefs,
        Accounts accounts )
    {
        super( capabilites, groupwarePrefs, mailPrefs, accounts );
    }

    /**
     * Returns the pagination for this view.
     * 
     * @return the pagination for this view, null if none
     */
    public Pagination getPagination()
    {
        return m_pagination;
    }

    /**
     * Sets the pagination for this view.
     * 
     * @param pagination
     *          the pagination
     */
    public void setPagination( Pagination pagination )
    {
        if( pagination == null )
            throw new IllegalArgumentException(
                "'pagination' may not be null" );
        m_pagination = pagination;
    }

    /**
     * Returns the item list of the mailbox for this view
     * 
     * @return the item list
     */
    public IItemList getItemList()
    {
        return m_itemList;
    }

    /**
     * Sets the new item list of the mailbox for this view
     * 
     * @param list
     *          the list to set; may not be null
     */
    public void setItemList( IItemList list )
    {
        if( list == null )
            throw new IllegalArgumentException(
                "item list to set cannot be null" );
        m_itemList = list;
    }
    /**
     * Returns the start of the current page.
     * 
     * @return the start of the current page
     */
    public int getPageStartIndex()
    {
        if( m_itemList != null )
        {
            int iIndex = m_itemList.getItemStartIndex();
            int iPageCount = m_itemList.getItemCount();
            if( iPageCount > 0 )
            {
                return iIndex;
            }
            else
            {
                return iIndex;
            }
        }
        // Without an item list the start index is 0.
        return 0;
    }
    
    /**
     * Returns the end index of the current page.
     * 
     * @return the end index of the current page
     */
    public int getPageEndIndex()
    {
            if( m_itemList != null )
        return (getPageStartIndex() + m_itemList.getItemCount());
            return 0;
    }

    /**
     * Returns the number of the previous page.
     * 
     * @return the number of the previous page
     */
    public int getPreviousPage()
    {
        // On the first page the current page number is returned unchanged, so the result never
        // steps before it. With no item list this gives 0.
        if( ! isFirstPage() )
        {
            return getPage() - 1;
        }
        else
        {
            return getPage();
        }
    }

    /**
     * Returns the number of the next page.
     * 
     * @return the number of the next page
     */
    public int getNextPage()
    {
        // On the last page the current page number is returned unchanged. With no item list
        // isLastPage is true, so this also gives 0.
        if( ! isLastPage() )
        {
            return getPage() + 1;
        }
        else
        {
            return getPage();
        }
    }

    /**
     * 
     * @return the page number of the current page
     */
    public int getPage()
    {
        if( m_itemList != null )
        {
            return m_itemList.getPage();
        }
        return 0;
    }

    /**
     * Returns whether the current page is the last page.
     * 
     * @return true if it is false otherwise
     */
    public boolean isLastPage()
    {
        if( m_itemList != null )
        {
            return m_itemList.isLastPage();
        }

        // With no item list the view counts as both the first and the last page. This keeps the
        // previous and next page equal to the current one.
        return true;
    }

    /**
     * Returns whether the current page is the first page.
     * 
     * @return true if it is false otherwise
     */
    public boolean isFirstPage()
    {
        if( m_itemList != null )
        {
            return m_itemList.isFirstPage();
        }

        return true;

    }

    /**
     * Returns the number of items on the current page.
     * 
     * @return the number of items on the current page
     */
    public int getItemCount()
    {
        if( m_itemList != null )
        {
            return m_itemList.getItemCount();
        }
        return 0;
    }

    /**
     * Returns the total number of items on all pages.
     * 
     * @return the total number of items
     */
    public int getTotalItemCount()
    {
        if( m_itemList != null )
        {
            return m_itemList.getTotalItemCount();
        }
        return 0;
    }

    /**
     * @return The last page
     */
    public int getLastPage()
    {
        if( m_itemList != null )
        {
            return m_itemList.getPageCount();
        }
        // Gives 0 without an item list, the same as getPage.
        return 0;
    }
}
