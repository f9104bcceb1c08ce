/*
 * Shows the definition of the selected layout on details.jsp as the "definition" action output.
 * getResources resolves the selected resource as a LayoutFacade and asks layoutControl for the
 * definition with the facade's definition id. The "error" forward is returned when the selection
 * cannot be resolved as a layout, or when the lookup throws a ToolsException. begin only forwards
 * to getResources.do.
 */
package lorraZo.definitions.layouts.details;

import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControl;
import com.bea.portal.tools.portal.layout.LayoutFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * DetailsController - controller for the Layout Details portal tool
 */
@Jpf.Controller(messageBundles = { @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.layouts.details.DetailsController") })
public class DetailsController extends BasePortal<PortalResourceForm> {
    private static final long serialVersionUID = 1L;

    /**
     * getResources
     * 
     * @return Forward to another controller or the JSP page
     */
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "details.jsp", actionOutputs = { @Jpf.ActionOutput(name = "definition", type = LayoutDefinition.class) }) })
    public Forward getResources(PortalResourceForm filterForm) {
        // Grab the current page request
        HttpServletRequest request = getOuterRequest();
        LayoutFacade layout = null;
        Forward forward;
        try
        {
            // If the selected resource cannot be resolved as a LayoutFacade, the exception is
            // printed and layout stays null, which leads to "error".
            layout = getSelectedResource(LayoutFacade.class);
        }
        catch (UnsupportedResourceTypeException e)
        {
            e.printStackTrace(System.err);
        }
        // Set before the null check, so a missing layout and a failed lookup both end in "error".
        forward = createActionForward("error");
        if (layout != null) {
            try {
                // The resource context is built from getRequest(), while the outer request is only
                // used to expose a failure.
                LayoutDefinition layoutDefinition = layoutControl.getLayoutDefinition(layout.getLayoutDefinitionId(), ResourceContext.createResourceContext(getRequest(), false));

                forward = createActionForward("success", filterForm);
                forward.addActionOutput("definition", layoutDefinition);
            } catch (ToolsException te) {
                // The resource name comes from this controller's message bundle under the key
                // "resourceName". The forward stays "error".
                PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), te);
                request.setAttribute("exception", te);
            }
        }
        return forward;
    }

    /**
     * begin - forwards to getResources
     * 
     * @return Forward to another controller or the JSP page
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        return createActionForward("success");
    }

    /**
     * layoutControl
     */
    private LayoutDefinitionControl layoutControl;
}
