/*
 * Upcoming-view calendar model that only forwards its constructor arguments to CalendarViewModel.
 * It inherits that class's Pagination built with 7 and its null-item-list defaults.
 */
package portlets.collaboration.groupware.model.calendar;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

public class UpcomingViewModel extends CalendarViewModel implements Serializable
{
	static final long serialVersionUID = 1L;

	public UpcomingViewModel(ProviderCapabilities providerCapabilities,
			GeneralPreferences groupwarePrefs,
			CalendarPreferences calendarPrefs, Accounts accounts)
	{
		super(providerCapabilities, groupwarePrefs, calendarPrefs, accounts);
	}
}
