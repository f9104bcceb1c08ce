/*
 * Lists the localized titles and descriptions of the selected page definition. getResources finds
 * the page through the selected PageDefinitionFacade and copies its localization intersection and
 * locale ids into the form. It then loads the localization resources for that intersection as a
 * paged result. That result is cached through PagedResultService under a key built from the tree's
 * selected taxonomy, so later requests reuse it instead of querying again.
 */
package lorraZo.definitions.pages.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.page.PageDefinitionFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.pages.titleAndDescription.titleAndDescription")})
public class TitleAndDescriptionController extends BasePortal <LocalizationResourceForm>
{
    private static final long serialVersionUID = 1L;
    
    @Jpf.Action(forwards= {
            @Jpf.Forward(name="success",
                                 path="getResources.do")        
            })
    public Forward begin()
    {
        return createActionForward("success");
    }
    
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", 
                                          path = "titleAndDescription.jsp", 
                                          actionOutputs = {
                                             @Jpf.ActionOutput(name = "locales", type = PagedResult.class)
                                          })})
    public Forward getResources(LocalizationResourceForm form)
    {
        // All lookups, cache entries and attributes in this method use the outer request rather
        // than getRequest().
        HttpServletRequest outerReq = getOuterRequest();
        TreeStateBean tStateM = TreeStateBean.getTreeStateBean(outerReq, false);
        String dAtaxonomy = tStateM.getSelectedTaxonomy();
        // The value -1 marks no page. It stays -1 when the facade cannot be obtained and is then
        // still passed to getPageDefinition below.
        int pDId_int = -1;
        
        PageDefinitionFacade pdFacade = null;
        
        try
        {
            pdFacade = this.getSelectedResource(PageDefinitionFacade.class);
        }
        catch (UnsupportedResourceTypeException e1)
        {
            // An unsupported resource type is only printed to stderr; execution continues with
            // pdFacade null.
            e1.printStackTrace(System.err);
        }
        
        if (null != pdFacade)
        {
            pDId_int = pdFacade.getPageDefinitionId().getId();
        }
        
        // Both ids stay -1 unless a page definition is found, and siId_int then decides between
        // the error and success paths.
        int siId_int = -1;
        int cliId_int = -1;
        PageDefinition pageDef = null;
        try
        {
            pageDef = pageControl.getPageDefinition(new PageDefinitionId(pDId_int), ResourceContext.createResourceContext(outerReq, false));
            
            if ( pageDef != null )
            {
                siId_int = pageDef.getLocalizationResource().getLocalizationIntersectionId().getId();        
                cliId_int = pageDef.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
            }
        }
        catch (ToolsException e)
        {
            // A failed read is logged under the bundle's resourceName message and exposed to the
            // view as the exception attribute; the ids remain -1.
            PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
            outerReq.setAttribute("exception", e);
        }
        
        form.setType("PAGE");
        form.setLocalizationIntersectionId(siId_int);
        form.setLocalizationLocaleId(cliId_int);
        
        // Default result, kept whenever no intersection id was found or loading the localizations
        // fails.
        Forward fwd = createActionForward("error");
        
        // Example: with no selected facade the page id is -1; if no definition comes back,
        // siId_int stays -1 and the error forward is returned without touching the cache.
        if(siId_int > -1)
        {
            PagedResultService prService = PagedResultService.Factory.getInstance();
            // The cache key is the taxonomy name plus _L10N, so it does not collide with an entry
            // stored under the bare taxonomy name.
            PagedResult<?>  pi = prService.getPagedResult(outerReq, dAtaxonomy + "_L10N");
            
            try
            {
             // Only a missing cache entry triggers a load, sized by pageSize; an existing entry is
             // used as is.
             if (pi == null)
             {
                 pi = l10nControl.getLocalizationResources(pageSize, 
                         new LocalizationIntersectionId(siId_int), 
                         ResourceContext.createResourceContext(outerReq, false));
    
                 prService.setPagedResult(outerReq, dAtaxonomy + "_L10N", pi);
             }
             
             fwd = createActionForward("success", form);         
             fwd.addActionOutput("locales", pi);
            }
            catch (ToolsException toolsEx)
            {
             // A load failure is logged and reported through the localized error catalog, and the
             // error forward stays in place.
             String[] logParams = { LocalizationHelper.getL10ResourceName(outerReq) };
             String logId = PortalAdminToolsLogger.readDefinitionToolsException(logParams[0], toolsEx);
             ToolsFrameworkUtilities.reportError(outerReq, logId, 
                     "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                     (Object[]) logParams);
            }
        }
        
        return fwd;
    }
    
    private PageDefinitionControl pageControl;    
}
