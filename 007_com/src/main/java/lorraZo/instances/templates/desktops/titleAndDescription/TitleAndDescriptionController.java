/*
 * Page-flow controller that shows the localized title and description entries of the desktop
 * selected in the admin tree. Its begin action forwards straight to getResources, which turns the
 * selected taxonomy into portal and desktop paths, reads that desktop's definition, and copies its
 * localization intersection and locale ids into the form. Those ids then select a paged list of
 * localization resources, cached per taxonomy through the paged result service, which the success
 * view receives as the "locales" output.
 */
package lorraZo.instances.templates.desktops.titleAndDescription;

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

@Jpf.Controller
@ResourceBundlePath (bundlePath = "wlp.tools.lorraZo.definitions.templates.desktops.titleAndDescription.titleAndDescription")
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {
	/**
	 * Keep Java Serialization Happy.
	 */
	private static final long serialVersionUID = 1L;

	// Reads the desktop definition whose localization ids drive getResources.
	protected DesktopDefinitionControl desktopDefinition;

	/**
	 * {@inheritDoc}
	 */
	@Jpf.Action (forwards = {
		@Jpf.Forward (name = "success", path="getResources.do")
	})
	public Forward begin() {
		// Nothing is prepared here, so the form and locale list are always loaded by
		// getResources.do.
		return createActionForward("success");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Jpf.Action (forwards = {
		@Jpf.Forward(name="success", path="titleAndDescription.jsp",
			actionOutputs = { @Jpf.ActionOutput (name = "locales", type = PagedResult.class) })
	})
	public Forward getResources(LocalizationResourceForm form) {
		HttpServletRequest outerRequest = getOuterRequest();

		// Find and set the intersection ids of the desktop definition
		TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
		// The raw taxonomy is kept because it also forms the cache key for the locale list below.
		String taxonomy = bean.getSelectedTaxonomy();
		String portalPath = PortalUtilities.getPortalPath(bean.getSelectedTaxonomy());
		String desktopPath = PortalUtilities.getDesktopPath(bean.getSelectedTaxonomy(), getRequest());
		// -1 means not found; both stay -1 when the definition is null or cannot be read, which
		// later selects the error forward.
		int id = -1;
		int localeId = -1;
		try {
			DesktopDefinition def = this.desktopDefinition.getDesktopDefinition(
				Utilities.getCurrentWebApp(getSession()),
					new PortalPath(portalPath),
					new DesktopPath(desktopPath),
					ResourceContext.createResourceContext (outerRequest, false));
			if (def != null) {
				id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
				localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
			}
		} catch (ToolsException cre) {
			// A read failure is logged and exposed to the view as the "exception" request
			// attribute instead of ending the action.
			PortalAdminToolsLogger.readDefinitionToolsException(ToolsFrameworkUtilities.getMessage ("portalResourceName", outerRequest, getClass()), cre);
			outerRequest.setAttribute ("exception", cre);
		}

		// Set the id in the form
		form.setType("PORTAL CATEGORY");
		// The form receives the ids even when they are -1, before any forward is chosen.
		form.setLocalizationIntersectionId(id);
		form.setLocalizationLocaleId(localeId);

		// Cache the PagedResult.
		Forward forward = this.createActionForward ("error");
		// Only a found intersection id of 0 or more loads locales; with -1 the action returns the
		// "error" forward built above.
		if (id > -1) {
			PagedResultService prService = PagedResultService.Factory.getInstance();
			// The cache key is the taxonomy plus "_L10N", so taxonomy "abc" gives "abc_L10N" and a
			// list already stored for it is reused.
			PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy + "_L10N");
			try {
				// On a cache miss, fetch resources for this intersection id with the inherited
				// page size and store them under the same key.
				if (pi == null) {
					pi = l10nControl.getLocalizationResources (this.pageSize,
							new LocalizationIntersectionId (id),
							ResourceContext.createResourceContext(outerRequest, false));
					prService.setPagedResult(outerRequest, taxonomy + "_L10N", pi);
				}
				// Success is set only after the list is obtained, so a fetch failure keeps the
				// error forward.
				forward = createActionForward ("success", form);
				forward.addActionOutput ("locales", pi);
			} catch (ToolsException e) {
				// The one-element array feeds both the log entry and the reported error's message
				// arguments.
				String msg [] = {LocalizationHelper.getL10ResourceName(outerRequest)};
				String key = PortalAdminToolsLogger.readDefinitionToolsException(msg[0], e);
				ToolsFrameworkUtilities.reportError (outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) msg);
			}
		}
		return forward;
	}

}
