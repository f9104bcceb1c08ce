/*
 * A page-flow controller that shows the localization resources of the community template behind
 * the selected community. begin forwards straight to getResources. getResources resolves the
 * community definition from the outer request, reads its template's localization intersection id
 * and locale id into the form, and then shows a paged list of localization resources. That list is
 * cached per tree taxonomy and loaded only when no cached copy exists. Any failure along the way
 * leaves the "error" forward as the result.
 */
package lorraZo.definitions.templates.communities.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * TitleAndDescriptionController.java 
 *	This controller class is called to display/refresh the
 *	Localization Locale details pane. getResources method is used to
 *	fetch the PagedResult containing the selected Community Template's 
 *	LocalizationResource's LocalizationLocale objects.
 */
@ResourceBundlePath(
	bundlePath="wlp.tools.lorraZo.definitions.communities.titleAndDescription.titleAndDescription"
	)
@Jpf.Controller
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm>
{
	private static final long serialVersionUID = 1L;

	@Jpf.Action(forwards =
	{           @Jpf.Forward(
	name = "success",
	path = "getResources.do"
	)
	})
	public Forward begin()
	{
		return createActionForward("success");
	}

	/**
	 * called to display/refresh the Localization Locale details pane.
	 * getResources method is used to fetch the PagedResult containing the 
	 * selected Community Template's LocalizationResource's LocalizationLocale objects. 
	 * 
	 * @param form form bean 
	 */
	@Override
	@Jpf.Action(forwards =
	{@Jpf.Forward(name = "success",
	path = "titleAndDescription.jsp",
	actionOutputs = {@Jpf.ActionOutput(name = "locales", type = com.bea.p13n.pagination.PagedResult.class)}
	)})
	public Forward getResources(LocalizationResourceForm form)
	{

		HttpServletRequest outerRequest = getOuterRequest();

		// Selected taxonomy of the tree
		TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
		// The selected tree taxonomy becomes the prefix of the cache key for the paged
		// localization result.
		String taxonomy = bean.getSelectedTaxonomy();
		// Both ids start at -1 and stay -1 when there is no community, no template, or a
		// ToolsException. The later id > -1 check relies on this to skip loading and return the
		// error forward.
		int id = -1;
		int localeId = -1;

		CommunityDefinition comDef = CommunityHelper.getCommunityDefinition(communityControl, outerRequest);

		try
		{
			if(comDef != null)
			{
				// The template is looked up by the community definition's id, using the control
				// held in templateDefinitionBean.
				TemplateDefinition def = templateDefinitionBean.getCommunityTemplate(comDef.getCommunityDefinitionId(),
						ResourceContext.createResourceContext(outerRequest, false));
				if(def != null) {
					id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
					localeId = def.getLocalizationResource().getLocalizationLocale()
							.getLocalizationLocaleId().getId();
				}
			}
		}
		catch(ToolsException e)
		{
			// The failure is logged against this controller's resource name and exposed to the
			// page as the "exception" attribute. The method then carries on with id still at -1.
			PortalAdminToolsLogger.readDefinitionToolsException(getBookResourceName(outerRequest), e);
			outerRequest.setAttribute("exception", e);
		}

		// The form is filled even on failure, so it can carry -1 for both ids.
		form.setType("PORTAL CATEGORY");
		form.setLocalizationIntersectionId(id);
		form.setLocalizationLocaleId(localeId);

		// This stays the result unless loading the paged result below succeeds.
		Forward forward = createActionForward("error");

		if(id>-1)
		{

			// create the paged result service to get paged result for Community L10N
			PagedResultService prService = PagedResultService.Factory.getInstance();
			// The cache key appends "_L10N" to the taxonomy, so a taxonomy "t" is stored under
			// "t_L10N".
			PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy + "_L10N");

			try
			{
				// Resources are fetched only when nothing is cached for this key. Otherwise the
				// cached paged result is shown as it is.
				if(pi == null)
				{
					pi = l10nControl.getLocalizationResources(pageSize,
							new LocalizationIntersectionId(id),
							ResourceContext.createResourceContext(outerRequest, false));
					prService.setPagedResult(outerRequest, taxonomy + "_L10N", pi);
				}

				forward = createActionForward("success", form);
				forward.addActionOutput("locales", pi);

			}
			catch(ToolsException e)
			{
				// The single token, the localization resource name, serves both as the logger
				// argument and as the message argument passed to reportError.
				String tokens[] =
				{
						(LocalizationHelper.getL10ResourceName(outerRequest))
				}

				;
				String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
				ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[])tokens);
			}
		}

		return forward;
	}

	/* private helper functions */
	private String getBookResourceName(HttpServletRequest request)
	{
		// Reads the "resourceName" message from this controller's resource bundle for the current
		// request.
		return ToolsFrameworkUtilities.getMessage("resourceName", request, TitleAndDescriptionController.class);
	}

	// ////////////
	// members //
	// ////////////
	protected TemplateDefinitionControl templateDefinitionBean;

	/**
	 * Passed to CommunityHelper to resolve the community definition selected in the request.
	 */
	private CommunityManagerControl communityControl;
}
