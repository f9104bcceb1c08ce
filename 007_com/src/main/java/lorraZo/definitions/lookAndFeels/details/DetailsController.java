package lorraZo.definitions.lookAndFeels.details;

import com.bea.jsptools.portal.forms.PortalResourceForm;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.portal.tools.portal.laf.LookAndFeelFacade;
import com.bea.portal.tools.resource.UnsupportedResourceTypeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Shows the currently selected look and feel definition on details.jsp.
 */
@Jpf.Controller(messageBundles = @Jpf.MessageBundle(bundlePath = "wlp.tools.lorraZo.definitions.lookAndFeels.details.DetailsController")) 
public class DetailsController extends BasePortal<PortalResourceForm> {
    /** Required for Serializable objects. */
    private static final long serialVersionUID = 1L;

    /**
     * Loads the selected look and feel definition for the details page.
     */
    @SuppressWarnings("unchecked")
    @Override
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "details.jsp",
            actionOutputs = @Jpf.ActionOutput(name = "definition", type = LookAndFeelDefinition.class)) })
    public Forward getResources(PortalResourceForm form) {
        final HttpServletRequest outerRequest = getOuterRequest();
        // Starts as "error"; only a successful load replaces it, so a missing selection and a
        // failed lookup both end on the error forward.
        Forward forward = this.createActionForward("error");

        // Retrieve the list of selected resources and obtain the ID being edited.
        LookAndFeelFacade lookAndFeelFacade = null;
        try {
            lookAndFeelFacade = getSelectedResource(LookAndFeelFacade.class);
            // gracefully handle when the resource cannot be instantiated - should not occur.
        } catch (UnsupportedResourceTypeException e2) {
            // The facade stays null here, so the lookup is skipped and the error forward is
            // returned.
            e2.printStackTrace(System.err);
        } 
        if (null != lookAndFeelFacade) {
            try {
                LookAndFeelDefinition def =
                    lafControl.getLookAndFeelDefinition(lookAndFeelFacade.getLookAndFeelDefinitionId(), ResourceContext
                        .createResourceContext(this.getRequest(), false));
                // The form travels with the forward, and the definition becomes the "definition"
                // action output declared on the annotation.
                forward = this.createActionForward("success", form);
                forward.addActionOutput("definition", def);
            } catch (ToolsException e) {
                PortalAdminToolsLogger.readDefinitionToolsException(getMessageResources().getMessage("resourceName"), e);
                // The exception is placed on the outer request for the page, and the forward stays
                // "error".
                outerRequest.setAttribute("exception", e);
            }
        }

        return forward;
    }

    /**
     * Entry point of the page flow; forwards to the getResources action.
     * 
     * @return the forward to getResources.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "getResources.do") })
    public Forward begin() {
        return this.createActionForward("success");
    }

    /** Look and feel definition API. */
    @Jpf.Control
    private LookAndFeelDefinitionControl lafControl;
}
