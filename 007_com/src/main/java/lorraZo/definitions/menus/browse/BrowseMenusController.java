/*
 * Lists the menu definitions of the current web application on a browse page, keeping the paged
 * result stored under the selected tree taxonomy. begin forwards to getResources. getResources
 * takes the stored result for that taxonomy and rereads it from the menu control when none is
 * stored or when the portal locale differs from the result's filter locale. It then applies the
 * form's query filter. Any failure leaves the error forward, and tools exceptions are also logged
 * and placed on the request.
 */
package lorraZo.definitions.menus.browse;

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
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for listing and viewing menu definition resources contained within
 * a web application.
 * 
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.menus.browse.BrowseMenusController")
@Jpf.Controller
public class BrowseMenusController extends BasePortal<PortalResourceForm> {

    private static final long serialVersionUID = 1L;

    private MenuDefinitionControl menuControl;

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
	return createActionForward("success");
    }

    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "browseMenus.jsp") })
    public Forward getResources(PortalResourceForm form) {
	// The forward starts as error and becomes success only after reading and filtering finish, so
	// any exception before that returns error.
	Forward actionForward = createActionForward("error");
	HttpServletRequest request = getOuterRequest();
	TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
	// The taxonomy is the storage key, so each selected taxonomy has its own paged result.
	String taxonomy = tsBean.getSelectedTaxonomy();
	PagedResultService prService = PagedResultService.Factory
		.getInstance();
	@SuppressWarnings("unchecked")
	SortableFilterablePagedResult<?> menuQuery = (SortableFilterablePagedResult) prService
		.getPagedResult(request, taxonomy);
	try {
	    Locale locale = getPortalLocale(request);
	    String queryString = getQueryString(form);
	    String filterMethod = getFilterMethod(form);
	    ResourceContext context = getPortalResourceContext(locale, request);

	    // Re-read the list if none is cached or the locale has changed
	    if (menuQuery == null) {
		// Read a list from storage
		menuQuery = menuControl
			.getMenuDefinitions(
				10,
				new WebAppSearchCriteria(Utilities
					.getCurrentWebApp(getSession())),
				context);
		// Storing the new result under the taxonomy lets the next request take the else branch
		// instead of reading storage again.
		prService.setPagedResult(request, taxonomy, menuQuery);
	    } else {
		Locale currentLocale = menuQuery.getFilterLocale();
		// A reload happens when the locales differ, including null against non-null. For example,
		// a stored filter locale of en with a request locale of fr triggers a fresh read, and two
		// nulls do not.
		if ((locale == null && currentLocale != null)
			|| (locale != null && !locale.equals(currentLocale))) {
		    // Uses the same page size of 10 and web-app criteria as the first read.
		    menuQuery = menuControl.getMenuDefinitions(10,
			    new WebAppSearchCriteria(Utilities
				    .getCurrentWebApp(getSession())), context);
		    prService.setPagedResult(request, taxonomy, menuQuery);
		}
	    }
	    // Apply filters
	    if (menuQuery != null && queryString != null) {
		// valueOf runs before the blank check, so an unknown method name throws and falls to the
		// generic catch, even for a blank query. A null query string skips filtering entirely.
		FilterMethod fm = FilterMethod.valueOf(filterMethod);
		// A blank or whitespace-only query, for example "  ", switches to UNFILTERED whatever
		// method the form chose.
		if (queryString.trim().equals("")) {
		    fm = FilterMethod.UNFILTERED;
		}
		determineRefilter(menuQuery, fm, queryString, locale);
	    }

	    actionForward = createActionForward("success");
	    // The available locale choices are attached to the success forward for the page.
	    getAvailableLocales(getRequest(), actionForward);
	} catch (ToolsException e) {
	    // A read failure is logged under the localized menus resource name and exposed to the page
	    // as the request attribute "exception".
	    String menusResource = ToolsFrameworkUtilities.getMessage(
		    "menusResource", request, BrowseMenusController.class);
	    PortalAdminToolsLogger.readDefinitionToolsException(menusResource,
		    e);
	    request.setAttribute("exception", e);
	} catch (Exception e) {
	    // Other exceptions are only logged, and the request gets no exception attribute.
	    PortalAdminToolsLogger.portalAdminError(e.getLocalizedMessage(), e);
	}
	return actionForward;
    }
}
