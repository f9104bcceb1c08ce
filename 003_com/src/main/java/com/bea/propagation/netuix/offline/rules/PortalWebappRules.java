package com.bea.propagation.netuix.offline.rules;

import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * Rules for portal webapps; changes to them are marked as needing a
 * manual step instead of a resolver step.
 */
public class PortalWebappRules extends PortalRules {

   /**
    * Marks the change as manual only. The resolver step is switched off, and the explanation comes
    * from the netuix_prop bundle with no arguments.
    */
   public void prepareElectionItem(ResolverElectionItem proposedChange){
    proposedChange.setHasManualStep( true );
    proposedChange.setManualReasonCode( "PortalMarkupRules");
    proposedChange.setHasResolverStep( false );
    String explanation = 
       InventoryLogger.formatMessage("portalWebappManualExplanation",
                                                             "netuix_prop",
                                                             new Object[0]);
    proposedChange.setManualExplanation( explanation );
  }
}
