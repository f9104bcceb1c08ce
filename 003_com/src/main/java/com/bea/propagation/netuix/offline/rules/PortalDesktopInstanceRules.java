/*
 * Supplies rules for desktop instance nodes, inheriting all instance rule behavior and only
 * assigning proposed changes to the desktop-instance add, update or delete pass.
 */
package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * Primary rules entry point for Desktop =DesktopInstance= instances.<br><br>
 * Only the passes for the proposed changes are set here.
 */
public class PortalDesktopInstanceRules
        extends PortalInstanceRules implements InventoryNodeRules
{
    protected static Debug debug =
            Debug.getInstance( PortalDesktopInstanceRules.class );

    @Override
    public void prepareElectionItem( ResolverElectionItem proposedChange )
    {
        // Same mapping as for desktop definitions, but with the desktop-instance pass constants.
        setPassForChange( proposedChange, PASS_DESKTOPINSTANCE_ADD,
                PASS_DESKTOPINSTANCE_UPDATE, PASS_DESKTOPINSTANCE_DELETE );
    }
    
}
