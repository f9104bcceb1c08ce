/*
 * Week-view calendar model with no fields or methods beyond its constructor. Paging and the item
 * list are inherited from CalendarViewModel.
 */
package portlets.collaboration.groupware.model.calendar;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

public class WeekViewModel extends CalendarViewModel implements Serializable
{
	static final long serialVersionUID = 1L;

	/**
	 * Constructor for initilaizing.
	 *
	 * @param providerCapabilities
	 * @param groupwarePrefs
	 * @param calendarPrefs
	 * @param accounts
	 */
	public WeekViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			CalendarPreferences calendarPrefs, Accounts accounts)
	{
		// All four arguments pass through unchanged, so the preferences and accounts reach
		// CalendarModel and AbstractModel.
		super(providerCapabilities, groupwarePrefs, calendarPrefs, accounts);
	}
}
