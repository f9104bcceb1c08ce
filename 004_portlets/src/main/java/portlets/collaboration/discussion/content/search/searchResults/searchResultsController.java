/*
 * Runs a topic search inside one discussion forum and shows the results in pages, sorted by a
 * chosen column. It also sends the user on to other page flows: topic details, delete, add or
 * edit, forums view, the search form, and the topics view. begin resolves the forum and its
 * category, builds the two tabs, and merges the incoming form's paging and sort values into the
 * first form it ever received. It then calls searchDeepTopicList and fills a SearchResultsModel
 * and a Pagination for search_results.jsp. Fields of the controller carry page, sort, forum and
 * form state from one action to the next, so pageAction and the two done actions work by
 * forwarding back into begin.do.
 */
package portlets.collaboration.discussion.content.search.searchResults;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.SortFactory;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.Topic;
import portlets.collaboration.discussion.content.addEditTopic.addEditTopicController;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.deleteTopic.deleteTopicController;
import portlets.collaboration.discussion.content.forumsView.forumsViewController;
import portlets.collaboration.discussion.content.search.searchController;
import portlets.collaboration.discussion.content.topicDetails.topicDetailsController;
import portlets.collaboration.discussion.content.topicsView.topicsViewController;
import portlets.collaboration.discussion.model.SearchResultsModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * The simple action viewAllCategoriesAction has no Java method and forwards straight to the
 * categories view; every action here requires a logged-in user.
 */
@Jpf.Controller(
        loginRequired=true,
        simpleActions={@Jpf.SimpleAction(
								name="viewAllCategoriesAction",
								path="/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf"
                        )}
)

public class searchResultsController extends commonDiscussionController {

	private static final long serialVersionUID = 1L;
	
	// Set on each begin call and exposed through getPagination, so it stays null until begin has
	// run once.
	private Pagination m_pagination; 
	// The first BeginForm that begin receives; later begin calls, searchAgainAction and both done
	// actions reuse its search criteria.
	private BeginForm m_form;
	private Locale m_locale;
	
	// Page number last accepted by begin; it starts at 1 and is written back into the form after
	// each search.
	private int		iPage = 1;
	// With no sort column or order posted, results sort by the name property in descending order.
	private String	sSortProperty = IContainer.NAME.getID();
	private int		iSortOrder = SortOrderEnum.VALUE_DESCENDING;
	// Set by pageAction and cleared by the next begin, so that call accepts its page index without
	// condition.
	private boolean	bNewPage;
	// Last non-blank forum id posted to begin; used when a later form omits it, and by doneAction.
	private String	m_sForumID;
	
	// begin does the search and renders search_results.jsp; forum, paging and sort values missing
	// from the request are filled in from the controller's remembered state.
	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "search_results.jsp"
				)
		}
	)
	
	protected Forward begin(BeginForm f) throws PortletException, URISyntaxException {

		HttpServletRequest request = getRequest();
		DiscussionProvider provider = DiscussionProvider.i();
		
		PortletSession portletSession = 
			provider.getPortletSession(getSession(), getRequest());

		ProfileWrapper userProfileWrapper = 
			DiscussionProvider.getProfileWrapper(getRequest());
		
		PortletBackingContext context = 
			PortletBackingContext.getPortletBackingContext(getRequest());
		
		GeneralPreferences groupwarePrefs = 
			portletSession.getCommonPreferences(userProfileWrapper, context);
		
		DiscussionPreferences discussionPrefs = 
			portletSession.getDiscussionPreferences(userProfileWrapper, context);
		
		Pagination pagination = new Pagination(discussionPrefs.getNumberOfItemsPerPage());
		
		m_locale = getPortletLocale(portletSession, userProfileWrapper, context);		
		
		// The bundle uses the no-argument getPortletLocale, while m_locale above comes from the
		// session, profile and backing context.
		ResourceBundle bundle = ResourceBundle.getBundle(
			"portlets.collaboration.wlp-discussion-resources", getPortletLocale());
        
        // The Browse tab links to doneAction, which returns to the topics view of the remembered
        // forum.
        String tabHref = PageFlowUtils.getRewrittenActionURI(getServletContext(), request, getResponse(),
                "doneAction", null, null, true);
        
        // Each row holds a label, a link and an icon name; the Search tab's link is null because
        // it is the tab being shown.
        String tabsArray[][] = new String[2][3];

        tabsArray[0][0] = bundle.getString("discussion.tabs.link.browse");
        tabsArray[0][1] = tabHref;
        tabsArray[0][2] = "wlp-list-view-16.gif";

        tabsArray[1][0] = bundle.getString("discussion.tabs.link.search");
        tabsArray[1][1] = null;
        tabsArray[1][2] = "wlp-search-16.gif";
      
        request.setAttribute("advancedSearchTabs", tabsArray);
		

        // A blank forum id falls back to the remembered one, and a non-blank one replaces it, so
        // paging links may omit the forum.
        String sForumID = f.getParentForumID();
        
		if (StringUtility.isBlank(sForumID) )
		{
			f.setParentForumID(m_sForumID);
		}
		else
		{
			m_sForumID = f.getParentForumID();
		}
		
		Forum forum = 
			DiscussionProvider.i().getForum(f.getParentForumID(), portletSession, getRequest(), m_locale, true);

		// The category is looked up by the forum's parent id and attached to the forum, which
		// parentViewAction later reads through the page model.
		Category category = 
			DiscussionProvider.i().getCategory(
				forum.getParentID(), portletSession, getRequest(), m_locale);

		forum.setParentForumCategory(category);

		// An unposted page index arrives as 0 and is raised to 1 here.
		if (f.getPageIndex() < 1) {
			f.setPageIndex(1);
		}
		
		// Captured before f is swapped for the stored form, so it reflects the page the request
		// asked for.
		int iNewPage = f.getPageIndex();
		

		// Only the first form is stored; from here on its search term, flags and dates are the
		// ones searched.
		if (m_form == null)
		{
			m_form = f;
		}
		
		// the first form received is kept; only paging and sorting values are taken from the incoming one
		int iTempPage = f.getPageIndex();
		String sTempSortProperty = f.getSortProperty();
		int	iTempSortOrder = f.getSortOrder();
		
		// From here f is the stored form, and only the page index and sort values below come from
		// the request.
		f = m_form;
		
		// The search below is run with this incoming index; iPage is copied into the form only
		// after the search.
		f.setPageIndex(iTempPage);
		
		// Right after pageAction the new page is always taken. Otherwise a request for page 1 is
		// ignored while iPage is above 1: with iPage 3, a request with no page index (clamped to
		// 1) keeps 3, while a request for page 2 sets 2.
		if (bNewPage)
		{
			iPage = iNewPage;
			bNewPage = false;
		}
		else if ((iNewPage != 1) || (iPage == 1))
		{
			iPage = iNewPage;
			bNewPage = false;
		}

		// A blank sort property keeps the previous column; a sort order of -1, the form's default,
		// keeps the previous order.
		if (!StringUtility.isBlank(sTempSortProperty))
		{
			sSortProperty = sTempSortProperty;		
		}
		
		f.setSortProperty(sSortProperty);
		
		if (iTempSortOrder != -1)
		{
			iSortOrder = iTempSortOrder;
		}
		
		f.setSortOrder(iSortOrder);
		
		SearchResultsModel resultsModel = 
			new SearchResultsModel (portletSession.getProviderCapabilities(), 
					groupwarePrefs, discussionPrefs,
					portletSession.getAccounts());

		resultsModel.setAccessControlList( portletSession.getAccessControlList() );
		
		// The model receives iSortOrder as it stands, even when the check further down puts
		// ascending into the form instead.
		resultsModel.setSelectedColumn(sSortProperty); 
		resultsModel.setSelectedSortOrder(iSortOrder); 
		resultsModel.toggleNextSortOrder();	// sets next sort order to be opposite of current ( asc-desc desc-asc )

		// The form falls back to the name column when the remembered sort property is blank.
		if (StringUtility.isBlank(sSortProperty))
		{
			f.setSortProperty(IContainer.NAME.getID());
		}
		
		// Any order other than ascending or descending, such as -1 on a first request, is replaced
		// by ascending in the form only.
		if ((iSortOrder != SortOrderEnum.VALUE_ASCENDING)  && (iSortOrder != SortOrderEnum.VALUE_DESCENDING))
		{
			f.setSortOrder(SortOrderEnum.VALUE_ASCENDING);
		}
		
		// The integer order is looked up as a SortOrder element and paired with the column key to
		// build the SortProperty passed to the search.
		SortOrder sortOrder = (SortOrder) SortOrderEnum.i().getElement( f.getSortOrder() );
		SortProperty sortProperty = SortFactory.i().getSortProperty(
				Key.get(f.getSortProperty()), sortOrder);
		
		// The provider gets the page index and page size together with every text and date
		// criterion, plus the user's time zone and locale.
		CollabItemList topicList = DiscussionProvider.i().searchDeepTopicList(portletSession, getRequest(),f.getParentForumID(), 
				f.getPageIndex(), discussionPrefs.getNumberOfItemsPerPage(),
				f.getSearchTerm(), f.isSearchSubject(), f.isSearchBody(), f.isSearchKeywords(),
				f.isSearchAuthor(), f.getTextSearchType(), f.getSearchDate(),
				f.getDateSearchType(), sortProperty, groupwarePrefs.getTimeZone(),
				groupwarePrefs.getLocale(getRequest()));

		int iStartIndex = 0;
		int iTotalItemCount = 0;
		
		// A null result leaves pagination at start 0 with 0 items, and the model still gets the
		// null list.
		if (null != topicList)
		{
			iStartIndex = topicList.getStartIndex();
			iTotalItemCount = topicList.getTotalItemCount();
		}

		pagination.init(iStartIndex, iTotalItemCount);
		m_pagination = pagination;
		
		// The form sent to the page carries iPage, which can differ from the index just searched
		// when a page-1 request was ignored above.
		f.setPageIndex( iPage );
		resultsModel.setSearchAuthor(f.isSearchAuthor());
		resultsModel.setSearchKeywords(f.isSearchKeywords());
		resultsModel.setSearchBody(f.isSearchBody());
		resultsModel.setSearchSubject(f.isSearchSubject());
		resultsModel.setSearchTerm(f.getSearchTerm());
		resultsModel.setTextSearchType(f.getTextSearchType());
				
		resultsModel.setIncludeSearchDate(f.isIncludeSearchDate());		
		resultsModel.setDateSearchType(f.getDateSearchType());
		resultsModel.setSearchDate(f.getSearchDate());

		resultsModel.setForum(forum);
		
		// A resource key, not display text.
		resultsModel.setTitle("discussion.search_results.text.title");

		resultsModel.setItemList(topicList);
		resultsModel.setPagination(pagination);
		// Stored in the inherited page model field so that parentViewAction can read the forum
		// back through getPageModel.
		m_pageModel = resultsModel;
		m_pagination = pagination;

		
		// The stored form, not the incoming one, goes to the page, so the page sees the remembered
		// criteria.
		return new Forward("success", f);
	
	}

	
	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "begin.do"
				)
			}
    )
	protected Forward pageAction(BeginForm form) throws Exception
	{
		// Marks the next begin call so that its page index is accepted, then forwards the posted
		// form to begin.do.
		bNewPage = true;
		return new Forward("success", form);
	}

	// Binds an ancestor level from the request; parentViewAction does not read it.
	public static class ParentViewActionForm
    {
		private int m_iAncestorLevel;

		public int getAncestorLevel() {
			return m_iAncestorLevel;
		}

		public void setAncestorLevel(int ancestorLevel) {
			m_iAncestorLevel = ancestorLevel;
		}
    }	
	
	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf"
				)
			}
    )
	protected Forward parentViewAction(ParentViewActionForm form)
    {
		
		forumsViewController.BeginForm bf = new forumsViewController.BeginForm();

		// Depends on begin having run, since the page model must be a SearchResultsModel with a
		// forum set; the forums view opens on that forum's parent category.
		SearchResultsModel resultsModel = (SearchResultsModel) getPageModel();
		
		bf.setCategoryID(resultsModel.getForum().getParentID());

	    return new Forward("success", bf);
	}

	// A Topic subtype, so that the request binds the topic fields and the id can be read back.
	public static class TopicDetailsActionForm extends Topic
    {		
		private static final long serialVersionUID = 1L;
    }

	
	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "/portlets/collaboration/discussion/content/topicDetails/topicDetailsController.jpf"
				)
			}
    )
	protected Forward topicDetailsAction(TopicDetailsActionForm form)
    {
		// Only the topic id is passed on to the details flow.
		topicDetailsController.BeginForm bf = new topicDetailsController.BeginForm();

		bf.setID(form.getID());
	    return new Forward("success", bf);
    }

	
// Shared by deleteTopicAction and addEditTopicAction, which copy only the topic id and parent
// forum id into the target flow's form.
public static class TopicForm extends Topic
{
	private static final long serialVersionUID = 1L;
}

	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "/portlets/collaboration/discussion/content/deleteTopic/deleteTopicController.jpf"
				)
			}
    )
	protected Forward deleteTopicAction(TopicForm form)
	{
		deleteTopicController.BeginForm bf = new deleteTopicController.BeginForm();

		bf.setID(form.getID());
		bf.setParentForumID(form.getParentForumID());
	    
		return new Forward("success", bf);
	}
	


	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "/portlets/collaboration/discussion/content/addEditTopic/addEditTopicController.jpf"
				), 
			}
    )
	protected Forward addEditTopicAction(TopicForm form)
	{
		addEditTopicController.BeginForm bf = new addEditTopicController.BeginForm();

		bf.setID(form.getID());
		bf.setParentForumID(form.getParentForumID());
	    
		return new Forward("success", bf);
	}

	
	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "begin.do"
				)
			}
    )
	protected Forward addEditTopicDone()
	{
		// Re-runs begin with the stored form after an add or edit, so the search is repeated with
		// the remembered criteria. Because the incoming form is m_form itself, its own page and
		// sort values are merged back into it.
		return new Forward("success", m_form);
	}

	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
						path = "begin.do"
				)
			}
    )
	protected Forward deleteTopicDone()
	{
		// Same as addEditTopicDone, reached when a delete finishes.
		return new Forward("success", m_form);
	}

	
	// Simple bean with a forum id, an advanced flag and a search term.
	public static class SearchActionForm
    {
		private String forumID;
		private boolean m_bAdvancedSearch;
		private String m_sSearchTerm;

		public String getForumID() {
			return forumID;
		}

		public void setForumID(String forumID) {
			this.forumID = forumID;
		}

		public boolean isAdvancedSearch() {
			return m_bAdvancedSearch;
		}

		public void setAdvancedSearch(boolean advancedSearch) {
			m_bAdvancedSearch = advancedSearch;
		}
		
		public String getSearchTerm() {
			return m_sSearchTerm;
		}

		public void setSearchTerm(String searchTerm) {
			m_sSearchTerm = searchTerm;
		}
    }	

	@Jpf.Action(
			forwards = { 
				@Jpf.Forward(name = "success", 
							 path = "/portlets/collaboration/discussion/content/search/searchController.jpf"
				)
			}
    )
	protected Forward searchAgainAction(BeginForm form)
	{
		
		// The forum id comes from the posted form, but the criteria come from m_form; before any
		// begin call only the forum id and the advanced flag are set.
		String sForumID = form.getParentForumID();
		searchController.SearchActionForm f = new searchController.SearchActionForm();

		f.setForumID(sForumID);
		// Forces the advanced search form, so the date and field options copied below can be
		// shown.
		f.setAdvancedSearch(true);

		if (m_form != null)
		{
			boolean bSearchSubject = m_form.isSearchSubject();
			boolean bSearchAuthor = m_form.isSearchAuthor();
			boolean bSearchBody = m_form.isSearchBody();
			boolean bSearchKeywords = m_form.isSearchKeywords();

			boolean bIncludeDate = m_form.isIncludeSearchDate();
			
			int iTextSearchType = m_form.getTextSearchType();
			int iDateSearchType = m_form.getDateSearchType();
			Date searchDate = m_form.getSearchDate();
			String sSearchTerm = m_form.getSearchTerm();
			
			f.setSearchSubject( bSearchSubject );
			f.setSearchAuthor(bSearchAuthor);
			f.setSearchBody(bSearchBody);
			f.setSearchKeywords(bSearchKeywords);
			f.setSearchTerm(sSearchTerm);
			f.setTextSearchType(iTextSearchType);
			f.setDateSearchType(iDateSearchType);

			f.setIncludeSearchDate(bIncludeDate);
			f.setSearchDate(searchDate);

		}
		
		return new Forward("success", f);
    }
	
	@Jpf.Action(
			forwards={@Jpf.Forward(
					name="success",
							path="/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf")
			}
    )
	protected Forward doneAction() throws Exception
	{
		// With no remembered forum, the topics view gets a form whose parent forum id is unset.
		topicsViewController.BeginForm f = new topicsViewController.BeginForm();

		if (!StringUtility.isBlank(m_sForumID))
		{
			f.setParentForumID(m_sForumID);
		}

		return new Forward("success", f);	
	}

    /**
     * The begin action form. This is automatically populated from the users
     * browser request into the controller. The parentForumID field is
     * maintained in the action form so the browser can automatically maintain it
     * when the user pages through the discussion forum.
     */
    public static class BeginForm implements Serializable {
    	
		/**
		 * The fields below are bound from request parameters; begin reads the search criteria,
		 * page index and sort values from this form.
		 */
		private static final long serialVersionUID = 1L;
		private String m_sParentForumID;
        private String m_sParentTopicID;
        private String m_sSearchTerm;
        private boolean m_bSearchBody;
        private boolean m_bSearchSubject;
        private boolean m_bSearchAuthor;
        private boolean m_bSearchKeywords;
        private boolean m_bIncludeSearchDate;
        private boolean m_bPaginateResults;
		private boolean m_bSortResults;
		private Date	m_searchDate;
		private int m_iDateSearchType;
		private int m_iTextSearchType;
        /**
		 * Int, indicating the sort Order: ascending, descending...
		 */
		int				m_iSortOrder = -1;
		
		/**
		 * Name of the last property selected in the header to sort.
		 */
		String			m_sSortProperty = "";
		
		/**
		 * Zero when not posted; begin raises it to 1 before use.
		 */
		int pageIndex;
		
        public void setParentTopicID(String sParentTopicID) {
            m_sParentTopicID = sParentTopicID;
        }

        /**
         * The parent topic id.
         */
        public String getParentTopicID() {
            return m_sParentTopicID;
        }

        /**
         * The discussion forum id where this discussion was created.
         */
        public void setParentForumID(String sParentForumID) {
            m_sParentForumID = sParentForumID;
        }

        /**
         * The discussion forum id where this discussion was created.
         */
        public String getParentForumID() {
            return m_sParentForumID;
        }
        
		public String getSearchTerm() {
			return m_sSearchTerm;
		}
		
		public void setSearchTerm(String searchTerm) {
			m_sSearchTerm = searchTerm;
		}
		
		public int getDateSearchType() {
			return m_iDateSearchType;
		}

		public void setDateSearchType(int dateSearchType) {
			m_iDateSearchType = dateSearchType;
		}

		public boolean isIncludeSearchDate() {
			return m_bIncludeSearchDate;
		}

		public void setIncludeSearchDate(boolean includeSearchDate) {
			m_bIncludeSearchDate = includeSearchDate;
		}

	
		public boolean isSearchAuthor() {
			return m_bSearchAuthor;
		}

		public void setSearchAuthor(boolean searchAuthor) {
			m_bSearchAuthor = searchAuthor;
		}

		public boolean isSearchBody() {
			return m_bSearchBody;
		}

		public void setSearchBody(boolean searchBody) {
			m_bSearchBody = searchBody;
		}

		public Date getSearchDate() {
			return m_searchDate;
		}

		public void setSearchDate(Date searchDate) {
			m_searchDate = searchDate;
		}

		public boolean isSearchKeywords() {
			return m_bSearchKeywords;
		}

		public void setSearchKeywords(boolean searchKeywords) {
			m_bSearchKeywords = searchKeywords;
		}

		public boolean isSearchSubject() {
			return m_bSearchSubject;
		}

		public void setSearchSubject(boolean searchSubject) {
			m_bSearchSubject = searchSubject;
		}
		
		public int getTextSearchType() {
			return m_iTextSearchType;
		}

		public void setTextSearchType(int textSearchType) {
			m_iTextSearchType = textSearchType;
		}
		
    public int getPageIndex() {
        return pageIndex;
    }
    
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

		
	public boolean isPaginateResults() {
		return m_bPaginateResults;
	}
	
	public void setPaginateResults(boolean paginateResults) {
		m_bPaginateResults = paginateResults;
	}
	
	public boolean isSortResults() {
		return m_bSortResults;
	}
	
	public void setSortResults(boolean sortResults) {
		m_bSortResults = sortResults;
	}

/*
 * 
 * @return Int, indicating the sort Order: ascending, descending...
 */
	public int getSortOrder() {
		// -1 means no order was requested, and begin then keeps its remembered order.
		return m_iSortOrder;
	}
	/**
	 * @param sortOrder Int, indicating the sort Order: ascending, descending...
	 */
	public void setSortOrder(int sortOrder) {
		m_iSortOrder = sortOrder;
	}
	/**
	 * Name of the last property selected in the header to sort.
	 * @return Name of the last property selected in the header to sort.
	 */
	public String getSortProperty() {
		// Empty means no column was chosen, and begin then keeps its remembered column.
		return m_sSortProperty;
	}
	/**
	 * @param sortProperty Name of the last property selected in the header to sort.
	 */
	public void setSortProperty(String sortProperty) {
		m_sSortProperty = sortProperty;
	}
    }
	// Returns the pagination from the latest begin call, or null before any.
	public Pagination getPagination() { return m_pagination; }
}
