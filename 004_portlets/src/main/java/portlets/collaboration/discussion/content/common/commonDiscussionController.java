/*
 * Base controller for the discussion content page flows. Every subclass inherits a login
 * requirement, an errorReturnAction forward to the content begin.do, a folder-tree refresh action
 * and a logged return action. The refresh action reads the expanded-folder array from the session
 * and lets DiscussionProvider apply the form's open/close folder ID to it. It then stores the
 * result back and builds the tree for the selected folder. The tree is wrapped with the image path
 * and locale in a FolderNavigationModel and kept in the session for folderNav.jsp.
 */
package portlets.collaboration.discussion.content.common;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.model.FolderNavigationModel;
import portlets.collaboration.common.util.ResourcePathResolver;
import portlets.collaboration.discussion.content.categoriesView.categoriesViewController;
import portlets.collaboration.discussion.provider.DiscussionProvider;

@Jpf.Controller(
        loginRequired = true,
        multipartHandler = Jpf.MultipartHandler.memory,
        forwards = { @Jpf.Forward(name = "errorReturnAction", path = "/portlets/collaboration/discussion/content/begin.do") }
)
public abstract class commonDiscussionController extends commonController {

    // The JSP is reached by a redirect, which starts a new request, so the model built here is
    // handed over through the session rather than as a request attribute.
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "/portlets/collaboration/discussion/content/folderNav.jsp", redirect = true)
            }
    )
    protected Forward refreshFolderNavigationAction(categoriesViewController.CategoryForm form) throws Exception {

        DiscussionProvider provider = DiscussionProvider.i();

        HttpServletRequest request = getRequest();

        PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());

        // Null until some flow has stored the array; the value is passed unchanged to the
        // provider, which decides how a missing array is treated.
        String[] expandFolderIDs = (String[]) getSession().getAttribute("collaboration.folder_expanded_ids");

        String sOpenCloseFolderID = form.getOpenCloseFolderID();

        // Must run before getFolderNavigation so the tree is built with the folder just opened or
        // closed already in its new state.
        expandFolderIDs = DiscussionProvider.updateExpandedFolderIDs(expandFolderIDs, sOpenCloseFolderID);

        // save the values in the session.
        getSession().setAttribute("collaboration.folder_expanded_ids", expandFolderIDs);

        String sSelectedFolderID = form.getSelectedFolderID();

        FolderNavigation folderNavigation = provider.getFolderNavigation(portletSession, request, sSelectedFolderID, expandFolderIDs);

        String sImagePath = ResourcePathResolver.getDiscussionImagesPath(getRequest());

        String sCharEnc = form.getCharacterEncoding();

        // Encoding and instance label come from the submitted form and are set on the navigation
        // before it is wrapped in the model.
        folderNavigation.setCharacterEncoding(sCharEnc);

        folderNavigation.setInstanceLabel(form.getInstanceLabel());

        Locale locale = getPortletLocale();

        FolderNavigationModel folderNavigationModel = new FolderNavigationModel(folderNavigation);

        folderNavigationModel.setImageURL(sImagePath);

        folderNavigationModel.setLocale(locale);

        getSession().setAttribute("collaboration.folder_navigation", folderNavigationModel);

        return new Forward("success");
    }

    /**
     * Action for returning to the previous page in the page-flow history.
     *
     * @return Forward to the previous page.
     */
    @Override
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", navigateTo= Jpf.NavigateTo.previousPage)
            }
    )
    public Forward returnAction() {

        // Logs a method-entry record naming this class and method before the base class performs
        // the return.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"commonDiscussionController", "returnAction()"});

        return super.returnAction();
    }
}
