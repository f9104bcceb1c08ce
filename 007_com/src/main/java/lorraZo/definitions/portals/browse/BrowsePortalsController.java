/*
 * Page flow for browsing, creating and deleting the portal definitions of the current web app.
 * getResources builds or reuses a sortable, filterable paged list of definitions, cached by
 * PagedResultService under the selected taxonomy. It reloads that list when the portal locale
 * changes, applies any query filter and forwards to the list view. After a successful change,
 * deletePortals and createPortal call setRefilterOverride and forward back through getResources.do
 * so the list is redrawn. The createPortal form must pass the title and partialUrl required checks
 * declared on the controller.
 */
package lorraZo.definitions.portals.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.PortalDefinitionForm;
import com.bea.jsptools.portal.helpers.SharedActions;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.PortalsFacade;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.portals.browse.BrowsePortalsController")
@Jpf.Controller(messageBundles = { 
                    @Jpf.MessageBundle(bundlePath = "com.bea.jsptools.util.Validation")}, 
                    validatableBeans = { @Jpf.ValidatableBean(type = com.bea.jsptools.portal.forms.PortalDefinitionForm.class, 
                         validatableProperties = {
                             @Jpf.ValidatableProperty(propertyName="title", displayNameKey="titleRequired.displayName",
                                               validateRequired = @Jpf.ValidateRequired(enabled = true, messageKey = "error.required")),
                             @Jpf.ValidatableProperty(propertyName="partialUrl", displayNameKey="partialUrlRequired",
                                 validateRequired = @Jpf.ValidateRequired(enabled = true, messageKey = "error.required"))
                         })
                    }
                )

public class BrowsePortalsController extends BasePortal <PortalDefinitionForm>
{
    
    private static final long serialVersionUID = 1L;
    
    // Names of the form properties marked required in the controller annotation; getResources puts
    // this array on the request as validatedParams for the create dialog.
    public final static String[] VALIDATED_PROPS = { "title", "partialUrl" };
    
    @Override
    @Jpf.Action(forwards = { 
                  @Jpf.Forward(name = "success", 
                               path = "getPortalDefinitions.jsp", actionOutputs = {
                                      @Jpf.ActionOutput(name = "sysLocales", type = Map.class) 
                  })})
    public Forward getResources(PortalDefinitionForm form)
    {
        HttpServletRequest outerReq = getOuterRequest();
        PortalsFacade portalsFacade = getSelectedResource(PortalsFacade.class);
        
        String dAtaxonomy = null;
        Forward fwd = null;
        
        // Any exception from getDATaxonomy ends the action with the invalidResourceType forward
        // before the cache is consulted.
        try
        {
            dAtaxonomy = getDATaxonomy(portalsFacade).toString();
        }
        catch(Exception e)
        {
            return createActionForward("invalidResourceType");
        }
        
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // Stays the result if either caught exception occurs before the success forward is
        // created.
        fwd = createActionForward("error");
        
        try
        {
            Locale locale = getPortalLocale(outerReq);
            String query = getQueryString(form);
            String filterMethodStr = getFilterMethod(form);
            ResourceContext ctx = getPortalResourceContext(locale, outerReq);

            // The cached list is keyed by the taxonomy string alone. It is cast to
            // SortableFilterablePagedResult because filtering and the filter locale are needed
            // below.
            SortableFilterablePagedResult<?> pd = (SortableFilterablePagedResult<?>)
                prService.getPagedResult(outerReq, dAtaxonomy);
            
            if (pd == null)
            {
                 // display portal definitions 
                 pd = portalBean.getPortalDefinitions(pageSize, new WebAppSearchCriteria(currentWebApp()), ctx);
                 prService.setPagedResult(outerReq, dAtaxonomy, pd);
            }
            else
            {
                 Locale currentLocale = pd.getFilterLocale();
                 // Reload when the portal locale differs from the list's filter locale, null
                 // included: null vs fr reloads, en vs null reloads, en vs en keeps the cached
                 // list, and null vs null keeps it.
                 if ( (locale == null && currentLocale != null) || (locale != null && !locale.equals(currentLocale)) ) {
                     pd = portalBean.getPortalDefinitions(pageSize, new WebAppSearchCriteria(currentWebApp()), ctx);
                     prService.setPagedResult(outerReq, dAtaxonomy, pd);
                 }
            }

            // Filtering runs only when the form carries a query; a missing query leaves the list
            // as loaded or cached.
            if (pd != null && query != null ) 
            {
                 // valueOf needs the exact name of a FilterMethod constant. A query that is blank
                 // after trimming, such as three spaces, switches to UNFILTERED instead.
                 FilterMethod filterMethod = FilterMethod.valueOf(filterMethodStr);
                 if (query.trim().equals(""))
                     filterMethod = FilterMethod.UNFILTERED;
                 
                 determineRefilter(pd, filterMethod, query, locale);
            }
            
            // The dialog needs these set up plz
            outerReq.setAttribute( 
                    "dialogId", 
                    "createDialog" );

            // Things which validate need to be put on the scope
            outerReq.setAttribute(
                    "validatedParams", 
                   VALIDATED_PROPS);

            // getAvailableLocales receives the success forward, so it must run after that forward
            // is created.
            fwd = createActionForward("success", form);
            getAvailableLocales(getRequest(), fwd);
        }
        catch (ToolsException tEx)
        {
            // Read failures are logged with the localized portal resource name and stored as the
            // exception attribute, and the error forward is returned.
            String portalResource = ToolsFrameworkUtilities.getMessage("portalResource", outerReq, 
                    BrowsePortalsController.class);            
            PortalAdminToolsLogger.readDefinitionToolsException(portalResource, tEx);
            outerReq.setAttribute( 
                    "exception", 
                    tEx );
        }
        catch (ObjectNotFoundException onfEx)
        {
            // A missing object is handled the same way but logged with the object-not-found
            // message.
            String portalResource = ToolsFrameworkUtilities.getMessage("portalResource", outerReq, 
                    BrowsePortalsController.class);            
            PortalAdminToolsLogger.objectNotFoundExceptionGettingPortalResources(portalResource);      
            outerReq.setAttribute( 
                    "exception", 
                    onfEx );
        }
        
        return fwd;
    }
    
    // Deletes every path in the multi-valued portalPaths parameter from the current web app, then
    // always forwards to getResources.do to redisplay the list.
    @Jpf.Action(forwards= { @Jpf.Forward(name="success", path="getResources.do") })
    public Forward deletePortals(PortalDefinitionForm form)
    {
        HttpServletRequest outerReq = getOuterRequest();
        ResourceBundle rb = ToolsFrameworkUtilities.getResourceBundle(outerReq, 
                BrowsePortalsController.class);
        
        try
        {
            String []portalPaths = outerReq.getParameterValues("portalPaths");
            ResourceContext ctx = ResourceContext.createResourceContext(outerReq, false);
            
            // With no paths submitted, nothing is deleted, no message is added and the refilter
            // override is not set.
            if ( portalPaths != null )
            {
                // Deletions run one by one without rollback. If the third of five fails, the first
                // two stay deleted and the success message is skipped.
                for (int i = 0; i < portalPaths.length; i++)
                {
                    String portalPath = portalPaths[i];
                    portalBean.deletePortalDefinition(Utilities.getCurrentWebApp(getSession()), new PortalPath(portalPath), ctx);
                }
                
                super.setRefilterOverride();
                String pattern = rb.getString("deletedPortalSuccess");
                
                // The message reports how many paths were submitted, e.g. 3 for three selected
                // portals.
                String message = MessageFormat.format(pattern, new Object[] { Integer.valueOf(portalPaths.length) });
                
                Utilities.addSuccessMessage(outerReq, message);
            }
        }
        catch (ToolsException tEx)
        {
            // Both failure kinds are logged and reported through the localized error catalog, with
            // the portal resource name as the only parameter.
            String portalResource = rb.getString("portalResource");
            String[] params = { portalResource };
            String key = PortalAdminToolsLogger.deleteDefinitionToolsException( params[0], tEx);
            ToolsFrameworkUtilities.reportError(outerReq, key, 
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                    (Object[]) params);
        }
        catch (NotEntitledException eEx)
        {
            String portalResource = rb.getString("portalResource");
            String[] params = { portalResource };
            String key = PortalAdminToolsLogger.deleteDefinitionNotEntitledException( params[0]);
            
            ToolsFrameworkUtilities.reportError(outerReq, key, 
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                    (Object[]) params);   
        }        

        return createActionForward("success", form);
    }
    
    // A failed required check on title or partialUrl goes to toggleDialog.do instead of running
    // this action.
    @Jpf.Action(
            validationErrorForward = 
                @Jpf.Forward(name="validationFail", path="toggleDialog.do"), 
            forwards = { 
                @Jpf.Forward(name="success", path="getResources.do") 
            })
    public Forward createPortal(PortalDefinitionForm frm)
    {
        Forward fwd = SharedActions.createPortal(frm, portalBean, getRequest());
        // setRefilterOverride is called whatever forward SharedActions.createPortal returned.
        super.setRefilterOverride();
        
        return fwd;
    }
    
    // The session's current web app, used as the search criteria when loading portal definitions.
    private String currentWebApp()
    {
        return Utilities.getCurrentWebApp(getSession());
    }

    // Control used for listing and deleting portal definitions, and passed to SharedActions for
    // creating them.
    private PortalDefinitionControl portalBean;
    
    // Entry action; forwards straight to getResources.do.
    @Jpf.Action(forwards= { 
            @Jpf.Forward(
                    name="success", 
                    path="getResources.do") })
    public Forward begin()
    {
        return createActionForward("success");
    }
}
