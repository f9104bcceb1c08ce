package portlets.collaboration.discussion.model;

import com.evtavel.collab.beacm.ICmForumCategory;

import java.util.Locale;

import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.model.DialogModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;

/**
 * Model for the category tree dialog. It extends DialogModel and is built from a skin path, not
 * from discussion preferences and accounts like the discussion models.
 */
public class TreeNavigationModel extends DialogModel
{
    /*-----------------------------------------------------
     * Constants
    -----------------------------------------------------*/
    /**
     * Version number used for object serialization.
     */
    static final long serialVersionUID = 1L;

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    private ICmForumCategory[] m_categories = new ICmForumCategory[0];

    /**
     * Null until setFolderNavigation is called. That setter rejects null, so the navigation cannot
     * be cleared once set.
     */
    private FolderNavigation m_folderNavigation = null;

    /**
     * The expand, open and close folder IDs and the locale are stored exactly as given. Null is
     * accepted and no format is checked here.
     */
    private String m_sExpandFolderIDs;

    private Locale m_locale;

    private String m_openFolderID;

    private String m_closeFolderID;

    /*-----------------------------------------------------
     * Constructors
    -----------------------------------------------------*/
    /**
     * Tree navigation model.
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param sSkinPath
     */
    public TreeNavigationModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs, String sSkinPath)
    {
        super(capabilities, groupwarePrefs, sSkinPath);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Gets the folder navigation.
     * 
     * @return FolderNavigation
     * @see FolderNavigation
     */
    public FolderNavigation getFolderNavigation()
    {
        return m_folderNavigation;
    }

    /**
     * Sets the folder navigation.
     * 
     * @param folderNavigation
     * @see FolderNavigation
     */
    public void setFolderNavigation(FolderNavigation folderNavigation)
    {
        if (folderNavigation == null)
        {
            throw new IllegalArgumentException("'folder navigation' may not be null");
        }

        m_folderNavigation = folderNavigation;
    }

    /**
     * @return the m_sExpandFolderIDs
     */
    public String getExpandFolderIDs()
    {
        return m_sExpandFolderIDs;
    }

    /**
     * Sets the folders to expand
     * 
     * @param sExpandFolderIDs the folders to expand
     */
    public void setExpandFolderIDs(String sExpandFolderIDs)
    {
        m_sExpandFolderIDs = sExpandFolderIDs;
    }

    /**
     * Gets the current locale
     * 
     * @return Locale
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * Sets the current locale
     * 
     * @param locale the current locale
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * Gets the id of the folder that needs to be opened.
     * 
     * @return String
     */
    public String getOpenFolderID()
    {
        return m_openFolderID;
    }

    /**
     * Sets the id of the folder that needs to be opened.
     * 
     * @param openFolderID
     */
    public void setOpenFolderID(String openFolderID)
    {
        m_openFolderID = openFolderID;
    }

    /**
     * Gets the id of the folder that needs to be closed.
     * 
     * @return String
     */
    public String getCloseFolderID()
    {
        return m_closeFolderID;
    }

    /**
     * Sets the id of the folder that needs to be closed.
     * 
     * @param closeFolderID
     */
    public void setCloseFolderID(String closeFolderID)
    {
        m_closeFolderID = closeFolderID;
    }

    /**
     * Gets the categories
     * 
     * @return ICmForumCategory[]
     */
    public ICmForumCategory[] getCategories()
    {
        return m_categories;
    }

    /**
     * Sets the categories property.
     * 
     * @param categories ICmForumCategory[]
     */
    public void setCategories(ICmForumCategory categories[])
    {

        // The categories field starts as an empty array and null is rejected here, so
        // getCategories never returns null.
        if (categories == null)
        {
            throw new IllegalArgumentException("Categories must not be null!");
        }

        // The array is kept by reference and the getter returns that same array, so writes to it
        // through any holder change this model.
        m_categories = categories;
    }
}
