/*
 * Drives the position view of the selected page instance: showing its layouts and placeholder lock
 * flags, changing its layout, moving its placeables, and adding a newly created private book at
 * one placeholder. Every action first resolves the same context (portal and desktop paths from the
 * tree's selected taxonomy, the current web app, and the page id selected in the session) and then
 * delegates to a PageHelper method, returning its Forward as is. A selected id that is not numeric
 * is logged and routed to index.jsp before any control is used. Each change action's success
 * forward is getResources.do, so position.jsp is redrawn. Two getters expose the menus and themes
 * available in the current web app.
 */
package lorraZo.instances.pages.position;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.jsptools.portal.helpers.SharedActions;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.view.PageView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * NetUI pageflow controller for the page instance position view.
 */
@Jpf.Controller
public class PositionController extends BasePortal<PageResourceForm>
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Entry action; chains directly to getResources.do so the flow opens on the position view.
     */
    @Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
    public Forward begin()
    {
        return createActionForward("success");
    }
    
    /**
     *Show information about the page
     * 
     * @param form
     * @return forward
     */
    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(
                    name = "success", 
                    path = "position.jsp",
                    actionOutputs = {
                            @Jpf.ActionOutput(
                                    name = "page",
                                    type = PageView.class),
                            @Jpf.ActionOutput(
                                    name = "layouts",
                                    type = Map.class),
                            @Jpf.ActionOutput(
                                    name = "pagePortalPath",
                                    type = String.class),
                            @Jpf.ActionOutput(
                                    name = "pageDesktopPath",
                                    type = String.class),
                            @Jpf.ActionOutput(
                                    name = "currentWebApp",
                                    type = String.class),
                            @Jpf.ActionOutput(
                                    name = "isPlaceholderLocked",
                                    type = Boolean[].class)}),
            @Jpf.Forward(
                    name = "invalidPageInstId",
                    path = "index.jsp")})
    public Forward getResources(PageResourceForm form)
    {
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();
        
        // Never used as an id: the try below either overwrites it or returns.
        int pageInstId = -1;
        
        // Paths come from the tree's selected taxonomy; the form argument is not read by this
        // action.
        TreeStateBean myTreeState = TreeStateBean.getTreeStateBean(this.getRequest());
        String portalPath = PortalUtilities.getPortalPath(myTreeState
                .getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(myTreeState
                .getSelectedTaxonomy(), this.getRequest());
        String webApp = PageHelper.currentWebApp(session);
        try
        {
            // Throws NumberFormatException when the session's selected node is not a page instance
            // id; the catch logs that node id and leaves without touching any control.
            pageInstId = PageHelper.selectedPageId(session);
        } catch (NumberFormatException e)
        {
            // The selected tree node is not a valid page instance id
            PortalAdminToolsLogger.numberFormatException(PageHelper
                    .selectedNodeId(this.getSession()), e);
            return createActionForward("invalidPageInstId");
        }

        // The success forward declares outputs for position.jsp, among them the Boolean array
        // isPlaceholderLocked and the page's portal path, desktop path and web app; producing them
        // is left to doShowPosition.
        return PageHelper.doShowPosition(pageControl, layoutControl, new PageInstanceId(pageInstId),
                webApp,portalPath, desktopPath,
                ResourceContext.createResourceContext(request, false));
    }
    
    /**
     * Update the layout of the selected page instance.
     * 
     * @param pageForm
     * @return forward
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(
                    name = "success",
                    path = "getResources.do"),
            @Jpf.Forward(
                    name = "invalidPageInstId",
                    path = "index.jsp")})
    protected Forward updateLayout(PageResourceForm pageForm)
    {
        // Same context resolution and invalid-id path as getResources.
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();
        
        int pageInstId = -1;
        
        TreeStateBean myTreeState = TreeStateBean.getTreeStateBean(this
                .getRequest());
        String portalPath = PortalUtilities.getPortalPath(myTreeState
                .getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(myTreeState
                .getSelectedTaxonomy(), this.getRequest());
        String webApp = PageHelper.currentWebApp(session);
        try
        {
            pageInstId = PageHelper.selectedPageId(session);
        } catch (NumberFormatException e)
        {
            // The selected tree node is not a valid page instance id
            PortalAdminToolsLogger.numberFormatException(PageHelper
                    .selectedNodeId(this.getSession()), e);
            return createActionForward("invalidPageInstId");
        }

        // Calls the same helper as an appearance update, doUpdateAppearance, passing the posted
        // form through unchanged; nothing layout-specific happens in this controller.
        return PageHelper.doUpdateAppearance(pageControl, portalControl,
                pageForm, new PageInstanceId(pageInstId), webApp,
                portalPath, desktopPath, ResourceContext.createResourceContext(request, false));
    }
    
    /**
     * Move the placeables of the selected page instance.
     * 
     * @return forward
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(
                    name = "success", 
                    path = "getResources.do"),
            @Jpf.Forward(
                    name = "invalidPageInstId", 
                    path = "index.jsp")})
    protected Forward movePlaceables()
    {
        // Same context resolution and invalid-id path as the other actions, but this action takes
        // no form.
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();
        
        int pageInstId = -1;
        
        TreeStateBean myTreeState = TreeStateBean
                .getTreeStateBean(getRequest());
        String portalPath = PortalUtilities.getPortalPath(myTreeState
                .getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(myTreeState
                .getSelectedTaxonomy(), this.getRequest());
        String webApp = PageHelper.currentWebApp(session);
        try
        {
            pageInstId = PageHelper.selectedPageId(session);
        } catch (NumberFormatException exception)
        {
            // The selected tree node is not a valid page instance id
            PortalAdminToolsLogger.numberFormatException(PageHelper
                    .selectedNodeId(this.getSession()), exception);
            return createActionForward("invalidPageInstId");
        }

        // The helper gets only the page id, web app, paths and resource context, plus the page and
        // portal controls.
        return PageHelper.doMovePlaceables(pageControl, portalControl,
                new PageInstanceId(pageInstId), webApp, portalPath,
                desktopPath, ResourceContext.createResourceContext(request, false));
    }
    
    /**
     * Create a private book and add it to the selected page instance at the requested placeholder.
     * 
     * @param form
     * @return forward
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(
                    name = "success", 
                    path = "getResources.do"),
            @Jpf.Forward(
                    name = "invalidPageInstId", 
                    path = "index.jsp")})
    protected Forward createNewBook(BookResourceForm form)
    {
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();
        
        // Locale of the incoming request, passed on when the private book is created.
        Locale locale = request.getLocale();

        int pageInstId = -1;
        
        TreeStateBean myTreeState = TreeStateBean.getTreeStateBean(request);
        // placeholderNum is read from the outer request's parameters rather than from the book
        // form.
        HttpServletRequest outerRequest = getOuterRequest();
        String placeholderNum = outerRequest
                .getParameter("placeholderNum");
        String portalPath = PortalUtilities.getPortalPath(myTreeState
                .getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(myTreeState
                .getSelectedTaxonomy(), this.getRequest());
        String webApp = PageHelper.currentWebApp(session);

        try
        {
            pageInstId = PageHelper.selectedPageId(session);
        } catch (NumberFormatException e)
        {
            // The selected tree node is not a valid page instance id
            PortalAdminToolsLogger.numberFormatException(PageHelper
                    .selectedNodeId(this.getSession()), e);
            return createActionForward("invalidPageInstId");
        }

        // The book definition is created first, and the id it returns is what
        // addBookToPageInstance attaches; the two are separate calls, so the book exists before
        // the attach step runs.
        BookDefinitionId bookDefId = SharedActions.createPrivateBook(form,
                locale, bookDefinitionControl, request);

        // placeholderNum must be a decimal integer string: Integer.valueOf parses it here, after
        // the page id check and outside its try, so a missing or non-numeric value raises from
        // this line rather than forwarding to index.jsp. For example, a parameter of "2" targets
        // placeholder 2.
        Forward returnForward = PageHelper.addBookToPageInstance(pageControl,
                new PageInstanceId(pageInstId), bookDefId, Integer
                        .valueOf(placeholderNum), webApp, portalPath,
                desktopPath, ResourceContext.createResourceContext(request, false));
        return returnForward;
    }
    
    /**
     * Menus available in the current web application.
     */
    public Map getAvailableMenus()
    {
        // Takes the web app from Utilities.getCurrentWebApp, not PageHelper.currentWebApp as the
        // actions do, along with the request locale.
        Map returnMap = BookHelper.getAvailableMenus(menuControl, Utilities
                .getCurrentWebApp(getSession()), getRequest().getLocale(), getRequest());
        return returnMap;
    }
    
    /**
     * Themes available in the current web application.
     */
    public Map getAvailableThemes()
    {
        // Same web app lookup as getAvailableMenus, but passes a ResourceContext built from the
        // request instead of a locale.
        Map returnMap = BookHelper.getAvailableThemes(themeControl,
                Utilities.getCurrentWebApp(getSession()),
                ResourceContext.createResourceContext(this.getRequest(), false));
        return returnMap;
    }

    // BEG CONTROLS
    protected PortalControl portalControl;

    /**
     * Used only by createNewBook to create the private book.
     */
    protected BookDefinitionControl bookDefinitionControl;

    /**
     * Passed to the helper call of every action.
     */
    protected PageInstanceControl pageControl;

    /**
     * Used only when showing the position view.
     */
    protected LayoutDefinitionControl layoutControl;

    /**
     * Read only by getAvailableMenus.
     */
    protected MenuDefinitionControl menuControl;

    /**
     * Read only by getAvailableThemes.
     */
    protected LookAndFeelDefinitionControl themeControl;
    // END CONTROLS
}
