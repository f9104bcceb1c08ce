/*
 * Turns every markup change into a manual step instead of a resolver step, with an explanation
 * loaded from the netuix_prop message bundle.
 */
package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

public class PortalMarkupRules
  extends PortalRules
{
   protected static Debug debug = Debug.getInstance(PortalMarkupRules.class);

    public PortalMarkupRules() {
    }

    /**
     * Sets no pass; it only flags the change as manual, records the reason code and attaches the
     * formatted explanation.
     */
    public void prepareElectionItem (ResolverElectionItem proposedChange) {
        // Set up condition values to cause manual step.
	proposedChange.setHasManualStep(true);
        proposedChange.setManualReasonCode("PortalMarkupRules");
        proposedChange.setHasResolverStep(false);
	String explanation = 
            InventoryLogger.formatMessage(
	    "portalMarkupManualExplanation",
    	    "netuix_prop", new Object[0]);
        proposedChange.setManualExplanation(explanation);
    }
}
