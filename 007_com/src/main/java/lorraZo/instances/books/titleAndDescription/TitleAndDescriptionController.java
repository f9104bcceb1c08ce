/*
 * Page-flow controller that lists the localized title and description entries of the book instance
 * selected in the admin tree. getResources follows the selected BookInstanceFacade to its
 * BookInstance and then its BookDefinition, and copies the definition's localization intersection
 * and locale ids into the form. When an intersection id was found, it fetches a paged list of
 * localization resources, caches it in PagedResultService under the node id plus "_L10N", and
 * forwards to titleAndDescription.jsp with it as "locales". Any failure on the way leaves the
 * "error" forward in place. begin only redirects to getResources.do.
 */
package lorraZo.instances.books.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.book.BookInstanceFacade;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Names the message bundle tied to this controller.
 */
@ResourceBundlePath(bundlePath="wlp.tools.lorraZo.books.titleAndDescription.titleAndDescription")
@Jpf.Controller
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {
    private static final long serialVersionUID = 1L;
    private BookDefinitionControl bookDefControl;
    private BookInstanceControl bookInstControl;
    
    
    /**
     * Retrieves the necessary resources for the form
     * @param resourceForm
     * @return Forward to the appropriate page
     */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name = "success", path = "titleAndDescription.jsp",
                actionOutputs = {
                    @Jpf.ActionOutput(name = "locales", type = com.bea.p13n.pagination.PagedResult.class)
                }
            )
        }
    )
    @Override
    public Forward getResources(LocalizationResourceForm resourceForm) {
        // first, read the request
        HttpServletRequest request = getOuterRequest();
        // next, look for the selected node in the tree
        TreeStateBean stateBean = TreeStateBean.getTreeStateBean(request, false);
        // The selected node id also prefixes the key under which the paged result is cached.
        String nodeId = stateBean.getSelectedTaxonomy();
        BookInstanceFacade bookInstanceFacade = null;
        
        // get the resource
        try {
            // An unsupported resource type is printed and leaves the facade null, which the next
            // check turns into the error forward.
            bookInstanceFacade = getSelectedResource(
                BookInstanceFacade.class
            );
        }
        catch (UnsupportedResourceTypeException e) {
            e.printStackTrace(System.err);
        }
        
        if (bookInstanceFacade == null ) {
            return createActionForward("error");
        }
        
        // get the localization resource referenced on the book definition
        int localizationIntersectionId = -1;
        // -1 means no localization resource was found; both ids keep it if the definition is null
        // or a ToolsException is thrown below.
        int localizationLocaleId = -1;
        
        try {
            ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
            BookInstance bookInst = bookInstControl.getBookInstance(
                bookInstanceFacade.getBookInstanceId(), resourceContext
            );
            
            BookDefinition bookDef = bookDefControl.getBookDefinition(
                bookInst.getBookDefinitionId(), resourceContext
            );
            
            // A missing definition is not an error here; it only leaves both ids at -1.
            if (bookDef != null) {
                localizationIntersectionId =
                    bookDef.getLocalizationResource().getLocalizationIntersectionId().getId();
                localizationLocaleId =
                    bookDef.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        } catch(ToolsException te) {
            // The failure is logged under the book resource name from the bundle and stored as the
            // request attribute "exception" for the page.
            PortalAdminToolsLogger.readDefinitionToolsException(
                getBookResourceName(request), te
            );
            request.setAttribute("exception", te);
        }

        resourceForm.setType("PORTAL CATEGORY");
        // The form is filled even when the lookup failed, so it may hold -1 for both ids.
        resourceForm.setLocalizationIntersectionId(localizationIntersectionId);
        resourceForm.setLocalizationLocaleId(localizationLocaleId);
        
        // set the next form
        Forward forward = createActionForward("error");
        // Any real id passes, including 0; only the -1 sentinel keeps the error forward.
        if (localizationIntersectionId > -1) {
            // if we have found a resource, load up additional data
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // A node id of "n1" gives the key "n1_L10N"; a result already cached under it is
            // reused, so paging keeps its place across requests instead of being reloaded.
            PagedResult<?> pi = prService.getPagedResult(request, nodeId + "_L10N");
            
            try {
                if (pi == null) {
                    // Only on a cache miss is the first page, of pageSize entries, read for this
                    // intersection and then stored under the same key.
                    pi = l10nControl.getLocalizationResources(pageSize,
                                                                           new LocalizationIntersectionId(localizationIntersectionId),
                                                                           ResourceContext.createResourceContext(request, false)
                        );
                    prService.setPagedResult(request, nodeId + "_L10N", pi);
                }                
                
                // Success is chosen only after a paged result is in hand, so the page always
                // receives a non-empty "locales" output.
                forward = createActionForward("success", resourceForm);
                forward.addActionOutput("locales", pi);
            }
            catch(ToolsException e) {
                // The logger returns a message key, which reportError attaches to the request with
                // the localization resource name as its argument; the forward stays "error".
                String arguments[] = { LocalizationHelper.getL10ResourceName(request) };
                String key = PortalAdminToolsLogger.readDefinitionToolsException(
                    arguments[0],  e
                );
                ToolsFrameworkUtilities.reportError(
                    request,
                    key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
                    (Object[]) arguments
                );
            }
        }
        
        return forward;
    }
    
    /**
     * Gets a resource bundle property
     * @param request 
     * @return String resource bundle property
     */
    private String getBookResourceName(HttpServletRequest request) {
        // Looks up "bookResourceName" in this controller's messages for the current request.
        return ToolsFrameworkUtilities.getMessage(
            "bookResourceName", request, TitleAndDescriptionController.class
        );
    }
    
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name = "success", path = "getResources.do")
        }
    )
    public Forward begin() {
        // Entry action; all real work happens in getResources.
        return createActionForward("success");
    }  
}
