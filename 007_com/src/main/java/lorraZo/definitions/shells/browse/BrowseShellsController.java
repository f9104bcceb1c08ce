/*
 * Page flow controller for the shell browse page, listing shell definitions of the current web
 * application ten per page. getResources keeps the list in the paged-result service under the
 * selected taxonomy and reuses it until the portal locale changes. It then applies the form's
 * query string and filter method before forwarding with the available locales. begin redirects to
 * getResources.
 */
package lorraZo.definitions.shells.browse;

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
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for browseShells.jsp
 * @see lorraZo.BasePortal
 *
 */
@ResourceBundlePath (
        bundlePath="wlp.tools.lorraZo.definitions.shells.browse.BrowseShellsController"
)
@Jpf.Controller
public class BrowseShellsController extends BasePortal<PortalResourceForm>
{
	private static final long serialVersionUID = 1L;

	// Queries shell definitions for the current web application in getResources.
	private ShellDefinitionControl shellControl;

    /**
     * Forwards to getResources.do.
     * 
     * @return the success forward
     */
    @Jpf.Action (forwards =
    { @Jpf.Forward (name = "success", path = "getResources.do") })
    public Forward begin()
    {
        return createActionForward("success");
    }


    /**
     * Called when the page is first loaded.
     * 
     * @return page flow forward object indicating the path to navigate from
     *         this point.
     */
    @Override
    @Jpf.Action (forwards =
    { @Jpf.Forward (name = "success", path = "browseShells.jsp") })
    public Forward getResources(PortalResourceForm form)
    {
        HttpServletRequest outerRequest = getOuterRequest();
    	
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(outerRequest);
        String taxonomy = tsBean.getSelectedTaxonomy();

        PagedResultService prService = PagedResultService.Factory.getInstance();
        // The cast assumes the entry cached under this taxonomy is sortable and filterable.
        SortableFilterablePagedResult<?> shellQuery = (SortableFilterablePagedResult<?>)prService.getPagedResult (outerRequest, taxonomy);

        // Stays error whenever an exception is caught below.
        Forward forward = createActionForward("error");
        try {
            Locale locale = getPortalLocale(outerRequest);
            String queryString = BasePortal.getQueryString(form);
            String filterMethod = BasePortal.getFilterMethod(form);

            ResourceContext context = getPortalResourceContext(locale, outerRequest);
            if (shellQuery == null) {

                shellQuery = shellControl.getShellDefinitions(10, new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())),
                        context);
                prService.setPagedResult(outerRequest, taxonomy, shellQuery);
            } else {
                // The cached list is reused only while its filter locale matches the portal
                // locale: null against null keeps it, while en against fr, or null against en,
                // triggers a new query that replaces the cache entry.
                Locale currentLocale = shellQuery.getFilterLocale();
                if ((locale == null && currentLocale != null) || (locale != null && !locale.equals(currentLocale))) {
                    shellQuery = shellControl.getShellDefinitions(10, new WebAppSearchCriteria(Utilities
                            .getCurrentWebApp(getSession())), context);
                    prService.setPagedResult(outerRequest, taxonomy, shellQuery);
                }
            }
 
            // Filtering runs only when the form supplies a query string. A blank one such as "  "
            // switches to UNFILTERED, whatever method the form named.
            if (shellQuery != null && queryString != null) {
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                determineRefilter(shellQuery, fm, queryString, locale);
            }
 
            forward = createActionForward("success");
            // The locales are added only once the forward has become success.
            getAvailableLocales(getRequest(), forward);

        } catch (ToolsException e) {
            // Tools failures are logged with the localized shells resource name and exposed as the
            // exception request attribute. Any other exception is only logged. Both leave the
            // error forward.
            String shellsResource = ToolsFrameworkUtilities.getMessage("shellsResource", outerRequest, BrowseShellsController.class);
            PortalAdminToolsLogger.readDefinitionToolsException(shellsResource, e);
            outerRequest.setAttribute("exception", e);
        } catch (Exception e) {
        	PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        }
    	return forward;
    }

}
