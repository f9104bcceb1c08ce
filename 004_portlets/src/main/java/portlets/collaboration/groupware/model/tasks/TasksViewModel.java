package portlets.collaboration.groupware.model.tasks;

import com.evtavel.collab.IItemList;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.TasksPreferences;

/**
 * TasksViewModel extends {@link TasksModel} to include properties
 * needed by task views such as a {@link Pagination} and item list.
 * 
 */
public class TasksViewModel extends TasksModel implements Serializable
{

    /**
     * Created in the constructor, and setPagination refuses null, so getPagination never returns
     * null.
     */
    private Pagination m_pagination;

    /**
     * Null until setItemList is called. Every accessor below treats null as an empty list: page 0,
     * counts 0, and both first and last page true.
     */
    private IItemList m_itemList;

    /**
     * Constructor that takes a set of provider capabilities, preferences
     * for the user's provider, the user's tasks preferences, and the user's
     * accounts.
     * 
     * @param capabilities list of the collaboration provider's supported
     *            capabilities
     * @param groupwarePrefs general groupware preferences
     * @param tasksPrefs the user's tasks preferences
     * @param accounts user's accounts
     */
    public TasksViewModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs, TasksPreferences tasksPrefs, Accounts accounts) {
        super(capabilities, groupwarePrefs, tasksPrefs, accounts);

        // initialize view-specific properties
        m_pagination = new Pagination(10);
    }

    /**
     * Returns the pagination properties for this view.
     * 
     * @return pagination for this view
     */
    public Pagination getPagination() {
        return m_pagination;
    }

    /**
     * Sets the pagination properties for this view to the given
     * <code>Pagination</code>.
     * 
     * @param pagination pagination properties for this view
     * 
     * @throws IllegalArgumentException if <code>pagination</code> is
     *             <code>null</code>
     */
    public void setPagination(Pagination pagination) {

        if (pagination == null)
            throw new IllegalArgumentException("'" + "pagination" + "' may not be null");

        m_pagination = pagination;
    }
    
    /**
     * Returns the item list for this view.
     * 
     * @return the item list for this view
     */
    public IItemList getItemList() {
        return m_itemList;
    }

    /**
     * Sets the list for this view to the given <code>list</code>.
     * 
     * @param list item list for this view
     * 
     * @throws IllegalArgumentException if the <code>list</code> is
     *             <code>null</code>
     */
    public void setItemList(IItemList list) {
        if (list == null)
            throw new IllegalArgumentException("item list to set cannot be null");
        m_itemList = list;
    }

    /**
     * Returns the starting index for the view's paged items: the item list's
     * start index.
     * 
     * @return starting index of the view's paged items
     */
    public int getPageStartIndex() {
        if (m_itemList != null) {
            int iIndex = m_itemList.getItemStartIndex();
            int iPageCount = m_itemList.getItemCount();
            return (iPageCount > 0) ? iIndex : iIndex;
        }
        return 0;
    }

    /**
     * Returns the end index for the view's paged items: the starting index
     * plus the number of items on the page.
     * 
     * @return end index of the view's paged items
     */
    public int getPageEndIndex() {
        return (m_itemList != null) ? getPageStartIndex() + m_itemList.getItemCount() : 0;
    }

    /**
     * Returns the previous page. If the first page is reached, the first page
     * is returned.
     * 
     * @return previous page index
     */
    public int getPreviousPage() {
        // With no item list, first and last page are both true. Previous and next page then both
        // return the current page, 0.
        return (!isFirstPage()) ? getPage() - 1 : getPage();
    }

    /**
     * Returns the next page. If the last page is reached, the last page is
     * returned.
     * 
     * @return next page index
     */
    public int getNextPage() {
        // Checking isLastPage first keeps the result within the list's pages. On the last page,
        // the current page is returned again.
        return (!isLastPage()) ? getPage() + 1 : getPage();
    }

    /**
     * Returns the page number of the item list.
     * 
     * @return page number of the item list
     */
    public int getPage() {
        return (m_itemList != null) ? m_itemList.getPage() : 0;
    }

    /**
     * Returns true if the paged item list is positioned at the last page and
     * <code>false</code> otherwise.
     * 
     * @return true if paged item list is positioned at last page; otherwise,
     *         <code>false</code>.
     */
    public boolean isLastPage() {
        return (m_itemList != null) ? m_itemList.isLastPage() : true;
    }

    /**
     * Returns true if the item list is positioned at the first page and
     * <code>false</code> otherwise.
     * 
     * @return true if the item list is positioned at first page; otherwise,
     *         <code>false</code>.
     */
    public boolean isFirstPage() {
        return (m_itemList != null) ? m_itemList.isFirstPage() : true;
    }

    /**
     * Returns the number of items on the current list page.
     * 
     * @return number of items on the current list page
     */
    public int getItemCount() {
        return (m_itemList != null) ? m_itemList.getItemCount() : 0;
    }

    /**
     * Returns the total number of items in a list. Note that this value can be
     * different than the number of items on a page.
     * 
     * @return total number of items
     */
    public int getTotalItemCount() {
        return (m_itemList != null) ? m_itemList.getTotalItemCount() : 0;
    }

    /**
     * Returns the last page of the current list.
     * 
     * @return the last page that can be displayed in the list
     */
    public int getLastPage() {
        // The list's page count serves as the last page number; 0 when no list is set.
        return (m_itemList != null) ? m_itemList.getPageCount() : 0;
    }

}
