/*
 * Narrows whatever resource identifier this backing is given into a ContentSelectorsID through
 * ResourceID.narrow, ignoring the request and response. Callers of the override therefore get the
 * plural content selectors identifier type, and all other behavior comes from
 * AbstractBaseToolsBacking.
 */
package im.contentselectors.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.contentselector.ContentSelectorsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentSelectorBrowseBacking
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
        return ResourceID.narrow(ContentSelectorsID.class, resourceID);
    }
}
