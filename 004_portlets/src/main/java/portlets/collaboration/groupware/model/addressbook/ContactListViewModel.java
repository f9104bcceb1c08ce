package portlets.collaboration.groupware.model.addressbook;

import com.evtavel.collab.groupware.IContact;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.AddressBookPreferences;

/**
 * Contact list state shared by the list, search and filter views: the view flags, filter and
 * search term arrays, and the selected sort column and order.
 */
public class ContactListViewModel extends AddressBookViewModel implements
		Serializable
{

	/* *****************************
	 * ATTRIBUTES
	 * *****************************/

	static final long serialVersionUID = 1L;

	/**
	 * Flags for address book view types
	 */
	private boolean m_isSearch = false;

	/**
	 * Both flags start false and are set separately; nothing here stops both being true at once.
	 */
	private boolean m_isFilter = false;

	/**
	 * Search and sort related attrubutes.
	 */
	private String m_sSelectedFilter = "";

	/**
	 * Both filter strings start empty rather than null, and their setters refuse null, so their
	 * getters never return null.
	 */
	private String m_sAllFilter = "";

	/**
	 * Null until set; setFilters and setSearchTerms refuse both null and zero-length arrays.
	 */
	private String m_filters[];

	private String m_searchTerms[];

	/**
	 * May be null: it is unset by default and its setter has no null check.
	 */
	private String m_sSelectedColumn;

	/**
	 * Starts at 0, which equals getAscSortValue(), so the default order is ascending. The setter
	 * accepts any int, not only 0 or 1.
	 */
	private int m_iSelectedSortOrder;

	/**
	 * Also defaults to 0; nothing here derives it from the selected order, so it holds only what
	 * setNextSortOrder stored.
	 */
	private int m_iNextSortOrder;

	/* *****************************
	 * CONSTRUCTION
	 * *****************************/
	public ContactListViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			AddressBookPreferences addressBookPrefs, Accounts accounts)
	{
		super(providerCapabilities, groupwarePrefs, addressBookPrefs, accounts);
	}

	
	/* *****************************
	 * GETTERS / SETTERS
	 * *****************************/

	/**
	 * Returns filter string
	 *
	 * @return a String which is used to filter addressbooks
	 */
	public String getSelectedFilter()
	{
		return m_sSelectedFilter;
	}

	/**
	 * Set filter string
	 *
	 * @param sSelectedFilter filter to be set.
	 * @throws IllegalArgumentException if sSelectedFilter is null.
	 */
	public void setSelectedFilter(String sSelectedFilter)
	{
		if (sSelectedFilter == null)
		{
			throw new IllegalArgumentException("Begins string must not be null!");
		}
		m_sSelectedFilter = sSelectedFilter;
	}

	/**
	 * Returns all Filter string.
	 * 
	 * @return all Filter used while displaying filter links
	 */
	public String getAllFilter()
	{
		return m_sAllFilter;
	}

	/**
	 * Set all filter string
	 *
	 * @param sAllFilter
	 *            to be set.
	 * @throws IllegalArgumentException
	 *             if sAllFilter is null.
	 */
	public void setAllFilter(String sAllFilter)
	{
		if (sAllFilter == null)
		{
			throw new IllegalArgumentException("Begins string must not be null!");
		}
		m_sAllFilter = sAllFilter;
	}

	/**
	 * Returns list of filters related to a particular search term.
	 * filter can be used to reduce the number of displayed contacts.
	 *
	 * @return filter array.
	 */
	public String[] getFilters()
	{
		return m_filters;
	}

	/**
	 * Set list of filters related to a particular search term.
	 * Filter can be used to reduce the number of displayed contacts.
	 *
	 * @param filters list to be set.
	 * @throws IllegalArgumentException if filters is null or empty.
	 */
	public void setFilters(String[] filters)
	{
		if ((filters == null) || filters.length <= 0)
		{
			throw new IllegalArgumentException("Begins string must not be null!");
		}
		// The array is kept as passed, so later changes to its elements by the caller show through
		// getFilters.
		m_filters = filters;
	}

	/**
	 * Returns true if current view model is for search.
	 *
	 * @return true if search is enabled.
	 */
	public boolean getIsSearch() {
		return m_isSearch;
	}

	/**
	 * Set true for ContactSearchVeiewModel.
	 *
	 * @param search flag value for search view model.
	 */
	public void setIsSearch(boolean search){
		m_isSearch = search;
	}

	/**
	 * Check if view is for filter.
	 *
	 * @return true if filter is enabled.
	 */
	public boolean getIsFilter(){
		return m_isFilter;
	}

	/**
	 * Sets value for filter flag.
	 *
	 * @param filter
	 *            value for filtered view model.
	 */
	public void setIsFilter(boolean filter){
		m_isFilter = filter;
	}

	/**
	 * Returns list of search terms according to the selected forms parameters.
	 *
	 * @return the search terms array.
	 */
	public String[] getSearchTerms()
	{
		return m_searchTerms;
	}

	/**
	 * Set list of search terms according to the selected forms parameters.
	 *
	 * @param searchTerms
	 *            list to be set.
	 * @throws IllegalArgumentException
	 *             if searchTerms is not valid.
	 */
	public void setSearchTerms(String[] searchTerms)
	{
		if ((searchTerms == null) || searchTerms.length <= 0){
			throw new IllegalArgumentException("Begins string must not be null!");
		}
		// Kept as passed, like the filters array.
		m_searchTerms = searchTerms;
	}

	/**
	 * Returns search or sort criteria.
	 *
	 * @return the name of the clumn to sort.
	 */
	public String getSelectedColumn()
	{
		return m_sSelectedColumn;
	}

	/**
	 * Set the search or sort criteria.
	 *
	 * @param selectedColumn
	 *            name of the column to set.
	 */
	public void setSelectedColumn(String selectedColumn)
	{
		m_sSelectedColumn = selectedColumn;
	}

	/**
	 * This value determines what kind of sort order is applied, see
	 * getAscSortValue() and getDescSortValue().
	 *
	 * @return the selected sort order.
	 */
	public int getSelectedSortOrder()
	{
		return m_iSelectedSortOrder;
	}

	/**
	 * Set selected order.
	 *
	 * @param selectedSortOrder
	 *            the sort order to set.
	 */
	public void setSelectedSortOrder(int selectedSortOrder)
	{
		m_iSelectedSortOrder = selectedSortOrder;
	}

	/**
	 * Returns the name of the first name property which can be used by the
	 * addressBook provider. Since there may be multiple names for this
	 * property, it's necessary to decide which name should be used.
	 * 
	 * @return first name property
	 */
	public String getFirstNameProperty()
	{
		// Property IDs come from fixed IContact constants and do not depend on the provider or the
		// preferences.
		return IContact.FIRST_NAME.getID();
	}

	/**
	 * Returns the name of the last name property which can be used by the
	 * addressBook provider. Since there may be multiple names for this
	 * property, it's necessary to decide which name should be used.
	 *
	 * @return last name property.
	 */
	public String getLastNameProperty()
	{
		return IContact.LAST_NAME.getID();
	}

	/**
	 * Returns the name of the company name property which can be used by the
	 * addressBook provider. Since there may be multiple names for this
	 * property, it's necessary to decide which name should be used.
	 * 
	 * @return the name of company property.
	 */
	public String getCompanyProperty()
	{
		return IContact.COMPANY_NAME.getID();
	}

	/**
	 * Returns the name of the phone property which can be used by the
	 * addressBook provider. Since there may be multiple names for this
	 * property, it's necessary to decide which name should be used.
	 *
	 * @return the phone property.
	 */
	public String getPhoneProperty()
	{
		// The phone column uses the business phone ID.
		return IContact.BUSINESS_PHONE.getID();
	}

	/**
	 * Returns the name of the email property which can be used by the
	 * addressBook provider. Since there may be multiple names for this
	 * property, it's necessary to decide which name should be used.
	 *
	 * @return the email property.
	 */
	public String getEmailProperty()
	{
		// The email column uses the SMTP address ID.
		return IContact.SMTP_ADDRESS.getID();
	}

	/**
	 * Returns the sort value according to Descending order.
	 * 
	 * @return descending sort value.
	 */
	public int getDescSortValue()
	{
		// The selected sort order is read against these two values: 1 for descending, 0 for
		// ascending.
		return 1;
	}

	/**
	 * Returns the sort value according to Ascending order.
	 *
	 * @return ascending sort value.
	 */
	public int getAscSortValue()
	{
		return 0;
	}

	/**
	 * Returns the sort order for getting the nextSort order.
	 *
	 * @return the next sort order.
	 */
	public int getNextSortOrder()
	{
		return m_iNextSortOrder;
	}

	/**
	 * Sets the next sort order value.
	 *
	 * @param nextSortOrder
	 *            the next sort order to set.
	 */
	public void setNextSortOrder(int nextSortOrder)
	{
		m_iNextSortOrder = nextSortOrder;
	}
}
