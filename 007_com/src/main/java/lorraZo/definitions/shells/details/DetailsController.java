/*
 * Page flow controller that shows the shell definition selected in the tool tree on the details
 * page. begin redirects to getResources. That action resolves the selected shell facade to a
 * definition id, loads the definition through the shell control and passes it to the page as the
 * definition output.
 */
package lorraZo.definitions.shells.details;

import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.identifier.ShellDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.ShellDefinitionControl;
import com.bea.portal.tools.portal.shell.ShellFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * DetailsController action class for details.jsp
 * @see lorraZo.BasePortal
 *
 */
@Jpf.Controller(messageBundles = { 
        @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.shells.details.DetailsController") 
})
public class DetailsController extends BasePortal<PortalResourceForm> {

	private static final long serialVersionUID = 1L;

	// Loads the selected shell definition in getResources.
	private ShellDefinitionControl shellControl;

    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "details.jsp", actionOutputs = {
                    @Jpf.ActionOutput(name = "definition", type = ShellDefinition.class) })
    })
	public Forward getResources(PortalResourceForm form) {
		Forward forward;
		
		HttpServletRequest outerRequest = getOuterRequest();
		
		// Stays -1 when nothing is selected or the selection is not a shell; the definition is
		// then not queried and the error forward is returned.
		int id = -1;
    	ShellFacade shellFacade = null;
        try {
            shellFacade = getSelectedResource(ShellFacade.class);
        } catch (UnsupportedResourceTypeException e) {
            e.printStackTrace(System.err);
        }
        if(null != shellFacade){
            id = shellFacade.getShellDefinitionId().getId();
        }
        
		forward = createActionForward("error");
		if (id != -1) {
			try {
				ShellDefinition def =
					shellControl.getShellDefinition(
						new ShellDefinitionId(id), 
						ResourceContext.createResourceContext(outerRequest, false));
				
				// The success forward carries the form plus the loaded definition exactly as the
				// control returned it.
				forward = createActionForward("success", form);
				forward.addActionOutput("definition", def);
			} catch (ToolsException e) {
				// A read failure is logged under the bundle's resourceName message and exposed as
				// the exception request attribute, leaving the error forward.
				PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
				outerRequest.setAttribute("exception", e);
			}
		}
		
		return forward;
	}
	
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "getResources.do")
    })
	public Forward begin() {
		return createActionForward("success");
	}
}
