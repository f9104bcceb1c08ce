/*
 * Shows and updates the appearance of the page instance currently selected in the admin tree. Each
 * action first rebuilds the same context from the request and session: the portal and desktop
 * paths from the tree's selected taxonomy, the current web app, and the selected page id. It then
 * hands all of this, with the control fields, to a PageHelper method and returns that helper's
 * Forward unchanged. A selection that does not parse as a number is logged and routed to index.jsp
 * instead. The update action's success path goes back through getResources.do, so the view is
 * redrawn with fresh data.
 */
package lorraZo.instances.pages.details;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * NetUI pageflow controller for the page instance details view.
 */
@Jpf.Controller
public class DetailsController extends BasePortal<PageResourceForm>
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Entry action of the flow; it does no work itself and chains straight to getResources.do, so
     * opening the flow renders the details view.
     */
    @Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
    public Forward begin()
    {
        return createActionForward("success");
    }
    
    /**
     * 
     * For a given page instance, display its details.
     * 
     * @param form
     * @return forward
     */
    @Override
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success",
                            path = "details.jsp",
                            actionOutputs = {
                                    @Jpf.ActionOutput(
                                            name = "page",
                                            type = PageView.class),
                                    @Jpf.ActionOutput(
                                            name = "children",
                                            type = PagedResult.class),
                                    @Jpf.ActionOutput(
                                            name = "availableLayouts",
                                            type = Map.class),
                                    @Jpf.ActionOutput(
                                            name = "availableThemes",
                                            type = Map.class)}),
                    @Jpf.Forward(
                                    name = "invalidPageInstId",
                                    path = "index.jsp")})
    public Forward getResources(PageResourceForm form)
    {
        // The -1 is only a placeholder: the try below either assigns the parsed id or returns
        // early, so -1 never reaches PageInstanceId.
        int pageInstId = -1;
        
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();
        
        // Both paths come from the taxonomy node selected in the tree state, so they follow what
        // the user last picked in the tree; the form argument is not read by this action.
        TreeStateBean myTreeState = TreeStateBean.getTreeStateBean(this.getRequest());
        String portalPath = PortalUtilities.getPortalPath(myTreeState
                .getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(myTreeState
                .getSelectedTaxonomy(), this.getRequest());
        String webApp = PageHelper.currentWebApp(session);
        try
        {
            // The selected page id is read from the session, not from the form; a non-numeric
            // selection surfaces here as a NumberFormatException.
            pageInstId = PageHelper.selectedPageId(session);
        } catch (NumberFormatException e)
        {
            // The selected tree node is not a valid page instance id
            PortalAdminToolsLogger.numberFormatException(PageHelper
                    .selectedNodeId(this.getSession()), e);
            // Returns before any helper call, so no control is touched for an unusable selection.
            return createActionForward("invalidPageInstId");
        }

        // PageHelper chooses the forward; the success forward declares page, children,
        // availableLayouts and availableThemes as outputs for details.jsp.
        return PageHelper.doShowDetails(pageControl, layoutControl,
                themeControl, new PageInstanceId(pageInstId), webApp,
                portalPath, desktopPath, ResourceContext.createResourceContext(request, false));
    }
    
    /**
     * Update appearance of the selected page instance with the given form properties.
     * 
     * @param pageForm
     * @return forward
     */
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(
                            name = "success", 
                            path = "getResources.do"),
                    @Jpf.Forward(
                            name = "invalidPageInstId", 
                            path = "index.jsp")})
    protected Forward updateAppearance(PageResourceForm pageForm)
    {
        // Same context resolution and invalid-id path as getResources; only the delegated helper
        // differs.
        int pageInstId = -1;
        
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();
        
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

        // The posted form goes to the helper with portalControl, not with the layout and theme
        // controls used for display.
        return PageHelper.doUpdateAppearance(pageControl, portalControl,
                pageForm, new PageInstanceId(pageInstId), webApp,
                portalPath, desktopPath, ResourceContext.createResourceContext(request, false));
    }

    // BEG CONTROLS
    protected PortalControl portalControl;

    /**
     * Passed to the helper in both actions, while each of the other three controls is used by only
     * one action.
     */
    protected PageInstanceControl pageControl;

    protected LayoutDefinitionControl layoutControl;

    protected LookAndFeelDefinitionControl themeControl;
    // END CONTROLS
}
