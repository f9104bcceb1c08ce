/*
 * Page-flow controller for the details page of a portlet instance. begin forwards to getResources.
 * getResources and updateAppearance share the same opening steps. First, they read the selected
 * portlet id from the session as a PortletInstanceId, sending a non-numeric id to index.jsp.
 * Second, they take the portal and desktop paths, either of which may stay null, from the selected
 * resource ID. They then delegate the rendering or the appearance update to PortletHelper.
 * updateAdvancedProps rejects every call.
 */
package lorraZo.instances.portlets.details;

import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;
import com.bea.portal.tools.resource.ResourceID;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Backing controller implementation for the details page instances of portlets.  Mainly behaves like the standard
 * portlet details, but since the user selected an portlet to be a portlet instance, some of the paths may be different.
 */
@Jpf.Controller
public class DetailsController extends BasePortal<PortletResourceForm> {

    private static final long serialVersionUID = 1L;

    /**
     * separate control for searching for portlet instances
     */
    protected PortletInstanceControl portletControl;

    /**
     * separate category control for use with the selected portlet
     */
    protected PortletCategoryDefinitionControl portletCategoryControl;

    /**
     * separate theme control for use with the selected portlet
     */
    protected LookAndFeelDefinitionControl themeControl;

    /**
     * @return the forward to getResources
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        // Entry action: the "success" forward goes to getResources.do, so every display of the
        // details page passes through getResources.
        return createActionForward("success");
    }

    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(	name="success",
                            path="details.jsp",
                            actionOutputs={
                                    @Jpf.ActionOutput(name="portlet",                	type=PortletView.class),
                                    @Jpf.ActionOutput(name="preferences",       		type=PagedResult.class),
                                    @Jpf.ActionOutput(name="supportsPreferences",		type=Boolean.class),
                                    @Jpf.ActionOutput(name="categories",            	type=PagedResult.class),
                                    @Jpf.ActionOutput(name="availableThemes",       	type=Map.class),
                                    @Jpf.ActionOutput(name="portletpublishinglink",		type=String.class)
                            }),
                            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    public Forward getResources(PortletResourceForm form) {
        // Built from request, response and servlet context, unlike the request-only contexts in
        // the preferences controller. This context is used both to load the portlet view and to
        // render the details.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), getResponse(), getServletContext(), false);
        PortletInstanceId id = null;
        try {
            // The session holds the selected portlet id as text. A non-numeric value makes the
            // constructor throw NumberFormatException, which is handled just below.
            id = new PortletInstanceId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            // Logs the selected node id rather than the portlet id, then forwards to index.jsp
            // through "invalidPortletInstId".
            return createActionForward("invalidPortletInstId");
        }

        // find the selected portal or the desktop path depending on the
        // selected
        // node
        String portalPath = null;
        String desktopPath = null;

        // With no selected resource, both paths stay null. Otherwise each path is set only when
        // PortalUtilities finds one, so one can be set while the other stays null.
        ResourceID resourceID = getSelectedResourceID();
        if (null != resourceID) {
            PortalPath pPath = PortalUtilities.getPortalPath(resourceID);
            if (null != pPath) {
                portalPath = pPath.getPath();
            }
            DesktopPath dPath = PortalUtilities.getDesktopPath(resourceID);
            if (null != dPath) {
                desktopPath = dPath.getPath();
            }
        }
        // Loads the portlet view through the instance control and lets PortletHelper build the
        // forward. The categories, available themes and the other outputs named in the annotation
        // come from that call, not from this method.
        return PortletHelper.doShowDetails(PortletHelper.getPortletView(portletControl, id, context), portletCategoryControl, themeControl, false, portalPath, desktopPath, context);
    }

    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do"),
            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    protected Forward updateAppearance(PortletResourceForm form) {
        // The same context and the same id parsing as in getResources. A bad id ends on index.jsp
        // before anything is updated.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), getResponse(), getServletContext(), false);
        PortletInstanceId id = null;
        try {
            id = new PortletInstanceId(PortletHelper.selectedPortletId(getSession()));
        }
        catch (NumberFormatException e) {
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()), e);
            return createActionForward("invalidPortletInstId");
        }

        // find the selected portal or the desktop path depending on the
        // selected
        // node
        HttpSession session = getSession();
        String portalPath = null;
        String desktopPath = null;

        // Same path derivation as getResources, so an update applies to the same portal or desktop
        // the details page showed.
        ResourceID resourceID = getSelectedResourceID();
        if (null != resourceID) {
            PortalPath pPath = PortalUtilities.getPortalPath(resourceID);
            if (null != pPath) {
                portalPath = pPath.getPath();
            }
            DesktopPath dPath = PortalUtilities.getDesktopPath(resourceID);
            if (null != dPath) {
                desktopPath = dPath.getPath();
            }
        }

        // The current web application is read from the session and passed along with the form
        // values to the appearance update.
        String webApp = PortletHelper.currentWebApp(session);
        // PortletHelper chooses the forward. Its "success" forward leads back to getResources.do,
        // which redisplays the updated details.
        return PortletHelper.doUpdateAppearance(portletControl, id, webApp, portalPath, desktopPath, form, context);
    }

    /**
     * Always throws, since there are no advanced properties for an instance.
     */
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do"),
            @Jpf.Forward(name = "validationFailed", path = "toggleDialog.do"),
            @Jpf.Forward(name = "invalidPortletInstId", path = "index.jsp")
    })
    protected Forward updateAdvancedProps(PortletResourceForm form) {
        // None of the forwards declared for this action is ever returned, because this method
        // throws before doing anything.
        throw new RuntimeException("Cannot alter advanced settings of a portlet instance");
    }

} // end controller
