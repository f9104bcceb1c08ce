package portlets.collaboration.discussion.model;

import com.evtavel.collab.IContainer;
import com.evtavel.collab.SortOrderEnum;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Base class for list-style discussion views. It holds pagination, folder navigation, the current
 * item list, the parent item, and the sort column and direction. Pagination starts as new
 * Pagination(10); it can be replaced but never set to null.
 */
public class DiscussionViewModel extends DiscussionModel implements Serializable
{
    /*--------------------------------------------------------
     * Constants
    --------------------------------------------------------*/
    /**
     * Version number for object serialization.
     */
    private static final long serialVersionUID = 1L;

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    private Pagination m_pagination = new Pagination(10);

    /**
     * Null until setFolderNavigation is called. That setter rejects null, so once set, the
     * navigation cannot be cleared.
     */
    private FolderNavigation m_itemNavigation = null;

    private int m_iItemType;

    private CollabItemList m_itemList;

    private String m_sParentItemID;

    private String m_sParentFolderName;

    /**
     * Sorting starts on the name column in ascending order (0), with the next order set to
     * descending (1).
     */
    private String m_sSelectedColumn = IContainer.NAME.getID();

    private int m_iSelectedSortOrder = SortOrderEnum.VALUE_ASCENDING;

    private int m_iNextSortOrder = SortOrderEnum.VALUE_DESCENDING;

    /*-----------------------------------------------------
     * Constructors
    -----------------------------------------------------*/
    /**
     * Constructor
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public DiscussionViewModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Sets the type of item being viewed.
     * 
     * @param iItemType the type of item being viewed
     */
    public void setItemType(int iItemType)
    {
        m_iItemType = iItemType;
    }

    /**
     * Returns the specific item type.
     * 
     * @return int
     */
    public int getItemType()
    {
        return m_iItemType;
    }

    /**
     * Returns the pagination property.
     * 
     * @return Pagination the pagination property
     * @see Pagination
     */
    public Pagination getPagination()
    {
        return m_pagination;
    }

    /**
     * Sets the Pagination property.
     * 
     * @param pagination the new Pagination property
     * @see Pagination
     */
    public void setPagination(Pagination pagination)
    {
        // Rejecting null here keeps getPagination non-null for the model's whole life, since the
        // field starts with an instance.
        if (pagination == null)
        {
            throw new IllegalArgumentException("'pagination' may not be null");
        }

        m_pagination = pagination;
    }

    /**
     * Returns the item navigation property.
     * 
     * @return FolderNavigation the item navigation property
     * @see FolderNavigation
     */
    public FolderNavigation getFolderNavigation()
    {
        return m_itemNavigation;
    }

    /**
     * Sets the item navigation property.
     * 
     * @param itemNavigation the item navigation property
     * @see FolderNavigation
     */
    public void setFolderNavigation(FolderNavigation itemNavigation)
    {
        if (itemNavigation == null)
        {
            throw new IllegalArgumentException("'item navigation' may not be null");
        }

        m_itemNavigation = itemNavigation;
    }

    /**
     * Returns the m_itemList property.
     * 
     * @return CollabItemList the m_itemList property
     * @see CollabItemList
     */
    public CollabItemList getItemList()
    {
        return m_itemList;
    }

    /**
     * Sets the item list.
     * 
     * @param list the new list
     * @see CollabItemList
     */
    public void setItemList(CollabItemList list)
    {
        // Once set, the list cannot be cleared. Before any list is set, the paging helpers below
        // treat the view as a single empty page.
        if (list == null)
        {
            throw new IllegalArgumentException("item list to set cannot be null");
        }

        m_itemList = list;
    }

    /**
     * Returns true if the current page is the last page of the item list.
     * 
     * @return boolean true if the current page is the last page of the item list
     */
    public boolean isLastPage()
    {
        // With no list yet, the view counts as both the first page and the last page.
        if (m_itemList != null)
        {
            return m_itemList.isLastPage();
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns true if the current page is the first page of the item list.
     * 
     * @return boolean true if the current page is the first page of the item list
     */
    public boolean isFirstPage()
    {
        if (m_itemList != null)
        {
            return m_itemList.isFirstPage();
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns the last page of the items.
     * 
     * @return int last page
     */
    public int getLastPage()
    {
        // Returns 0 pages when there is no list, even though isFirstPage and isLastPage both
        // report true.
        if (m_itemList != null)
        {
            return m_itemList.getPageCount();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns the parent item ID
     * 
     * @return String parent item id
     */
    public String getParentItemID()
    {
        return m_sParentItemID;
    }

    /**
     * Sets the parent item ID
     * 
     * @param sParentItemID parent item id
     */
    public void setParentItemID(String sParentItemID)
    {
        m_sParentItemID = sParentItemID;
    }

    /**
     * Returns the name of the parent folder.
     * 
     * @return String the name of the parent folder
     */
    public String getParentFolderName()
    {
        return m_sParentFolderName;
    }

    /**
     * Sets the name of the parent folder.
     * 
     * @param sParentFolderName name of the parent folder
     */
    public void setParentFolderName(String sParentFolderName)
    {
        m_sParentFolderName = sParentFolderName;
    }

    /*-----------------------------------------------------
     * Sorting Methods
    -----------------------------------------------------*/
    /**
     * Get the descending sort order value
     * 
     * @return int
     */
    public int getDescSortValue()
    {
        // Descending is 1, while ascending and the default are both 0. These are the values that
        // the selected and next sort order fields hold.
        return 1;
    }

    /**
     * Get the ascending sort order value
     * 
     * @return int
     */
    public int getAscSortValue()
    {
        return 0;
    }

    /**
     * Get the default sort order
     * 
     * @return int
     */
    public int getDefaultSortValue()
    {
        return 0;
    }

    /**
     * Get the next sort order to use
     * 
     * @return int
     */
    public int getNextSortOrder()
    {
        return m_iNextSortOrder;
    }

    /**
     * Toggles the next sort order between ascending and descending.
     */
    public void toggleNextSortOrder()
    {
        // The next order is the opposite of the selected order, not of the previous next order. A
        // selected order of 0 gives 1, and any other value gives 0. Call this after
        // setSelectedSortOrder, or the result reflects the old selection.
        if (m_iSelectedSortOrder == getAscSortValue())
        {
            m_iNextSortOrder = getDescSortValue();
        }
        else
        {
            m_iNextSortOrder = getAscSortValue();
        }
    }

    /**
     * Get the sort order currently set
     * 
     * @return int
     */
    public int getSelectedSortOrder()
    {
        return m_iSelectedSortOrder;
    }

    /**
     * Set the sort order
     * 
     * @param iSelectedSortOrder
     */
    public void setSelectedSortOrder(int iSelectedSortOrder)
    {
        // Not validated. A value other than 0 or 1 is stored as given and toggles to ascending.
        m_iSelectedSortOrder = iSelectedSortOrder;
    }

    /**
     * Get the column currently used to sort
     * 
     * @return String
     */
    public String getSelectedColumn()
    {
        return m_sSelectedColumn;
    }

    /**
     * Set the column selected for sorting
     * 
     * @param sSelectedColumn
     */
    public void setSelectedColumn(String sSelectedColumn)
    {
        // Not validated; null is stored as given.
        m_sSelectedColumn = sSelectedColumn;
    }

}
