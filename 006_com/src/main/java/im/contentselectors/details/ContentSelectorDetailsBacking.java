/*
 * Narrows whatever resource identifier this backing is given into a ContentSelectorID through
 * ResourceID.narrow, ignoring the request and response. Callers of the override therefore get the
 * single content selector identifier type, and all other behavior comes from
 * AbstractBaseToolsBacking.
 */
package im.contentselectors.details;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.contentselector.ContentSelectorID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentSelectorDetailsBacking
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
		return ResourceID.narrow(ContentSelectorID.class, resourceID);
	}
}
