/*
 * Runs the discussion topic details page and hands off to the neighbouring discussion page flows.
 * begin loads the topic and its top-level topic, builds a flattened topic tree and a topic list
 * from it, updates the session's expanded-folder IDs, and builds folder navigation and the tab
 * bar. It then keeps the model in m_pageModel and the form in m_form. Most other actions build a
 * fresh form for another controller, while the "done" and refresh actions send m_form back through
 * begin.do to redraw the page. m_form, m_locale and the page model are only filled by begin, so
 * actions that read them depend on begin having run first in this controller.
 */
package portlets.collaboration.discussion.content.topicDetails;

import com.bea.apps.groupspace.content.CommunityContent;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.PageFlowUtils;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.CollabItemList;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.Topic;
import portlets.collaboration.discussion.content.addEditTopic.addEditTopicController;
import portlets.collaboration.discussion.content.categoriesView.categoriesViewController;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.deleteTopic.deleteTopicController;
import portlets.collaboration.discussion.content.forumsView.forumsViewController;
import portlets.collaboration.discussion.content.search.searchController;
import portlets.collaboration.discussion.content.topicsView.topicsViewController;
import portlets.collaboration.discussion.model.TopicDetailsModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * Every action requires a logged-in user; viewAllCategoriesAction is the forward parentViewAction
 * uses when the ancestor level is neither 1 nor 2.
 */
@Jpf.Controller(

        loginRequired=true,

        simpleActions =
        {
            @Jpf.SimpleAction(name="viewAllCategoriesAction",   path="/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf")

        }
)

public class topicDetailsController extends commonDiscussionController
{

    // Set to true by deleteTopicAction and read by deleteTopicDone to choose between the parent
    // topics view and reloading this page.
    private boolean bDeleted = false;
    // The form from the last completed begin; it fills in for requests whose form has a blank ID
    // and is replayed to begin.do by the done and refresh actions.
    private BeginForm m_form;
    // Locale from the general preferences, set in begin; refreshTopicsAction reuses it, so it
    // holds null until begin has run.
    private Locale m_locale;

    // Topic fields plus the navigation state the details page posts back: the top-level topic, the
    // selected folder, a one-shot folder toggle and related content.
    public static class BeginForm extends Topic implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public BeginForm()
        {
            super();
        }
        private String m_sTopLevelTopicID;
        private int m_iAncestorLevel;
        private String forumID;
        /**
         * Both folder IDs start as empty strings, not null.
         */
        private String m_sSelectedFolderID = "";
        /**
         * One-shot value: begin reads it to toggle a folder and then clears it.
         */
        private String m_sOpenCloseFolderID = "";
        private Set m_relatedContent;


        public void setRelatedContent(Set relatedContent)
        {
            this.m_relatedContent = relatedContent;
        }

        public Set getRelatedContent()
        {
            return m_relatedContent;
        }

        public void setSelectedFolderID(String sSelectedFolderID)
        {
            this.m_sSelectedFolderID = sSelectedFolderID;
        }

        public String getSelectedFolderID()
        {
            return m_sSelectedFolderID;
        }

        public void setOpenCloseFolderID(String sOpenCloseFolderID)
        {
            this.m_sOpenCloseFolderID = sOpenCloseFolderID;
        }

        public String getOpenCloseFolderID()
        {
            return m_sOpenCloseFolderID;
        }

        public void setTopLevelTopicID(String topLevelTopicID)
        {
            this.m_sTopLevelTopicID = topLevelTopicID;
        }

        public String getTopLevelTopicID()
        {
            return m_sTopLevelTopicID;
        }

        public String getForumID()
        {
            return forumID;
        }

        public void setForumID(String iD)
        {
            forumID = iD;
        }

        public int getAncestorLevel()
        {
            return m_iAncestorLevel;
        }

        public void setAncestorLevel(int iAncestorLevel)
        {
            m_iAncestorLevel = iAncestorLevel;
        }

    }


    // Carries the ancestor level that parentViewAction maps to a view: 1 for forums, 2 for topics,
    // anything else for all categories.
    public static class ParentViewActionForm implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public ParentViewActionForm()
        {
            super();
        }
        private int m_iAncestorLevel;
        public int getAncestorLevel()
        {
            return m_iAncestorLevel;
        }
        public void setAncestorLevel(int iAncestorLevel)
        {
            m_iAncestorLevel = iAncestorLevel;
        }
    }


    @Jpf.Action(

            forwards =
            {
                @Jpf.Forward(name = "success", path = "topic_details.jsp")
            }
            )

    protected Forward begin(BeginForm form)

    throws Exception
    {
        // A form without an ID falls back to the one kept from the previous begin, so begin.do
        // forwards with m_form redraw the same topic.
        if (StringUtility.isBlank(form.getID()))
            form = m_form;

        // Initialize provider and pull out session and request
        DiscussionProvider provider = DiscussionProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        ProfileWrapper userProfileWrapper = DiscussionProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        DiscussionPreferences discussionPrefs = portletSession.getDiscussionPreferences(userProfileWrapper, context);
        m_locale = groupwarePrefs.getLocale(getRequest());

        // The top-level topic's ID is put on the form because the tree and topic-list loads below
        // are keyed on it, not on the requested topic.
        Topic topLevelTopic = DiscussionProvider.i().getTopLevelTopic(form.getID(),
                portletSession, getRequest(),m_locale, true, true);

        form.setTopLevelTopicID(topLevelTopic.getID());

        Topic topic =
            DiscussionProvider.i().getTopic(form.getID(), portletSession, getRequest(),
                m_locale, true, true);

        // The parent forum is taken from the top-level topic; it later becomes the selected
        // navigation folder and is what searchAction passes to search.
        form.setParentForumID(topLevelTopic.getParentForumID());

        // Create and initialize our page model
        TopicDetailsModel topicDetailsModel = new TopicDetailsModel(portletSession.getProviderCapabilities(),
                groupwarePrefs, discussionPrefs, portletSession.getAccounts());

        topicDetailsModel.setAccessControlList(portletSession.getAccessControlList());
        // Set the topic entity in the page model
        topicDetailsModel.setTopic(topic);

        // Set the top level topic entity in the page model
        topicDetailsModel.setTopLevelTopic(topLevelTopic);

        topicDetailsModel.setTitle(topic.getName());

        // Loads every topic under the top-level topic, which becomes the raw material for the tree
        // view.
        CollabItemList preTreeList = DiscussionProvider.i().getDeepTopicList(portletSession,
        getRequest(),form.getTopLevelTopicID(),false,null,true,m_locale);

        ArrayList<Topic> topicTreeList = null;
        // With no topics, topicTreeList stays null, so neither the tree nor the ID array below is
        // built.
        if (preTreeList.getTotalItemCount() > 0)
        {
            Topic[] topicArray = (Topic[])preTreeList.getItems();
            // createTree maps topics to their child lists, and traverseTree walks that map from
            // the top-level ID into one list in tree order.
            Map<Topic, ArrayList<Topic>> map = DiscussionProvider.i().createTree(topicArray);
            topicTreeList = DiscussionProvider.i().traverseTree(form.getTopLevelTopicID(), map, topicArray);
            if( topicTreeList != null )
            {
                // An empty traversal leaves the model's tree list unset, not set to an empty list.
                if(topicTreeList.size() > 0)
                    topicDetailsModel.setTreeItemList(topicTreeList);
            }
        }

        //collect the IDs of the topics in the tree to load the topic list
        CollabItemList topicList = null;
        String[] sTopicIDArray = null;
        // Collects the tree's topic IDs in traversal order; three topics in the tree give an array
        // of three IDs, indices 0 to 2.
        if( topicTreeList != null )
        {
            if(topicTreeList.size() > 0)
            {
              int i = 0;
              for(Topic currentTopic : topicTreeList)
              {
                // The array is only allocated once a topic exists, so it remains null when the
                // tree is empty and null is passed to getTopicListByIDs.
                if(sTopicIDArray == null)
                  sTopicIDArray = new String[topicTreeList.size()];
                sTopicIDArray[i] = currentTopic.getID();
                i++;
               }
            }
        }

        topicList = DiscussionProvider.i().getTopicListByIDs(portletSession, getRequest(),
                      form.getTopLevelTopicID(),sTopicIDArray,true,m_locale);

        topicDetailsModel.setTopic(topic);

        topicDetailsModel.setItemList(topicList);


        // Expanded folder IDs live in the HTTP session, so open folders survive across requests
        // and page flows.
        String[] expandFolderIDs = (String[])getSession().getAttribute("collaboration.folder_expanded_ids");

//      if the form has info as to what folder was expanded/collapsed then update our array
        String sOpenCloseFolderID = form.getOpenCloseFolderID();
        // The toggle is cleared before m_form is stored, so replaying m_form through begin.do does
        // not toggle the same folder a second time.
        form.setOpenCloseFolderID("");
        // Merges the single open/close request into the stored array, and the result is written
        // back to the session.
        expandFolderIDs = DiscussionProvider.updateExpandedFolderIDs(expandFolderIDs, sOpenCloseFolderID );

        getSession().setAttribute("collaboration.folder_expanded_ids",expandFolderIDs);

        //get the parentid of selected topic in order to know what folder to display in
        //folder navigation
        String sSelectedFolderID = form.getParentForumID();
        // The folder shown as selected in navigation is the topic's parent forum.
        form.setSelectedFolderID( sSelectedFolderID );

        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession, getRequest(),
                sSelectedFolderID, expandFolderIDs);

        // Gives the navigation the portlet instance label held by the model.
        folderNavigation.setInstanceLabel(topicDetailsModel.getInstanceLabel());
        topicDetailsModel.setFolderNavigation(folderNavigation);

        // Tab labels come from the discussion resource bundle in the portlet's locale.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "portlets.collaboration.wlp-discussion-resources",
                getPortletLocale());
        String tabHref = PageFlowUtils.getRewrittenActionURI(getServletContext(),
                getRequest(), getResponse(),
                "searchAction", null, null, true);
        // Each row is one tab: label, link, icon. Browse has a null link because it is the current
        // view, and Search links to searchAction. The array goes to the page as the TopicsViewTabs
        // request attribute.
        String tabsArray[][] = new String[2][3];
        tabsArray[0][0] = bundle.getString("discussion.tabs.link.browse");
        tabsArray[0][1] = null;
        tabsArray[0][2] = "wlp-list-view-16.gif";
        tabsArray[1][0] = bundle.getString("discussion.tabs.link.search");
        tabsArray[1][1] = tabHref;
        tabsArray[1][2] = "wlp-search-16.gif";
        getRequest().setAttribute("TopicsViewTabs", tabsArray);

        Set<CommunityContent> relatedContent = null;
        topic.getLinks();

        form.setRelatedContent(relatedContent);

        // Kept for later actions: parentViewAction reads the model, and the done and refresh
        // actions replay the form.
        m_pageModel = topicDetailsModel;
        m_form = form;
        return new Forward("success", form);
    }



    @Jpf.Action(
            forwards =
                {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/search/searchController.jpf")
                }
            )
    protected Forward searchAction()
    {
        searchController.SearchActionForm actionForm = new searchController.SearchActionForm();

        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        // The session key includes the portlet instance label, so each portlet instance remembers
        // its own search forum.
        String sessionStoreAttribute = "searchParentItem_"+ context.getInstanceLabel();

        // instantiate variable
        String parentForumId = null;

        // With a prior begin, the forum is taken from m_form and saved; without one, the forum
        // saved by an earlier search in this portlet instance is reused.
        if (m_form != null)
        {
            parentForumId = m_form.getParentForumID();
            getSession().setAttribute(sessionStoreAttribute, parentForumId);
        }
        else {
            parentForumId = (String)getSession().getAttribute(sessionStoreAttribute);
        }

        actionForm.setForumID(parentForumId);

        return new Forward("success", actionForm);
    }



    @Jpf.Action(
            forwards = {
            @Jpf.Forward(name = "success", path = "topics_data_table.jsp", redirect = true)
    }
    )
    protected Forward refreshTopicsAction(BeginForm form)
    throws Exception
    {


        DiscussionProvider provider = DiscussionProvider.i();

        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

        ProfileWrapper userProfileWrapper = DiscussionProvider.getProfileWrapper(getRequest());
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(getRequest());
        DiscussionPreferences discussionPrefs = portletSession.getDiscussionPreferences(userProfileWrapper, context);
        // The items-per-page preference sets the page size for the topics table.
        int iItemsPerPagePref = discussionPrefs.getNumberOfItemsPerPage();

        // Lists the topics under the ID in the form, using the locale from the last begin.
        CollabItemList topicList = DiscussionProvider.i().getDeepTopicList(portletSession, getRequest(),
                form.getID(), false, null, true,m_locale);

        // Pagination is set up from the list's start index and total count, at the preferred page
        // size.
        Pagination pagination = new Pagination(iItemsPerPagePref);
        pagination.init(topicList.getStartIndex(), topicList.getTotalItemCount());
        // The list and pagination go into the session because the forward is a redirect and
        // request attributes would not reach topics_data_table.jsp.
        getSession().setAttribute("GROUPWARE_TOPICS_DATA_TABLE", topicList);
        getSession().setAttribute("GROUPWARE_TOPICS_DATA_TABLE_PAGINATION",pagination);

        return new Forward("success");

    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/addEditTopic/addEditTopicController.jpf")
                }
            )
    protected Forward addEditTopicAction(topicsViewController.TopicForm form)
    {

        // Copies topic and parent IDs into the add/edit controller's form; the ancestor level is
        // always 3 here.
        addEditTopicController.BeginForm beginForm = new addEditTopicController.BeginForm();
        beginForm.setID(form.getID());
        beginForm.setParentForumID(form.getParentForumID());
        beginForm.setParentTopicID(form.getParentTopicID());
       	beginForm.setAncestorLevel(3);

        return new Forward("success", beginForm);
    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "begin.do")
                }
            )
    protected Forward addEditTopicDone()
    {



        // Reloads the page through begin with the stored form, so begin re-reads the topic after
        // an add or edit.
        return new Forward("success", m_form);
    }



    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "begin.do")
                }
            )
    protected Forward refreshPageAction()
    {

        // Same replay as addEditTopicDone: begin runs again with m_form and rebuilds the model.
        return new Forward("success", m_form);
    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/deleteTopic/deleteTopicController.jpf")
                }
            )
    protected Forward deleteTopicAction(topicsViewController.TopicForm form)
    {
        deleteTopicController.BeginForm beginForm = new deleteTopicController.BeginForm();
        beginForm.setID(form.getID());
        // Marked before forwarding, so deleteTopicDone sends the user to the parent topics view
        // instead of reloading this page.
        bDeleted = true;
        beginForm.setParentForumID(form.getParentForumID());
        beginForm.setParentTopicID(form.getParentTopicID());
       	// Unlike addEditTopicAction, the ancestor level is passed on from the incoming form.
       	beginForm.setAncestorLevel(form.getAncestorLevel());

        return new Forward("success", beginForm);

    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "begin.do"),
                    @Jpf.Forward(name = "topics_view", path = "parentViewAction.do")
                }
            )
    protected Forward deleteTopicDone()
    {

        // After a delete started here, this builds a level-2 form, and parentViewAction turns it
        // into a forward to the parent forum's topics view.
        if(bDeleted)
        {


            ParentViewActionForm form = new ParentViewActionForm();
            form.setAncestorLevel(2);
            return new Forward("topics_view", form);
        }
        return new Forward("success", m_form);
    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "forums_view",
                            path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf"),
                    @Jpf.Forward(name = "topics_view",
                            path = "/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf")

                }
            )
    protected Forward parentViewAction(ParentViewActionForm form)
    {
        forumsViewController.BeginForm fvbf = new forumsViewController.BeginForm();
        topicsViewController.BeginForm tvbf = new topicsViewController.BeginForm();

        // Expects the page model to be the TopicDetailsModel that begin stores; its topic supplies
        // the parent forum and category IDs.
        TopicDetailsModel topicsModel = (TopicDetailsModel)getPageModel();

        if( form.getAncestorLevel() == 1 )
        {
            // Level 1 opens the forums view for the category that holds the topic's parent forum.
            fvbf.setCategoryID(topicsModel.getTopic().getParentForum().getParentForumCategoryID());
            return new Forward("forums_view", fvbf);
        }
        else if( form.getAncestorLevel() == 2 )
        {
            // Level 2 opens the topics view for the topic's parent forum.
            tvbf.setParentForumID(topicsModel.getTopic().getParentForumID());
            return new Forward("topics_view", tvbf);
        }

        // Any other level, such as 0 or 3, falls through to the viewAllCategoriesAction simple
        // action declared on the controller.
        return new Forward("viewAllCategoriesAction");

    }




    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf")
                }
            )
    protected Forward forumsViewAction(categoriesViewController.CategoryForm form)
    {

       forumsViewController.BeginForm beginForm = new forumsViewController.BeginForm();
       // The ID of the posted category form becomes the category to show in the forums view.
       beginForm.setCategoryID(form.getID());
       return new Forward("success", beginForm);

    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf")
                }
            )
    protected Forward topicsViewAction(BeginForm form)
    {
        topicsViewController.BeginForm beginForm = new topicsViewController.BeginForm();
        // Uses the form's forumID field, not the parentForumID that begin fills in, as the forum
        // whose topics are listed.
        beginForm.setParentForumID(form.getForumID());


        return new Forward("success", beginForm);
    }


    @Jpf.Action(

            forwards =
                {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf")
                }
            )
    protected Forward categoriesViewAction()
    {
        // Forwards to the categories view without a form.
        return new Forward("success");
    }


    // Replaces the model that begin would otherwise set and that parentViewAction reads.
    public void setM_pageModel(AbstractModel m_pageModel)
    {
        this.m_pageModel = m_pageModel;
    }





}
