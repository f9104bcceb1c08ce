/*
 * Page-flow controller for the details step of a portlet definition. Each resource action first
 * turns the portlet id selected in the session into a PortletDefinitionId; if that throws
 * NumberFormatException it logs the selected node id and forwards to index.jsp via
 * invalidPortletDefId. getResources builds the portlet's view and passes it, with the category and
 * theme controls, to PortletHelper.doShowDetails, whose forward carries the outputs for
 * details.jsp. The two update actions hand the form to PortletHelper and, on success, forward to
 * getResources.do so the details page is rebuilt.
 */
package lorraZo.definitions.portlets.details;

import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;

import java.util.Map;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller supporting "Edit Details" wizard step.
 *
 */
@Jpf.Controller
public class DetailsController extends BasePortal<PortletResourceForm> {
    private static final long serialVersionUID = 1L;

    /**
     * Used by getResources and by both update actions.
     */
    protected PortletDefinitionControl portletControl;
    /**
     * Only getResources uses this, passing it to doShowDetails.
     */
    protected PortletCategoryDefinitionControl portletCategoryControl;
    /**
     * Also passed only to doShowDetails in getResources.
     */
    protected LookAndFeelDefinitionControl themeControl;
    
    /**
     * 
     * @jpf:action
     *     @jpf:forward name="success" path="getResources.do"
     */
    @Jpf.Action
    (forwards = {@Jpf.Forward(name = "success", path = "getResources.do")})
        public Forward begin() {
        // Always forwards to getResources.do, so entering the step shows the details page.
        return createActionForward("success");
    }

    /**
     * 
     * @jpf:action
     *   @jpf:forward name="success" path="details.jsp"
     *                 actionOutput name="portlet" 
     *                 type="com.bea.netuix.application.view.PortletView"
     *                 actionOutput name="preferences" 
     *                 type="com.bea.p13n.pagination.PagedResult"
     *                 actionOutput name="supportsPreferences" 
     *                 type="java.lang.Boolean"
     *                 actionOutput name="categories" 
     *                 type="com.bea.p13n.pagination.PagedResult"
     *                 actionOutput name="availableThemes" 
     *                 type="java.util.Map"
     *     @jpf:forward name="invalidPortletDefId" path="index.jsp"
     */   
    @Jpf.Action
    (forwards = {
        @Jpf.Forward(name = "success", path = "details.jsp", 
            actionOutputs = {
                @Jpf.ActionOutput(name = "portlet", type = PortletView.class),
                @Jpf.ActionOutput(name = "preferences", type = PagedResult.class), 
                @Jpf.ActionOutput(name = "supportsPreferences", type = Boolean.class), 
                @Jpf.ActionOutput(name = "categories", type = PagedResult.class),
                @Jpf.ActionOutput(name = "availableThemes", type = Map.class)
            }),
        @Jpf.Forward(name = "invalidPortletDefId", path = "index.jsp")
        })
    @Override
        public Forward getResources(PortletResourceForm form) {
        // Unlike the update actions, this context is built with the response and servlet context
        // as well as the request.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), getResponse(), getServletContext(), false);
        // Declared outside the try so it stays in scope for the helper call after a successful
        // parse.
        PortletDefinitionId id = null;
        try
        {
            id = new PortletDefinitionId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException ex)
        {
            // Logs the selected node id with the exception, then skips the view lookup entirely.
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // getPortletView loads the view through portletControl; doShowDetails picks the forward,
        // with true passed as its fourth argument.
        return PortletHelper.doShowDetails(PortletHelper.getPortletView(portletControl,
                                                                        id,
                                                                        context),
                                           portletCategoryControl,
                                           themeControl,
                                           true,
                                           context);
    }

    /**
     * 
     * action for this form submission. Updates the portlet's appearance with the selected theme.
     * 
     * @param form the PortletResourceForm
     * @return the forward to the next wizard step
     * 
     * @jpf:action 
     *           @jpf:forward name="success" path="getResources.do"
     *           @jpf:forward name="invalidPortletDefId" path="index.jsp"
     */
    @Jpf.Action
    (forwards = {
        @Jpf.Forward(name = "success", path = "getResources.do"),
        @Jpf.Forward(name = "invalidPortletDefId", path = "index.jsp")})
    protected Forward updateAppearance(PortletResourceForm form) {
        // This two-argument context is built from the request alone and is what doUpdateAppearance
        // receives besides the control, id and form.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
        PortletDefinitionId id = null;
        try
        {
            // Same id parse as getResources; a bad value stops the update before the helper
            // touches the definition.
            id = new PortletDefinitionId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // The helper chooses the forward; success goes back through getResources.do to redisplay
        // the details.
        return PortletHelper.doUpdateAppearance(portletControl,
                                                id,
                                                form,
                                                context);
    }

    /**
     * 
     * action for this form submission. Updates the portlet's advanced attributes.
     * 
     * @param form the PortletResourceForm
     * @return the forward to the next wizard step
     * 
     * @jpf:action 
     *           @jpf:forward name="success" path="getResources.do"
     *           @jpf:forward name="validationFailed" path="toggleDialog.do"
     *           @jpf:forward name="invalidPortletDefId" path="index.jsp"
     */
    @Jpf.Action
    (forwards = {
        @Jpf.Forward(name = "success", path = "getResources.do"),
        @Jpf.Forward(name = "validationFailed", path = "toggleDialog.do"),
        @Jpf.Forward(name = "invalidPortletDefId", path = "index.jsp")})
    protected Forward updateAdvancedProps(PortletResourceForm form) {
        // Built before the id parse, so it is created even when the parse fails and the action
        // returns early.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
        PortletDefinitionId id = null;
        try
        {
            id = new PortletDefinitionId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // The annotation also allows validationFailed, routing to toggleDialog.do; that choice is
        // made inside doUpdateAdvancedProps, not here.
        return PortletHelper.doUpdateAdvancedProps(portletControl,
                                                   id,
                                                   form,
                                                   context);
    }
}
