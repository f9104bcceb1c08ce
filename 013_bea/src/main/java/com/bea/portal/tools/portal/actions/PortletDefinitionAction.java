/*
 * Wraps portlet-definition operations as deferred commands. A static factory stores the control
 * and arguments in an anonymous Action, and doAction runs it with the context supplied at
 * execution time. The copy operation first clones a definition, then retitles the clone.
 */
package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;

/**
 *   A wrapper for actions that can be done to PortletDefinitions.
 *   @exclude
 **/
public class PortletDefinitionAction extends PortalControlAction {

    private PortletDefinitionAction (Action action) {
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
     * Cloning happens first, so the new definition's id is available. The title and description
     * are then set on the clone, and the source definition keeps its own values.
     */
    public static PortletDefinitionAction copyPortletDefinition( final PortletDefinitionControl control, final PortletDefinitionId id, final String title, final String description ) {
        return new PortletDefinitionAction(new Action() {
            PortletDefinitionControl con = control;
            PortletDefinitionId pdId = id;
            public void execute(ResourceContext context) throws Exception {
                PortletDefinition pd = con.clonePortletDefinition(pdId, context);
                // The clone's id is used, not pdId; passing pdId would change the original
                // instead.
                con.updateTitleAndDescription(title, description, pd.getPortletDefinitionId(), context);
            }
            public String toString() {
                // Only the source id is shown; the new title and description are left out of the
                // description.
                return "PortletDefinitionAction.copyPortletDefinition("+pdId+")";
            }
        } );
    }
}
