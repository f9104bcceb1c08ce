/*
 * Page-flow controller for browsing portlet definitions: begin forwards straight to getResources,
 * which finds or builds a paged query of the current web application's portlet definitions and
 * hands it to browsePortlets.jsp. The query is cached in PagedResultService under the request and
 * the taxonomy selected in the tree state, so later requests reuse it until the locale changes. A
 * non-null query string from the form then drives a refilter of that result, and failures are
 * logged while the action keeps its error forward.
 */
package lorraZo.definitions.portlets.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller supporting "Browse Portlets" wizard step.
 *
 */

@ResourceBundlePath(bundlePath =
    "wlp.tools.lorraZo.definitions.portlets.browse.BrowsePortletsController")
@Jpf.Controller
public class BrowsePortletsController extends BasePortal<PortalResourceForm> {
    private static final long serialVersionUID = 1L;

    /**
     * Used by getResources to run the portlet-definition query; it is read only there.
     */
    private PortletDefinitionControl portletControl;
    
    public BrowsePortletsController() {
    }

    /**
     * 
     * @jpf:action
     *     @jpf:forward name="success" path="getResources.do"
     */   
    @Jpf.Action
        (forwards={ @Jpf.Forward(name="success", path="getResources.do") })
    public Forward begin() {
        // Routing through getResources.do means the browse page is always shown after the cached
        // query has been checked.
        return createActionForward("success");
    }

    
    /**
     *
     * Portal Resources Getter
     *
     * Loads the PagedResult to display on the screen based on the filter level (which is
     * stored in PortalResourceForm).
     *
     * @param form Filter level form which contains current filter level and query string
     * @return the forward to the browse page
     * @jpf:action
     * @jpf:forward name="success" path="browsePortlets.jsp"
     */
    @Jpf.Action
        (forwards={ @Jpf.Forward(name="success", path="browsePortlets.jsp") })
    @Override
        public Forward getResources(PortalResourceForm form) {
        
        HttpServletRequest req = getOuterRequest();
        
        // The selected taxonomy serves as the key for the cached paged result, so each taxonomy
        // keeps its own query.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(req);
        String taxonomy = tsBean.getSelectedTaxonomy();
        
        PagedResultService prService = PagedResultService.Factory.getInstance();
        SortableFilterablePagedResult<?> portletQuery;
        portletQuery = 
            (SortableFilterablePagedResult<?>)prService.getPagedResult( req,
                                                                        taxonomy );

        // Starts as the error forward; it is replaced by success only after every step in the try
        // block completes.
        Forward forward = createActionForward("error");
        try {
            Locale locale = getPortalLocale( req );
            String queryString = getQueryString(form);
            String filterMethod = getFilterMethod(form);
            ResourceContext context = getPortalResourceContext(locale, req);

            // No cached query for this taxonomy: run a new one for the current web app, passing 10
            // and the resource context, and cache it under the taxonomy.
            if ( portletQuery == null ) {
                portletQuery = portletControl.getPortletDefinitions( 10,
                                                                     new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())),
                                                                     context );
                prService.setPagedResult(req, taxonomy, portletQuery);                
            }
            else { // compare locales for stored query if it exists
                Locale currentLocale = portletQuery.getFilterLocale();
                    
                // Requery when exactly one locale is null or the two differ; e.g. a result stored
                // with en but a request in fr is rebuilt, while two null locales reuse the cached
                // result.
                if ( ( locale == null && currentLocale != null ) ||
                     ( locale != null && !locale.equals(currentLocale) ) ) {
                    // new locale this will require
                    // a new pagedresult query
                    portletQuery = 
                        portletControl.getPortletDefinitions( 10, 
                                                              new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())),
                                                              context );
                    prService.setPagedResult(req, taxonomy, portletQuery);
                }
            }
            if ( portletQuery != null ) {
                if (queryString != null ) {
                    // FilterMethod.valueOf throws IllegalArgumentException for a name that is not
                    // one of its constants; that lands in the generic catch and the error forward
                    // is returned.
                    FilterMethod fm = FilterMethod.valueOf(filterMethod);
                    // A query of only whitespace, such as "  ", is treated as no filter at all.
                    if (queryString.trim().equals(""))
                        fm = FilterMethod.UNFILTERED;
                    determineRefilter( portletQuery, fm, queryString, locale );
                }
            }
            forward = createActionForward("success");         
            getAvailableLocales(getRequest(), forward);
        }
        catch (ToolsException tfe) {
            // The message for key desktopResource is looked up for this class and logged with the
            // exception, which is also put on the request under "exception".
            String displayName = ToolsFrameworkUtilities.getMessage("desktopResource", req, BrowsePortletsController.class);
            PortalAdminToolsLogger.readDefinitionToolsException(displayName, tfe);
            req.setAttribute("exception", tfe);
        }
        catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError (e.getLocalizedMessage(), e);
        }
                
        return forward;
    }

    
}
