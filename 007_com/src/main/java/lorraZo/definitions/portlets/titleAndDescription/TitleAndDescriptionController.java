/*
 * Page flow controller that lists and creates the localized titles and descriptions of the portlet
 * definition selected in the tool tree. getResources resolves the selection to a localization
 * intersection and locale, puts both in the form, and forwards the paged list of localized
 * resources to the page, caching that list in the session per taxonomy. begin redirects to
 * getResources, and createLocalizationResource stores a new localized resource, with success
 * leading back to getResources.do.
 */
package lorraZo.definitions.portlets.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;
import com.bea.portal.tools.portal.portlet.PortletDefinitionFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for titleAndDescription.jsp
 * @see lorraZo.BasePortal
 */
@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.portlets.titleAndDescription.titleAndDescription") })
public class TitleAndDescriptionController extends BasePortal<LocalizationResourceForm> {

	private static final long serialVersionUID = 1L;

	// Loads the selected portlet definition in getResources.
	private PortletDefinitionControl portletControl;

	// The forward stays "error" unless an intersection id of 0 or more is found and the localized
	// list loads. The form always gets type PORTLET and both ids, which are -1 when no definition
	// was found or reading it failed.
	@Override
	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "titleAndDescription.jsp", actionOutputs = {
					@Jpf.ActionOutput(name = "locales", type = PagedResult.class)})
	})
	public Forward getResources(LocalizationResourceForm form) {
		Forward forward;
		
		HttpServletRequest outerRequest = getOuterRequest();

        // The selected taxonomy prefixes the session keys of the cached list; for example,
        // taxonomy T gives T_L10N and T_L10N_ID.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(outerRequest, false);
        String taxonomy = bean.getSelectedTaxonomy();
		
		// Stays -1 when nothing is selected or the selection is another resource type, and the
		// lookup below is then made with -1.
		int definitionId = -1;
		PortletDefinitionFacade portletDefinitionFacade = null;
		try {
            portletDefinitionFacade = getSelectedResource(PortletDefinitionFacade.class);
        } catch (UnsupportedResourceTypeException e) {
            e.printStackTrace(System.err);
        }
        
        if(null != portletDefinitionFacade){
            definitionId = portletDefinitionFacade.getPortletDefinitionId().getId();
        }
		
		int localeId = -1;
		int id = -1;
		try {
			PortletDefinition def =
				portletControl.getPortletDefinition(
					new PortletDefinitionId(definitionId),
					ResourceContext.createResourceContext(outerRequest, false));
			// A null definition leaves both ids at -1, so the error forward is returned without an
			// exception attribute.
			if (def != null) {
				id = def.getLocalizationResource().getLocalizationIntersectionId().getId();
				localeId = def.getLocalizationResource().getLocalizationLocale().getLocalizationLocaleId().getId();
			}
		} catch (ToolsException e) {
			// The failure is logged under the bundle's resourceName message and exposed as the
			// exception request attribute; the ids stay -1.
			PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
			outerRequest.setAttribute("exception", e);
		}

		form.setType("PORTLET");
		form.setLocalizationIntersectionId(id);
		form.setLocalizationLocaleId(localeId);

		// create the forward, then add the localized resources to it
		forward = createActionForward("error");
		if (id > -1) {
			PagedResultService prService = PagedResultService.Factory.getInstance();
			PagedResult<?> pi = prService.getPagedResult(outerRequest, taxonomy + "_L10N");
			try {
				// The key does not include id, so the id of the stored entry is kept beside it and
				// the control is queried when none exists or it belongs to another intersection.
				HttpSession l10nSession = outerRequest.getSession();
				if (pi == null || !Integer.valueOf(id).equals(l10nSession.getAttribute(taxonomy + "_L10N_ID"))) {
					pi =
						l10nControl
							.getLocalizationResources(
								pageSize,
								new LocalizationIntersectionId(id),
								ResourceContext.createResourceContext(outerRequest, false));
					// Both keys are written together so a later call can tell whether the cached
					// list still belongs to this intersection; for example, stored 5 against
					// current id 7 forces a new query.
					prService.setPagedResult(outerRequest, taxonomy + "_L10N", pi);
					l10nSession.setAttribute(taxonomy + "_L10N_ID", Integer.valueOf(id));
				}
				forward = createActionForward("success", form);
				forward.addActionOutput("locales", pi);
				
			} catch (ToolsException e) {
			    
				// The localized resource name is the only message argument, and the forward stays
				// error.
				String[] tokens = new String[] { LocalizationHelper.getL10ResourceName(outerRequest)};
				String key = PortalAdminToolsLogger.readDefinitionToolsException(tokens[0], e);
				ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", (Object[]) tokens);
			}
		}

		return forward;
	}


	/**
	 * Forwards to getResources.do.
	 *
	 * @return the success forward
	 */
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
	public Forward begin() {
		return createActionForward("success");
	}

	// Runs only after form validation passes; a failure goes to toggleDialog.do.
	// PortletHelper.updateNode receives the form title before the resource is created, and
	// LocalizationHelper's forward is returned unchanged.
	@Override
	@Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") },
			validationErrorForward = @Jpf.Forward(name = "validationFail", path = "toggleDialog.do"))
	protected Forward createLocalizationResource(LocalizationResourceForm form) {

		HttpServletRequest outerRequest = getOuterRequest();

        // With false no session is created, so null is passed when none exists.
        HttpSession userSession = outerRequest.getSession(false);
        PortletHelper.updateNode(outerRequest, userSession, -1, false, form.getTitle());
		// Uses the inherited l10nControl and the inner request, not the outer one.
		Forward f = LocalizationHelper.createL10NResource(form, l10nControl, getRequest());

        return f;
	}
}
