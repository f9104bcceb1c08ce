/*
 * Shows the localized titles and descriptions of the portlet category selected in the tool's tree.
 * getResources finds the selected category and reads its localization intersection and locale IDs
 * from the category definition. It stores both IDs on the form, then loads a page of localization
 * resources for that intersection, reusing a cached paged result when one exists. A failure along
 * the way leaves the forward at "error", with the exception stored as a request attribute or
 * reported through the tools error utilities. begin only forwards to getResources.do.
 */
package lorraZo.definitions.portletCategories.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControl;
import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller(messageBundles = @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.portletCategories.titleAndDescription.titleAndDescription"))
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {

    private static final long serialVersionUID = 1L;
    /**
     * Used only to look up the selected category's definition and its localization resource.
     */
    private PortletCategoryDefinitionControl portletCatControl;

    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "titleAndDescription.jsp", actionOutputs = @Jpf.ActionOutput(name = "locales", type = com.bea.p13n.pagination.PagedResult.class)) })
    public Forward getResources(LocalizationResourceForm form) {
        HttpServletRequest outerRequest = getOuterRequest();
        // The selected taxonomy string becomes the first part of the cache key built below.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        String taxonomy = bean.getSelectedTaxonomy();

        // Stays -1 when no category facade is selected or the selected resource has another type,
        // and that -1 is still passed to the definition lookup below.
        int definitionId = -1;
        PortletCategoryFacade portletCategoryFacade = null;
        try {
            portletCategoryFacade = getSelectedResource(PortletCategoryFacade.class); 
        } catch (UnsupportedResourceTypeException e) {
            // The unsupported type is only printed; execution continues with definitionId at -1.
            e.printStackTrace(System.err);
        }
        if (null != portletCategoryFacade)
            definitionId = portletCategoryFacade.getPortletCategoryDefinitionId().getId();
        
        
        int localeId = -1;
        // -1 marks that no intersection was found, and it is the value checked before any
        // resources load; localeId is only copied to the form.
        int id = -1;
        try {
        //get localization intersection
            PortletCategoryDefinition def = portletCatControl.getCategory(new PortletCategoryDefinitionId(definitionId), ResourceContext.createResourceContext(outerRequest, false));
            if (def != null) {
                id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();        
            
            }
        } catch (ToolsException e) {
            // The definition failure is logged and exposed as the "exception" request attribute;
            // id stays -1, so the error forward is returned.
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
            outerRequest.setAttribute("exception", e);
        } catch (ObjectNotFoundException e) {
            PortalAdminToolsLogger.readDefinitionObjectNotFoundException(getMessageResources().getMessage("resourceName"), e);
            outerRequest.setAttribute("exception", e);
        }
        // The form is filled even on failure, so in that case it receives the -1 IDs.
        form.setType("PORTLET CATEGORY");
        form.setLocalizationIntersectionId(id);
        form.setLocalizationLocaleId(localeId);
        //Default forward is error.
        Forward forward = this.createActionForward("error");
        
        // Example: a definition whose intersection ID is 5 passes this check, while a missing
        // definition leaves id at -1 and the method returns the error forward.
        if (id > -1) {
            PagedResultService prService = PagedResultService.Factory
                    .getInstance();
            // Cached per taxonomy and localization intersection under a key with a "_L10N" suffix.
            // For taxonomy "t" and intersection 5 the key is "t_5_L10N". Nothing in this controller clears that entry.
            PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy
                    + "_" + id + "_L10N");

            try {
                // On a cache miss, one page of pageSize entries is fetched through the inherited
                // l10nControl and cached before use.
                if (pi == null) {
                    pi = l10nControl.getLocalizationResources(this.pageSize,
                            new LocalizationIntersectionId(id), ResourceContext
                                    .createResourceContext(outerRequest, false));
                    prService.setPagedResult(outerRequest, taxonomy + "_" + id + "_L10N",
                            pi);
                }
                
                //Default forward is followed here.
                forward = this.createActionForward("success", form);
                // The cached or freshly fetched result reaches the JSP as the "locales" action
                // output.
                forward.addActionOutput("locales", pi);
            } catch (ToolsException e) {
                // A failure to load resources is logged under the localization resource name and
                // reported as a localized error, and the forward stays at error.
                String[] tokens = { LocalizationHelper.getL10ResourceName(outerRequest) };

                String i18nKey = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0],
                        e);

                ToolsFrameworkUtilities.reportError(outerRequest, i18nKey,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }
        }
        return forward;
    }

    /**
     * Entry action that always redirects to getResources.do.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do"), })
    public Forward begin() {
        
        return this.createActionForward("success");
        
    }

}
