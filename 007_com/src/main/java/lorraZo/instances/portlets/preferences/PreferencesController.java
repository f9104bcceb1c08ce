/*
 * Page-flow controller for showing and changing the preferences of the selected portlet instance.
 * Every action resolves the portlet id stored in the session as a PortletInstanceId. A non-numeric
 * id is logged and sent through "invalidPortletInstId" to index.jsp. The portlet view is then
 * handed to the matching PortletHelper operation, always with false as the flag argument and a
 * request-based ResourceContext. getResources renders preferences.jsp. The add, edit, propagate
 * and delete actions rely on PortletHelper, whose success forwards lead back to getResources.do to
 * redisplay the list.
 */
package lorraZo.instances.portlets.preferences;

import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.resource.ResourceID;

import global.GlobalController;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for Portlet Preferences
 *
 */
@Jpf.Controller
public class PreferencesController extends BasePortal<PortletResourceForm> {

    /**
     * Debug channel for this class. Its output is produced only when it is switched on.
     */
    private static final Debug DEBUG = Debug.getInstance(PreferencesController.class);

    private static final long serialVersionUID = 1L;

    /* separate control for searching for portlet instances */
    protected PortletInstanceControl portletControl;

    /**
     * @return the forward to getResources
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        // Entry action: the "success" forward goes to getResources.do, so the preferences page is
        // always built by getResources.
        return createActionForward("success");
    }

    /** This method is called to initially display the resources associated with
     * the selected resource.
     */
    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(	name="success",
                            path="preferences.jsp",
                            actionOutputs={
                                    @Jpf.ActionOutput(name="portlet",                		type=PortletView.class),
                                    @Jpf.ActionOutput(name="preferences",                   type=PagedResult.class),
                                    @Jpf.ActionOutput(name="supportsPreferences",			type=Boolean.class),
                                    @Jpf.ActionOutput(name="canPropagatePreferences",		type=Boolean.class)
                            }),
                            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    public Forward getResources(PortletResourceForm form) {
        PortletInstanceId id = null;
        // A request-only context, created before the id is parsed. It is used both to load the
        // portlet view and to render the preferences.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
        // Diagnostic only: logs the class and URN of the globally selected resource ID when
        // debugging is on. A null ID produces no output.
        if (DEBUG.isOn()) {
            ResourceID resourceId = GlobalController.getSelectedResourceID();
            if (resourceId != null) {
                DEBUG.out("resource id class: " + resourceId.getClass().getName());
                DEBUG.out("from getResource: ", resourceId == null ? "null" : resourceId.getResourceURN());
            }
        }
        try {
            // A non-numeric id in the session throws NumberFormatException, which is caught below.
            id = new PortletInstanceId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            // Logs the selected node id and ends on index.jsp without loading anything.
            return createActionForward("invalidPortletInstId");
        }
        // Uses the PortletHelper.getPortletView overload that takes no form. The add and edit
        // actions instead pass their form through the private getPortletView.
        return PortletHelper.doShowPreferences(PortletHelper.getPortletView(portletControl, id, context), false, context);
    }

    /** This method is called to add a preference
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do"),
            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    public Forward addPreference(PortletResourceForm form) {
        PortletView view = null;
        try {
            // The NumberFormatException comes from the private getPortletView, which parses the
            // session id itself. This action therefore needs no separate parsing step.
            view = getPortletView(form);
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            return createActionForward("invalidPortletInstId");
        }
        // A second ResourceContext is created here, separate from the one getPortletView builds
        // for loading the view.
        return PortletHelper.doAddPreference(view, form, false, ResourceContext.createResourceContext(getRequest(), false));
    }

    /** This method is called to edit a preference
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do"),
            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    public Forward editPreference(PortletResourceForm form) {
        PortletView view = null;
        // Same diagnostic output as in getResources, tagged "from editPreference".
        if (DEBUG.isOn()) {
            ResourceID resourceId = GlobalController.getSelectedResourceID();
            if (resourceId != null) {
                DEBUG.out("resource id class: " + resourceId.getClass().getName());
                DEBUG.out("from editPreference: ", resourceId == null ? "null" : resourceId.getResourceURN());
            }
        }
        try {
            // The submitted form is passed on, so the view is loaded together with the form's
            // values for the edit.
            view = getPortletView(form);
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            return createActionForward("invalidPortletInstId");
        }
        return PortletHelper.doEditPreference(view, form, false, ResourceContext.createResourceContext(getRequest(), false));
    }

    /** Propagate the preferences of the portlet instance.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do"),
            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    public Forward propagatePreferences() {
        PortletView view = null;
        try {
            // No form is available for this action, so getPortletView receives null.
            view = getPortletView(null);
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            return createActionForward("invalidPortletInstId");
        }
        // Propagation uses only the view and a fresh request context; PortletHelper decides the
        // resulting forward.
        return PortletHelper.doPropagatePreferences(view, false, ResourceContext.createResourceContext(getRequest(), false));
    }

    /** Delete the preferences of the portlet instance.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do"),
            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    public Forward deletePreferences() {
        PortletView view = null;
        try {
            // Passes null for the form, the same way propagatePreferences does.
            view = getPortletView(null);
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            return createActionForward("invalidPortletInstId");
        }
        // Deletion goes through PortletHelper with the same false flag and a fresh request context
        // as the other actions.
        return PortletHelper.doDeletePreferences(view, false, ResourceContext.createResourceContext(getRequest(), false));
    }

    /**
     * Convenience method.  Throws NumberFormatException if the selected portlet id is not a number.
     */
    private PortletView getPortletView(PortletResourceForm form) throws NumberFormatException {
        // Parses the session's portlet id on every call. A non-numeric value escapes as
        // NumberFormatException, which each calling action maps to the "invalidPortletInstId"
        // forward. The form may be null.
        return PortletHelper.getPortletView(portletControl, form, new PortletInstanceId(PortletHelper.selectedPortletId(getSession())), ResourceContext.createResourceContext(getRequest(),
                false));
    }

} // end controller
