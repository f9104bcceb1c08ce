package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

public class PortalLocalizationRules
  extends PortalRules
  implements InventoryNodeRules
{
   protected static Debug debug = Debug.getInstance(PortalLocalizationRules.class);

    public PortalLocalizationRules() {
    }

    public void prepareElectionItem (ResolverElectionItem proposedChange) {
        // prepare the election item. Set pass and step.
        super.setPassForChange (proposedChange, PASS_LOCALE_ADD, PASS_LOCALE_UPDATE, PASS_LOCALE_DELETE);
	// This assumes every proposed change carries a non-null operation.
	if ( proposedChange.getOperation().equals ("OPERATION_UPDATE") ) {
	    // The localization content differs; point to the known
	    // issue in the explanation unless it is already mentioned.
	    String extantExplanation = proposedChange.getExplanation();
	    // The suffix check stops the note from being appended twice if the same item is prepared
	    // again. A null explanation gets no note at all.
	    if (( extantExplanation != null ) && !(extantExplanation.endsWith("CR221434."))) {
		proposedChange.setExplanation(
			proposedChange.getExplanation() + 
			" The difference may be a result of a known issue, CR221434.");
	    }
	}
    }

}
