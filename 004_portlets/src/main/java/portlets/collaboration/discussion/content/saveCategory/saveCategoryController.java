/*
 * Builds a category from the submitted form, sets the current account's name as its author, and
 * has the discussion provider create it; this nested flow then ends by running the caller's
 * saveCategoryDone action.
 */
package portlets.collaboration.discussion.content.saveCategory;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.content.common.commonDiscussionController;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * Implements a nested controller that creates a category from the submitted form.
 */
@Jpf.Controller(loginRequired = true, nested = true)
public class saveCategoryController
        extends commonDiscussionController
{

    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "success",
            returnAction = "saveCategoryDone")})
    protected Forward begin(BeginForm form)
            throws PortletException
    {

        final DiscussionProvider provider = DiscussionProvider.i();

        final Category cat = new Category();

        // Only a non-null, non-empty ID is copied, so a blank ID leaves the category's ID unset.
        if (null != form.getID() && form.getID().length() > 0)
        {
            cat.setID(form.getID());
        }

        // The author comes from the session's current account, so any author on the submitted form
        // is ignored.
        cat.setAuthor(provider.getPortletSession(getSession(), getRequest()).getCurrentAccount().getName());
        cat.setName(form.getName());
        cat.setMaskAuthor(form.isMaskAuthor());
        cat.setBodyText(form.getBodyText());
        cat.setKeywords(form.getKeywords());

        provider.createCategory(provider.getPortletSession(getSession(), getRequest()),
                                getRequest(),
                                cat);
        return new Forward("success");
    }

    /**
     * Adds nothing to Category, so submitted fields bind straight to Category's properties.
     */
    public static class BeginForm
            extends Category
    {
    }

}
