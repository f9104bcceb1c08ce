package portlets.collaboration.groupware.model.calendar;

import com.evtavel.collab.IItemList;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

/**
 * Paged calendar model. Every paging getter reads the current IItemList. While none is set, they
 * fall back to 0, or to true for the first and last page checks.
 */
public class CalendarViewModel extends CalendarModel implements
		Serializable
{
	/**
	 * Pagination object for paging through calendars.
	 */
	private Pagination m_pagination = new Pagination(7);

	/**
	 * item list of objects.
	 */
	private IItemList m_itemList;

	/**
	 * Integer identifying current calendar view as day-view.
	 */
	private int m_iDayView = 0;

	/**
	 * Integer identifying current calendar view as week-view.
	 */
	private int m_iWeekView = 1;

	/**
	 * Integer identifying current calendar view as month-view.
	 */
	private int m_iMonthView = 2;

	/**
	 * Integer identifying current calendar view as Upcoming views.
	 */
	private int m_iUpcomingView = 3;

	public CalendarViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			CalendarPreferences calendarPrefs, Accounts accounts)
	{
		super(providerCapabilities, groupwarePrefs, calendarPrefs, accounts);
	}

	/**
	 * Returns the pagination object for the items list.
	 *
	 * @return pagination object.
	 */
	public Pagination getPagination()
	{
		return m_pagination;
	}

	/**
	 * Sets the paging object for list of items.
	 *
	 * @param pagination
	 *            object to set.
	 * @throws IllegalArgumentException
	 *             if pagination is null.
	 */
	public void setPagination(Pagination pagination)
	{
		if (pagination == null)
		{
			throw new IllegalArgumentException("'pagination' may not be null");
		}
		m_pagination = pagination;
	}

	/**
	 * Returns the item list object of calendar items.
	 *
	 * @return item list of calendar.
	 */
	public IItemList getItemList()
	{
		return m_itemList;
	}

	/**
	 * Sets the item list object of calendar items.
	 *
	 * @param itemList
	 *            for calendar.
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
	 * Returns page start index number.
	 *
	 * @return the start index of the page.
	 */
	public int getPageStartIndex()
	{
		if (m_itemList != null)
		{
			int itemStartIndex = m_itemList.getItemStartIndex();
			int itemCount = m_itemList.getItemCount();
			if (itemCount > 0)
			{
				// Returns the list's start index: start 14 with 7 items gives 14, and with no items
				// it gives 14.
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
	 * Returns page end index number.
	 *
	 * @return the end index of page.
	 */
	public int getPageEndIndex()
	{
		if (m_itemList != null)
		{
			// Builds on getPageStartIndex, so start 14 with 7 items gives 14 + 7 = 21.
			return getPageStartIndex() + m_itemList.getItemCount();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns previous page index.
	 *
	 * @return previous page index.
	 */
	public int getPreviousPage()
	{
		// Clamped at the first page. With no list, this and getNextPage both return 0, since the
		// first and last page checks then report true.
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
	 * return next page index.
	 *
	 * @return next page index.
	 */
	public int getNextPage()
	{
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
	 * Returns curent page index.
	 *
	 * @return current page index.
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
	 * Returns true if this page is the last page.
	 *
	 * @return true if it is last page or else false.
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
	 * Returns true if this page is first page else returns false.
	 *
	 * @return boolean value true for first page or false for other pages.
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
	 * Returns items in this page.
	 *
	 * @return number of items in the given page.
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
	 * Returns the total number of items available.
	 *
	 * @return total number of calendars.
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
	 * Returns last page index.
	 *
	 * @return last page index.
	 */
	public int getLastPage()
	{
		if (m_itemList != null)
		{
			// The list's page count is used as the last page number.
			return m_itemList.getPageCount();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns day view index.
	 *
	 * @return day view index.
	 */
	public int getDayView()
	{
		return m_iDayView;
	}

	/**
	 * Returns week view index.
	 *
	 * @return week view index.
	 */
	public int getWeekView()
	{
		return m_iWeekView;
	}

	/**
	 * Returns month view index.
	 *
	 * @return month view index.
	 */
	public int getMonthView()
	{
		return m_iMonthView;
	}

	/**
	 * Returns upcoming view index.
	 *
	 * @return upcoming view index.
	 */
	public int getUpcomingView()
	{
		return m_iUpcomingView;
	}
}
