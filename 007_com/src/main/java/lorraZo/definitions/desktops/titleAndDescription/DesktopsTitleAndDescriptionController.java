/*
 * Loads the localization resources of the desktop selected in the tree and hands them to
 * desktopTitleAndDescription.jsp as the "locales" action output. begin only forwards to
 * getResources.do. getResources reads the selected taxonomy, looks up the desktop definition to
 * get its localization intersection and locale ids, and copies both onto the form. It then reuses
 * a paged result held by PagedResultService under the taxonomy plus "_L10N", or fetches one and
 * stores it. When the desktop is missing or a lookup throws, the "error" forward is returned.
 */
package lorraZo.definitions.desktops.titleAndDescription;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath = "wlp.tools.lorraZo.definitions.desktops.titleAndDescription.titleAndDescription")
@Jpf.Controller
public class DesktopsTitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {
	private static final long serialVersionUID = 1L;

	/**
	 * getResources - loads the localization resources of the selected desktop
	 * 
	 * @return Forward to another controller or the JSP page
	 */
	@Override
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "desktopTitleAndDescription.jsp", actionOutputs = { @Jpf.ActionOutput(name = "locales", type = PagedResult.class) }) })
	public Forward getResources(LocalizationResourceForm filterForm) {
		// Grab the current page request
		HttpServletRequest request = getOuterRequest();
		// holds the selected tree node
		TreeStateBean treeState = TreeStateBean.getTreeStateBean(getRequest());

		// The selected taxonomy string gives the portal path, the desktop path and the prefix of
		// the paged-result key.
		String localizationKey = treeState.getSelectedTaxonomy();
		String portalPath = PortalUtilities.getPortalPath(treeState.getSelectedTaxonomy());
		String desktopPath = PortalUtilities.getDesktopPath(treeState.getSelectedTaxonomy(), getRequest());
		// -1 marks "no desktop found". Both ids keep -1 when the lookup returns null or throws, so
		// the check before fetching resources fails and "error" is returned.
		int localizationIntersectId = -1;
		int localizationLocaleId = -1;

		// Pass along flow if not found; the error forward is chosen below
		try {
			DesktopDefinition desktop = desktopDefinition.getDesktopDefinition(
				Utilities.getCurrentWebApp(getSession()),
				new PortalPath(portalPath), new DesktopPath(desktopPath),
				ResourceContext.createResourceContext(request, false));

			if (desktop != null) {
				localizationIntersectId = desktop.getLocalizationResource().getLocalizationIntersectionId().getId();
				localizationLocaleId = desktop.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId()
						.getId();
			}
		} catch (ToolsException te) {
			PortalAdminToolsLogger.readDefinitionToolsException(ToolsFrameworkUtilities.getMessage(
				"portalResourceName", request, this.getClass()), te);
			// Exposes the failure on the request under "exception". Execution continues with the
			// ids still at -1.
			request.setAttribute("exception", te);
		}

		// The form is filled even when the lookup failed, so it carries -1 ids in that case.
		filterForm.setType("PORTAL CATEGORY");
		filterForm.setLocalizationIntersectionId(localizationIntersectId);
		filterForm.setLocalizationLocaleId(localizationLocaleId);

		// The forward starts as "error" and is replaced only after the resources are in hand.
		Forward forward = createActionForward("error");
		// Any id of 0 or more passes. The -1 sentinel does not.
		if (localizationIntersectId > -1) {
			PagedResultService prService = PagedResultService.Factory.getInstance();
			// For a taxonomy "abc" the key is "abc_L10N". While a result is stored under that key
			// it is reused as is, without reloading.
			PagedResult<?> pi = prService.getPagedResult(request, localizationKey + "_L10N");

			try {
				if (pi == null) {
					// This is only reached when no result is stored yet. The new result is stored
					// under the same key for later requests.
					pi = l10nControl.getLocalizationResources(pageSize,
							new LocalizationIntersectionId(localizationIntersectId),
							ResourceContext.createResourceContext(request, false));
					// place resource in session
					prService.setPagedResult(request, localizationKey + "_L10N", pi);
				}
				forward = createActionForward("success", filterForm);
				forward.addActionOutput("locales", pi);
			} catch (ToolsException te) {
				// If loading the resources fails, the error is logged and reported under the
				// localization resource name, and the forward stays "error".
				String[] tokens = { LocalizationHelper.getL10ResourceName(request) };
				String msg = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], te);
				ToolsFrameworkUtilities.reportError(request, msg, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
					(Object[]) tokens);
			}
		}
		return forward;
	}

	/**
	 * begin - forwards to getResources
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
	public Forward begin() {
		return createActionForward("success");
	}

	protected DesktopDefinitionControl desktopDefinition;
}
