/*
 * Month-view calendar model with no fields or methods beyond its constructor. Page navigation, the
 * item list and the view index getters are all inherited from CalendarViewModel.
 */
package portlets.collaboration.groupware.model.calendar;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

public class MonthViewModel extends CalendarViewModel implements Serializable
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
	public MonthViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			CalendarPreferences calendarPrefs, Accounts accounts)
	{
		// All four arguments pass through unchanged, so CalendarModel keeps the calendar
		// preferences.
		super(providerCapabilities, groupwarePrefs, calendarPrefs, accounts);
	}
}
