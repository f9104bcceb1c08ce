/*
 * Shows discussion categories as a paged, sortable list beside a folder navigation tree. begin
 * reads preferences, toggles an expanded folder kept in the HTTP session, builds the navigation
 * and sort property, then fetches one page of categories into a CategoriesViewModel with a
 * Pagination. The other actions each put an ID from the form into another page flow's begin form
 * and forward to it, or go back to begin.do.
 */
package portlets.collaboration.discussion.content.categoriesView;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.Key;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmForumCategory;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.SortFactory;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.content.addEditCategory.addEditCategoryController;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.deleteCategory.deleteCategoryController;
import portlets.collaboration.discussion.content.forumsView.forumsViewController;
import portlets.collaboration.discussion.content.topicsView.topicsViewController;
import portlets.collaboration.discussion.model.CategoriesViewModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

@Jpf.Controller(
	loginRequired=true,
	simpleActions={
		@Jpf.SimpleAction(name="viewAllCategoriesAction", action="begin")
	}
)

/**
 * Page controller for browse categories view. 
 */
public class categoriesViewController extends commonDiscussionController
{
	private static final long serialVersionUID = 1L;

    // Request state for the list: page number, sort order and column, the selected folder, and a
    // folder to open or close. By default it sorts descending by creation date with a page index
    // of 0, which begin raises to 1.
    public static class CategoryForm extends Category
    {
        public int getPageIndex()
        {
            return pageIndex;
        }
        
        /**
         * Holds a page number. begin raises values below 1 to 1 and afterwards stores the page
         * number the provider reports.
         */
        public void setPageIndex(int startIndex)
        {
            this.pageIndex = startIndex;
        }
        
        public int getSortOrder()
        {
            return iSortOrder;
        }

        public void setSortOrder(int sortOrder)
        {
            iSortOrder = sortOrder;
        }
        public String getSortProperty()
        {
            return iSortProperty;
        }
        
        public void setSortProperty(String sortProperty)
        {
            iSortProperty = sortProperty;
        }
        
        public String getForumID()
        {
        	return forumID;
        }
        
        public void setForumID(String forumID)
        {
        	this.forumID = forumID;
        }
        
        private String forumID;

        private int pageIndex;

        /**
         * An int code that begin maps to a SortOrder through SortOrderEnum.
         */
        private int iSortOrder = SortOrderEnum.VALUE_DESCENDING;

        /**
         * A column key string that begin turns into a Key for SortFactory.
         */
        private String iSortProperty = ICmForumCategory.DATE_CREATED.getID();
        
        public void setSelectedFolderID(String sSelectedFolderID)
        {
            m_sSelectedFolderID = sSelectedFolderID;
        }

        public String getSelectedFolderID()
        {
            return m_sSelectedFolderID;
        }

        public void setOpenCloseFolderID(String sOpenCloseFolderID)
        {
            m_sOpenCloseFolderID = sOpenCloseFolderID;
        }

        public String getOpenCloseFolderID()
        {
            return m_sOpenCloseFolderID;
        }

        public void setCharacterEncoding(String sCharacterEncoding)
        {
            m_sCharacterEncoding = sCharacterEncoding;
        }

        public String getCharacterEncoding()
        {
            return m_sCharacterEncoding;
        }

        /**
         * Both default to empty. updateExpandedFolderIDs and getFolderNavigation receive whatever
         * is set here.
         */
        private String m_sSelectedFolderID = "";
        private String m_sOpenCloseFolderID = "";
        private String m_sCharacterEncoding;

        public void setInstanceLabel(String sInstanceLabel)
        {
            m_sInstanceLabel = sInstanceLabel;
        }

        public String getInstanceLabel()
        {
            return m_sInstanceLabel;
        }

        private String m_sInstanceLabel;

    }

	// Order matters. The expanded-folder set is updated and saved to the session before the
	// navigation is built, so a toggle shows on the same render. Categories are fetched after the
	// sort property exists, and pagination is filled from the provider's results.
	@Jpf.Action(
        forwards = { 
            @Jpf.Forward(name="success",
                path="categories_view.jsp")
        }
    )
    protected Forward begin(CategoryForm f)
        throws Exception
    {
    	if (m_pagination != null) {}
        DiscussionProvider provider =
            DiscussionProvider.i();
 
        PortletSession portletSession = 
            provider.getPortletSession(getSession(), getRequest());

        ProfileWrapper userProfileWrapper = 
            DiscussionProvider.getProfileWrapper(getRequest());

        PortletBackingContext portletBackingContext =
            PortletBackingContext.getPortletBackingContext(getRequest());
        GeneralPreferences groupwarePrefs =
            portletSession.getCommonPreferences(userProfileWrapper, portletBackingContext);    

        DiscussionPreferences discussionPrefs =
            portletSession.getDiscussionPreferences(
                userProfileWrapper, portletBackingContext);

        // Page size comes from the discussion preference and is also passed to getCategories, so
        // both use the same number of items per page.
        Pagination pagination = new Pagination(discussionPrefs.getNumberOfItemsPerPage());

        // Any page index below 1, including the default 0, becomes page 1.
        if (f.getPageIndex() < 1)
          f.setPageIndex(1);
        
        CategoriesViewModel categoryModel =
            new CategoriesViewModel(
                portletSession.getProviderCapabilities(),
                groupwarePrefs,
                discussionPrefs,
                portletSession.getAccounts());
               
        // The expanded folder IDs live in the HTTP session, so they survive across requests. The
        // attribute can be absent before the first save, and the value passed on is then null.
        String[] expandFolderIDs = (String[])getSession().getAttribute(
            "collaboration.folder_expanded_ids");
        
        // The open/close ID is read and then cleared on the form. That form goes back to the page,
        // so the same folder is not toggled again by the next request.
        String sOpenCloseFolderID = f.getOpenCloseFolderID();
        f.setOpenCloseFolderID("");
        
        expandFolderIDs = 
            DiscussionProvider.updateExpandedFolderIDs(
                expandFolderIDs,
                sOpenCloseFolderID);
        getSession().setAttribute(
            "collaboration.folder_expanded_ids", 
            expandFolderIDs);
    
        String sSelectedFolderID = f.getSelectedFolderID();
        
        FolderNavigation folderNavigation = 
            provider.getFolderNavigation(
                portletSession, 
                getRequest(),
                sSelectedFolderID,
                expandFolderIDs);        
    
        folderNavigation.setInstanceLabel(categoryModel.getInstanceLabel());
        categoryModel.setFolderNavigation(folderNavigation);
    
        categoryModel.setAccessControlList(
            portletSession.getAccessControlList());      
                
        // The int order code and the property key together give the SortProperty used for the
        // query.
        SortOrder sortOrder = (SortOrder) SortOrderEnum.i().getElement(f.getSortOrder());
        SortProperty sortProperty =
            SortFactory.i().getSortProperty(Key.get(f.getSortProperty()), sortOrder);
        
        categoryModel.setSelectedColumn(f.getSortProperty());
        categoryModel.setSelectedSortOrder(f.getSortOrder());
        categoryModel.toggleNextSortOrder();
        
        // Asks for one page, using the form's page number and the preference page size. The
        // returned list reports its start index, total count and actual page number.
        CollabItemList categories = 
            DiscussionProvider.i().getCategories(
                portletSession,
                getRequest(),
                groupwarePrefs.getLocale(getRequest()),
                sortProperty,
                f.getPageIndex(),
                discussionPrefs.getNumberOfItemsPerPage());
                
        // Pagination is filled from the provider's numbers rather than the request's. The form's
        // page index is replaced so it matches the page actually returned.
        pagination.init(categories.getStartIndex(), categories.getTotalItemCount());
        f.setPageIndex(categories.getPageNumber());
        
        categoryModel.setTitle("discussion.discussion_title.link.categories");

        categoryModel.setItemList(categories);

        // Start, end and total from the pagination become the arguments of its label.
        Object[] labelArgs = { pagination.getStartIndex(), pagination.getEndIndex(), pagination.getTotalItemCount() };
        pagination.setLabelArgs(labelArgs);
		categoryModel.setPagination(pagination);
		// Stored on the controller as well as inside the page model.
		m_pagination = pagination;
		m_pageModel = categoryModel;
        return new Forward("success", f);
    }
    
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name="success",
                path="/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf")
        }
    )
    protected Forward forumsViewAction(CategoryForm form)
    {
        // The selected category ID becomes the forums view's category.
        forumsViewController.BeginForm bf = 
            new forumsViewController.BeginForm();
        bf.setCategoryID(form.getID());
        return new Forward("success", bf);
    }
    
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name="success",
                path="/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf")
        }
    )
    protected Forward topicsViewAction(CategoryForm form)
    {
        // Uses the form's forum ID, not its category ID, as the topics view's parent forum.
        topicsViewController.BeginForm bf = 
            new topicsViewController.BeginForm();
        bf.setParentForumID(form.getForumID());

        return new Forward("success", bf);
    }
	
    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name="success",
                path="begin.do")
        }
    )
    protected Forward categoriesViewAction()
    {      
        return new Forward("success");
    }

    @Jpf.Action(
        forwards = { 
            @Jpf.Forward(name="success",
                path="/portlets/collaboration/discussion/content/deleteCategory/deleteCategoryController.jpf")
        }
    )
    protected Forward deleteCategoryAction(CategoryForm form)
    {
        // Starts the delete-category flow for the category with the form's ID.
        deleteCategoryController.BeginForm bf = 
            new deleteCategoryController.BeginForm();
        bf.setID(form.getID());
        return new Forward("success", bf);
    }

    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name="success",
                path="/portlets/collaboration/discussion/content/addEditCategory/addEditCategoryController.jpf")
        }
    )
    protected Forward addEditCategoryAction(CategoryForm form)
    {
        // Starts the add/edit-category flow with the form's ID.
        addEditCategoryController.BeginForm bf = 
            new addEditCategoryController.BeginForm();
        bf.setID(form.getID());
        return new Forward("success", bf);
    }

    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name="success",
                path="begin.do")
        }
    )
    protected Forward addCategoryDone()
    {
        return new Forward("success");
    }

    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name="success",
                path="begin.do")
        }
    )
    protected Forward deleteCategoryDone()
    {
        return new Forward("success");
    }

    @Jpf.Action(
            forwards = {
                @Jpf.Forward(name="success",
                    path="/portlets/collaboration/discussion/content/search/searchController.jpf")
            }
    )
    protected Forward searchAction()
    {
            return new Forward("success");
    }

	// Pagination from the most recent begin.
	private Pagination m_pagination;
}
