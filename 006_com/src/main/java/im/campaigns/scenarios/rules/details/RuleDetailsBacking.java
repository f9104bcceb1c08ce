/*
 * Narrows whatever resource identifier this backing is given into a RuleID through
 * ResourceID.narrow, ignoring the request and response. Callers of the override therefore get the
 * rule-specific identifier type, and all other behavior comes from AbstractBaseToolsBacking.
 */
package im.campaigns.scenarios.rules.details;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.campaign.rule.RuleID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RuleDetailsBacking
    extends AbstractBaseToolsBacking
{
	private static final long serialVersionUID = 1L;

	// ------------------------------------------------------------------ //
    // Method overrides
    // ------------------------------------------------------------------ //
    @Override
    public ResourceID narrowResourceID(HttpServletRequest req,
    									 HttpServletResponse resp,
                                         ResourceID resourceID)
    {
        return ResourceID.narrow(RuleID.class, resourceID);
    }
}
