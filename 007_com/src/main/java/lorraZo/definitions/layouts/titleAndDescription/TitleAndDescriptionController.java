/*
 * Serves the layout title and description page: it finds the layout selected in the tree, reads
 * that layout's definition to learn its localization intersection and locale ids, and lists the
 * localized entries for that intersection. getResources puts the type and both ids into the
 * LocalizationResourceForm. It then fetches a page of localization entries, or reuses one cached
 * under a key built from the selected taxonomy, and forwards it to the JSP as "locales". begin
 * only forwards into getResources.
 */
package lorraZo.definitions.layouts.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.layout.LayoutFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.layouts.titleAndDescription.titleAndDescription") })
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm>
{
    /**
     * Unique ID for this page flow class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Layout definition control.
     */
    private LayoutDefinitionControl layoutControl;

    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "titleAndDescription.jsp", actionOutputs = { @Jpf.ActionOutput(name = "locales", type = PagedResult.class) }) })
    public Forward getResources(LocalizationResourceForm form)
    {
        // The outer request carries the tree state, the resource context and the paged-result
        // cache used throughout this action.
        final HttpServletRequest outerRequest = getOuterRequest();

        final TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        final String tax = bean.getSelectedTaxonomy();

        // Each id starts at -1, meaning not found; ref stays -1 unless a layout definition is
        // read, and later decides between the error and success forwards.
        int defId = -1;
        int locId = -1;
        int ref = -1;

        LayoutFacade layout = null;

        try
        {
            // If the selected resource is not a layout, the exception is printed, layout stays
            // null and defId remains -1 for the lookup below.
            layout = getSelectedResource(LayoutFacade.class);
        }
        catch (UnsupportedResourceTypeException e)
        {
            e.printStackTrace(System.err);
        }

        if (null != layout)
        {
            defId = layout.getLayoutDefinitionId().getId();
        }
        try
        {
            final LayoutDefinition ld = layoutControl.getLayoutDefinition(new LayoutDefinitionId(defId), ResourceContext.createResourceContext(outerRequest, false));
            if (ld != null)
            {
                // Both ids come from the definition's localization resource: ref is the
                // intersection whose entries are listed, locId the locale id stored in the form.
                ref = ld.getLocalizationResource().getLocalizationIntersectionId().getId();
                locId = ld.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        }
        catch (final ToolsException e)
        {
            // A read failure is logged under the page's resource name and the exception is placed
            // on the request; ref stays -1, so the error forward is returned.
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
            outerRequest.setAttribute("exception", e);
        }

        form.setType("LAYOUT");
        form.setLocalizationIntersectionId(ref);
        form.setLocalizationLocaleId(locId);

        // Defaults to error and is replaced only when ref is valid and the localized entries are
        // obtained without an exception.
        Forward f = createActionForward("error");

        if (ref > -1)
        {
            final PagedResultService prService = PagedResultService.Factory.getInstance();
            // The cache key is the selected taxonomy plus "_L10N"; for example, a taxonomy T gives
            // the key "T_L10N". A cached page is reused without calling the localization control
            // again.
            PagedResult<?> pi = prService.getPagedResult(outerRequest, tax + "_L10N");
            try
            {
                if (pi == null)
                {
                    pi = l10nControl.getLocalizationResources(pageSize,
                            new LocalizationIntersectionId(ref), ResourceContext.createResourceContext(outerRequest, false));

                    prService.setPagedResult(outerRequest, tax + "_L10N", pi);
                }

                f = createActionForward("success", form);
                f.addActionOutput("locales", pi);
            }
            catch (final ToolsException e)
            {
                // On failure the forward stays at error; the exception is logged and reported with
                // the localization resource name as the only message token.
                final String[] tokens = { LocalizationHelper.getL10ResourceName(outerRequest) };
                final String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
                ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }
        }

        return f;
    }

    /**
     * Begin the page flow.
     * 
     * @return Forward to the getResources action
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin()
    {
        return createActionForward("success");
    }
}
