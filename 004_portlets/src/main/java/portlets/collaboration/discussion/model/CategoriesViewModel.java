package portlets.collaboration.discussion.model;

import com.evtavel.collab.IContainer;
import com.evtavel.collab.beacm.ICmForumCategory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Model for the category listing. It splits the category list into two halves for a two-column
 * grid.
 */
public class CategoriesViewModel extends DiscussionViewModel
{
    static final long serialVersionUID = 1L;

    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    private List m_categoryList;

    /*-----------------------------------------------------
     * Constructors
    -----------------------------------------------------*/
    /**
     * Constructor
     * 
     * 
     * @param capabilities
     * @param groupwarePrefs
     * @param discussionPrefs
     * @param accounts
     */
    public CategoriesViewModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Returns the m_categoriesList property
     * 
     * @return List the list of categories
     */
    public List getCategoriesList()
    {
        return m_categoryList;
    }

    /**
     * Returns the left hand categories list for use in datagrid column
     * 
     * @return List left hand list of categories
     */
    public List getLeftCategoryList()
    {
        // With zero or one categories, the whole list goes to the left column. A list that was
        // never set stays null.
        if ((m_categoryList == null) || (m_categoryList.size() <= 1))
        {
            return m_categoryList;
        }

        // The left side takes the extra item when the count is odd. For example, 5 categories give
        // 3 on the left and 2 on the right, while 4 give 2 and 2. Both halves are views over the
        // same backing list, not copies.
        if (m_categoryList.size() % 2 == 0)
        {
            return Collections.synchronizedList(m_categoryList.subList(0, m_categoryList.size() / 2));
        }
        else
        {
            return Collections.synchronizedList(m_categoryList.subList(0, m_categoryList.size() / 2 + 1));
        }
    }

    /**
     * Returns the right hand categories list for use in datagrid column
     * 
     * @return List the right hand list of categories
     */
    public List getRightCategoryList()
    {
        // Returns null rather than an empty list when there are zero or one categories, so callers
        // must check for null before iterating.
        if ((m_categoryList == null) || (m_categoryList.size() <= 1))
        {
            return null;
        }

        if (m_categoryList.size() % 2 == 0)
        {
            return Collections.synchronizedList(m_categoryList.subList(m_categoryList.size() / 2, m_categoryList
                    .size()));
        }
        else
        {
            // Starts right after the left half. For 5 items, this covers indexes 3 and 4.
            return Collections.synchronizedList(m_categoryList.subList(m_categoryList.size() / 2 + 1, m_categoryList
                    .size()));
        }
    }

    /**
     * Sets the m_categoriesList property.
     * 
     * @param categories the list of categories
     */
    public void setCategories(Category[] categories)
    {

        if (categories == null)
        {
            throw new IllegalArgumentException("Categories must not be null!");
        }

        // Arrays.asList wraps the array without copying it, so later writes to the caller's array
        // show through here. The list is fixed-size: add or remove throws
        // UnsupportedOperationException.
        m_categoryList = Collections.synchronizedList(Arrays.asList(categories));
    }

    /**
     * Returns the length of the categories list.
     * 
     * @return int the length of the categories list
     */
    public int getCategoryListSize()
    {
        // Returns 0 when no list has been set yet, as well as for an empty list.
        if ((m_categoryList == null) || (m_categoryList.size() == 0))
        {
            return 0;
        }
        else
        {
            return m_categoryList.size();
        }
    }

    /**
     * The column property IDs come from IContainer for the name and from ICmForumCategory for the
     * rest.
     */
    public String getNameProperty()
    {
        return IContainer.NAME.getID();
    }

    public String getAuthorProperty()
    {
        return ICmForumCategory.AUTHOR.getID();
    }

    public String getForumCountProperty()
    {
        return ICmForumCategory.FORUM_COUNT.getID();
    }

    public String getDateCreatedProperty()
    {
        return ICmForumCategory.DATE_CREATED.getID();
    }
}
