package portlets.collaboration.groupware.model.options;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.CalendarPreferences;

/**
 * Contains the calendar specific user preferences.
 */
public class CalendarGeneralPreferencesModel extends OptionsModel implements
        Serializable
{

    // Contains calendar specific user preferences
    private CalendarPreferences m_calendarPrefs;

    /**
     * Creates a new {@link CalendarGeneralPreferencesModel} with the data
     * provided.
     * 
     * @param accounts
     *          the accounts of the user
     * @param capabilities
     *          the provider capabilities
     * @param groupwarePrefs
     *          the general groupware preferences
     * @param calendarPrefs
     *          the calendar preferences
     * @param request
     *          the current request
     */
    public CalendarGeneralPreferencesModel( Accounts accounts,
            ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            CalendarPreferences calendarPrefs, HttpServletRequest request )
    {
        // Parameters are reordered for the base class, which takes capabilities, general
        // preferences, accounts and then the request.
        super( capabilities, groupwarePrefs, accounts, request );
        // Kept as passed and never checked for null, so the getter may return null.
        m_calendarPrefs = calendarPrefs;
    }

    /**
     * Returns the calendar preferences.
     * 
     * @return the calendar preferences
     */
    public CalendarPreferences getCalendarPreferences()
    {
        return m_calendarPrefs;
    }
}
