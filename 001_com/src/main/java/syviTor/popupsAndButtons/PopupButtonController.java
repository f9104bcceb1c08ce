/*
 * The one action reads the outer request once and uses it both to find the current web application
 * scope and to create the role. It then forwards back to the dialog page.
 */
package syviTor.popupsAndButtons;

import com.bea.jsptools.usermgmt.helpers.UgmUtility;
import com.bea.jsptools.util.WebAppNotFoundException;
import com.bea.jsptools.vent.forms.CreateRoleForm;
import com.bea.jsptools.vent.helpers.VentSharedActions;
import com.bea.portal.tools.entitlements.controls.DelegatedRolePolicyManagerControlFacade;

import global.GlobalController;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Page flow behind the popup menu of the visitor roles tree (VentPopupBuilder): its create dialog
 * (createNewRoleViaPopup.jsp) posts here a new visitor role of the current web application scope.
 */
@Jpf.Controller(loginRequired = true)
public class PopupButtonController extends GlobalController {

    private static final long serialVersionUID = 1L;

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "createNewRoleViaPopup.jsp") })
    protected Forward createNewRole(CreateRoleForm form) throws WebAppNotFoundException {
        // Fetched once, so the scope lookup and the create call work on the same request.
        HttpServletRequest request = getOuterRequest();
        // The arguments are evaluated before createNewRole runs, so the scope is found first. If
        // UgmUtility throws WebAppNotFoundException, the exception leaves the action and no role
        // is created.
        VentSharedActions.createNewRole(request,
                (DelegatedRolePolicyManagerControlFacade) getControl(DelegatedRolePolicyManagerControlFacade.class),
                form, UgmUtility.getCurrentVentAppScope(request));
        // Reached only when createNewRole returned normally.
        return createActionForward("success");
    }
}
