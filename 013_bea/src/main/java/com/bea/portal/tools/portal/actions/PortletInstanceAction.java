/*
 * Wraps portlet-instance updates as deferred commands. A factory stores the control and the
 * PortletInstance in an anonymous Action, and doAction later forwards them to
 * PortletInstanceControl.updatePortletInstance with the ResourceContext passed at execution time.
 * The two factory overloads differ only in whether a DesktopDefinitionId is also forwarded. Both
 * describe themselves through toString with the instance alone, so a logged description does not
 * show which overload created the action.
 */
package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;

/**
 *   A wrapper for actions that can be done to PortletInstances.
 *   @exclude
 **/
public class PortletInstanceAction extends PortalControlAction {

    private PortletInstanceAction (Action action) {
        this.action = action;
    }

    public void doAction(ResourceContext context) throws Exception {
        action.execute(context);
    }

    public String toString() {
        return action.toString();
    }

    private Action action;

    private static abstract class Action {
        public abstract void execute(ResourceContext context) throws Exception;
    }

    /**
     * This overload also forwards desktopDefinitionId. The anonymous class reads it straight from
     * the final parameter rather than copying it into a field.
     */
    public static PortletInstanceAction updatePortletInstance( final PortletInstanceControl control, final PortletInstance portletInstance, final DesktopDefinitionId desktopDefinitionId) {
        return new PortletInstanceAction(new Action() {
            PortletInstanceControl con = control;
            PortletInstance pi = portletInstance;
            public void execute(ResourceContext context) throws Exception {
                con.updatePortletInstance(pi, desktopDefinitionId, context);
            }
            public String toString() {
                return "PortletInstanceAction.updatePortletInstance ("+pi+")";
            }
        } );
    }
    /**
     * This overload calls the control method that takes no desktop definition id.
     */
    public static PortletInstanceAction updatePortletInstance( final PortletInstanceControl control, final PortletInstance portletInstance) {
        return new PortletInstanceAction(new Action() {
            PortletInstanceControl con = control;
            PortletInstance pi = portletInstance;
            public void execute(ResourceContext context) throws Exception {
                con.updatePortletInstance(pi, context);
            }
            public String toString() {
                return "PortletInstanceAction.updatePortletInstance("+pi+")";
            }
        } );
    }

}
