package portlets.collaboration.groupware.model.addressbook;

import com.evtavel.collab.IItemList;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.AddressBookPreferences;

/**
 * Paged address book model. Every paging getter reads the current IItemList. While none is set,
 * they fall back to 0, or to true for the first and last page checks.
 */
public class AddressBookViewModel extends AddressBookModel implements
		Serializable
{
	/* *****************************
	 * ATTRIBUTES
	 * *****************************/
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts with Pagination(10); setPagination can replace it but never with null.
	 */
	private Pagination m_pagination = new Pagination(10);

	/**
	 * Null until setItemList; once set it cannot be cleared back to null.
	 */
	private IItemList m_itemList;

	/* *****************************
	 * CONSTRUCTION
	 * *****************************/
	public AddressBookViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			AddressBookPreferences addressBookPrefs, Accounts accounts)
	{
		super(providerCapabilities, groupwarePrefs, addressBookPrefs, accounts);
	}

	/**
	 * Returns a number of objects to get from server at once as well as a
	 * offset in case of paging.
	 *
	 * @return type pagination with specific row count.
	 */
	public Pagination getPagination(){
		return m_pagination;
	}

	/**
	 * Set the pagination to display paged addressBook list.
	 *
	 * @param pagination used in paging displays.
	 * @throws IllegalArgumentException if pagination is null.
	 */
	public void setPagination(Pagination pagination)
	{
		if(pagination == null){
			throw new IllegalArgumentException("'pagination' may not be null");
		}
		m_pagination = pagination;
	}

	/**
	 * Return the item list of addressbook type.
	 *
	 * @return type itemList.
	 */
	public IItemList getItemList()
	{
		return m_itemList;
	}

	/**
	 * Set the item list of addressBook type.
	 *
	 * @param itemList
	 *            list of addressBooks.
	 * @throws IllegalArgumentException
	 *             if itemList is null.
	 */
	public void setItemList(IItemList itemList)
	{
		if (itemList == null)
		{
			throw new IllegalArgumentException(
					"item list to set cannot be null");
		}
		m_itemList = itemList;
	}

	/**
	 * Returns the index of the first object on current page including the last
	 * object on previous page.
	 *
	 * @return first object on current page.
	 */
	public int getPageStartIndex()
	{
		// Returns the raw start: start 20 gives 20, with 10 items or with 0 items.
		if (m_itemList != null)
		{
			int itemStartIndex = m_itemList.getItemStartIndex();
			int itemCount = m_itemList.getItemCount();
			if (itemCount > 0)
			{
				return itemStartIndex;
			}
			else
			{
				return itemStartIndex;
			}
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns the index of the last object on current page.
	 *
	 * @return last object on current page.
	 */
	public int getPageEndIndex()
	{
		if (m_itemList != null)
		{
			// Adds the count on top of getPageStartIndex, so start 20 with 10 items gives 20 + 10
			// = 30.
			return getPageStartIndex() + m_itemList.getItemCount();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns number of previous page.
	 *
	 * @return page number that precedes current page.
	 */
	public int getPreviousPage()
	{
		// Never goes below the first page; with no list, this and getNextPage both return 0.
		if (!isFirstPage())
		{
			return getPage() - 1;
		}
		else
		{
			return getPage();
		}
	}

	/**
	 * Returns number of next page.
	 *
	 * @return page number that succeeds current page.
	 */
	public int getNextPage()
	{
		// Stays on the last page instead of passing it.
		if (!isLastPage())
		{
			return getPage() + 1;
		}
		else
		{
			return getPage();
		}
	}

	/**
	 * Returns the number of current page.
	 *
	 * @return current page number.
	 */
	public int getPage()
	{
		if (m_itemList != null)
		{
			return m_itemList.getPage();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Checks if current page is the last page.
	 *
	 * @return true in case current page is last page.
	 */
	public boolean isLastPage()
	{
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
	 * Checks if current page is first page.
	 *
	 * @return true in case current page is first page.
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
	 * Returns number of objects in current page.
	 *
	 * @return number of objects on current page.
	 */
	public int getItemCount()
	{
		if (m_itemList != null)
		{
			return m_itemList.getItemCount();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns total number of objects.
	 *
	 * @return total number of objects.
	 */
	public int getTotalItemCount()
	{
		if (m_itemList != null)
		{
			return m_itemList.getTotalItemCount();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns the number of last page (max page number).
	 *
	 * @return a maximum page number.
	 */
	public int getLastPage()
	{
		// The list's page count serves as the last page number; 0 without a list.
		if (m_itemList != null)
		{
			return m_itemList.getPageCount();
		}
		else
		{
			return 0;
		}
	}
}
