package lorraZo.definitions.themes.details;

import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.theme.ThemeFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class is the controller for the details of a Theme.
 * 
 */

@Jpf.Controller(messageBundles = { 
        @Jpf.MessageBundle(
    		bundlePath = "wlp.tools.lorraZo.definitions.themes.details.DetailsController")
               })
public class DetailsController extends
        BasePortal<PortalResourceForm> {

	/**
     * Define the serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the control object for the ThemeDefinition.
     */
    protected LookAndFeelDefinitionControl themeControl;
    
    /**
     * Fetches the currently selected ThemeDefinition.
     * 
     * @param form - the portal resource form
     * @return ActionForward
     */
    @SuppressWarnings("unchecked")
    @Override
    @Jpf.Action(forwards = {
            @Jpf.Forward(name = "success", path = "details.jsp", actionOutputs = { @Jpf.ActionOutput(name = "definition", type = ThemeDefinition.class) }) })
    public Forward getResources(PortalResourceForm form) {

    	// Attempt to get the outer request page
        HttpServletRequest request = getOuterRequest();

        // -1 stands for "no theme selected" and leads to the error forward.
        int id = -1;
        //Fetch the ThemeFacade from the currently selected node
        ThemeFacade themeFacade = null;
		try {
			themeFacade = this.getSelectedResource(ThemeFacade.class);
		} catch (UnsupportedResourceTypeException e) {
			// An unsupported selection is only printed; the facade stays null, so the error
			// forward is returned.
			e.printStackTrace(System.err);
		}
		
		//Test the facade for null and get the theme Id.
		if(null != themeFacade) {
			id = themeFacade.getThemeDefinitionId().getId();
		}
        
        // Fetch the ThemeDefinition
        Forward forward = createActionForward("error");
        // themeFacade is always non-null here, because the id is set only from a non-null facade.
        if (id != -1) {
            try {
                ThemeDefinition def = themeControl
                        .getThemeDefinition(themeFacade.getThemeDefinitionId(),
                                ResourceContext.createResourceContext(
                                        this.getRequest(), false));
                forward = createActionForward("success", form);
                forward.addActionOutput("definition", def);
            } catch (ToolsException e) {
        		// The resource name comes from this controller's message bundle key
        		// "resourceName".
        		PortalAdminToolsLogger
                        .readDefinitionToolsException(this.getMessageResources().getMessage(
                                 "resourceName"), e);
                // The attribute goes on the outer request, while the resource context above uses
                // getRequest().
                request.setAttribute("exception", e);
            }
        }
        return forward;
    }

    /**
     * Implementation of begin
     * 
     * @return ActionForward
     */
    @Jpf.Action(forwards = {@Jpf.Forward(name = "success", path = "getResources.do")})
	public Forward begin() {
        return createActionForward("success");
	}
}
