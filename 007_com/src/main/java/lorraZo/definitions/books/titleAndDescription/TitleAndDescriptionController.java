/*
 * Fills the form with the selected book definition's localization ids and then loads a paged list
 * of its localization resources for titleAndDescription.jsp. begin only forwards to
 * getResources.do, so the first request for the page runs that lookup. The page of locales is
 * cached through PagedResultService under the selected taxonomy plus "_L10N", so later requests
 * reuse it instead of querying again. Failures are logged and end in the "error" forward.
 */
package lorraZo.definitions.books.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Editor for a Book Definition Title and Description.
 * Controller Bean for Page Flow.
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.books.titleAndDescription.titleAndDescription")
@Jpf.Controller
public class TitleAndDescriptionController
	extends BasePortal<LocalizationResourceForm>
{
	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	public TitleAndDescriptionController() {}

	// -------------------------------------------------------------------------
	// Member variables of this ControllerBean
	// -------------------------------------------------------------------------

	/**
	 * @beehive:injection
	 */
	private BookDefinitionControl bookControl;

	// -------------------------------------------------------------------------
	// Actions of this ControllerBean
	// -------------------------------------------------------------------------

	/**
	 * Get the localization resources for the book selected.
	 * @param form l10n form
	 * @return "success" and forwards to this page
	 */
	@Override
	@Jpf.Action(
		forwards = {@Jpf.Forward(name = "success",
			path = "titleAndDescription.jsp",
			actionOutputs =
				{
					@Jpf.ActionOutput(name = "locales", type = PagedResult.class)
				})})
	public Forward getResources(LocalizationResourceForm form)
	{
		HttpServletRequest outerRequest = getOuterRequest();
		TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
		String taxonomy = bean.getSelectedTaxonomy();
		int bookDefId = BookHelper.selectedNodeId();
		// Both ids stay -1 when the definition is null or reading it throws; -1 is the marker that
		// later keeps the forward at "error".
		int id = -1;
		int localeId = -1;
		try
		{
			ResourceContext context = ResourceContext.createResourceContext(outerRequest, false);
			BookDefinition def = bookControl.getBookDefinition(new BookDefinitionId(bookDefId),
				context);
			if (def != null)
			{
				id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
				localeId = def.getLocalizationResource().getLocalizationLocale()
					.getLocalizationLocaleId().getId();
			}
		}
		catch (ToolsException e)
		{
			// The exception is only logged and put on the request as "exception"; processing
			// continues with the -1 ids rather than returning early.
			PortalAdminToolsLogger.readDefinitionToolsException(getBookResourceName(outerRequest), e);
			outerRequest.setAttribute("exception", e);
		}
		// The form fields are set even on failure, so the page receives -1 ids when no definition
		// was read.
		form.setType("PORTAL CATEGORY");
		form.setLocalizationIntersectionId(id);
		form.setLocalizationLocaleId(localeId);
		// Starts as "error" and is replaced only when a valid intersection id exists and the
		// locale lookup succeeds.
		Forward forward = createActionForward("error");
		if (id > -1)
		{
			PagedResultService prService = PagedResultService.Factory.getInstance();
			// Cache key is the taxonomy string with "_L10N" appended, so each selected taxonomy
			// keeps its own paged result.
			PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy + "_L10N");
			try
			{
				if (pi == null)
				{
					// Only on a cache miss: fetches pageSize resources for the intersection and
					// stores them under the same key for later requests.
					pi = l10nControl.getLocalizationResources(pageSize,
						new LocalizationIntersectionId(id),
						ResourceContext.createResourceContext(outerRequest, false));
					prService.setPagedResult(outerRequest, taxonomy + "_L10N", pi);
				}
				// forward to the next page
				forward = createActionForward("success", form);
				forward.addActionOutput("locales", pi);
			}
			catch (ToolsException e)
			{
				// The localized resource name is the single token for both the log entry and the
				// reported error; the forward remains "error".
				String[] tokens = {LocalizationHelper.getL10ResourceName(outerRequest)};
				String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
				ToolsFrameworkUtilities.reportError(outerRequest, key,
					"wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
			}
		}
		return forward;
	}

	/**
	 * Reads the "resourceName" message from this controller's resource bundle, used as the name in
	 * the read-failure log entry.
	 */
	private String getBookResourceName(HttpServletRequest request)
	{
		return ToolsFrameworkUtilities.getMessage("resourceName", request,
			TitleAndDescriptionController.class);
	}

	/**
	 * Backing Bean initialization.
	 * This method is annotated as an action so that we can return a forward 
	 * to the <code>getResources.do</code>, simulating request 
	 * @return Forward to "success"
	 */
	@Jpf.Action(forwards = @Jpf.Forward(name = "success", path = "getResources.do"))
	public Forward begin()
	{
		return createActionForward("success");
	}
}
