/*
 * Shows one menu definition. getResources takes the menu currently selected in the tools
 * framework, loads its full definition through the menu control, and hands it to details.jsp as
 * the "definition" output. begin only forwards to getResources. When no menu is selected or the
 * read fails, the error forward is returned.
 */
package lorraZo.definitions.menus.details;

import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.netuix.application.definition.MenuDefinition;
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
 * Controller for showing details for a single menu definition.
 * 
 */
@Jpf.Controller(messageBundles = @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.menus.details.DetailsController"))
public class DetailsController extends BasePortal<PortalResourceForm> {

    private static final long serialVersionUID = 1L;

    private MenuDefinitionControl menuControl;

    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "details.jsp", actionOutputs = { @Jpf.ActionOutput(name = "definition", type = MenuDefinition.class) }) })
    public Forward getResources(PortalResourceForm form) {
	HttpServletRequest request = getOuterRequest();
	Forward actionForward = createActionForward("error");
	MenuFacade menu = null;
	try {
	    menu = getSelectedResource(MenuFacade.class);
	} catch (UnsupportedResourceTypeException e) {
	    // An unsupported selected type is only printed; menu stays null and the error forward is
	    // returned.
	    e.printStackTrace(System.err);
	}
	if (null != menu) {
	    MenuDefinition def = null;
	    try {
		def = menuControl.getMenuDefinition(
			menu.getMenuDefinitionId(), ResourceContext
				.createResourceContext(request, false));
		// The form travels with the success forward, and the loaded definition becomes its
		// declared action output.
		actionForward = createActionForward("success", form);
		actionForward.addActionOutput("definition", def);
	    } catch (ToolsException e) {
		// On a read failure, the localized "resourceName" message labels the log entry and the
		// exception is put on the request for the page.
		PortalAdminToolsLogger.readDefinitionToolsException(
			getMessageResources().getMessage("resourceName"), e);
		request.setAttribute("exception", e);
	    }
	}
	return actionForward;
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
	return createActionForward("success");
    }
}
