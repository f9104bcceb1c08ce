package portlets.collaboration.groupware.model.tasks;

import com.evtavel.collab.groupware.ITask;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.TasksPreferences;
import portlets.collaboration.groupware.tasks.TaskFilter;

/**
 * TaskListViewModel extends {@link TasksViewModel} to include additional
 * properties to support task lists such as a selected filter 
 * ({@link TaskFilter}).
 * 
 */
public class TaskListViewModel extends TasksViewModel implements Serializable
{

    /**
     * Fixed at 1 so serialized instances stay readable. Change it only when a field change breaks
     * that serialized form.
     */
    static final long serialVersionUID = 1L;

    /* the following are needed for sorting UI */
   
    private boolean m_isSearch = false;
    /**
     * This flag is independent of m_isSearch. Nothing here keeps the two exclusive, so callers
     * must set both.
     */
    private boolean m_isFilter = false;
    
    /**
     * Null until setSelectedFilter is called; after that the setter refuses null.
     */
    private TaskFilter m_selectedFilter;
   
    private TaskFilter[] m_filters;
    
    private String[] m_searchTerms;
   
    private String m_sSelectedColumn;
    private int m_iSelectedSortOrder;
    private int m_iNextSortOrder;

    /**
     * Constructor that takes a set of provider capabilities, preferences
     * for the user's provider, the user's tasks preferences, and the user's
     * accounts.
     * 
     * @param capabilities list of the collaboration provider's supported
     *            capabilities
     * @param groupwarePrefs general groupware preferences
     * @param tasksPrefs the tasks preferences
     * @param accounts user's accounts
     */
    public TaskListViewModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs, TasksPreferences tasksPrefs, Accounts accounts) {
        super(capabilities, groupwarePrefs, tasksPrefs, accounts);
    }

    
    /**
     * Returns the selected filter.
     * 
     * @return the selected filter
     */
    public TaskFilter getSelectedFilter() {
        return m_selectedFilter;
    }

    /**
     * Sets the selected filter to the given filter.
     * 
     * @param selectedFilter
     * @throws IllegalArgumentException if the filter passed in is <code>null</code>.
     */
    public void setSelectedFilter(TaskFilter selectedFilter) {
        if (selectedFilter == null)
            throw new IllegalArgumentException("Selected filter must not be null!");
        m_selectedFilter = selectedFilter;
    }

    /**
     * Returns a list of valid filters.
     * @return m_filters
     */
    public TaskFilter[] getFilters() {
        return m_filters;
    }

    /**
     * Sets a list of valid filters.
     * @param filters
     */
    public void setFilters(TaskFilter[] filters) {
        // Both null and an empty array are rejected, so once set, getFilters has at least one
        // entry. The entries themselves are not checked. Before any call, getFilters returns null.
        if (filters == null || !(filters.length > 0))
            throw new IllegalArgumentException("Begins string must not be null!");
        m_filters = filters;
    }
    
    /**
     * Returns true of the current view is a search and false if it is a filter.
     * 
     * @return true if a search
     */
    public boolean getIsSearch(){
        return m_isSearch;
    }

    /**
     * Sets if a search or filter.
     * 
     * @param isSearch
     */
    public void setIsSearch(boolean isSearch) {
        m_isSearch = isSearch;
    }
    
    
    /**
     * Returns true of the current view is a filter and false if it is a search.
     * 
     * @return true if a filter
     */
    public boolean getIsFilter(){
        return m_isFilter;
    }
    
    /**
     * Sets if a filter or search.
     * 
     * @param isFilter
     */
    public void setIsFilter(boolean isFilter) {
        m_isFilter = isFilter;
    }
  
    /**
     * Returns the search terms.
     * 
     * @return search terms
     */
    public String[] getSearchTerms() {
        return m_searchTerms;
    }
    
    /**
     * Sets the search terms.
     * 
     * @param searchTerms
     * @throws IllegalArgumentException if search terms passed in is<code> null or have a length of zero</code>.
     */
    public void setSearchTerms(String[] searchTerms) {
        // Same rule as setFilters: once set, there is at least one term, though a term may itself
        // be null.
        if (searchTerms == null || !(searchTerms.length > 0))
            throw new IllegalArgumentException("Begins string must not be null!");
        m_searchTerms = searchTerms;
    }

    // sort params

    /**
     * Returns the currently selected sort column.
     * 
     * @return currently selected sort column
     */
    public String getSelectedColumn() {
        return m_sSelectedColumn;
    }

    /**
     * Sets the currently selected sort column to the given column.
     * 
     * @param sSelectedColumn currently selected sort column
     */
    public void setSelectedColumn(String sSelectedColumn) {
        m_sSelectedColumn = sSelectedColumn;
    }

    /**
     * Returns the selected sort order.
     * 
     * @return selected sort order
     */
    public int getSelectedSortOrder() {
        return m_iSelectedSortOrder;
    }

    /**
     * Any int is accepted. getAscSortValue (0) and getDescSortValue (1) are the only order values
     * given a meaning here.
     */
    public void setSelectedSortOrder(int iSelectedSortOrder) {
        m_iSelectedSortOrder = iSelectedSortOrder;
    }

    
    /**
     * Exposed as a getter so the ITask property ID can be read like any other bean property.
     */
    public String getSubjectProperty() {
        return ITask.SUBJECT.getID();
    }

    public String getStatusProperty() {
        return ITask.STATUS.getID();
    }
    
    public String getDueDateProperty() {
        return ITask.DUE_DATE.getID();
    }
    
    /**
     * Descending is 1 and ascending is 0. The sort order setters accept any int and do not check
     * against these.
     */
    public int getDescSortValue() {
        return 1;
    }

    public int getAscSortValue() {
        return 0;
    }

    /**
     * Returns the next sort order.
     * 
     * @return next sort order
     */
    public int getNextSortOrder() {
        return m_iNextSortOrder;
    }

    /**
     * Sets the next sort order to the given order.
     * 
     * @param iNextSortOrder next sort order
     */
    public void setNextSortOrder(int iNextSortOrder) {
        m_iNextSortOrder = iNextSortOrder;
    }

}
