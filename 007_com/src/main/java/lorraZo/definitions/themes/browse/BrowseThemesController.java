package lorraZo.definitions.themes.browse;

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
 * Shows a list of all the themes in the current WebApp.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.themes.browse.BrowseThemesController")
@Jpf.Controller
public class BrowseThemesController extends
        BasePortal<PortalResourceForm> {
        
    /**
     * Define the serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * This control object retrieves the resources.
     */
    private LookAndFeelDefinitionControl themeControl;
    
    /**
     * Initializes the form
     * @return ActionForward
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "getResources.do")})
    public Forward begin() {
        return createActionForward("success");
    }

    /**
     * This methods gets all the themes in the current WebApp.
     * 
     * @param form - the form holding the query string and filter method
     * @return Forward
     */
    @SuppressWarnings("unchecked")
    @Override
    @Jpf.Action(forwards={ 
            @Jpf.Forward(name="success",path="browseThemes.jsp")
    })    
    public Forward getResources(PortalResourceForm form) {
        // Get the outer request page
        HttpServletRequest request = getOuterRequest();

        // Fetch the tree state bean.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        String taxonomy = tsBean.getSelectedTaxonomy();

        // See if we have an existing result set
        PagedResultService prService = PagedResultService.Factory.getInstance();
        // This is null on the first visit for this taxonomy, and the result is then built below.
        SortableFilterablePagedResult<?> themeQuery = (SortableFilterablePagedResult<?>) prService
                .getPagedResult(request, taxonomy);
        // This is replaced by "success" only when every step below finishes without an exception.
        Forward forward = createActionForward("error");
        try {
            // Fetch the portal locale.
            Locale locale = getPortalLocale(request);

            // Get the query string and filter method.
            String queryString = getQueryString(form);
            String filterMethod = getFilterMethod(form);

            // Create the resource context from the locale and request
            ResourceContext context = this.getPortalResourceContext(locale,
                    request);

            // Get all the theme definitions for the current WebApp and initialize
            // the paged result; reload it when the locale has changed
            if (themeQuery == null) {
                // Page size 10; the result is cached under the taxonomy key.
                themeQuery = themeControl.getThemeDefinitions(10,
                        new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), context);
                prService.setPagedResult(request, taxonomy, themeQuery);
            } else {
                Locale currentLocale = themeQuery.getFilterLocale();
                // Null-safe comparison: a reload happens when exactly one locale is null, or both
                // are set and differ.
                if ((locale == null && currentLocale != null)
                        || (locale != null && !locale.equals(currentLocale))) {
                    themeQuery = themeControl.getThemeDefinitions(10,
                            new WebAppSearchCriteria(Utilities.getCurrentWebApp(getSession())), context);
                    prService.setPagedResult(request, taxonomy, themeQuery);
                }
            }
            
            // Refilter the themes when a query string was given; a blank
            // query removes the filter.
            if (themeQuery != null && queryString != null) {
                // This runs even for a blank query; any runtime exception here reaches the generic
                // catch and keeps the error forward.
                FilterMethod fm = FilterMethod.valueOf(filterMethod);
                if (queryString.trim().equals("")) {
                    fm = FilterMethod.UNFILTERED;
                }
                // Determine what to filter the paged result on
                determineRefilter(themeQuery, fm, queryString, locale);
            }
            
            forward = createActionForward("success");
            // The locale list is added only on the success path.
            this.getAvailableLocales(this.getRequest(), forward);
        } catch (ToolsException e) {
            String resourceName = ToolsFrameworkUtilities.getMessage(
                    "themesResource", request, BrowseThemesController.class);
            PortalAdminToolsLogger.readDefinitionToolsException(resourceName, e);
            request.setAttribute("exception", e);
        } catch (Exception e) {
            PortalAdminToolsLogger.portalAdminError(e
                    .getLocalizedMessage(), e);
        }

        return forward;
    }
}
