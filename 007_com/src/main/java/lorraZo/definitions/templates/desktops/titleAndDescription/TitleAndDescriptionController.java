/*
 * Page flow controller that shows the localization resources of the desktop selected in the portal
 * tree. The begin action only forwards to getResources. getResources finds the portal and desktop
 * paths from the selected taxonomy and loads that desktop's definition through the desktop
 * definition control. It copies the definition's localization intersection and locale ids into the
 * form, then loads a paged list of resources for that intersection. That list is cached in the
 * paged result service under the taxonomy plus "_L10N". Any lookup failure is logged and leads to
 * the "error" forward.
 */
package lorraZo.definitions.templates.desktops.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This is the Controller for the Title and Description Desktop Template Page.
 * 
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.templates.desktops.titleAndDescription.titleAndDescription")
@Jpf.Controller
public class TitleAndDescriptionController extends
        BasePortal<LocalizationResourceForm> {
    /**
     * Define the serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Acquire a DesktopDefinitionControl.
     */
    protected com.bea.portal.tools.portal.controls.DesktopDefinitionControl desktopDefinition;

    /**
     * Begin method of the form.
     * 
     * @return ActionForward
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        return createActionForward("success");
    }

    /**
     * Fetches the localization resources of the selected desktop.
     * 
     * @param form - the localization resource form
     * @return ActionForward
     */
    @SuppressWarnings("unchecked")
    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "titleAndDescription.jsp", actionOutputs = { @Jpf.ActionOutput(name = "locales", type = PagedResult.class) }) })
    public Forward getResources(LocalizationResourceForm form) {
        // The outer request is used for the resource contexts, the error attribute and the
        // paged-result cache, while the tree state is read from getRequest().
        HttpServletRequest request = getOuterRequest();

        // Fetch the tree state bean.
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest());
        // The taxonomy is reused below as the key for the cached paged result.
        String taxonomy = treeState.getSelectedTaxonomy();

        // Get the selected resource
        String portalPath = PortalUtilities.getPortalPath(treeState
                .getSelectedTaxonomy());
        String desktopPath = PortalUtilities.getDesktopPath(treeState
                .getSelectedTaxonomy(), getRequest());
        // Fetch the DesktopDefinition based on the Portal and Desktop
        int localeIntersectionId = -1;
        // The -1 sentinels stay in place when the lookup throws or returns no definition, and they
        // send the action to the error forward further down.
        int localeId = -1;
        try {
            // Get the definition
            DesktopDefinition desktopDef = desktopDefinition
                    .getDesktopDefinition(Utilities
                            .getCurrentWebApp(getSession()),
                            new PortalPath(portalPath), new DesktopPath(
                                    desktopPath), ResourceContext
                                    .createResourceContext(request, false));

            // Get the localization ids from the DesktopDefinition
            if (null != desktopDef) {
                // The intersection id is what later decides whether resources are loaded, and the
                // locale id is only passed on to the form.
                localeIntersectionId = desktopDef.getLocalizationResource()
                        .getLocalizationIntersectionId().getId();
                localeId = desktopDef.getLocalizationResource()
                        .getLocalizationLocale().getLocalizationLocaleId()
                        .getId();
            }

        } catch (ToolsException pe) {
            // The exception is logged under the localized portal resource name and stored as the
            // "exception" request attribute, and execution continues with both ids still -1.
            PortalAdminToolsLogger.readDefinitionToolsException(
                    ToolsFrameworkUtilities.getMessage("portalResourceName",
                            request, this.getClass()), pe);
            request.setAttribute("exception", pe);
        }

        form.setType("PORTAL CATEGORY");
        // The form receives -1 values when no definition was found, so the page sees the same ids
        // that gated the load.
        form.setLocalizationIntersectionId(localeIntersectionId);
        form.setLocalizationLocaleId(localeId);
        // leverage common error handling
        Forward af = createActionForward("error");
        // Only a non-negative intersection id loads resources; for example, a failed lookup leaves
        // -1 here, so af remains the error forward.
        if (localeIntersectionId > -1) {
            PagedResult<?> locales;
            PagedResultService prService = PagedResultService.Factory
                    .getInstance();
            // The cache key adds "_L10N" to the taxonomy, so a taxonomy "t" is stored as "t_L10N"
            // and does not collide with other results kept under the plain taxonomy.
            locales = prService
                    .getPagedResult(request, taxonomy + "_L10N");
            try {
                // A null result means nothing is cached yet, so it is fetched and stored, and
                // later calls for the same taxonomy reuse it without querying the control.
                if (locales == null) {
                    locales = l10nControl.getLocalizationResources(pageSize,
                            new LocalizationIntersectionId(
                                    localeIntersectionId), ResourceContext
                                    .createResourceContext(request, false));
                    prService.setPagedResult(request, taxonomy + "_L10N",
                            locales);
                }
                // Success is set only after the resources were obtained, so an exception from the
                // control leaves af as the error forward.
                af = createActionForward("success", form);
                af.addActionOutput("locales", locales);
            } catch (ToolsException pe) {
                Object args[] = { LocalizationHelper
                        .getL10ResourceName(request) };
                String key = PortalAdminToolsLogger.readDefinitionToolsException(
                        (String)args[0], pe);
                // The key returned by the logger is reported with the localization resource name
                // as its only message argument.
                ToolsFrameworkUtilities.reportError(request, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", args);

            }

        }
        return af;
    }

}
