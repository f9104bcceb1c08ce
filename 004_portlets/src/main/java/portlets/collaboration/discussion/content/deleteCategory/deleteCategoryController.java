package portlets.collaboration.discussion.content.deleteCategory;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * A nested flow that deletes one category and returns. Within this flow, viewAllCategoriesAction
 * is routed to begin.
 */
@Jpf.Controller(
        loginRequired = true,
        nested = true,
        simpleActions = {
                @Jpf.SimpleAction(
                        name = "viewAllCategoriesAction",
                        action = "begin")
        })
public class deleteCategoryController extends commonDiscussionController {

    /**
     * The 'begin' action is the action invoked when forwarding to the page-flow.
     * <p/>
     * <p>This Jpf.Action is invoked by a forward to the .jpf file from a .do file.  The
     * <i>form</i> parameter (instance the {@link BeginForm} class)
     * is a JavaBean used to arrive optional parameters from the incoming forward into this
     * page-flow.</p>
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", returnAction = "deleteCategoryDone")
            }
    )
    protected Forward begin(BeginForm form) throws PortletException {

        // Categories, forums and topics are all removed through the same provider call. Only the
        // ID taken from the form differs.
        DiscussionProvider provider = DiscussionProvider.i();

        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

        // The delete runs before any forward is built. If it throws PortletException, the return
        // action is never invoked.
        provider.deleteForumItem(portletSession, getRequest(), form.getID());

        // Returns to the caller through "deleteCategoryDone". In forumsViewController that action
        // opens the categories view, because the category just shown is gone.
        Forward resultForward = new Forward("success");

        return resultForward;
    }

    /**
     * Form bean for the 'begin' action.
     *
     * @see deleteCategoryController#begin
     *
     */
    public static class BeginForm extends Category {
    }
}
