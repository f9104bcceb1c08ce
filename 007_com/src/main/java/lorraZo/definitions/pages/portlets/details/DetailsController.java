/*
 * Drives the details screen for a portlet instance chosen under a page definition. getResources
 * reads the selected portlet id from the session and loads its view through the portlet instance
 * control. It passes that view with the category and theme controls to
 * PortletHelper.doShowDetails, which yields details.jsp with the portlet, preferences, categories
 * and themes. updateAppearance resolves the same id plus the current web app, applies the form
 * through PortletHelper.doUpdateAppearance and returns to getResources.do to redisplay. In both
 * actions, an id that fails to parse is logged against the selected tree node and ends in the
 * error forward.
 */
package lorraZo.definitions.pages.portlets.details;

import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;

import java.util.Map;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for the page definition portlet details JSPs.
 */
@Jpf.Controller
public class DetailsController extends BasePortal<PortletResourceForm> {

    private static final long serialVersionUID = 1L;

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
        actionOutputs = { @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "portlet",
            type = com.bea.netuix.application.view.PortletView.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "preferences", type = PagedResult.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "supportsPreferences", type = Boolean.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "categories", type = PagedResult.class), 
            @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "availableThemes", type = Map.class) }) })
    public Forward getResources(PortletResourceForm form) {

        // retrieve resource context
        ResourceContext ctx = ResourceContext.createResourceContext(getRequest(), getResponse(), getServletContext(), false);

        // Left null until parsing succeeds; the catch returns early, so the view lookup below
        // never receives a null id.
        PortletInstanceId id = null;
        try {
            id = new PortletInstanceId(PortletHelper.selectedPortletId(this.getSession()));
        }
        catch (NumberFormatException nfex) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(this.getSession()), nfex);
            return createActionForward("error");
        }

        // The view lookup and the details build share one resource context, created from the
        // request, response and servlet context.
        return PortletHelper.doShowDetails(PortletHelper.getPortletView(this.portletControl, id, ctx),
                this.portletCategoryControl, this.themeControl, false,  ctx);
    }
    
    @Jpf.Action(forwards = @Jpf.Forward(name="success", path = "getResources.do"))
    protected Forward updateAppearance(PortletResourceForm form) {
        
        ResourceContext resCtx = null;
        
        // Unlike getResources, this context is built from the request alone.
        resCtx = ResourceContext.createResourceContext(getRequest(), false);
        
        PortletInstanceId id = null;        
        // The web app is read before the id is parsed, so it is fetched even when parsing then
        // fails.
        String webApp = PortletHelper.currentWebApp(this.getSession());
        
        try {
            id = new PortletInstanceId(PortletHelper.selectedPortletId(this.getSession()));
        }
        catch (NumberFormatException nfex) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(this.getSession()), nfex);
            return createActionForward("error");
        }
        
        // The two null arguments are passed as is; only the portlet control, id, web app, form and
        // context carry values.
        return PortletHelper.doUpdateAppearance(this.portletControl, id, webApp, null, null, form, resCtx);
    }
    
    // ============ INSTANCE FIELDS

    protected PortletInstanceControl portletControl;
    protected PortletCategoryDefinitionControl portletCategoryControl;
    protected LookAndFeelDefinitionControl themeControl;
}
