/*
 * Page flow controller that lists public book definitions and creates new books. getResources
 * finds the book definitions facade and gets a taxonomy key from it. It caches the paged result in
 * PagedResultService under that key and rebuilds it when no result is cached or when the portal
 * locale differs from the cached filter locale. It then applies the form's filter text.
 * createNewBook hands the work to SharedActions, resets the form and forwards to getResources.do,
 * so the list is shown again.
 */
package lorraZo.definitions.books.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.helpers.SharedActions;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.book.BookDefinitionsFacade;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.definitions.books.BaseBookDefinitionsController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller
@ResourceBundlePath( bundlePath="wlp.tools.lorraZo.definitions.books.browse.BrowseController")
public class BrowseController extends BaseBookDefinitionsController {

	private static final long serialVersionUID = 1L;
	public static final String DIALOG_ID_CREATE_BOOK = "createBookDialog";
	public static final String[] VALIDATABLE_PROPS = new String[] { "title" };

	@Override
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getPublicBookDefinitionsResult.jsp",
			actionOutputs = @Jpf.ActionOutput(name = "sysLocales", type = Map.class)))
	public Forward getResources(BookResourceForm form)
	{
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();
		BookDefinitionsFacade bookDefinitionsFacade = getSelectedResource(BookDefinitionsFacade.class);
		// Only a BookDefinitionsFacade selection can be listed; any other resource type goes to
		// the invalidResourceType forward.
		if (bookDefinitionsFacade == null)
		{
		    return createActionForward("invalidResourceType");
		}
		// This stays the error forward unless the search block completes, so a ToolsException
		// falls through and returns it, with the exception stored on the request for the error
		// page.
		Forward forw = createActionForward("error");
		String taxonomy = null;
		try
		{
			taxonomy = this.getTaxonomy(bookDefinitionsFacade);
		} catch (Exception e)
		{
			request.setAttribute("exception", e);
			return forw;
		}
		PagedResultService prService = PagedResultService.Factory.getInstance();
		// This is null the first time for this taxonomy; the cast assumes any result cached under
		// this key is sortable and filterable.
		SortableFilterablePagedResult<?> getPublicBookDefinitionsResult = (SortableFilterablePagedResult<?>) prService.getPagedResult(request, taxonomy);

		try {
			String webApp = Utilities.getCurrentWebApp(this.getSession());
			Locale locale = getPortalLocale(outerRequest);
			String queryString = BasePortal.getQueryString(form);
			String filterMethod = BasePortal.getFilterMethod(form);
			ResourceContext context = getPortalResourceContext(locale, outerRequest);
			BookSearchCriteria criteria = new BookSearchCriteria(webApp);

			// configure search criteria
			criteria.setPublicOnly(true);

			if (getPublicBookDefinitionsResult == null) {
				getPublicBookDefinitionsResult = this.bookControl.getBookDefinitions(pageSize, criteria, context);
				prService.setPagedResult(request, taxonomy, getPublicBookDefinitionsResult);
			} else {
				Locale currentLocale = getPublicBookDefinitionsResult.getFilterLocale();
				// The result is rebuilt when the locale changed in either direction. For example,
				// a result cached for en and a request now in fr triggers a reload, and so does a
				// null current locale against a non-null request locale; two null locales keep the
				// cache.
				if ((locale == null && currentLocale != null) || (locale != null && !locale.equals(currentLocale))) {
					getPublicBookDefinitionsResult = this.bookControl.getBookDefinitions(pageSize, criteria, context);
					prService.setPagedResult(request, taxonomy, getPublicBookDefinitionsResult);
				}
			}
			// Filtering runs only when the form carries a query string. valueOf runs before the
			// blank check, so filterMethod must name a FilterMethod constant even when blank or
			// whitespace-only text then forces UNFILTERED.
			if (getPublicBookDefinitionsResult != null && queryString != null) {
				FilterMethod fm = FilterMethod.valueOf(filterMethod);
				if (queryString.trim().equals("")) {
					fm = FilterMethod.UNFILTERED;
				}
				determineRefilter(getPublicBookDefinitionsResult, fm, queryString, locale);
			}
			forw = createActionForward("success", form);
			getAvailableLocales(this.getRequest(), forw);
		} catch (ToolsException e) {
			// The message is logged with a localized resource name from this controller's bundle,
			// then the exception goes on the request.
			String resourceName = ToolsFrameworkUtilities.getMessage("bookResName", request, BrowseController.class);
			PortalAdminToolsLogger.readDefinitionToolsException(resourceName, e);
			request.setAttribute("exception", e);
		}
		return forw;
	}
	
	/**
	 * When validation fails, the request goes to toggleDialog.do and the body below does not run.
	 */
	@Jpf.Action(
			validationErrorForward = @Jpf.Forward( name = "validationFail", path = "toggleDialog.do" ),
			forwards = { 
				@Jpf.Forward( name = "success", path = "getResources.do" ) }
				)
		public Forward createNewBook( BookResourceForm a_form )
		{
			HttpServletRequest outerRequest = getOuterRequest();
			Locale l = this.getLocale( a_form.getLocalizationLocaleId(), outerRequest );
			Forward forw = SharedActions.createNewBook( a_form, l, bookControl, getRequest() );
			// This is called before forwarding to getResources.do, which reads the cached paged
			// result again.
			setRefilterOverride();
			// The form is cleared and then attached to the forward, so the dialog opens again with
			// empty fields.
			a_form.reset();
			forw.addOutputForm( a_form );		
			return forw;
		}

}
