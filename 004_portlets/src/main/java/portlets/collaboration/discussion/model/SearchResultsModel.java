package portlets.collaboration.discussion.model;

import com.evtavel.collab.IContainer;
import com.evtavel.collab.beacm.ICmTopic;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.pref.DiscussionPreferences;

/**
 * Holds the criteria of a submitted search, the forum it ran in, and the localized title for the
 * results page.
 */
public class SearchResultsModel extends DiscussionViewModel implements Serializable
{
    /*-----------------------------------------------------
     * Member Variables
    -----------------------------------------------------*/
    /**
     * Version number for object serialization.
     */
    static final long serialVersionUID = 1L;

    /**
     * Null until set. setForum rejects null here, unlike SearchModel.setForum.
     */
    private Forum m_forum = null;

    /**
     * The criteria are stored exactly as set, with no validation or cross-checks. A null term, all
     * field flags false, or a date type without a date are all accepted.
     */
    private String m_sSearchTerm;

    private boolean m_bSearchBody;

    private boolean m_bSearchSubject;

    private boolean m_bSearchAuthor;

    private boolean m_bSearchKeywords;

    /**
     * The include flag, the date and the date type are independent fields. Clearing the flag does
     * not reset the other two.
     */
    private boolean m_bIncludeSearchDate;

    /**
     * The Date is stored by reference and not copied, so later changes to the caller's Date object
     * show up here.
     */
    private Date m_searchDate;

    /**
     * Both search types default to 0. In SearchModel's codes, that means "before" for dates and
     * "exact match" for text.
     */
    private int m_iDateSearchType;

    private int m_iTextSearchType;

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
    public SearchResultsModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs,
            DiscussionPreferences discussionPrefs, Accounts accounts)
    {
        super(capabilities, groupwarePrefs, discussionPrefs, accounts);
    }

    /*-----------------------------------------------------
     * Getters and Setters
    -----------------------------------------------------*/
    /**
     * Returns the m_forum property.
     * 
     * @return Forum the current forum.
     */
    public Forum getForum()
    {
        return m_forum;
    }

    /**
     * Sets the m_forum property.
     * 
     * @param forum the forum
     */
    public void setForum(Forum forum)
    {

        if (forum == null)
        {
            throw new IllegalArgumentException("Forum must not be null!");
        }

        m_forum = forum;
    }

    /**
     * Gets the title
     * 
     * @return String
     */
    public String getPageTitle(Locale locale)
    {

        // Uses the same bundle as SearchModel.getPageTitle with a different key, so it has the
        // same exceptions for a null locale or a missing bundle or key.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "portlets.collaboration.wlp-discussion-resources", locale);

        return bundle.getString("discussion.search_results.text.search_results");

    }

    /**
     * Gets the term to search for
     * 
     * @return the Search Term
     */
    public String getSearchTerm()
    {
        return m_sSearchTerm;
    }

    /**
     * Sets the search term
     * 
     * @param searchTerm
     */
    public void setSearchTerm(String searchTerm)
    {
        m_sSearchTerm = searchTerm;
    }

    /**
     * Returns the date search type
     * 
     * @return int the date search type
     */
    public int getDateSearchType()
    {
        return m_iDateSearchType;
    }

    /**
     * Sets the date search type
     * 
     * @param dateSearchType
     */
    public void setDateSearchType(int dateSearchType)
    {
        m_iDateSearchType = dateSearchType;
    }

    /**
     * Returns the boolean indicating if the search date is to be included
     * 
     * @return boolean indicating if the search date is to be included
     */
    public boolean isIncludeSearchDate()
    {
        return m_bIncludeSearchDate;
    }

    /**
     * Sets the boolean indicating if the search date is to be included
     * 
     * @param includeSearchDate
     */
    public void setIncludeSearchDate(boolean includeSearchDate)
    {
        m_bIncludeSearchDate = includeSearchDate;
    }

    /**
     * Returns true if the Author property is to be searched
     * 
     * @return boolean indicating if Author is to be searched
     */
    public boolean isSearchAuthor()
    {
        return m_bSearchAuthor;
    }

    /**
     * Sets the boolean indicating whether or not the Author property is to be searched
     * 
     * @param searchAuthor
     */
    public void setSearchAuthor(boolean searchAuthor)
    {
        m_bSearchAuthor = searchAuthor;
    }

    /**
     * Returns true if the Body Property is to be searched
     * 
     * @return boolean indicating if the Body is to be searched
     */
    public boolean isSearchBody()
    {
        return m_bSearchBody;
    }

    /**
     * Sets the boolean indicating if the Body property is to be searched
     * 
     * @param searchBody
     */
    public void setSearchBody(boolean searchBody)
    {
        m_bSearchBody = searchBody;
    }

    /**
     * Returns the date to search by
     * 
     * @return Date the date to search by
     */
    public Date getSearchDate()
    {
        return m_searchDate;
    }

    /**
     * Sets the date to search by
     * 
     * @param searchDate
     */
    public void setSearchDate(Date searchDate)
    {
        m_searchDate = searchDate;
    }

    /**
     * Returns the boolean indicating whether or not to search by Keywords
     * 
     * @return boolean indicating if we are to search by keywords
     */
    public boolean isSearchKeywords()
    {
        return m_bSearchKeywords;
    }

    /**
     * Sets the boolean indicating whether or not to search by Keywords
     * 
     * @param searchKeywords
     */
    public void setSearchKeywords(boolean searchKeywords)
    {
        m_bSearchKeywords = searchKeywords;
    }

    /**
     * Returns the boolean indicating whether or not to search by Subject
     * 
     * @return boolean indicating if we are to search by Subject
     */
    public boolean isSearchSubject()
    {
        return m_bSearchSubject;
    }

    /**
     * Sets the boolean indicating whether or not to search by Subject
     * 
     * @param searchSubject
     */
    public void setSearchSubject(boolean searchSubject)
    {
        m_bSearchSubject = searchSubject;
    }

    /**
     * Returns the text search type
     * 
     * @return int the text search type
     */
    public int getTextSearchType()
    {
        return m_iTextSearchType;
    }

    /**
     * Sets the text search type
     * 
     * @param textSearchType
     */
    public void setTextSearchType(int textSearchType)
    {
        m_iTextSearchType = textSearchType;
    }

    /**
     * Gets the name property
     * 
     * @return String the name property
     */
    public String getNameProperty()
    {
        // The name column uses the container-level property ID, while the other columns use
        // ICmTopic IDs.
        return IContainer.NAME.getID();
    }

    /**
     * Gets the author property
     * 
     * @return String the author property
     */
    public String getAuthorProperty()
    {
        return ICmTopic.AUTHOR.getID();
    }

    /**
     * Gets the deep topic counts property
     * 
     * @return String deep topic counts property
     */
    public String getTopicCountProperty()
    {
        return ICmTopic.DEEP_TOPIC_COUNT.getID();
    }

    /**
     * Gets the date created property
     * 
     * @return String date created property
     */
    public String getDateCreatedProperty()
    {
        return ICmTopic.DATE_CREATED.getID();
    }
}
