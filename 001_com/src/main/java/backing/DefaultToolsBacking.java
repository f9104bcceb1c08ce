/*
 * Backing that leaves the parsed resource id unnarrowed, so the base class broadcasts the tree
 * selection for exactly that id.
 */
package backing;

import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultToolsBacking extends AbstractBaseToolsBacking {

	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see backing.AbstractBaseToolsBacking#narrowResourceID(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.bea.portal.tools.resource.ResourceID)
	 */
	@Override
	public ResourceID narrowResourceID(HttpServletRequest request,
			HttpServletResponse response, ResourceID resourceID) {
		// Identity narrowing; the base class only calls this with a non-null id.
		return resourceID;
	}
}
