/*
 * Page-flow controller that lists, creates and deletes custom properties of a community. begin
 * leads to getResources.do, which renders customProperties.jsp, and both the create and delete
 * actions declare getResources.do as their success target so the page is shown again afterwards.
 * The selected taxonomy of the request's TreeStateBean drives everything: it yields the portal and
 * desktop paths for creation, locates the community for deletion, and is the key under which the
 * property list's paged result is stored. getCustomPropertiesPagedResults builds that paged result
 * only when none is stored yet under the request and taxonomy.
 */
package lorraZo.definitions.templates.communities.customProperties;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.CommunityCustomProperty;
import com.bea.jsptools.portal.forms.CommunityDefinitionForm;
import com.bea.jsptools.portal.helpers.CommunityHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.definitions.communities.BaseCommunities;

/**
 * Controller class for managing custom properties. 
 */
@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.communities.details.DetailsCommunityController")
@Jpf.Controller
public class CustomPropertiesController extends BasePortal<CommunityDefinitionForm>
{
	private static final long serialVersionUID = 1L;
	/**
	 * The single community control handed to every helper call here, so lookup, creation, deletion
	 * and listing all go through the same instance.
	 */
	protected CommunityManagerControl communityControl;

	/**
	 * Begins the workflow.
	 */
	@Jpf.Action(forwards = {
		@Jpf.Forward(
		name = "success",
		path = "getResources.do")
	})
	public Forward begin()
	{
		// Skips straight to the getResources action rather than rendering a page itself.
		return createActionForward("success");
	}

	/**
	 * Forwards to the customProperties.jsp page.
	 * 
	 * @param form
	 *            Component form.
	 */
	@Override
	@Jpf.Action(forwards = {
		@Jpf.Forward(
		name = "success",
		path = "customProperties.jsp")
	})
	public Forward getResources(CommunityDefinitionForm form)
	{
		return createActionForward("success");
	}

	/**
	 * Creates a new custom property.
	 * 
	 * @param form
	 *            Component form.
	 */
	@Jpf.Action(forwards = {
		@Jpf.Forward(
		name = "success",
		path = "getResources.do")
	})

	public Forward createNewProperty(CommunityDefinitionForm form)
	{
		// The tree state carries the taxonomy the user selected; both paths below are derived from
		// it.
		TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest());
		HttpServletRequest outerRequest = getOuterRequest();
		// Locale comes from the form's localization locale id together with the outer request, and
		// is only passed on to the helper.
		Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);
		String portalPath = PortalUtilities.getPortalPath(treeState.getSelectedTaxonomy());
		// Unlike the portal path, the desktop path also needs the outer request to be resolved.
		String desktopPath = PortalUtilities.getDesktopPath(treeState.getSelectedTaxonomy(), outerRequest);

		// The helper's forward is returned unchanged, so the outcome name it chooses decides where
		// navigation goes.
		return CommunityHelper.createCustomProperty(portalPath, desktopPath, form, communityControl, l, outerRequest);
	}

	/**
	 * Deletes the custom property. 
	 *
	 * @param form
	 *            Component form.
	 */
	@Jpf.Action(forwards = {
		@Jpf.Forward(
		name = "success",
		path = "getResources.do")
	})

	protected Forward deleteProperty(CommunityDefinitionForm form)
	{
		TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest());
		HttpServletRequest outerRequest = getOuterRequest();
		Locale l = getLocale(form.getLocalizationLocaleId(), outerRequest);

		// Starts as success and is replaced either by the helper's forward or by error when a
		// ToolsException is thrown.
		Forward forward = createActionForward("success");

		CommunityDefinition def = null;

		try
		{
			// The community is resolved from the tree state, and only the id from its definition
			// is given to the delete helper, along with the outer request.
			def = BaseCommunities.getCommunityByPath(communityControl, getRequest(), treeState);

			forward = CommunityHelper.deleteCustomProperty(def.getCommunityDefinitionId().getId(), communityControl, l, outerRequest);
		}
		catch (ToolsException e)
		{
			forward = createActionForward("error");
		}

		return forward;

	}
	/**
	 * Gets all the customProperties and sets up pageResult
	 * 
	 * @return The paged result of the custom properties.
	 */
	public SortablePagedResult getCustomPropertiesPagedResults()
	{
		HttpServletRequest request = getRequest();
		TreeStateBean treeStateBean = TreeStateBean.getTreeStateBean(getRequest());
		// The selected taxonomy is the storage key, so each taxonomy gets its own paged result.
		String taxonomy = treeStateBean.getSelectedTaxonomy();

		PagedResultService pagedResultService = PagedResultService.Factory.getInstance();

		// The cast assumes whatever was stored under this key is a SortablePagedResult.
		PagedResult pagedResult = (SortablePagedResult) pagedResultService.getPagedResult(request, taxonomy);

		if (pagedResult == null)
		{
			// Only on a miss are the properties loaded through the helper.
			List<CommunityCustomProperty> propertyList = CommunityHelper.getCustomProperties(communityControl, request);

			// Built over CommunityCustomProperty with 10 as its size argument, then stored so a
			// later call with the same key reuses it instead of reloading.
			pagedResult = new ListPagedResult(CommunityCustomProperty.class, propertyList, 10);
			pagedResultService = PagedResultService.Factory.getInstance();
			pagedResultService.setPagedResult(request, taxonomy, pagedResult);
		}

		return (SortablePagedResult) pagedResult;

	}
}
