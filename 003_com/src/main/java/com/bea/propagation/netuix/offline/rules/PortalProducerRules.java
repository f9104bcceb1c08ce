package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

/**
 * Defines resource dependencies and resolver behavior for portal producer resources.
 *
 * @see PortalRules
 */
public class PortalProducerRules extends PortalRules {

    /**
     * Class debug trace flag. Set this value (through the Propagation debug properties)
     * to emit debug during processing.
     * @see Debug
     */
    protected static Debug debug = Debug.getInstance(PortalProducerRules.class);


    /**
     * Indicates the pass on which this election item should be applied - Producers always go on the first pass.
     *
     * @param proposedChange The proposed change to be prepared.
     */
    public void prepareElectionItem(ResolverElectionItem proposedChange) {
		// Pass 0 is the lowest pass used by these rules, so producers are applied before library
		// changes on pass 1 and instance changes on pass 2.
		proposedChange.setFirstPass(0);		// Set producer on the first pass
    }
}
