package portlets.collaboration.discussion.content.search;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.util.StringUtility;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.forumsView.forumsViewController;
import portlets.collaboration.discussion.content.search.searchResults.searchResultsController;
import portlets.collaboration.discussion.content.topicsView.topicsViewController;
import portlets.collaboration.discussion.model.SearchModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;
import portlets.collaboration.groupware.provider.AddressBookDelegate;

/**
 * Implements a controller for performing searches over forums and topics
 */

@Jpf.Controller(
        loginRequired = true,
        simpleActions = {@Jpf.SimpleAction(
                name = "viewAllCategoriesAction",
                path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf")})
public class searchController
        extends commonDiscussionController
{
    /** Reference to the current locale. */
    private Locale m_locale;
    /** Store the Forum we are *currently looking at*. */
    private String m_sForumID;

    /** This stores the state of the SearchActionForm. This is for when we *go back*. */
    private SearchActionForm m_form;

    // A relative path, resolved against this page flow's directory.
    public static final String
            ADVANCED_SEARCH_PATH =
                    "advanced_search.jsp";

    /**
     * Shows the advanced search page for the forum given in the form.
     */
    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "advanced_search",
            path = ADVANCED_SEARCH_PATH)})
    protected Forward begin(SearchActionForm f)
            throws PortletException, URISyntaxException
    {
        // Fall back to the saved form when no forum ID was submitted.
        if (f == null || StringUtility.isBlank(f.getForumID()))
        {
            // With a missing or blank forum ID, the last form shown by begin is reused. If both f
            // and m_form are null, f stays null and the f.getForumID() call below throws
            // NullPointerException.
            if (m_form != null)
            {
                f = m_form;
            }
        }

        final HttpServletRequest request = getRequest();
        final DiscussionProvider provider = DiscussionProvider.i();
        final PortletSession portletSession =
                provider.getPortletSession(getSession(), getRequest());
        final ProfileWrapper userProfileWrapper =
                DiscussionProvider.getProfileWrapper(getRequest());
        final PortletBackingContext context =
                PortletBackingContext.getPortletBackingContext(getRequest());
        final GeneralPreferences groupwarePrefs =
                portletSession.getCommonPreferences(userProfileWrapper, context);
        final DiscussionPreferences discussionPrefs =
                portletSession.getDiscussionPreferences(userProfileWrapper, context);

        // Set the locale.
        m_locale = getPortletLocale(portletSession, userProfileWrapper, context);

        final SearchModel searchModel =
                new SearchModel(portletSession.getProviderCapabilities(),
                                groupwarePrefs, discussionPrefs,
                                portletSession.getAccounts());


        // Remember the forum ID for returning to the topics view.
        final String sTempForumID = f.getForumID();
        // Only a non-blank ID replaces the remembered one, so doneAction returns to the last forum
        // that was actually searched.
        if (!StringUtility.isBlank(sTempForumID))
        {
            m_sForumID = sTempForumID;
        }

        // if we aren't coming from an advanced search...
        if (!f.isAdvancedSearch())
        {
            final SearchActionForm saf = new SearchActionForm();
            saf.setForumID(f.getForumID());
            saf.setSearchTerm(f.getSearchTerm());
            saf.setTextSearchType(f.getTextSearchType());
            saf.setSearchSubject(true);
            saf.setSearchBody(true);
            saf.setSearchAuthor(false);
            saf.setSearchKeywords(true);
            saf.setIncludeSearchDate(false);
        }


        // Get the current category and forum so we can display the forum name on the advanced search screen.
        final Forum forum =
                DiscussionProvider.i().getForum(f.getForumID(),
                                                portletSession, getRequest(),
                                                m_locale,
                                                false);
        DiscussionProvider.i().getCategory(forum.getParentID(),
                                           portletSession,
                                           getRequest(), m_locale);

        // parentViewAction reads this forum back from the page model, so begin must run first in
        // this flow.
        searchModel.setForum(forum);

        searchModel.setTitle("discussion.advanced_search.text.title");

        // Default to searching the subject when no field is selected.
        if (!f.isSearchAuthor() && !f.isSearchSubject()
             && !f.isSearchBody() && !f.isSearchKeywords())
        {
            f.setSearchSubject(true);
        }

        // Set the text search type and the name of the search date form item.
        f.setTextSearchType(f.getTextSearchType());
        // The name is the rewriter's prefix plus the raw expression. This gives the rendered name
        // of the searchDateString field, so the page can refer to it.
        f.setSearchDateFormItemName(URLRewriterService.getNamePrefix(
                getServletContext(),
                getRequest(),
                "{actionForm.searchDateString}") +
                "{actionForm.searchDateString}");

        // searchAction computes the pattern the same way before parsing, so the date shown and the
        // date parsed follow one pattern for the portlet locale.
        f.setDatePattern(AddressBookDelegate.convertDatePattern(
                2,
                getPortletLocale()));

        // parentViewAction casts m_pageModel back to SearchModel, so it must hold one.
        m_pageModel = searchModel;

        // getBundle throws MissingResourceException if no bundle is found for this locale or its
        // fallbacks. getString throws the same for a missing key.
        ResourceBundle bundle =
                ResourceBundle.getBundle(
                        "portlets.collaboration.wlp-discussion-resources",
                        getPortletLocale());

        // The browse tab links to doneAction, which leads back to the topics view of the
        // remembered forum.
        final String tabHref =
                PageFlowUtils.getRewrittenActionURI(getServletContext(), request,
                                                    getResponse(),
                                                    "doneAction", null,
                                                    null, true);
        // Each row is {label, link, icon}. Row 0 is browse and row 1 is search, which gets no
        // link.
        final String[][] tabsArray = new String[2][3];
        tabsArray[0][0] = bundle.getString("discussion.tabs.link.browse");
        tabsArray[0][1] = tabHref;
        tabsArray[0][2] = "wlp-list-view-16.gif";
        tabsArray[1][0] = bundle.getString("discussion.tabs.link.search");
        tabsArray[1][1] = null;
        tabsArray[1][2] = "wlp-search-16.gif";

        // Put this in the rendering context.
        request.setAttribute("advancedSearchTabs", tabsArray);

        // Save the form for reuse when a later request has no forum ID.
        m_form = f;

        // f is handed over as the page's form, so the defaults set above show in its fields.
        return new Forward("advanced_search", f);
    }

    /**
     * Returns back to topicsViewController with the ForumID that this
     * search operation started with.
     * 
     * @return Forward to the topics view.
     */
    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "success",
            path = "/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf")})
    protected Forward doneAction()
            throws Exception
    {
        final topicsViewController.BeginForm form = 
                new topicsViewController.BeginForm();
        // With no remembered forum, the topics view gets a form without a parent forum ID.
        if (!StringUtility.isBlank(m_sForumID))
        {
            form.setParentForumID(m_sForumID);
        }

        return new Forward("success", form);
    }

    /**
     * Searches for values based on various criteria selected.
     * 
     * @return Forward to the search results.
     * @throws PortletException If there was a Discussion exception.
     * @throws ParseException If there is a date that is not valid.
     */
    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "search_results",
            path = "/portlets/collaboration/discussion/content/search/searchResults/searchResultsController.jpf")})
    protected Forward searchAction(SearchActionForm f)
            throws PortletException, ParseException
    {
        final DiscussionProvider provider = DiscussionProvider.i();
        final PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        final ProfileWrapper userProfileWrapper =
                DiscussionProvider.getProfileWrapper(getRequest());
        final PortletBackingContext context =
                PortletBackingContext.getPortletBackingContext(getRequest());

        // Set the locale.
        m_locale = getPortletLocale(portletSession, userProfileWrapper, context);

        // The pattern is recomputed here instead of using the submitted value, so it matches the
        // one begin rendered for the same locale.
        final String sSearchDateString = f.getSearchDateString();
        f.setDatePattern(AddressBookDelegate.convertDatePattern(
                2,
                getPortletLocale()));
        String sDatePattern = f.getDatePattern();
        SimpleDateFormat sdf =
                new SimpleDateFormat(sDatePattern, getPortletLocale());

        // The current time is only a placeholder. It reaches the results form only when a date is
        // included.
        Date searchDate = new Date();
        if (!StringUtility.isBlank(sSearchDateString))
        {
            // parse throws ParseException if the text cannot be read from its start with this
            // pattern.
            searchDate = sdf.parse(sSearchDateString);
        }

        final searchResultsController.BeginForm srf =
                new searchResultsController.BeginForm();
        srf.setParentForumID(f.getForumID());
        srf.setSearchTerm(f.getSearchTerm());
        srf.setTextSearchType(f.getTextSearchType());
        srf.setSearchSubject(f.isSearchSubject());
        srf.setSearchBody(f.isSearchBody());
        srf.setSearchAuthor(f.isSearchAuthor());
        srf.setSearchKeywords(f.isSearchKeywords());
        // Without a date criterion, the search date and date search type are left unset on the
        // results form.
        if (f.isIncludeSearchDate())
        {
            srf.setSearchDate(searchDate);
            srf.setDateSearchType(f.getDateSearchType());
            srf.setIncludeSearchDate(true);
        }
        else
        {
            srf.setIncludeSearchDate(false);
        }
        // Results always open on page index 1.
        srf.setPageIndex(1);

        return new Forward("search_results", srf);
    }

    /**
     * Takes the user to the selected parent item.
     * 
     * @param form Contains the ancestor level.  These are the levels:
     *<p><b>It counts as follows:</b></p>
	 *<blockquote>
	 *    1 = category
	 *<br>2 = forum
	 *</blockquote>
	 */
	@Jpf.Action(forwards =
	{
	    @Jpf.Forward(name="forums_view", path="/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf"),
	    @Jpf.Forward(name="topics_view", path="/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf"),
	})
	protected Forward parentViewAction(ParentViewActionForm form)
	{
	    // Any Throwable here, such as a page model that is not a SearchModel or one without a
	    // forum, is printed. Execution then falls through to the all-categories view.
	    try
	    {
	        final forumsViewController.BeginForm fvbf = new forumsViewController.BeginForm();
	        final topicsViewController.BeginForm tvbf = new topicsViewController.BeginForm();
	        // Set by begin; the forum it holds decides both targets below.
	        final SearchModel searchModel = (SearchModel)getPageModel();
	
	        // Level 1 opens the forum list of the forum's parent category. Level 2 opens the topic
	        // list of the forum itself.
	        if (form.getAncestorLevel() == 1) // They just wanna go to Category screen?
	        {
	            fvbf.setCategoryID(searchModel.getForum().getParentID());
	
	            return new Forward("forums_view", fvbf);
	        }
	        else if (form.getAncestorLevel() == 2)
	        {
	            tvbf.setParentForumID(searchModel.getForum().getID());
	
	            return new Forward("topics_view", tvbf);
	        }
	    }
	    catch (Throwable t)
	    {
	        t.printStackTrace();
	    }
	
	    // Reached for any level other than 1 or 2, and after any failure. This resolves to the
	    // simple action viewAllCategoriesAction declared on the controller.
	    return new Forward("viewAllCategoriesAction");
	}

    /**
     * Underlying form associated with the advancedSearch JSP screen.
     */
    public static class SearchActionForm
    {
        /** The forum ID. */
        private String forumID;

        /** Whether or not this is an advanced search. */
        private boolean m_bAdvancedSearch;

        /** The search term. */
        private String m_sSearchTerm;

        /** Search forum body text? */
        private boolean m_bSearchBody;
        /** Search forum subject? */
        private boolean m_bSearchSubject;
        /** Search forum author? */
        private boolean m_bSearchAuthor;
        /** Search forum keywords? */
        private boolean m_bSearchKeywords;
        /** Should we constrain the search to a particular date? */
        private boolean m_bIncludeSearchDate;
        /** The search date. */
        private Date m_searchDate;
        /** String version of the search date. */
        private String m_sSearchDateString;
        /**
         * How should we compare dates?
         */
        private int m_iDateSearchType;
        /**
         * How should we search for the text in the forum?
         */
        private int m_iTextSearchType;

        /** Name of the search date form item. */
        private String m_sSearchDateFormItemName;
        /**
         * Overwritten by the controller in both begin and searchAction, so a submitted value is
         * never used for parsing.
         */
        private String m_sDatePattern;

        /**
         * Retrieves the forum ID.
         * 
         * @return The forum id.
         */
        public String getForumID()
        {
            return forumID;
        }

        /**
         * Sets the forum ID form item.
         * 
         * @param forumID The forum ID.
         */
        public void setForumID(String forumID)
        {
            this.forumID = forumID;
        }

        /**
         * Is this an advanced search?
         * @return true if advanced search.
         */
        public boolean isAdvancedSearch()
        {
            return m_bAdvancedSearch;
        }

        /**
         * Sets whether this is an advanced search.
         * @param advancedSearch True if an advanced search.
         */
        public void setAdvancedSearch(boolean advancedSearch)
        {
            m_bAdvancedSearch = advancedSearch;
        }

        
        /**
         * Holds the rendered name of the searchDateString field, set in begin.
         */
        public String getSearchDateFormItemName()
        {
            return m_sSearchDateFormItemName;
        }

        public void setSearchDateFormItemName(String sSearchDateFormItemName)
        {
            m_sSearchDateFormItemName = sSearchDateFormItemName;
        }

        /**
         * Retrieves the date pattern form item.
         * @return The date pattern form item.
         */
        public String getDatePattern()
        {
            return m_sDatePattern;
        }

        /**
         * Sets the date pattern form item.
         * @param sDatePattern The date pattern form item.
         */
        public void setDatePattern(String sDatePattern)
        {
            m_sDatePattern = sDatePattern;
        }

        /**
         * Retrieves the search term.
         * @return The search term.
         */
        public String getSearchTerm()
        {
            return m_sSearchTerm;
        }

        /**
         * Sets the search term.
         * @param searchTerm The search term.
         */
        public void setSearchTerm(String searchTerm)
        {
            m_sSearchTerm = searchTerm;
        }

        /**
         * Gets the date search type.
         * @return The date search type.
         */
        public int getDateSearchType()
        {
            return m_iDateSearchType;
        }

        /**
         * Sets the date search type.
         * @param dateSearchType The date search type.
         */
        public void setDateSearchType(int dateSearchType)
        {
            m_iDateSearchType = dateSearchType;
        }

        /**
         * Should we include a search date criteria?
         * @return True if we should include a search date criteria.
         */
        public boolean isIncludeSearchDate()
        {
            return m_bIncludeSearchDate;
        }

        /**
         * Sets whether we should include a search date criteria.
         * @param includeSearchDate True if we should include a search date criteria.
         */
        public void setIncludeSearchDate(boolean includeSearchDate)
        {
            m_bIncludeSearchDate = includeSearchDate;
        }

        /**
         * Should we include the author field in our search criteria?
         * @return true if we should search the author field.
         */
        public boolean isSearchAuthor()
        {
            return m_bSearchAuthor;
        }

        /**
         * Sets whether we should search the author field.
         * @param searchAuthor True if we should search the author field.
         */
        public void setSearchAuthor(boolean searchAuthor)
        {
            m_bSearchAuthor = searchAuthor;
        }

        /**
         * Should we include the body text in our search criteria?
         * @return true if we should include the body text.
         */
        public boolean isSearchBody()
        {
            return m_bSearchBody;
        }

        /**
         * Sets whether we should include the body text in the search criteria.
         * @param searchBody True to search the body text.
         */
        public void setSearchBody(boolean searchBody)
        {
            m_bSearchBody = searchBody;
        }

        /**
         * Retrieves the search date string.
         * @return The search date string.
         */
        public String getSearchDateString()
        {
            return m_sSearchDateString;
        }

        /**
         * Sets the search date string.
         * @param sSearchDateString The search date string.
         */
        public void setSearchDateString(String sSearchDateString)
        {
            m_sSearchDateString = sSearchDateString;
        }

        public Date getSearchDate()
        {
            return m_searchDate;
        }

        public void setSearchDate(Date searchDate)
        {
            m_searchDate = searchDate;
        }

        /**
         * Gets whether we should include keywords in the search.
         * @return True if include keywords in search.
         */
        public boolean isSearchKeywords()
        {
            return m_bSearchKeywords;
        }

        /**
         * Sets whether we should include keywords in the search.
         * @param searchKeywords True if include keywords.
         */
        public void setSearchKeywords(boolean searchKeywords)
        {
            m_bSearchKeywords = searchKeywords;
        }

        /**
         * Gets whether to search the subject.
         * @return True if we should include the subject in the search.
         */
        public boolean isSearchSubject()
        {
            return m_bSearchSubject;
        }

        /**
         * Sets whether to search the subject.
         * @param searchSubject True if to search the subject.
         */
        public void setSearchSubject(boolean searchSubject)
        {
            m_bSearchSubject = searchSubject;
        }

        /**
         * Gets the type of text search.
         * @return The type of text search.
         */
        public int getTextSearchType()
        {
            return m_iTextSearchType;
        }

        /**
         * Sets the type of text search.
         * @param textSearchType The type of text search.
         */
        public void setTextSearchType(int textSearchType)
        {
            m_iTextSearchType = textSearchType;
        }
    }

    /**
     * Contains the form for loading to another view.
     */
    public static class ParentViewActionForm
    {
        /**
         * The ancestor level.
         *<p><b>It counts as follows:</b></p>
		 *<blockquote>
		 *    1 = category
		 *<br>  2 = forum
		 *</blockquote>
		 */
        private int m_iAncestorLevel;

        /**
         * Retrieves the current ancestor level.
         * @return The ancestor level.
         */
        public int getAncestorLevel()
        {
            // An unset level is 0, which matches neither branch in parentViewAction and leads to
            // the all-categories view.
            return m_iAncestorLevel;
        }

        /**
         * Sets the current ancestor level.
         * @param ancestorLevel The ancestor level.
         */
        public void setAncestorLevel(int ancestorLevel)
        {
            m_iAncestorLevel = ancestorLevel;
        }
    }

}
