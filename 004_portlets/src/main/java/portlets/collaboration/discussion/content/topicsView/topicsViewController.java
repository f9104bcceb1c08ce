package portlets.collaboration.discussion.content.topicsView;

import com.bea.apps.groupspace.content.CommunityContent;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.Key;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.util.StringUtility;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.SortFactory;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.Topic;
import portlets.collaboration.discussion.content.addEditForum.addEditForumController;
import portlets.collaboration.discussion.content.addEditTopic.addEditTopicController;
import portlets.collaboration.discussion.content.categoriesView.categoriesViewController;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.deleteForum.deleteForumController;
import portlets.collaboration.discussion.content.deleteTopic.deleteTopicController;
import portlets.collaboration.discussion.content.forumsView.forumsViewController;
import portlets.collaboration.discussion.content.search.searchController;
import portlets.collaboration.discussion.content.topicDetails.topicDetailsController;
import portlets.collaboration.discussion.model.TopicsViewModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * topicsViewController is the controller for the topic view portlet it controls the model and the view for topic view.jsp
 * 
 */
@Jpf.Controller(simpleActions = @Jpf.SimpleAction(name = "viewAllCategoriesAction", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf"), loginRequired = true)
public class topicsViewController extends commonDiscussionController
{

    /**
     * Locale for the portlet
     */
    private Locale m_locale;

    /**
     * BeginForm() BeginForm
     */
    private BeginForm m_form;

    /**
     * begin() begin method for topicsViewController
     * 
     * @param f
     *            BeginForm
     * @return Forward
     * @throws Exception
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "topics_view.jsp"),
            @Jpf.Forward(name = "resetDiscussions", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf") })
    protected Forward begin(BeginForm f) throws Exception
    {
        // if no parent forum is given, fall back to the stored form; without one
        // return to the categories view
        boolean idIsBlank = StringUtility.isBlank(f.getParentForumID());
        // A blank forum ID with a stored form re-renders the last forum shown, with the page and
        // sort it last used. A blank ID with no stored form has nothing to show, so the request
        // goes back to the categories view.
        if (idIsBlank && m_form != null)
        {
            f = m_form;
        } else if (idIsBlank && m_form == null)
        {
            return new Forward("resetDiscussions");
        }

        // The portlet session and preferences obtained here feed every later lookup, including
        // locale, page size and accounts.
        DiscussionProvider provider = DiscussionProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = DiscussionProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        DiscussionPreferences discussionPrefs = portletSession.getDiscussionPreferences(userProfileWrapper, context);

        // The page size comes from the same preference that is passed to getTopicList. This keeps
        // the pagination and the fetched list in step.
        Pagination pagination = new Pagination(discussionPrefs.getNumberOfItemsPerPage());
        m_locale = groupwarePrefs.getLocale(getRequest());

        // get the specified forum and its category
        Forum forum = DiscussionProvider.i().getForum(f.getParentForumID(), portletSession, getRequest(), m_locale,
                true);
        Category category = DiscussionProvider.i().getCategory(forum.getParentID(), portletSession, getRequest(),
                m_locale);

        // This must run before the crumb trail is built, because the trail reads the category name
        // through the forum.
        forum.setParentForumCategory(category);

        // pageIndex defaults to 0 on a new form, so a first visit is clamped to page 1 before the
        // list is fetched.
        if (f.getPageIndex() < 1)
            f.setPageIndex(1);

        // BEGIN: Initialize Model
        TopicsViewModel topicsModel = new TopicsViewModel(portletSession.getProviderCapabilities(), groupwarePrefs,
                discussionPrefs, portletSession.getAccounts());
        topicsModel.setAccessControlList(portletSession.getAccessControlList());

        // Create a SortProperty from the form's sort settings; it is used to get the topic list.
        SortOrder sortOrder = (SortOrder) SortOrderEnum.i().getElement(f.getSortOrder());
        // The property string from the form is turned into a Key. A value the factory cannot map
        // affects only this sort, not the folder or forum lookups.
        SortProperty sortProperty = SortFactory.i().getSortProperty(com.evtavel.collab.Key.get(f.getSortProperty()),
                sortOrder);
        topicsModel.setSelectedColumn(f.getSortProperty());
        topicsModel.setSelectedSortOrder(f.getSortOrder());
        topicsModel.toggleNextSortOrder();

        // folder code starts here
        // get the original expanded folders from the session
        String[] tempExpandFolderIDs = (String[]) getSession().getAttribute("collaboration.folder_expanded_ids");

        // increment the array by one space
        String[] expandFolderIDs = new String[tempExpandFolderIDs.length + 1];

        // copy the old array in to the new array to re-use the IDs in the
        // array
        for (int i = 0; i < tempExpandFolderIDs.length; i++)
        {
            expandFolderIDs[i] = tempExpandFolderIDs[i];
        }

        // initialize the last location to reset
        int iIndex = expandFolderIDs.length - 1;
        // The extra slot starts as an empty placeholder so every entry holds a String before the
        // list goes through updateExpandedFolderIDs. The slot is filled with the category ID
        // afterwards.
        expandFolderIDs[iIndex] = "";

        // The forum's parent ID is the folder that is opened or closed in the navigation tree.
        String sOpenCloseFolderID = forum.getParentID();

        // set the new folder values
        f.setOpenCloseFolderID(sOpenCloseFolderID);

        // check for removal of id from list
        expandFolderIDs = DiscussionProvider.updateExpandedFolderIDs(expandFolderIDs, sOpenCloseFolderID);

        // re-initialize index
        iIndex = expandFolderIDs.length - 1;

        // The update may return an array of any length. When it is non-empty, whatever it leaves
        // in the last slot is overwritten with the category ID. When it is empty, iIndex is -1, so
        // a new one-element array is built. For example, a session list {"a","b"} becomes
        // {"a","b",""} and then ends with the category ID in place of "".
        if (iIndex > -1)
        {
            // insert the new folder location ID
            expandFolderIDs[iIndex] = category.getID();
        } else
        {
            expandFolderIDs = new String[1];
            expandFolderIDs[0] = category.getID();
        }

        // set the folder IDs into the session
        getSession().setAttribute("collaboration.folder_expanded_ids", expandFolderIDs);

        // The selected folder is the forum itself, while the folder expanded above is its parent
        // category.
        String sSelectedFolderID = f.getParentForumID();
        f.setSelectedFolderID(sSelectedFolderID);

        // This is built from the same expanded-ID array that was just written to the session, so
        // the tree and the session agree.
        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession, getRequest(),
                sSelectedFolderID, expandFolderIDs);
        folderNavigation.setInstanceLabel(topicsModel.getInstanceLabel());
        topicsModel.setFolderNavigation(folderNavigation);
        // end folder code

        topicsModel.setTitle(forum.getName());

        CollabItemList topicList = DiscussionProvider.i().getTopicList(portletSession, getRequest(),
                f.getParentForumID(), false, sortProperty, f.getPageIndex(), discussionPrefs.getNumberOfItemsPerPage());

        // initialize pagination
        pagination.init(topicList.getStartIndex(), topicList.getTotalItemCount());
        // The form keeps the page number the list reports, not the one requested. Later reloads
        // from the stored form then use the page that was actually shown.
        f.setPageIndex(topicList.getPageNumber());

        // set model properties
        topicsModel.setForum(forum);
        // The crumb trail runs from the category name to the forum name.
        String[] titleKeys =
        {forum.getParentForumCategory().getName(), forum.getName()};
        topicsModel.setTitleCrumbTrailKeys(titleKeys);

        topicsModel.setItemList(topicList);
        // The label arguments are start index, end index and total count. They are read after init
        // so they reflect the loaded list.
        Object[] labelArgs =
        {pagination.getStartIndex(), pagination.getEndIndex(), pagination.getTotalItemCount()};
        pagination.setLabelArgs(labelArgs);

        // pagination in the model
        topicsModel.setPagination(pagination);

        // Tab labels use the portlet locale, while the forum and category were loaded with the
        // locale from the user's preferences.
        ResourceBundle bundle = ResourceBundle.getBundle("portlets.collaboration.wlp-discussion-resources",
                getPortletLocale());

        // This URL points to searchAction in this controller. The search tab therefore passes
        // through it, and the current forum ID is recorded before the search page opens.
        String tabHref = PageFlowUtils.getRewrittenActionURI(this.getServletContext(), this.getRequest(),
                this.getResponse(), "searchAction", null, null, true);

        // Each row is one tab, laid out as label, action URL, icon. The browse tab's URL is null
        // because it is the tab being shown.
        String[][] tabsArray = new String[2][3];
        tabsArray[0][0] = bundle.getString("discussion.tabs.link.browse");
        // null out the ActionURL since this the currently displayed tab, therefore
        // there's no link
        tabsArray[0][1] = null;
        tabsArray[0][2] = "wlp-list-view-16.gif";
        tabsArray[1][0] = bundle.getString("discussion.tabs.link.search");
        tabsArray[1][1] = tabHref;
        tabsArray[1][2] = "wlp-search-16.gif";
        // The view finds the tab rows under this request attribute name.
        this.getRequest().setAttribute("ForumsViewTabs", tabsArray);

        // set the parent category id
        f.setParentCategoryID(category.getID());

        Set<CommunityContent> relatedContent = null;

        forum.getLinks();

        // set the related content on the form
        f.setRelatedContent(relatedContent);

        // END: Initialize Model
        m_pageModel = topicsModel;
        // Other actions read the stored form. The Done actions forward it back to begin.do,
        // searchAction takes its forum ID, and a later begin with a blank ID reuses it. It must
        // therefore stay the form that produced the current page.
        m_form = f;
        return new Forward("success", f);
    }

    /**
     * parentViewAction() parentViewAction method for topicsViewController
     * 
     * @param form
     *            ParentViewActionForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf") })
    protected Forward parentViewAction(ParentViewActionForm form)
    {
        forumsViewController.BeginForm bf = new forumsViewController.BeginForm();
        // This cast holds only after begin has stored a TopicsViewModel as the page model in this
        // controller.
        TopicsViewModel topicsModel = (TopicsViewModel) getPageModel();
        bf.setCategoryID(topicsModel.getForum().getParentID());

        return new Forward("success", bf);
    }

    /**
     * topicDetailsAction() topicDetailsAction method for topicsViewController
     * 
     * @param form
     *            TopicDetailsActionForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/topicDetails/topicDetailsController.jpf") })
    protected Forward topicDetailsAction(TopicDetailsActionForm form)
    {
        topicDetailsController.BeginForm bf = new topicDetailsController.BeginForm();
        // The topic's own ID and its forum ID both go on, so the details view can find the topic
        // and return to this forum.
        bf.setID(form.getID());
        bf.setParentForumID(form.getParentForumID());

        return new Forward("success", bf);
    }

    /**
     * deleteTopicAction() deleteTopicAction method for topicsViewController
     * 
     * @param form
     *            TopicForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/deleteTopic/deleteTopicController.jpf") })
    protected Forward deleteTopicAction(TopicForm form)
    {
        deleteTopicController.BeginForm bf = new deleteTopicController.BeginForm();
        // The delete view gets both the topic ID and the forum it belongs to.
        bf.setID(form.getID());
        bf.setParentForumID(form.getParentForumID());

        return new Forward("success", bf);
    }

    /**
     * editForumAction() editForumAction method for topicsViewController
     * 
     * @param form
     *            TopicForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/addEditForum/addEditForumController.jpf") })
    protected Forward editForumAction(TopicForm form)
    {
        addEditForumController.BeginForm bf = new addEditForumController.BeginForm();
        // From the topics view, the forum being edited is the one that holds the listed topics, so
        // its ID is the form's parent forum ID.
        bf.setID(form.getParentForumID());
        bf.setParentForumCategoryID(form.getParentCategoryID());

        return new Forward("success", bf);
    }

    /**
     * deleteForumActionDone() deleteForumActionDone method for topicsViewController
     * 
     * @param form
     *            deleteForumController.BeginForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "doneDelete", path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf") })
    protected Forward deleteForumActionDone(deleteForumController.BeginForm form)
    {
        // redirect to the forums view
        forumsViewController.BeginForm bf = new forumsViewController.BeginForm();
        // The deleted forum can no longer be shown, so the flow returns to the forums list of the
        // category it belonged to.
        bf.setCategoryID(form.getParentForumCategoryID());

        return new Forward("doneDelete", bf);
    }

    /**
     * deleteForumAction() deleteForumAction method for topicsViewController
     * 
     * @param form
     *            TopicForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/deleteForum/deleteForumController.jpf") })
    protected Forward deleteForumAction(TopicForm form)
    {
        deleteForumController.BeginForm bf = new deleteForumController.BeginForm();
        // The forum to delete is the enclosing forum, given by the form's parent forum ID. The
        // category goes along with it so the later return can find the right forums view.
        bf.setID(form.getParentForumID());
        bf.setParentForumCategoryID(form.getParentCategoryID());

        return new Forward("success", bf);
    }

    /**
     * addEditTopicAction() addEditTopicAction method for topicsViewController
     * 
     * @param form
     *            TopicForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/addEditTopic/addEditTopicController.jpf") })
    protected Forward addEditTopicAction(TopicForm form)
    {
        addEditTopicController.BeginForm bf = new addEditTopicController.BeginForm();
        // A blank topic ID on this form is passed on as is, and the add/edit view is the one that
        // handles it.
        bf.setID(form.getID());
        bf.setParentForumID(form.getParentForumID());
        bf.setAncestorLevel(2);

        return new Forward("success", bf);
    }

    /**
     * addEditForumDone() addEditForumDone method for topicsViewController
     * 
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    protected Forward addEditForumDone()
    {
        // Forwarding the stored form to begin.do reloads the same forum, page and sort after the
        // edit.
        return new Forward("success", m_form);
    }

    /**
     * addEditTopicDone() addEditTopicDone method for topicsViewController
     * 
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    protected Forward addEditTopicDone()
    {
        // This reloads the same forum, page and sort once the topic has been added or edited.
        return new Forward("success", m_form);
    }

    /**
     * deleteTopicDone() deleteTopicDone method for topicsViewController
     * 
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    protected Forward deleteTopicDone()
    {
        // This reloads the same forum, page and sort after the topic has been deleted.
        return new Forward("success", m_form);
    }

    /**
     * searchAction() searchAction method for topicsViewController
     * 
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/search/searchController.jpf") })
    protected Forward searchAction()
    {
        searchController.SearchActionForm f = new searchController.SearchActionForm();
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        // The key includes the portlet instance label, so separate instances of this portlet in
        // one session keep separate forum IDs.
        String sessionStoreAttribute = "searchParentItem_" + context.getInstanceLabel();
        String parentForumId = null;
        // When this controller has shown a forum, its ID is saved under the instance key.
        // Otherwise the last saved ID is read back, which is null if none was ever saved.
        if (m_form != null)
        {
            parentForumId = m_form.getParentForumID();
            getSession().setAttribute(sessionStoreAttribute, parentForumId);
        } else
        {
            parentForumId = (String) getSession().getAttribute(sessionStoreAttribute);
        }

        // This may be null when no forum has been shown or saved for this instance.
        f.setForumID(parentForumId);

        return new Forward("success", f);
    }

    /**
     * categoriesViewAction() categoriesViewAction method for topicsViewController
     * 
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf") })
    protected Forward categoriesViewAction()
    {
        // The categories view starts with no form, so no selection carries over.
        return new Forward("success");
    }

    /**
     * forumsViewAction() forumsViewAction method for topicsViewController
     * 
     * @param form
     *            categoriesViewController.CategoryForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf") })
    protected Forward forumsViewAction(categoriesViewController.CategoryForm form)
    {
        forumsViewController.BeginForm bf = new forumsViewController.BeginForm();
        // The chosen category's ID becomes the category shown in the forums view.
        bf.setCategoryID(form.getID());

        return new Forward("success", bf);
    }

    /**
     * topicsViewAction() topicsViewAction method for topicsViewController
     * 
     * @param form
     *            forumsViewController.TopicsViewActionForm
     * @return Forward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf") })
    protected Forward topicsViewAction(forumsViewController.TopicsViewActionForm form)
    {
        // A new form carries only the forum ID. Page and sort therefore fall back to the form
        // defaults rather than to those of any earlier view.
        BeginForm bf = new BeginForm();
        bf.setParentForumID(form.getForumID());

        return new Forward("success", bf);
    }

    /**
     * BeginForm Form for topicsViewController
     * 
     */
    public static class BeginForm extends Topic
    {
        private String m_sParentCategoryID;
        private String m_sParentForumID;
        private String m_sParentTopicID;
        private String m_sSearchTerm;
        /**
         * The default of 0 is raised to 1 by begin.
         */
        int pageIndex;
        /**
         * The default sort order value is looked up in SortOrderEnum by begin.
         */
        int m_iSortOrder = SortOrderEnum.VALUE_DESCENDING;
        /**
         * Topics are sorted by creation date until the form names another property.
         */
        String m_iSortProperty = ICmTopic.DATE_CREATED.getID();
        private int m_iAncestorLevel;
        /**
         * Both folder IDs are set by begin on every render. The empty defaults only apply before
         * the first render.
         */
        private String m_sSelectedFolderID = "";
        private String m_sOpenCloseFolderID = "";
        private Set m_relatedContent;

        /**
         * setRelatedContent() set related content on the form
         * 
         * @param relatedContent
         *            Set
         */
        public void setRelatedContent(Set relatedContent)
        {
            m_relatedContent = relatedContent;
        }

        /**
         * getRelatedContent()
         * 
         * @return related content
         */
        public Set getRelatedContent()
        {
            return m_relatedContent;
        }

        /**
         * set the selected folder incoming ID
         * 
         */
        public void setSelectedFolderID(String sSelectedFolderID)
        {
            m_sSelectedFolderID = sSelectedFolderID;
        }

        /**
         * get the selected folder incoming ID
         * 
         * @return selected folder ID
         */
        public String getSelectedFolderID()
        {
            return m_sSelectedFolderID;
        }

        /**
         * set the open/close folder incoming ID
         * 
         */
        public void setOpenCloseFolderID(String sOpenCloseFolderID)
        {
            m_sOpenCloseFolderID = sOpenCloseFolderID;
        }

        /**
         * get the open/close folder incoming ID
         * 
         * @return expanded folder ID
         */
        public String getOpenCloseFolderID()
        {
            return m_sOpenCloseFolderID;
        }

        /**
         * get sort order
         * 
         * @return int
         */
        public int getSortOrder()
        {
            return m_iSortOrder;
        }

        /**
         * set sort order
         * 
         * @param sortOrder
         *            int
         */
        public void setSortOrder(int sortOrder)
        {
            m_iSortOrder = sortOrder;
        }

        /**
         * get sort property
         * 
         * @return String
         */
        public String getSortProperty()
        {
            return m_iSortProperty;
        }

        /**
         * set sort property
         * 
         * @param sortProperty
         *            String
         */
        public void setSortProperty(String sortProperty)
        {
            m_iSortProperty = sortProperty;
        }

        /**
         * get ancestor level
         * 
         * @return int
         */
        public int getAncestorLevel()
        {
            return m_iAncestorLevel;
        }

        /**
         * set ancestor level
         * 
         * @param ancestorLevel
         *            int
         */
        public void setAncestorLevel(int ancestorLevel)
        {
            m_iAncestorLevel = ancestorLevel;
        }

        /**
         * set parent category id
         * 
         * @param sParentCategoryID
         *            parent category id
         */
        public void setParentCategoryID(String sParentCategoryID)
        {
            m_sParentCategoryID = sParentCategoryID;
        }

        /**
         * get parent category id
         * 
         * @return String
         */
        public String getParentCategoryID()
        {
            return m_sParentCategoryID;
        }

        /**
         * set Parent Topic ID
         * 
         * @param sParentTopicID
         *            parent topic id
         */
        @Override
        public void setParentTopicID(String sParentTopicID)
        {
            m_sParentTopicID = sParentTopicID;
        }

        /**
         * get parent topic id
         * 
         * @return String
         */
        @Override
        public String getParentTopicID()
        {
            return m_sParentTopicID;
        }

        /**
         * set parent forum id
         * 
         * @param sParentForumID
         *            parent forum id
         */
        @Override
        public void setParentForumID(String sParentForumID)
        {
            m_sParentForumID = sParentForumID;
        }

        /**
         * get parent forum id
         * 
         * @return String
         */
        @Override
        public String getParentForumID()
        {
            return m_sParentForumID;
        }

        /**
         * get the page index
         * 
         * @return int
         */
        public int getPageIndex()
        {
            return pageIndex;
        }

        /**
         * set the page index
         * 
         * @param pageIndex
         *            int
         */
        public void setPageIndex(int pageIndex)
        {
            this.pageIndex = pageIndex;
        }

        /**
         * get search term
         * 
         * @return search term
         */
        public String getSearchTerm()
        {
            return m_sSearchTerm;
        }

        /**
         * set search term
         * 
         * @param searchTerm
         *            String
         */
        public void setSearchTerm(String searchTerm)
        {
            m_sSearchTerm = searchTerm;
        }

    }

    /**
     * TopicDetailsActionForm Form for topicsViewController
     * 
     */
    public static class TopicDetailsActionForm extends Topic
    {
    }

    /**
     * ParentViewActionForm Form for topicsViewController
     * 
     */
    public static class ParentViewActionForm
    {
        private int m_iAncestorLevel;

        /**
         * getAncestorLevel()
         * 
         * @return int
         */
        public int getAncestorLevel()
        {
            return m_iAncestorLevel;
        }

        /**
         * setAncestorLevel()
         * 
         * @param ancestorLevel
         *            int
         */
        public void setAncestorLevel(int ancestorLevel)
        {
            m_iAncestorLevel = ancestorLevel;
        }
    }

    /**
     * TopicForm Form for topicsViewController
     * 
     */
    public static class TopicForm extends Topic
    {
        private int m_iAncestorLevel;
        private String m_sParentCategoryID;

        /**
         * getParentCategoryID()
         * 
         * @return parent category id
         */
        public String getParentCategoryID()
        {
            return m_sParentCategoryID;
        }

        /**
         * setParentCategoryID()
         * 
         * @param sParentCategoryID
         *            String
         */
        public void setParentCategoryID(String sParentCategoryID)
        {
            m_sParentCategoryID = sParentCategoryID;
        }

        /**
         * getAncestorLevel
         * 
         * @return int
         */
        public int getAncestorLevel()
        {
            return m_iAncestorLevel;
        }

        /**
         * setAncestorLevel()
         * 
         * @param ancestorLevel
         *            int
         */
        public void setAncestorLevel(int ancestorLevel)
        {
            m_iAncestorLevel = ancestorLevel;
        }
    }

    public static class SearchActionForm
    {
        /**
         * discussion forum id
         */
        private String forumID;

        /**
         * advanced search flag
         */
        private boolean m_bAdvancedSearch;

        private String m_sSearchTerm;

        /**
         * @return the forumID
         */
        public String getForumID()
        {
            return forumID;
        }

        /**
         * @param forumID
         *            the forumID to set
         */
        public void setForumID(String forumID)
        {
            this.forumID = forumID;
        }

        /**
         * @return the advanced search flag
         */
        public boolean isAdvancedSearch()
        {
            return m_bAdvancedSearch;
        }

        /**
         * @param advancedSearch
         *            the advanced search flag
         */
        public void setAdvancedSearch(boolean advancedSearch)
        {
            m_bAdvancedSearch = advancedSearch;
        }

        /**
         * @return Search term
         */
        public String getSearchTerm()
        {
            return m_sSearchTerm;
        }

        /**
         * @param searchTerm
         *            Search term
         */
        public void setSearchTerm(String searchTerm)
        {
            m_sSearchTerm = searchTerm;
        }

    }
}
