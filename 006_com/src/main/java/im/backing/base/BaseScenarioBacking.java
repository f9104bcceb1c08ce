/*
 * Backing-class base for scenario tools that narrows a generic resource ID to a scenario ID.
 */
package im.backing.base;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Scenario base backing class.
 */
public class BaseScenarioBacking
extends AbstractBaseToolsBacking {
    
    private static final long serialVersionUID = 1L;    
    
    public ResourceID narrowResourceID(
        HttpServletRequest req,
        HttpServletResponse res,
        ResourceID id) {
        // Request and response are not consulted; only the passed ID is narrowed with
        // ResourceID.narrow.
        return ResourceID.narrow(ScenarioID.class, id);
    }
}
