/*
 * Drives the forums listing of one discussion category. begin resolves the category from the
 * request form or from the form saved by its previous run, loads preferences and toggles the
 * expanded folders kept in the session. It then fetches one sorted page of forums and assembles a
 * ForumsViewModel with folder tree, pagination and crumb trail for forums_view.jsp. The form,
 * pagination and model are kept in fields, so the Done actions that nested flows return to can
 * rerun begin.do with the same category, page and sort. The other actions build another flow's
 * form bean from the submitted fields and forward to it.
 */
package portlets.collaboration.discussion.content.forumsView;

import com.bea.apps.groupspace.content.CommunityContent;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.Key;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.Locale;
import java.util.Set;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.SortFactory;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.content.addEditCategory.addEditCategoryController;
import portlets.collaboration.discussion.content.addEditForum.addEditForumController;
import portlets.collaboration.discussion.content.categoriesView.categoriesViewController;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.deleteCategory.deleteCategoryController;
import portlets.collaboration.discussion.content.deleteForum.deleteForumController;
import portlets.collaboration.discussion.content.topicsView.topicsViewController;
import portlets.collaboration.discussion.model.ForumsViewModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * The forumsView controller represents the "forums view" use-case of the
 * collaboration discussion portlet.
 * <p/>
 * <p>It is responsible for:<br/> <t/><t/>
 * <ul>
 * <li>Getting the parent category information and listing its forums.
 * <li>Performing actions on forums listed.
 * </ul>
 */
@Jpf.Controller(loginRequired = true, simpleActions = { @Jpf.SimpleAction(name = "viewAllCategoriesAction", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf") })
public class forumsViewController extends commonDiscussionController {

    private static final long serialVersionUID = 1L;

    // Form from the latest completed begin; reused when begin arrives without a category ID and
    // forwarded by addCategoryDone and addEditForumDone.
    private BeginForm m_form;
    private Pagination m_pagination;
    // Locale from the general preferences, refreshed on each begin and used for the category
    // lookup.
    private Locale m_locale;

    public void setM_pageModel(AbstractModel pageModel) {

        m_pageModel = pageModel;
    }

    /**
     * The 'begin' action is the action invoked when forwarding to the Beehive
     * page-flow.
     * <p/>
     * <p/>
     * <p>
     * This Jpf.Action is invoked by a forward to the .jpf file from a .do file.
     * The <i>form</i> parameter (instance the {@link BeginForm} class) is a
     * JavaBean used to arrive optional parameters from the incoming forward
     * into this page-flow.
     * </p>
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "forums_view.jsp"), @Jpf.Forward(name = "resetDiscussions", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf") })
    protected Forward begin(BeginForm _form) throws Exception {

        if (m_pagination != null) {

        }

        // Three cases: a non-blank category ID uses the incoming form; a blank ID with a saved
        // form reruns the last view; a blank ID with no saved form, as on a first call without
        // parameters, falls back to the categories view.
        if (StringUtility.isBlank(_form.getCategoryID()) && m_form != null) {

            //invoked from parent page flow and doesn't contain a parameter, then reset the form
            _form = m_form;

        } else if (StringUtility.isBlank(_form.getCategoryID()) && m_form == null) {

            // reset the form

            return new Forward("resetDiscussions");
        }

        DiscussionProvider provider = DiscussionProvider.i();

        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

        ProfileWrapper profileWrapper = DiscussionProvider.getProfileWrapper(getRequest());

        PortletBackingContext backingContext = PortletBackingContext.getPortletBackingContext(getRequest());

        // Both preference sets are read through the portlet session for the request's profile and
        // portlet backing context; discussionPrefs supplies the page size used twice below.
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(profileWrapper, backingContext);

        DiscussionPreferences discussionPrefs = portletSession.getDiscussionPreferences(profileWrapper, backingContext);

        // Page size comes from the discussion preferences; the same value is passed to
        // getForumList so pagination and list agree.
        Pagination pagination = new Pagination(discussionPrefs.getNumberOfItemsPerPage());

        m_locale = groupwarePrefs.getLocale(getRequest());

        // Looks the category up with the locale fetched just above; its name becomes the model
        // title and the single crumb-trail entry.
        Category category = DiscussionProvider.i().getCategory(_form.getCategoryID(), portletSession, getRequest(), m_locale);

        // A fresh form has pageIndex 0, for example the one built by forumsViewAction; page
        // numbers start at 1, so anything below 1 is raised to 1.
        if (_form.getPageIndex() < 1) {
            _form.setPageIndex(1);
        }

        ForumsViewModel forumsModel = new ForumsViewModel(portletSession.getProviderCapabilities(), groupwarePrefs, discussionPrefs, portletSession.getAccounts());

        //set access control list to the model
        forumsModel.setAccessControlList(portletSession.getAccessControlList());

        //set the title to the model
        forumsModel.setTitle(category.getName());

        // Same expanded-folder bookkeeping as refreshFolderNavigationAction, sharing the session
        // key collaboration.folder_expanded_ids with it.
        String[] expandFolderIDs = (String[]) getSession().getAttribute("collaboration.folder_expanded_ids");

        String sOpenCloseFolderID = _form.getOpenCloseFolderID();

        // Cleared before the form is saved in m_form, so rerunning begin with the saved form does
        // not toggle the same folder a second time.
        _form.setOpenCloseFolderID("");

        expandFolderIDs = DiscussionProvider.updateExpandedFolderIDs(expandFolderIDs, sOpenCloseFolderID);

        // save the values in the session.

        getSession().setAttribute("collaboration.folder_expanded_ids", expandFolderIDs);

        String sSelectedFolderID = _form.getCategoryID();

        _form.setSelectedFolderID(sSelectedFolderID);

        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession, getRequest(), sSelectedFolderID, expandFolderIDs);

        // The tree takes the model's instance label, whereas refreshFolderNavigationAction takes
        // it from the submitted form.
        folderNavigation.setInstanceLabel(forumsModel.getInstanceLabel());

        forumsModel.setFolderNavigation(folderNavigation);

        // On a fresh form this is descending order on the creation-date property ID; the int and
        // the string are turned into the SortOrder and SortProperty the provider expects.
        SortOrder sortOrder = (SortOrder) SortOrderEnum.i().getElement(_form.getSortOrder());

        SortProperty sortProperty = SortFactory.i().getSortProperty(Key.get(_form.getSortProperty()), sortOrder);

        // The raw column ID and order are also given to the model before it toggles its next sort
        // order.
        forumsModel.setSelectedColumn(_form.getSortProperty());
        forumsModel.setSelectedSortOrder(_form.getSortOrder());
        forumsModel.toggleNextSortOrder();

        //get forum list
        CollabItemList forumList = DiscussionProvider.i().getForumList(portletSession, getRequest(), _form.getCategoryID(), false, sortProperty, _form.getPageIndex(),
                discussionPrefs.getNumberOfItemsPerPage());

        // Pagination is set from the start index and total count the provider returned, not from
        // the requested page.
        pagination.init(forumList.getStartIndex(), forumList.getTotalItemCount());

        // The form keeps the page number the list reports, so a saved form reruns the page
        // actually shown.
        _form.setPageIndex(forumList.getPageNumber());

        forumsModel.setCategory(category);

        String[] titleKeys = { category.getName() };

        forumsModel.setTitleCrumbTrailKeys(titleKeys);

        forumsModel.setItemList(forumList);

        Object[] labelArgs = { pagination.getStartIndex(), pagination.getEndIndex(), pagination.getTotalItemCount() };
        pagination.setLabelArgs(labelArgs);
        forumsModel.setPagination(pagination);

        Set<CommunityContent> relatedContent = null;
        _form.setRelatedContent(relatedContent);

        //assign the result to the members
        m_pagination = pagination;
        // These fields are assigned only at the end, so a begin that throws earlier leaves the
        // previous form, pagination and model in place.
        m_pageModel = forumsModel;
        m_form = _form;

        // The form goes with the forward to forums_view.jsp, carrying the adjusted page, selected
        // folder and cleared toggle.
        Forward resultForward = new Forward("success", _form);

        return resultForward;
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/search/searchController.jpf") })
    protected Forward searchAction() {

        return new Forward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/manageForums/manageForumsController.jpf") })
    protected Forward manageForums() {

        return new Forward("success");
    }

    // Leaves for the categories view without a form, the same target as the
    // viewAllCategoriesAction simple action.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf") })
    protected Forward categoriesViewAction() {

        return new Forward("success");
    }

    // Starts this flow over for the category whose ID the categories form submitted; page index
    // and sort fields keep their BeginForm defaults.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf") })
    protected Forward forumsViewAction(categoriesViewController.CategoryForm form) {

        BeginForm bf = new BeginForm();

        bf.setCategoryID(form.getID());

        return new Forward("success", bf);
    }

    // Only the forum ID is copied, as the parent forum ID of the topics view's form.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf") })
    protected Forward topicsViewAction(TopicsViewActionForm form) {

        topicsViewController.BeginForm bf = new topicsViewController.BeginForm();

        bf.setParentForumID(form.getForumID());

        return new Forward("success", bf);
    }

    // The forum ID and its parent category ID are copied into the delete flow's form; that flow
    // deletes the item by ID.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/deleteForum/deleteForumController.jpf") })
    protected Forward deleteForumAction(ForumForm form) {

        deleteForumController.BeginForm bf = new deleteForumController.BeginForm();

        bf.setID(form.getID());

        bf.setParentForumCategoryID(form.getParentForumCategoryID());

        return new Forward("success", bf);
    }

    // The category to edit is the forum's parent category, so the forum's parent category ID
    // becomes the edit form's ID.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/addEditCategory/addEditCategoryController.jpf") })
    protected Forward editCategoryAction(ForumForm form) {

        addEditCategoryController.BeginForm bf = new addEditCategoryController.BeginForm();

        bf.setID(form.getParentForumCategoryID());

        return new Forward("success", bf);
    }

    // Takes the category ID from this view's own form, not from a forum form.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/deleteCategory/deleteCategoryController.jpf") })
    protected Forward deleteCategoryAction(BeginForm form) {

        deleteCategoryController.BeginForm bf = new deleteCategoryController.BeginForm();

        bf.setID(form.getCategoryID());

        return new Forward("success", bf);
    }

    // Reruns begin.do with the saved form so the view reloads on the same category, page and sort.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    protected Forward addCategoryDone() {

        return new Forward("success", m_form);
    }

    // The nested delete flow has just removed the category shown here, so instead of reloading it
    // this goes to the categories view.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf") })
    protected Forward deleteCategoryDone() {

        return new Forward("success");
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/addEditForum/addEditForumController.jpf") })
    protected Forward addEditForumAction(ForumForm form) {

        addEditForumController.BeginForm bf = new addEditForumController.BeginForm();

        bf.setID(form.getID());

        bf.setParentForumCategoryID(form.getParentForumCategoryID());

        return new Forward("success", bf);
    }

    // Reloads the view from the saved form, like addCategoryDone.
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    protected Forward addEditForumDone() {

        return new Forward("success", m_form);
    }

    /**
     * Form bean for the 'begin' action.
     * 
     * @see forumsViewController#begin
     * 
     */
    public static class BeginForm implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Blank or null here makes begin reuse m_form or fall back to the categories view.
         */
        String categoryID;
        /**
         * Page number starting at 1; 0 on a new form and raised to 1 by begin.
         */
        int pageIndex;
        /**
         * Integer element key looked up in SortOrderEnum; descending by default.
         */
        int m_iSortOrder = SortOrderEnum.VALUE_DESCENDING;

        String m_iSortProperty = ICmForum.DATE_CREATED.getID();

        private String m_sSelectedFolderID = "";

        /**
         * Reset to an empty string by begin after the toggle is applied.
         */
        private String m_sOpenCloseFolderID = "";

        private Set m_relatedContent;

        public void setRelatedContent(Set relatedContent) {

            m_relatedContent = relatedContent;
        }

        public Set getRelatedContent() {

            return m_relatedContent;
        }

        public void setSelectedFolderID(String sSelectedFolderID) {

            m_sSelectedFolderID = sSelectedFolderID;
        }

        public String getSelectedFolderID() {

            return m_sSelectedFolderID;
        }

        public void setOpenCloseFolderID(String sOpenCloseFolderID) {

            m_sOpenCloseFolderID = sOpenCloseFolderID;
        }

        public String getOpenCloseFolderID() {

            return m_sOpenCloseFolderID;
        }

        /**
         * @return String
         */
        public String getCategoryID() {
            return this.categoryID;
        }

        /**
         * @param categoryID
         */
        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        /**
         * @return int
         */
        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * @param startIndex
         */
        public void setPageIndex(int startIndex) {
            this.pageIndex = startIndex;
        }

        public int getSortOrder() {
            return m_iSortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.m_iSortOrder = sortOrder;
        }

        public String getSortProperty() {
            return m_iSortProperty;
        }

        public void setSortProperty(String sortProperty) {
            this.m_iSortProperty = sortProperty;
        }
    }

    /**
     * Helper-form for the forum actions in the forums view page-flow.
     */
    public static class ForumForm extends Forum implements Serializable {

        private static final long serialVersionUID = 1L;
    }

    public static class TopicsViewActionForm implements Serializable {

        private static final long serialVersionUID = 1L;

        public String getForumID() {
            return forumID;
        }

        public void setForumID(String forumID) {
            this.forumID = forumID;
        }

        private String forumID;
    }
}
