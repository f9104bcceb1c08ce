/*
 * Nested page flow that deletes one forum. begin opens the portlet session through
 * DiscussionProvider and asks it to delete the forum item whose ID the form carries. It then
 * returns to the calling flow's deleteForumActionDone action with the same form attached.
 * BeginForm adds nothing to Forum, so it binds the properties Forum exposes, such as the ID.
 */
package portlets.collaboration.discussion.content.deleteForum;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * Manages the "deleting forum" use-case for the collaboration discussion portlet.
 *
 */
@Jpf.Controller(
        loginRequired = true,
        nested = true,
        simpleActions = {
                @Jpf.SimpleAction(
                        name = "viewAllCategoriesAction",
                        action = "begin")
        })
public class deleteForumController extends commonDiscussionController {

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "done", returnAction = "deleteForumActionDone")
            }
    )
    protected Forward begin(BeginForm form) throws PortletException {

        DiscussionProvider provider = DiscussionProvider.i();

        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

        // A PortletException from the delete propagates out of begin, so the return forward is
        // built only after deleteForumItem returns normally.
        provider.deleteForumItem(portletSession, getRequest(), form.getID());

        // The form rides on the return forward, so the calling flow's return action receives the
        // deleted forum's ID and parent category ID.
        Forward resultForward = new Forward("done", form);
        
        return resultForward;
    }

    /**
     * Form bean for the 'begin' action.
     *
     * @see deleteForumController#begin
     *
     */
    public static class BeginForm extends Forum {
    }
}
