package lorraZo.definitions.templates.desktops.browse;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * BrowseTemplatesDesktopController.java
 *		This controller class is called to display/refresh the Desktop 
 *		Template details pane. getResources method is used to fetch the 
 *		PagedResult containing the Desktop Template objects.
 */
@ResourceBundlePath(
	bundlePath="wlp.tools.lorraZo.definitions.templates.desktops.browse.browseTemplatesDesktop")
@Jpf.Controller
public class BrowseTemplatesDesktopController extends BasePortal<PortalResourceForm>
{
	private static final long serialVersionUID = 1L;
	protected TemplateDefinitionControl templateDefinitionBean;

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
	 * This action is used to display and refresh the views for Desktop templates details tree
	 * 		It retrieves the latest desktop templates using the selectedResourceId retrieved from 
	 * 		the Taxonomy. query string and filtermethod from the form would be used to apply the filter
	 * @param form PortalResourceForm
	 */
	@Override
	@Jpf.Action(forwards =
	{@Jpf.Forward(name = "success", path = "browseTemplatesDesktop.jsp")
	})
	public Forward getResources(PortalResourceForm form)
	{
		TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest(), false);
		String taxonomy = treeStateBean.getSelectedTaxonomy();

		// Get templates using the appropriate paged result service
		HttpServletRequest outerRequest = getOuterRequest();
		PagedResultService prService = PagedResultService.Factory.getInstance();
		// Cached per taxonomy and null on the first visit. The cast requires the cached result to
		// be sortable and filterable.
		SortableFilterablePagedResult<?> templateList = (SortableFilterablePagedResult<?>) prService.getPagedResult(
				outerRequest, taxonomy);
		// Starts as the error forward and is replaced only if nothing below throws a
		// ToolsException.
		Forward forward = createActionForward("error");

		try
		{

			Locale locale = getPortalLocale(outerRequest);
			String queryString = BasePortal.getQueryString(form);
			String filterMethod = BasePortal.getFilterMethod(form);
			ResourceContext context = getPortalResourceContext(locale, outerRequest);
			PortalPath pPath = PortalUtilities.getPortalPath(getSelectedResourceID());
			String portalPath = null;
			// With no portal selected, the path stays null and the search criteria are built with
			// a null portal path.
			if(null != pPath)
			{
				portalPath = pPath.getPath();
			}

			TemplateSearchCriteria criteria = getTemplateSearchCriteria(portalPath, false, true);

			// Nothing is cached yet, so fetch and cache the templates under this taxonomy.
			if(templateList == null)
			{
				templateList = templateDefinitionBean.getDesktopTemplates(pageSize,
						criteria, true, context);
				prService.setPagedResult(outerRequest, taxonomy, templateList);
			}
			else
			{
				// compare locales
				Locale currentLocale = templateList.getFilterLocale();
				// Refetch when the locale changed. A null locale on only one side counts as a
				// change; both null keeps the cached result.
				if((locale == null && currentLocale != null) || (locale != null && !locale.equals(currentLocale)))
				{
					templateList = templateDefinitionBean.getDesktopTemplates(
							pageSize, criteria, true, context);
					prService.setPagedResult(outerRequest, taxonomy, templateList);
				}
			}

			if(templateList != null)
			{
				// filter pagedResult by exact name or by name containing the
				// given string
				if(queryString != null)
				{
					FilterMethod fm = FilterMethod.valueOf(filterMethod);

					// A blank or whitespace-only query clears the filter rather than matching on
					// empty text.
					if(queryString.trim().equals(""))
					{
						fm = FilterMethod.UNFILTERED;
					}

					determineRefilter(templateList, fm, queryString, locale);
				}
			}
			forward = createActionForward("success");			
			// Available locales are attached only on the success path.
			getAvailableLocales(getRequest(), forward);
		}
		catch(ToolsException e)
		{
			String errorMsg = ToolsFrameworkUtilities.getMessage("desktopTemplatesMsg", outerRequest, BrowseTemplatesDesktopController.class);
			PortalAdminToolsLogger.readDefinitionToolsException(errorMsg, e);
			outerRequest.setAttribute("exception", e);
		}

		return forward;
	}

	/**
	 * Handles the delete request from the browse details page:
	 * validates the selected desktop definition ids and forces a hard refresh.
	 * 
	 * @param form
	 */
	@Jpf.Action(forwards =
	{@Jpf.Forward(
	name = "success",
	path = "getResources.do"
	)
	})
	protected Forward deleteDesktopTemplates(PortalResourceForm form)
	{
		HttpServletRequest request = getRequest();
		HttpServletRequest outerRequest = getOuterRequest();
		ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, BrowseTemplatesDesktopController.class);
		
		String [] requestParam = outerRequest.getParameterValues("desktopDefIds");

		// Sized to the parameter count, and empty when no "desktopDefIds" parameter was sent.
		int [] desktopDefIds = new int[requestParam != null ? requestParam.length : 0];
		boolean failedIds = false;
		
		if(requestParam != null)
		{
			for(int index = 0; index < requestParam.length; index++) {
				try {
					// An unparseable id leaves 0 in its slot and sets failedIds; parsing continues
					// with the rest.
					desktopDefIds[index] = Integer.parseInt(requestParam[index]);
				} catch (NumberFormatException nfex) {
					failedIds = true;
					ThrowableUtilities.ignored(nfex);
				}	
			}
		}

		// Set a flag that will cause this refresh to be a "hard refresh"
		setRefilterOverride();
		
		//Display error messages if desktopdefID which was passed by the UI is invalid
		if(failedIds){
			// One message is shown however many ids failed to parse.
			Utilities.addErrorMessage(outerRequest, bundle.getString("browse.failedIds"));												
		}
		
		// Goes back through getResources.do so the list reloads under the refilter override.
		return createActionForward("success");
	}
}
