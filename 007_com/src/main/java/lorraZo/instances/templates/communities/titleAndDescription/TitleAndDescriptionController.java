/*
 * Loads the localization resources behind a community's template so the title and description can
 * be shown and edited. begin forwards straight to getResources.do, so entering the flow always
 * runs getResources. getResources resolves the community definition from the request, then its
 * template, and takes the template's localization intersection id and locale id into the form.
 * When an intersection id is found, it reads a page of localization resources from the
 * PagedResultService cache, or loads and caches it. It then forwards to titleAndDescription.jsp
 * with that page as the "locales" output, and otherwise returns the "error" forward.
 */
package lorraZo.instances.templates.communities.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(
        bundlePath = "wlp.tools.lorraZo.definitions.communities.titleAndDescription.titleAndDescription")
@Jpf.Controller
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {

    /** Version Id for serialization */
    private static final long serialVersionUID = 1L;

    /* Controls */
    protected TemplateDefinitionControl templateDefinitionBean;
    /**
     * Used only by getResources to resolve the community definition of the current request.
     */
    private CommunityManagerControl communityControl;

    /**
     * The @Jpf.Action annotation indicates a re-entrant point in the current controller.
     * The output of a single @Jpf.Action is presentation respresented by an html.
     * <p>
     * Initialization involves returning the outcome "success".
     * <p>
     * Note: The path specified by each {@link Jpf.Forward} annotation refers to
     * a markup representation of action's output.
     * 
     * @return {@link Forward} Outcome of the action
     */
    @Jpf.Action(
            forwards = {@Jpf.Forward(
                    name = "success",
                    path = "getResources.do")})
    public Forward begin() {
        // Sends control on to getResources.do, which fills the form before any page is shown.
        return createActionForward("success");
    }

    @Override
    @Jpf.Action(
            forwards = {@Jpf.Forward(
                    name = "success",
                    path = "titleAndDescription.jsp",
                    actionOutputs = {@Jpf.ActionOutput(
                            name = "locales",
                            type = PagedResult.class)})})
    public Forward getResources(LocalizationResourceForm form) {
        HttpServletRequest outerRequest = getOuterRequest();

        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, Boolean.FALSE);
        String taxonomy = bean.getSelectedTaxonomy();

        // -1 means "not found". Both ids stay -1 when there is no community definition, no
        // template, or a ToolsException, and the id > -1 check below then keeps the error forward.
        int id = -1;
        int localeId = -1;
        try {
            CommunityDefinition comDef = CommunityHelper.getCommunityDefinition(communityControl, outerRequest);

            if (comDef != null) {
                CommunityDefinitionId comDefId = comDef.getCommunityDefinitionId();
                TemplateDefinition def =
                        templateDefinitionBean.getCommunityTemplate(comDefId, ResourceContext.createResourceContext(
                                outerRequest, false));
                if (def != null) {
                    // Both ids come from the template's localization resource: the intersection id
                    // selects the resources to list, and the locale id identifies the template's
                    // own locale.
                    id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                    localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
                }
            }
        } catch (ToolsException e) {
            // The failure is logged and stored in the "exception" request attribute; processing
            // continues with id -1, so the method returns the error forward.
            PortalAdminToolsLogger.readDefinitionToolsException(getBookResourceName(outerRequest), e);
            outerRequest.setAttribute("exception", e);
        }

        // The type and both ids are set on the form even when lookup failed, so the form always
        // carries the -1 markers in that case.
        form.setType("PORTAL CATEGORY");
        form.setLocalizationIntersectionId(id);
        form.setLocalizationLocaleId(localeId);
        // Default outcome, replaced only once the localization resources are available.
        Forward forward = createActionForward("error");

        if (id > -1) {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The cache key is the taxonomy plus "_L10N" (taxonomy "T" gives "T_L10N"), which
            // keeps this page apart from any result cached under the bare taxonomy.
            PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy + "_L10N");
            try {
                // On a cache miss, loads a page of pageSize resources for the intersection through
                // the inherited l10nControl and caches it for later requests.
                if (pi == null) {
                    pi =
                            l10nControl.getLocalizationResources(pageSize, new LocalizationIntersectionId(id),
                                    ResourceContext.createResourceContext(outerRequest, false));
                    prService.setPagedResult(outerRequest, taxonomy + "_L10N", pi);
                }
                forward = createActionForward("success", form);
                forward.addActionOutput("locales", pi);

            } catch (ToolsException e) {
                // On failure the forward stays "error" and the error is reported with the
                // localized resource name as its only token.
                String[] tokens = new String[] {LocalizationHelper.getL10ResourceName(outerRequest)};
                String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
                ToolsFrameworkUtilities.reportError(outerRequest, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }
        }

        return forward;
    }

    private String getBookResourceName(HttpServletRequest request) {
        // Reads the "resourceName" message from this controller's bundle for the request, used as
        // the resource name in the log message.
        return ToolsFrameworkUtilities.getMessage("resourceName", request, TitleAndDescriptionController.class);
    }

}
