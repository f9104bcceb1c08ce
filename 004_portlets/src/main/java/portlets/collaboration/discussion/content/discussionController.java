/*
 * Runs the entry page flow for the discussion portlet. begin checks the session's access control
 * list and either shows a no-access page or forwards to the categories view. selectContent looks
 * up the item named by the contentId request attribute, then forwards to the forums, topics or
 * topic details flow according to the item's type, seeding that flow's BeginForm with the id. Both
 * actions first get the PortletSession from DiscussionProvider, since the access rights and the
 * item lookup depend on it.
 */
package portlets.collaboration.discussion.content;

import com.bea.content.PathHelper;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.security.AccessControlList;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.content.forumsView.forumsViewController;
import portlets.collaboration.discussion.content.topicDetails.topicDetailsController;
import portlets.collaboration.discussion.content.topicsView.topicsViewController;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * loginRequired makes Beehive demand an authenticated user before any action in this controller
 * runs.
 */
@Jpf.Controller( loginRequired = true )
public class discussionController extends commonDiscussionController
{
    Locale m_locale = Locale.getDefault();

    @Jpf.Action( forwards =
    {
        @Jpf.Forward( name = "no_view_access",
                      path = "/portlets/collaboration/common/content/no_view_access.jsp" ),
        @Jpf.Forward( name = "success",
                      path = "/portlets/collaboration/discussion/content/categoriesView/categoriesViewController.jpf" )
    } )
    protected Forward begin()
            throws PortletException
    {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY, new Object [] { "discussionController", "begin()" } );
        HttpServletRequest request = getRequest();

        PortletSession portletSession = null;
        DiscussionProvider provider = DiscussionProvider.i();
        portletSession = provider.getPortletSession( getSession(), request );

        AccessControlList accessControlList = portletSession.getAccessControlList();
        // A null access control list is not treated as a denial: only an existing list that
        // reports no view right sends the user to the no-access page.
        if ( null != accessControlList &&
             !accessControlList.getIsViewAvailable() )
        {
            return ( new Forward( "no_view_access" ) );
        }

        Log.getLogger().log( PortletLogPrototype.DEV_DEBUG, "Forward to success" );

        return new Forward( "success" );
    }

    @Jpf.Action( forwards =
    {
        @Jpf.Forward( name = "category",
                      path = "/portlets/collaboration/discussion/content/forumsView/forumsViewController.jpf" ),
        @Jpf.Forward( name = "forum",
                      path = "/portlets/collaboration/discussion/content/topicsView/topicsViewController.jpf" ),
        @Jpf.Forward( name = "topic",
                      path = "/portlets/collaboration/discussion/content/topicDetails/topicDetailsController.jpf" )
    } )
    protected Forward selectContent()
            throws PortletException

    {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY, new Object [] { "discussionController", "selectContent()" } );

        HttpServletRequest request = getRequest();

        String sId = ( String ) request.getAttribute( "contentId" );
        // The item lookup and every BeginForm below use the value returned by PathHelper.getLast
        // rather than the raw request attribute.
        sId = PathHelper.getLast( sId );

        PortletSession portletSession = null;
        DiscussionProvider provider = DiscussionProvider.i();
        portletSession = provider.getPortletSession( getSession(), request );

        Object discussionItem = DiscussionProvider.i().getDiscussionItem( sId, portletSession, request );

        // Branches are tried in order and the first match wins; anything that is neither a
        // category nor a forum, including a null lookup result, is treated as a topic.
        if ( discussionItem instanceof ICmForumCategory )
        {
            forumsViewController.BeginForm beginForm = new forumsViewController.BeginForm();
            // The forums view takes the id as the category id, the topics view takes it as the
            // parent forum id, and topic details take it as the topic's own id.
            beginForm.setCategoryID( sId );
            return new Forward( "category", beginForm );
        }
        else if ( discussionItem instanceof ICmForum )
        {
            topicsViewController.BeginForm beginForm = new topicsViewController.BeginForm();
            beginForm.setParentForumID( sId );
            return new Forward( "forum", beginForm );
        }
        else
        {
            topicDetailsController.BeginForm beginForm = new topicDetailsController.BeginForm();
            beginForm.setID( sId );
            return new Forward( "topic", beginForm );
        }
    }
}
