/*
 * Lists the localized title and description entries of the selected menu definition. getResources
 * resolves the selected menu to its definition and copies that definition's localization
 * intersection and locale IDs into the form. When an intersection is found, it loads a paged list
 * of localization resources for titleAndDescription.jsp, stored under the tree taxonomy plus
 * "_L10N". begin forwards to getResources. Both IDs stay -1 when the menu or definition cannot be
 * read, and that yields the error forward.
 */
package lorraZo.definitions.menus.titleAndDescription;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.forms.LocalizationResourceForm;
import com.bea.jsptools.portal.helpers.LocalizationHelper;
import com.bea.jsptools.util.PagedResultService;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.portal.menu.MenuFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Controller for L10N entries on a single menu definition resource.
 * 
 */
@Jpf.Controller(messageBundles = @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.menus.titleAndDescription.titleAndDescription"))
public class TitleAndDescriptionController extends
	BasePortal<LocalizationResourceForm> {

    private static final long serialVersionUID = 1L;

    private MenuDefinitionControl menuControl;

    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "titleAndDescription.jsp", actionOutputs = { @Jpf.ActionOutput(name = "locales", type = PagedResult.class) }) })
    public Forward getResources(LocalizationResourceForm form) {

	// Get the outermost request
	HttpServletRequest request = getOuterRequest();

	TreeStateBean bean = TreeStateBean.getTreeStateBean(request, false);
	String taxonomy = bean.getSelectedTaxonomy();

	// -1 marks no selected menu; it is still passed below as new MenuDefinitionId(-1).
	int definitionId = (-1);
	MenuFacade menu = null;
	try {
	    menu = getSelectedResource(MenuFacade.class);
	} catch (UnsupportedResourceTypeException e) {
	    e.printStackTrace(System.err);
	}
	if (null != menu) {
	    definitionId = (menu.getMenuDefinitionId().getId());
	}

	int localeId = -1;
	int id = -1;
	try {
	    MenuDefinition def = menuControl.getMenuDefinition(
		    new MenuDefinitionId(definitionId), ResourceContext
			    .createResourceContext(request, false));
	    // A null definition leaves id and localeId at -1, so the later check returns the error
	    // forward.
	    if (def != null) {
		id = def.getLocalizationResource().getLocalizationIntersectionId()
			.getId();
		localeId = def.getLocalizationResource()
			.getLocalizationLocale().getLocalizationLocaleId()
			.getId();
	    }
	} catch (ToolsException e) {
	    PortalAdminToolsLogger.readDefinitionToolsException(
		    getMessageResources().getMessage("resourceName"), e);
	    request.setAttribute("exception", e);
	}
	// The form is filled even on failure, with type MENU and the IDs found, or -1 for each.
	form.setType("MENU");
	form.setLocalizationIntersectionId(id);
	form.setLocalizationLocaleId(localeId);
	Forward actionForward = createActionForward("error");
	// Locales are loaded only for a real intersection ID (0 or above); otherwise the error forward
	// stands.
	if (id > (-1)) {
	    PagedResultService prService = PagedResultService.Factory
		    .getInstance();
	    // The "_L10N" suffix keeps this list apart from the browse list, which is stored under the
	    // bare taxonomy key.
	    PagedResult<?> pi = prService.getPagedResult(request, taxonomy
		    + "_L10N");
	    try {
		// When nothing is stored, the list is read with the inherited pageSize and l10nControl and
		// then stored for later requests.
		if (pi == null) {
		    pi = l10nControl.getLocalizationResources(pageSize,
			    new LocalizationIntersectionId(id), ResourceContext
				    .createResourceContext(request, false));
		    prService.setPagedResult(request, taxonomy + "_L10N", pi);
		}
		actionForward = createActionForward("success", form);
		actionForward.addActionOutput("locales", pi);
	    } catch (ToolsException e) {
		// A load failure is logged under the localization resource name. The returned message key
		// is reported with that same name as its argument, and the error forward is kept.
		String[] tokens = { LocalizationHelper
			.getL10ResourceName(request) };
		String key = PortalAdminToolsLogger
			.readDefinitionToolsException(tokens[0], e);
		ToolsFrameworkUtilities.reportError(request, key,
			"wlp.tools.msgcat.PortalAdminToolsLogLocalizer",
			(Object[]) tokens);
	    }
	}
	return actionForward;
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
	return createActionForward("success");
    }
}
