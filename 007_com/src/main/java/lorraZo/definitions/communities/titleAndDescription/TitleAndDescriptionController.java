package lorraZo.definitions.communities.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.BaseCommunities;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller of the Title & Description functionality.
 *
 * The begin() action forwards to the getResources.do action.
 *
 */
@Jpf.Controller
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.communities.titleAndDescription.titleAndDescription")
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm>
{
    /**
     * Unique Serial ID for a serializable class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The CommunityManagerControl bean is for gathering information
     * (e.g., the LocalizationIntersectionId) of a particular
     * community's definition.
     */
    protected CommunityManagerControl communityMgrControlBean;

    /**
     * Forwards to the getResources action.
     */
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
                         path = "getResources.do")
        }
    )
    public Forward begin()
    {
        // Entry point of the page flow; the real work happens in getResources, reached through
        // getResources.do.
        return this.createActionForward("success");
    }

    /**
     * Action method that dispatches to the target jsp.
     *
     * @param form                   the localization resource form.
     * @return the Forward object.
     */
    @Override
    @Jpf.Action(
        forwards = {
            @Jpf.Forward(name = "success",
                         path = "titleAndDescription.jsp",
                         actionOutputs = @Jpf.ActionOutput(name = "locales",
                                                           type = PagedResult.class))
        }
    )
    public Forward getResources(LocalizationResourceForm form)
    {
        // get the TreeStateBean, then the map of localization resources for the given portal
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(this.getRequest());

        // The tree state bean holds the taxonomy selected in the tree. The taxonomy both locates
        // the community and keys the cached localization page.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(request, false);

        String taxonomy = bean.getSelectedTaxonomy();
        // -1 marks "no localization resource found". It stays -1 if no community matches or the
        // lookup throws, which sends the user to the error forward.
        int id = -1;
        int localeId = -1;

        // determine appropriate localization intersection id
        try
        {
            // Both IDs are read from the same localization resource of the community at the
            // selected path. The locale ID is only set together with the intersection ID.
            CommunityDefinition def = BaseCommunities.getCommunityByPath(this.communityMgrControlBean, request, bean);
            if (def != null)
            {
                id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        }
        catch (ToolsException e)
        {
            // The exception is logged and put on the request for the page. No rethrow is needed
            // because id is still -1, so the error forward is returned.
            PortalAdminToolsLogger.readDefinitionToolsException(this.getBookResourceName(request), e);
            request.setAttribute("exception", e);
        }

        // put page flow scoped form data for the jsp to use
        form.setType("PORTAL CATEGORY");
        // The IDs are written to the form even when they are -1, so the page always sees the
        // current selection.
        form.setLocalizationIntersectionId(id);
        form.setLocalizationLocaleId(localeId);

        // Error is the default. It is replaced only when an intersection ID was found and the
        // resources were loaded without a ToolsException.
        Forward forward = this.createActionForward("error");

        if (id > -1)
        {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The "_L10N" suffix keeps this cached page apart from the entry stored under the bare
            // taxonomy. A cached result is reused as is.
            PagedResult<?> pi = prService.getPagedResult(request, taxonomy + "_L10N");
            try
            {
                if (pi == null)
                {
                    // Queried only when nothing is cached. The result is stored so later requests
                    // for the same taxonomy skip the control.
                    pi = this.l10nControl.getLocalizationResources(this.pageSize, new LocalizationIntersectionId(id),
                            ResourceContext.createResourceContext(request, false));
                    prService.setPagedResult(request, taxonomy + "_L10N", pi);
                }

                forward = this.createActionForward("success", form);
                forward.addActionOutput("locales", pi);
            }
            catch (ToolsException e)
            {
                // One token serves both the log call and the localized error message, so both name
                // the same resource.
                String[] tokens =
                {
                        LocalizationHelper.getL10ResourceName(request)
                };
                String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
                ToolsFrameworkUtilities.reportError(request, key,
                        "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }
        }
        return forward;
    }

    /**
     * Gets the book resource name
     *
     * @param request                   the HttpServletRequest.
     * @return the book resource name.
     */
    private String getBookResourceName(HttpServletRequest request)
    {
        // Looks up the "resourceName" key in this controller's resource bundle.
        return ToolsFrameworkUtilities.getMessage("resourceName", request, TitleAndDescriptionController.class);
    }
}
