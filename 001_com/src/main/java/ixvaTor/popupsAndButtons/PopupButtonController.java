/*
 * The one action hands the outer request, the flow's cached DelegationRoleManagerControl and the
 * posted form to SharedDaActions.createNewRole. When that call returns without throwing, it
 * forwards back to the same dialog page.
 */
package ixvaTor.popupsAndButtons;

import com.bea.jsptools.deladmin.SharedDaActions;
import com.bea.jsptools.deladmin.forms.CreateRoleForm;
import com.bea.portal.tools.da.controls.DelegationRoleManagerControl;

import global.GlobalController;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Page flow behind the popup menu of the delegated administration roles tree (DaPopupBuilder):
 * its create dialog (createNewRoleViaPopup.jsp) posts here a new role under the selected role.
 */
@Jpf.Controller(loginRequired = true)
public class PopupButtonController extends GlobalController {

    private static final long serialVersionUID = 1L;

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "createNewRoleViaPopup.jsp") })
    protected Forward createNewRole(CreateRoleForm form) {
        // The outer request is passed rather than the flow's scoped one. The control comes from
        // the per-flow cache and is made on first use.
        SharedDaActions.createNewRole(getOuterRequest(),
                (DelegationRoleManagerControl) getControl(DelegationRoleManagerControl.class), form);
        return createActionForward("success");
    }
}
