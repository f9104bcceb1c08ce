/*
 * Lists the look and feel definitions of the current web application in a page flow whose begin
 * action forwards straight to getResources. getResources keeps a paged query result per selected
 * tree taxonomy in PagedResultService. It fetches a new result when none is cached or when the
 * portal locale no longer matches the result's filter locale, then refilters it by the form's
 * query string. Errors are logged and not rethrown, so the action always forwards to the browse
 * page, with the available locales added to the forward.
 */
package lorraZo.definitions.lookAndFeels.browse;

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
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Used to list all of the look and feel definitions.
 * 
 *
 */
@Jpf.Controller() 
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.lookAndFeels.browse.BrowseLookAndFeelsController")
public class BrowseLookAndFeelsController extends BasePortal<PortalResourceForm> {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        return this.createActionForward("success");
    }

    /**
     * This method is used to retrieve a list of resources.
     */
    @SuppressWarnings("unchecked")
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseLookAndFeels.jsp") })
    public Forward getResources(PortalResourceForm form) {
        final HttpServletRequest outerRequest = getOuterRequest();

        final TreeStateBean tsBean = TreeStateBean.getTreeStateBean(outerRequest);
        // The selected taxonomy is the key for caching the paged result, so each taxonomy keeps
        // its own query.
        final String taxonomy = tsBean.getSelectedTaxonomy();

        final PagedResultService prService = PagedResultService.Factory.getInstance();
        SortableFilterablePagedResult<?> lookAndFeelQuery = (SortableFilterablePagedResult<?>) prService.getPagedResult(outerRequest, taxonomy);
        try {
            final Locale locale = getPortalLocale(outerRequest);
            final String queryString = getQueryString(form);
            final String filterMethod = getFilterMethod(form);
            final ResourceContext rc = getPortalResourceContext(locale, outerRequest);

            // No paged result, do regular get and cache result
            if (lookAndFeelQuery == null) {
                // First request for this taxonomy: query with the literal 10 as the first argument
                // and the current web app as search criteria, then cache the result under the
                // taxonomy.
                lookAndFeelQuery =
                    (SortableFilterablePagedResult<?>) lookAndFeelControl.getLookAndFeelDefinitions(10,
                        new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), rc);
                prService.setPagedResult(outerRequest, taxonomy, lookAndFeelQuery);
            } else { // else, check the locale. If locales differ, new get
                     // and
                     // create new, cache result

                final Locale currentLocale = lookAndFeelQuery.getFilterLocale();
                // check locale - if we have one and input is different, or
                // input is not null and current is null, need to refresh
                if ((locale == null && currentLocale != null) || (locale != null && !locale.equals(currentLocale))) {
                    // Refetch only when the locales differ; when both are null or equal, the
                    // cached result is kept. Example: a result cached with en and a request in fr
                    // gives a new query.
                    lookAndFeelQuery =
                        (SortableFilterablePagedResult<?>) lookAndFeelControl.getLookAndFeelDefinitions(10,
                            new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), rc);
                    prService.setPagedResult(outerRequest, taxonomy, lookAndFeelQuery);
                }
            }

            // Refilter the PagedResult when a query string is given; a blank
            // query string means unfiltered
            if (lookAndFeelQuery != null && (queryString != null)) {
                // valueOf runs before the blank check, so a null or unknown method name throws
                // into the generic catch and skips refiltering even for a blank query.
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                if (queryString.trim().equals("")) {
                    // A query of only whitespace, such as two spaces, clears the filter instead of
                    // matching on spaces.
                    fm = FilterMethod.UNFILTERED;
                }
                this.determineRefilter(lookAndFeelQuery, fm, queryString, locale);
            } 
        } catch (ToolsException e) {
            String lookAndFeelsResource = ToolsFrameworkUtilities.getMessage("lookAndFeelsResource", 
                    outerRequest, BrowseLookAndFeelsController.class);
            PortalAdminToolsLogger.readDefinitionToolsException(lookAndFeelsResource, e);
            // The page can read the failure from the request attribute exception; the action still
            // forwards to success.
            outerRequest.setAttribute("exception", e);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
        }

        final Forward forward = this.createActionForward("success");
        // Available locales are attached using getRequest, not the outer request used above.
        getAvailableLocales(getRequest(), forward);

        return forward;
    }

    @Jpf.Control
    private LookAndFeelDefinitionControl lookAndFeelControl;
}
