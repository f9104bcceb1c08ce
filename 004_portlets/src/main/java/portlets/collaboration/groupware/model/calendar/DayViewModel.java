/*
 * Day-view calendar model that adds no fields or methods of its own. Paging, with a Pagination
 * built with 7, and item-list handling all come from CalendarViewModel through this constructor.
 */
package portlets.collaboration.groupware.model.calendar;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

public class DayViewModel extends CalendarViewModel implements Serializable
{
	static final long serialVersionUID = 1L;

	/**
	 * Constructor for initialization.
	 */
	public DayViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			CalendarPreferences calendarPrefs, Accounts accounts)
	{
		super(providerCapabilities, groupwarePrefs, calendarPrefs, accounts);
	}
}
