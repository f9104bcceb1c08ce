/*
 * Nested page flow that deletes one topic. begin gets the portlet session from DiscussionProvider,
 * deletes the forum item with the form's ID, and returns to the calling flow's deleteTopicDone
 * action without passing a form. BeginForm extends Topic with an integer ancestor level that the
 * caller can set.
 */
package portlets.collaboration.discussion.content.deleteTopic;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.discussion.Topic;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * Manages the "deleting topic" use-case for the Beehive collaboration discussion portlet.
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
public class deleteTopicController extends commonDiscussionController {

    /**
     * Form bean for the 'begin' action.
     *
     * @see deleteTopicController#begin
     *
     */
    public static class BeginForm extends Topic {

        /**
         * Plain bean property; stays 0 when no ancestorLevel parameter is bound.
         */
        private int m_iAncestorLevel;

        public int getAncestorLevel() {

            return m_iAncestorLevel;
        }

        public void setAncestorLevel(int iAncestorLevel) {

            m_iAncestorLevel = iAncestorLevel;
        }
    }

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", returnAction="deleteTopicDone")
            }
    )
    protected Forward begin(BeginForm form) throws PortletException {

        DiscussionProvider provider = DiscussionProvider.i();

        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

        // If the delete throws, begin exits with the exception and the return to deleteTopicDone
        // does not happen.
        provider.deleteForumItem(portletSession, getRequest(), form.getID());

        Forward resultForward = new Forward("success");

        return resultForward;
    }
}
