/*
 * Loads the localized titles and descriptions of the look and feel definition selected in the
 * tree. getResources resolves the selected resource to a definition id and fetches that definition
 * to read its localization intersection and locale ids. It stores those ids and a fixed type on
 * the form, then fetches or reuses a cached paged list of localization resources keyed by the
 * taxonomy plus _L10N. The -1 sentinels carry failures forward, so any step that yields no
 * intersection id leaves the action on its error forward.
 */
package lorraZo.definitions.lookAndFeels.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.identifier.LookAndFeelDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.laf.LookAndFeelFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * See resource bundle for the resource name and other details.
 *
 */
@Jpf.Controller(messageBundles = @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.lookAndFeels.titleAndDescription.titleAndDescription")) 
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;

    /**
     * Loads the localized titles and descriptions of the selected look and feel definition.
     */
    @SuppressWarnings("unchecked")
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "titleAndDescription.jsp",
            actionOutputs = @Jpf.ActionOutput(name = "locales", type = PagedResult.class)) })
    public Forward getResources(LocalizationResourceForm form) {
        final HttpServletRequest outerRequest = getOuterRequest();
        final TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        final String taxonomy = bean.getSelectedTaxonomy();
        // Stays -1 when no resource is selected or it cannot be resolved; the definition lookup
        // below still runs with that id.
        int definitionId = -1;
        LookAndFeelFacade lookAndFeelFacade = null;
        try {
            lookAndFeelFacade = this.getSelectedResource(LookAndFeelFacade.class);
            // gracefully handle when the resource cannot be instantiated - should not happen.
        } catch (UnsupportedResourceTypeException e2) {
            // The failure is only printed, and definitionId remains -1.
            e2.printStackTrace(System.err);
        } 
        if (null != lookAndFeelFacade) {
            definitionId = lookAndFeelFacade.getLookAndFeelDefinitionId().getId();
        }

        // Both remain -1 when the definition is null or its lookup fails, and the id > -1 check
        // below then keeps the error forward.
        int localeId = -1;
        int id = -1;
        try {
            LookAndFeelDefinition def =
                lafControl.getLookAndFeelDefinition(new LookAndFeelDefinitionId(definitionId), ResourceContext
                    .createResourceContext(outerRequest, false));
            if (def != null) {
                // Both ids are read from the same localization resource of the definition; the
                // intersection id selects which localizations are listed.
                id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        } catch (ToolsException e) {
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
            // The page can read the failure from the request attribute exception; execution
            // continues with the -1 ids.
            outerRequest.setAttribute("exception", e);
        }

        // The form is filled even on failure, so the page receives -1 ids when nothing was found.
        form.setType("LOOK AND FEEL");
        form.setLocalizationIntersectionId(id);
        form.setLocalizationLocaleId(localeId);
        // Error is the default, and only a successful fetch or cache hit below replaces it.
        Forward forward = this.createActionForward("error");

        if (id > -1) {
            final PagedResultService prService = PagedResultService.Factory.getInstance();
            // The suffix keeps this entry apart from any entry cached under the bare taxonomy; for
            // example, taxonomy lafs gives the key lafs_L10N.
            PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy + "_L10N");

            try {
                // No paged result, do regular get and cache result
                if (pi == null) {
                    // Only a missing cache entry triggers a fetch, and a cached result is reused
                    // without being compared to id.
                    pi =
                        l10nControl.getLocalizationResources(pageSize, new LocalizationIntersectionId(id), ResourceContext
                            .createResourceContext(outerRequest, false));

                    prService.setPagedResult(outerRequest, taxonomy + "_L10N", pi);
                }
                forward = this.createActionForward("success", form);
                forward.addActionOutput("locales", pi);
            } catch (ToolsException e) {
                String[] args = new String[] { LocalizationHelper.getL10ResourceName(outerRequest) };
                // The key returned by logging is reused to report the same message to the user,
                // with the localization resource name as its argument.
                String key = PortalAdminToolsLogger.readDefinitionToolsException(args[0], e);
                // the reportError is localized and logged.
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) args);
            }

        }

        // Returns the error forward unless the localization list was obtained.
        return forward;
    }

    /**
     * Entry point of the page flow; forwards to the getResources action.
     * 
     * @return the forward to getResources.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        // Entry action: always forwards to getResources.do.
        return this.createActionForward("success");
    }

    // control de pageflow
    /** Definition API. */
    @Jpf.Control
    private LookAndFeelDefinitionControl lafControl;

}
