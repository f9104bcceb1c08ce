/*
 * Lists the layout definitions of the current web app for browseLayouts.jsp. getResources keeps a
 * sortable, filterable paged result in PagedResultService, keyed by the selected taxonomy. It
 * reloads that result when none is stored, or when the portal locale differs from the locale the
 * stored result was filtered in. It then applies the form's query string and filter method before
 * forwarding with the available locales. A ToolsException, or any other exception, leaves the
 * "error" forward.
 */
package lorraZo.definitions.layouts.browse;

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
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * BrowseLayoutsController - controller for browsing Layouts portal tool
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.layouts.browse.BrowseLayoutsController")
@Jpf.Controller
public class BrowseLayoutsController extends BasePortal<PortalResourceForm> {
    private static final long serialVersionUID = 1L;

    /**
     * begin - begin point
     * 
     * @return Forward to another controller or the JSP page
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        return createActionForward("success");
    }

    /**
     * getResources
     * 
     * @return Forward to another controller or the JSP page
     */
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseLayouts.jsp") })
    public Forward getResources(PortalResourceForm filterForm) {
        // Stays "error" unless every step in the try block completes.
        Forward forward = createActionForward("error");
        // Grab the current page request
        HttpServletRequest request = getOuterRequest();

        // the selected tree node keys the cached result
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);
        String localizationKey = treeState.getSelectedTaxonomy();

        // The stored result is looked up by the taxonomy itself, with no suffix, and is cast to
        // the sortable, filterable type.
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // first try to get the page of data out of the session
        SortableFilterablePagedResult<?> layoutQuery = (SortableFilterablePagedResult) prService.getPagedResult(
            request, localizationKey);

        try {
            PortalResourceForm form = filterForm;
            // Locale, query, filter method and context are gathered inside the try block, so
            // failures here also end in "error".
            Locale locale = this.getPortalLocale(request);
            String queryString = BasePortal.getQueryString(form);
            String filterMethod = BasePortal.getFilterMethod(form);
            ResourceContext context = this.getPortalResourceContext(locale, request);

        	if (layoutQuery == null) {
        		// First load for this taxonomy. The result is stored so later requests reuse it.
        		layoutQuery = layoutControl.getLayoutDefinitions(10,
                        new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())),
                        context);
                // place resource in session
                prService.setPagedResult(request,
                    localizationKey, layoutQuery);
        	}
            else
            {
                Locale currentLocale = layoutQuery.getFilterLocale();
                // Null-safe locale comparison. A stored result filtered in en with a request now
                // in fr is reloaded. Both null keeps it. A null request locale with a non-null
                // stored one reloads.
                if ( ( locale == null && currentLocale != null ) || 
                        ( locale != null && !locale.equals(currentLocale) ) )
                {
                    // locale has changed
            		layoutQuery = layoutControl.getLayoutDefinitions(10,
                            new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())),
                            context);
                    // place resource in session
                    prService.setPagedResult(request,
                        localizationKey, layoutQuery);
                }
            }

            // Filtering is applied only when a query string is present.
            if (layoutQuery != null && queryString != null) {
                // valueOf runs before the blank check, so a filter method that names no
                // FilterMethod constant throws even for a blank query. The generic catch then logs
                // it and "error" is returned.
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                // A blank or whitespace-only query such as "  " overrides the chosen method with
                // UNFILTERED.
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                this.determineRefilter(layoutQuery, fm, queryString, locale);
            }
            forward = createActionForward("success");
            // The available locales are added to the success forward, using the request from
            // getRequest().
            getAvailableLocales(getRequest(), forward);
        } catch (ToolsException te) {
            String layoutsResource = ToolsFrameworkUtilities.getMessage("layoutsResource",
                request, BrowseLayoutsController.class);
            PortalAdminToolsLogger.readDefinitionToolsException(layoutsResource, te);
            // Only a ToolsException is exposed on the request as "exception". Other exceptions are
            // only logged.
            request.setAttribute("exception", te);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        }
        return forward;
    }

    /**
     * layoutControl
     */
    private LayoutDefinitionControl layoutControl;
}
