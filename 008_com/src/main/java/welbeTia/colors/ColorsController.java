/*
 * Shows a visitor's desktop together with the available look and feels, and applies the one they
 * pick. begin finds the current portal and desktop paths in the request's VisitorStateBean and
 * hands them, with the two controls and a read resource context, to ColorsHelper, whose forward
 * becomes the result. changeColors passes the posted form and a desktop instance id to
 * ColorsHelper with a write context. Its success forward goes to begin.do, so after a change the
 * dialog is built again from fresh data. The control fields are shared by both actions.
 */
package welbeTia.colors;

import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.view.DesktopView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopInstanceControl;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControl;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.forms.ColorsForm;
import com.bea.welbetia.helpers.ColorsHelper;

import global.internal.AbstractBaseController;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Controller for changing the colors (look and feel) of a desktop.
 * @jpf:controller
 */
@Jpf.Controller
public class ColorsController extends AbstractBaseController {

    private static final long serialVersionUID = 1L;

    /**
     * The maximum number of results to return from the look and feel query.
     */
    private static final int LAF_RESULT_SIZE = 200;

    /**
     * The Desktop Instance I.e. the user personalizable portal model instance.
     */
    protected DesktopInstanceControl desktopControl;

    /**
     * The Desktop Definition. I.e. the model definition for the portal instance.
     */
    protected DesktopDefinitionControl desktopDefControl;

    /**
     * Control for the look and feel definitions.
     */
    protected LookAndFeelDefinitionControl lafControl;

    /**
     * The initial action, returns the dialog with the desktop and the available look and feels.
     * @jpf:action
     * @jpf:forward name="error" path="/welbeTia/errors/error.jsp"
     * @jpf:forward name="success" path="dialog.jsp"
     * @jpf:action-output name="desktop" type="DesktopView"
     * @jpf:action-output name="lafs" type="Iterator"
     */
    @Jpf.Action(forwards = {
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "error", path = "/welbeTia/errors/error.jsp"),
            @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "success", path = "dialog.jsp", actionOutputs = {
                    @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "desktop", type = DesktopView.class),
                    @org.apache.beehive.netui.pageflow.annotations.Jpf.ActionOutput(name = "lafs", type = Iterator.class) }) })
    public Forward begin() {
        // f starts as the error forward and is replaced only when a VisitorStateBean exists.
        Forward f;

        VisitorStateBean bean = Utilities.getVisitorStateBean(getRequest());

        // The error forward is set first, so the null-bean branch only has to record the cause.
        f = createActionForward("error");
        if (bean == null) {
            ToolsException e = new ToolsException("No VisitorStateBean");
            // The error page is given the exception under the request attribute visitorException.
            getRequest().setAttribute("visitorException", e);
        } else {
            // The helper's forward replaces the error default, so the helper alone decides between
            // success and error. LAF_RESULT_SIZE caps the query at 200 look and feels. The
            // resource context uses isVisitorModeForRead here, while changeColors uses
            // isVisitorMode.
            f = ColorsHelper.doGetResources(desktopControl, lafControl, Utilities.getWebApp(getRequest()),
                    bean.getPortalPath(), bean.getDesktopPath(), ResourceContext.createResourceContext(
                            getRequest(), Utilities.isVisitorModeForRead(getRequest())), LAF_RESULT_SIZE);
        }

        return f;
    }

    /**
     * Action for the button on the dialog to change the look and feel.
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "begin.do") })
    public Forward changeColors(ColorsForm form) {
        HttpServletRequest request = getRequest();
        // The desktop instance id comes from the posted form, not from the VisitorStateBean, so
        // this action does not need a bean on the request.
        int desktopInstId = form.getDesktopInstId();

        // Whatever forward the helper returns is passed back unchanged. A success forward resolves
        // to begin.do, which reloads the dialog.
        Forward f = ColorsHelper.doChangeColors(desktopControl, desktopDefControl, form,
                new DesktopInstanceId(desktopInstId), ResourceContext.createResourceContext(request,
                        Utilities.isVisitorMode(getRequest())));

        return f;
    }

}
