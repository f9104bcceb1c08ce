/*
 * Page flow controller that lists the localized title and description resources of the shell
 * definition selected in the tree. begin sends the user to getResources. getResources resolves the
 * selected shell to its definition through shellControl and records the localization intersection
 * id and locale id on the form. It then loads a paged list of localization resources for that
 * intersection, caching the list per taxonomy in PagedResultService, and forwards to
 * titleAndDescription.jsp with the list as "locales". If no definition yields an intersection id,
 * it returns the "error" forward.
 */
package lorraZo.definitions.shells.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.shell.ShellFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller(messageBundles=
    {@Jpf.MessageBundle(bundlePath="wlp.tools.lorraZo.definitions.shells.titleAndDescription.titleAndDescription")})
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {
    private static final long serialVersionUID = 1L;
    // Control that getResources asks for the shell definition by id; it is not assigned anywhere
    // in this class.
    private ShellDefinitionControl shellControl;
    
    // Entry action: it always forwards to getResources.do, so the first visit shows the populated
    // page.
    @Jpf.Action(forwards={@Jpf.Forward(name="success", path="getResources.do")})
    public Forward begin() {
        return createActionForward("success");
    }

    // The outer request is used for every lookup, so the selected taxonomy, the cached page and
    // any error attributes live on the portal request rather than the page flow's scoped one.
    @SuppressWarnings("unchecked")
    @Jpf.Action(
            forwards =
                {
                    @Jpf.Forward(
                            name = "success",
                            path = "titleAndDescription.jsp",
                            actionOutputs = 
                                {
                                    @Jpf.ActionOutput(
                                            name = "locales",
                                            type = PagedResult.class
                                    )
                                }
                    )
                }
    )
    @Override
    public Forward getResources(LocalizationResourceForm form) {
        HttpServletRequest outerRequest = getOuterRequest();
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        String taxonomy = bean.getSelectedTaxonomy();

        // Stays -1 when nothing is selected or the selection is not a shell resource; the
        // definition lookup below still runs with that id.
        int definitionId = -1;
        ShellFacade shellFacade = null;

        try {
            shellFacade = getSelectedResource(ShellFacade.class);
        }
        catch (UnsupportedResourceTypeException uExc) {
            uExc.printStackTrace(System.err);
        }
        if (null != shellFacade) {
            definitionId = shellFacade.getShellDefinitionId().getId();
        }

        // Both stay -1 unless a definition is read; id > -1 is the only test that later selects
        // the success path.
        int localeId = -1;
        int id = -1;
        ShellDefinition def = null;

        try {
            def = shellControl.getShellDefinition (
                                new ShellDefinitionId (definitionId),
                                ResourceContext.createResourceContext (
                                    outerRequest, false
                                )
                       );
            // A null definition leaves both ids at -1, which leads to the error forward.
            if (def != null) {
                id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        }
        catch (ToolsException tExc) {
            // The resource name for the log entry comes from this controller's message bundle; the
            // exception is also exposed to the page as the "exception" request attribute.
            PortalAdminToolsLogger.readDefinitionToolsException (
                getMessageResources().getMessage("resourceName"),
                tExc
            );
            outerRequest.setAttribute("exception", tExc);
        }

        // roundtrip the ids in the form
        form.setType("SHELL");
        form.setLocalizationIntersectionId(id);
        form.setLocalizationLocaleId(localeId);

        // Default result; it is replaced only when the resource list is obtained.
        Forward forward = createActionForward("error");
        if (id > -1) {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The cache key is the taxonomy plus "_L10N", e.g. taxonomy "root" gives "root_L10N".
            // A result already stored under it is used as is, and only a missing entry triggers a
            // load.
            PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy+"_L10N");

            try {
                if (pi == null) {
                    // pageSize and l10nControl are not declared here and are used as this
                    // controller inherits them.
                    pi = l10nControl.getLocalizationResources (
                        pageSize,
                        new LocalizationIntersectionId(id),
                        ResourceContext.createResourceContext (
                            outerRequest, false
                        )
                    );
                    prService.setPagedResult(outerRequest, taxonomy+"_L10N", pi);
                }
                // The success forward carries the form, so the ids written above reach the page
                // together with the list.
                forward = createActionForward("success", form);
                forward.addActionOutput("locales", pi);
            }
            catch (ToolsException tExc) {
                // The localized resource name serves both as the log token and as the argument of
                // the reported message; the key returned by the logger selects the message from
                // the named localizer bundle. The forward stays "error".
                String[] tokens = { LocalizationHelper.getL10ResourceName (outerRequest) };
                String key = PortalAdminToolsLogger.readDefinitionToolsException(
                    tokens[0],
                    tExc
                );
                ToolsFrameworkUtilities.reportError (
                    outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) tokens
                );
            }
        }
        return forward;
    }
}
