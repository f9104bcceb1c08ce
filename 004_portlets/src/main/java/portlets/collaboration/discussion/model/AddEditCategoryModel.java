package portlets.collaboration.discussion.model;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Model shared by the add and edit category pages. A single flag tells them apart, and the forum
 * and topic form models extend this class, so they inherit the same flag.
 */
public class AddEditCategoryModel extends DiscussionModel
{
    private static final long serialVersionUID = 1L;

    /**
     * This field is public as well as exposed through the accessors, so callers can set it
     * directly without going through setEditPage. It defaults to false, which means the add page.
     */
    public boolean m_bEditPage;

    /**
     * Constructor
     * 
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public AddEditCategoryModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /**
     * Indicates if the Page is Add page or Edit page
     * 
     * @return true if Edit page, else false
     */
    public boolean isEditPage()
    {
        return m_bEditPage;
    }

    /**
     * Sets the m_bEditPage property
     * 
     * @param bEditPage the value set
     */
    public void setEditPage(boolean bEditPage)
    {
        m_bEditPage = bEditPage;
    }

}
