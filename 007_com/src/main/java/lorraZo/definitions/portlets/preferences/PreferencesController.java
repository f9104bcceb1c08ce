/*
 * Page-flow controller for the preferences step of a portlet definition. Every resource action
 * resolves the session's selected portlet id to a PortletDefinitionId and, on
 * NumberFormatException, logs the selected node id and forwards to index.jsp. getResources passes
 * the portlet's view to PortletHelper.doShowPreferences for preferences.jsp; the add, edit,
 * propagate and delete actions get the view through the private getPortletView and hand it to the
 * matching PortletHelper method, whose success forward returns to getResources.do to redisplay the
 * list. Add and edit pass the submitted form into the view lookup, while propagate and delete pass
 * null.
 */
package lorraZo.definitions.portlets.preferences;

import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Declares the page-flow controller; its form type, PortletResourceForm, comes from the BasePortal
 * type argument on the next line.
 */
@Jpf.Controller
public class PreferencesController extends BasePortal<PortletResourceForm> {
    private static final long serialVersionUID = 1L;

    /**
     * Used for every view lookup, both in getResources and in getPortletView.
     */
    protected PortletDefinitionControl portletControl;
    
    /**
     * 
     * @jpf:action
     *     @jpf:forward name="success" path="getResources.do"
     */
    @Jpf.Action
    (forwards = {@Jpf.Forward(name = "success", path = "getResources.do")})
    public Forward begin() {
        // Always forwards to getResources.do, so entering the step lists the preferences.
        return createActionForward("success");
    }
    
    /**
     * 
     * @jpf:action
     *   @jpf:forward name="success" path="preferences.jsp"
     *                 actionOutput name="portlet" 
     *                 type="com.bea.netuix.application.view.PortletView"
     *                 actionOutput name="preferences" 
     *                 type="com.bea.p13n.pagination.PagedResult"
     *                 actionOutput name="supportsPreferences" 
     *                 type="java.lang.Boolean"
     *                 actionOutput name="canPropagatePreferences" 
     *                 type="java.lang.Boolean"
     *     @jpf:forward name="invalidPortletDefId" path="index.jsp"
     */   
    @Jpf.Action
    (forwards = {
        @Jpf.Forward(name = "success", path = "preferences.jsp", 
                     actionOutputs = {
                         @Jpf.ActionOutput(name = "portlet", type = PortletView.class),
                         @Jpf.ActionOutput(name = "preferences", type = PagedResult.class), 
                         @Jpf.ActionOutput(name = "supportsPreferences", type = Boolean.class), 
                         @Jpf.ActionOutput(name = "canPropagatePreferences", type = Boolean.class)
                     }),
        @Jpf.Forward(name = "invalidPortletDefId", path = "index.jsp")
        })
    @Override
        public Forward getResources(PortletResourceForm form) {
        // Declared outside the try so the parsed id is available to the lookup below.
        PortletDefinitionId id = null;
        try
        {
            id = new PortletDefinitionId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            // Returns before any resource context is created, since the context here is built only
            // after the id parses.
            return createActionForward("invalidPortletDefId");
        }
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
        // Unlike the other actions, this uses the three-argument PortletHelper.getPortletView
        // without a form.
        return PortletHelper.doShowPreferences(PortletHelper.getPortletView(portletControl,
                                                                            id,
                                                                            context),
                                               true,
                                               context);
    }

    /**
     * 
     * action for this form submission. Adds a new preference to the portlet definition.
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
    public Forward addPreference(PortletResourceForm form) {
        PortletView view = null;
        try
        {
            // The submitted form goes into the lookup as well as into doAddPreference below.
            view = getPortletView(form);
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // A second ResourceContext is created for the helper call; the one built inside
        // getPortletView is not reused.
        return PortletHelper.doAddPreference(view, form, true, ResourceContext.createResourceContext(getRequest(), false));
    }

    /**
     * 
     * action for this form submission. Updates a selected preference of the portlet definition.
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
    public Forward editPreference(PortletResourceForm form) {
        PortletView view = null;
        try
        {
            // Same lookup as addPreference, with the submitted form passed through.
            view = getPortletView(form);
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // doEditPreference receives the view, the form and true, and its returned forward is used
        // as is.
        return PortletHelper.doEditPreference(view, form, true, ResourceContext.createResourceContext(getRequest(), false));
    }

    /**
     * 
     * action for this form submission. Propagates the preferences of the selected
     * portlet definition.
     * 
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
    public Forward propagatePreferences() {
        PortletView view = null;
        try
        {
            // No form is submitted for this action, so null is passed and getPortletView forwards
            // null to PortletHelper as the form.
            view = getPortletView(null);
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // Whatever forward doPropagatePreferences returns is used unchanged; this action adds no
        // handling of its own.
        return PortletHelper.doPropagatePreferences(view, true, ResourceContext.createResourceContext(getRequest(), false));
    }

    /**
     * 
     * action for this form submission. Deletes preferences of the selected portlet definition.
     * 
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
    public Forward deletePreferences() {
        PortletView view = null;
        try
        {
            // As with propagation, the lookup runs without a form.
            view = getPortletView(null);
        }
        catch (NumberFormatException ex)
        {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), ex);
            return createActionForward("invalidPortletDefId");
        }
        // Deletion receives no form, so doDeletePreferences gets only the view, true and a fresh
        // context.
        return PortletHelper.doDeletePreferences(view, true, ResourceContext.createResourceContext(getRequest(), false));
    }

    /**
     * Builds the id from the session on each call; a NumberFormatException from that step
     * propagates to the calling action, which maps it to invalidPortletDefId.
     */
    private PortletView getPortletView(PortletResourceForm form) throws NumberFormatException {
        return PortletHelper.getPortletView(portletControl,
                                            form,
                                            new PortletDefinitionId(PortletHelper.selectedPortletId(getSession())), 
                                            ResourceContext.createResourceContext(getRequest(), false));
    }
}
