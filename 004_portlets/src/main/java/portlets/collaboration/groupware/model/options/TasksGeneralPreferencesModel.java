package portlets.collaboration.groupware.model.options;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.model.OptionsModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.TasksPreferences;

/**
 * Contains the task specific user preferences.
 * 
 */
public class TasksGeneralPreferencesModel extends OptionsModel implements
        Serializable
{

    // Contains tasks specific user preferences
    private TasksPreferences m_tasksPrefs;

    /**
     * Creates a new {@link TasksGeneralPreferencesModel} with the arguments provided.
     * 
     * @param accounts
     *          the accounts of the user
     * @param capabilities
     *          the provider capabilities
     * @param groupwarePrefs
     *          the groupware preferences
     * @param tasksPrefs
     *          the tasks preferences
     * @param request
     *          the current request
     */
    public TasksGeneralPreferencesModel( Accounts accounts,
            ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            TasksPreferences tasksPrefs, HttpServletRequest request )
    {
        // The base class takes capabilities, general preferences, accounts and request in that
        // order, not this constructor's order.
        super( capabilities, groupwarePrefs, accounts, request );
        // Stored without a null check, so getTasksPreferences can return null.
        m_tasksPrefs = tasksPrefs;
    }

    /**
     * Returns the tasks preferences.
     * 
     * @return the tasks preferences
     */
    public TasksPreferences getTasksPreferences()
    {
        return m_tasksPrefs;
    }
}
