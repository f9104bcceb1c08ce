/*
 * Drives the page definition details screen: begin forwards to getResources, which reads the
 * selected page id from the session, builds a resource context from the request and hands both to
 * PageHelper.doShowDetails along with the page, layout and theme controls. updateAppearance finds
 * the page the same way and passes the submitted form to PageHelper.doUpdateAppearance; its
 * success forward reruns getResources so the details view reloads. Both actions share one guard: a
 * NumberFormatException while resolving the id is logged against the selected tree node and routes
 * to index.jsp.
 */
package lorraZo.definitions.pages.details;

import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for the page definitions details JSPs.
 */
@Jpf.Controller
public class DetailsController extends BasePortal<PageResourceForm> {

    private static final long serialVersionUID = 1L;

    /**
     * Entry action; it only redirects to getResources.do, so the details are loaded through that
     * action.
     */
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards = {
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "getResources.do")
    })
    public Forward begin() {
        return createActionForward("success");
    }

    @Override
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(
        forwards = { @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success",
        path = "details.jsp",
        actionOutputs = { @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "page",
            type = com.bea.netuix.application.view.PageView.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "children", type = PagedResult.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "availableLayouts", type = Map.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "availableThemes", type = Map.class) }), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "invalidPageDefId", path = "index.jsp")})
    public Forward getResources(PageResourceForm form) {

        // Declared outside the try so both stay in scope for the delegation after it; they are
        // used only when the try finishes without a NumberFormatException, because the catch
        // returns early.
        PageDefinitionId pageDef = null;
        ResourceContext ctx = null;
        try {
            HttpServletRequest request = getRequest();
            HttpSession session = getSession();
            
            int pageDefId = PageHelper.selectedPageId(session);
            
            pageDef = new PageDefinitionId(pageDefId);
            ctx = ResourceContext.createResourceContext(request, false);
        } catch (NumberFormatException nfe) {
            // The selected node id is logged because the page id could not be produced; the action
            // then stops and shows index.jsp.
            PortalAdminToolsLogger.numberFormatException(PageHelper.selectedNodeId(getSession()), nfe);
            return createActionForward("invalidPageDefId");
        }
        // The helper builds the success forward whose outputs for details.jsp are page, children,
        // availableLayouts and availableThemes.
        return PageHelper.doShowDetails(this.pageControl, this.layoutControl, this.themeControl, pageDef, ctx);
    }
    
    @Jpf.Action(forwards = { @Jpf.Forward(name="success", path="getResources.do"),
        @Jpf.Forward(name="invalidPageDefId", path="index.jsp") })
    protected Forward updateAppearance(PageResourceForm form) {
        PageDefinitionId pageDef = null;
        ResourceContext ctx = null;
        
        
        try {
            
            HttpServletRequest request = getRequest();
            HttpSession session = getSession();
            
            
            int pageDefId = PageHelper.selectedPageId(session);
            
            pageDef = new PageDefinitionId(pageDefId);
            ctx = ResourceContext.createResourceContext(request, false);
        } catch (NumberFormatException nfe) {
            PortalAdminToolsLogger.numberFormatException(PageHelper.selectedNodeId(getSession()), nfe);
            return createActionForward("invalidPageDefId");
        }
        
        // Only pageControl and portalControl take part in the update; the layout and theme
        // controls are used by getResources when the success forward redisplays the page.
        return PageHelper.doUpdateAppearance(this.pageControl, this.portalControl, form, pageDef, ctx);
    }
    
    // ============ INSTANCE FIELDS

    protected PortalControl portalControl;
    protected PageDefinitionControl pageControl;
    protected LayoutDefinitionControl layoutControl;
    protected LookAndFeelDefinitionControl themeControl;
}
