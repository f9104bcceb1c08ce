/*
 * Page-flow controller that loads the localized title and description resources of the selected
 * page instance and forwards to titleAndDescription.jsp. begin forwards to getResources.
 * getResources resolves the selected page instance and copies its definition's localization
 * intersection id and locale id into the form. It then fetches a paged list of localization
 * resources, reusing one that PagedResultService already holds under a key built from the selected
 * taxonomy name. If either id cannot be obtained, or the search fails, the action keeps the
 * "error" forward instead of rendering the page.
 */
package lorraZo.instances.pages.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PageInstanceControl;
import com.bea.portal.tools.portal.page.PageInstanceFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * JPF Controller for the Title And Description page in Properties for a page
 * Instance
 *
 */
@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.pages.titleAndDescription.titleAndDescription") })
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {

    private static final long serialVersionUID = 1L;

    // Loads the page instance whose definition supplies the localization ids read in getResources.
    private PageInstanceControl pageInstanceControl;

    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "titleAndDescription.jsp", actionOutputs = { @Jpf.ActionOutput(name = "locales", type = PagedResult.class) }) })
    public Forward getResources(LocalizationResourceForm form) {
        // The tree state bean read from this request supplies the selected taxonomy, whose name
        // later keys the cached paged result.
        HttpServletRequest request = getOuterRequest();
        TreeStateBean tsb = TreeStateBean.getTreeStateBean(request, false);
        String localeTaxonomyName = tsb.getSelectedTaxonomy();
        // -1 stands for "no page instance selected". If the selected resource is not a
        // PageInstanceFacade, the exception is only printed, and -1 is still passed to
        // getPageInstance below.
        int pageInstIdAsInt = -1;
        PageInstanceFacade pageInst = null;
        try {
            pageInst = getSelectedResource(PageInstanceFacade.class);
        }
        catch (UnsupportedResourceTypeException e) {
            e.printStackTrace(System.err);
        }
        if (null != pageInst) {
            pageInstIdAsInt = pageInst.getPageInstanceId().getId();
        }
        // Both ids stay -1 unless a page definition is found. The later test id > -1 is the only
        // thing that decides whether the success path is attempted.
        int localeId = -1;
        int id = -1;
        try {
            PageInstance ins = pageInstanceControl.getPageInstance(new PageInstanceId(pageInstIdAsInt), ResourceContext.createResourceContext(request, false));
            PageDefinition def = ins.getPageDefinition();
            if (def != null) {
                id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
                localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        }
        catch (ToolsException e) {
            // Logs the read failure using the "resourceName" message from this controller's bundle
            // and stores the exception on the request under "exception". The id stays -1, so the
            // action ends on the error forward.
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
            request.setAttribute("exception", e);
        }
        // The form is filled even on failure, so its ids may be -1 here; the type is fixed to
        // "PAGE".
        form.setType("PAGE");
        form.setLocalizationIntersectionId(id);
        form.setLocalizationLocaleId(localeId);
        // Starts as the error forward and is replaced only once a paged result has been obtained.
        Forward fwd = createActionForward("error");
        if (id > -1) {
            // find the paged result for the taxonomy and put it into the request
            // if it exists
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The cache key is the taxonomy name plus "_L10N". For a taxonomy named "Main", the
            // key is "Main_L10N".
            PagedResult<?> pi = prService.getPagedResult(request, localeTaxonomyName + "_L10N");
            try {
                // if no paged result is stored for the taxonomy, then we must fire the search
                if (null == pi) {
                    // Searches for up to pageSize localization resources of the intersection and
                    // stores the result under the same key. Later requests for this taxonomy then
                    // reuse it instead of searching again.
                    pi = l10nControl.getLocalizationResources(pageSize, new LocalizationIntersectionId(id), ResourceContext.createResourceContext(request, false));
                    prService.setPagedResult(request, localeTaxonomyName + "_L10N", pi);
                }

                // The success forward carries the form and adds the paged result as the "locales"
                // output that the annotation declares.
                fwd = createActionForward("success", form);
                fwd.addActionOutput("locales", pi);
            }
            catch (ToolsException e) {
                // The localized resource name is used both as the log token and as the argument of
                // the reported message. fwd remains the error forward.
                String[] tokens = { LocalizationHelper.getL10ResourceName(request) };
                String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
                ToolsFrameworkUtilities.reportError(request, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
            }
        }
        return fwd;
    }

    /**
     * @return the forward to getResources
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        // Entry action: the "success" forward goes to getResources.do, so the page is always built
        // by getResources.
        return createActionForward("success");
    }
}
