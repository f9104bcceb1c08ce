/*
 * Backing for browsing repositories in type mode: narrowResourceID ignores the request and
 * response and narrows any incoming resource ID to a RepositoriesInTypeModeID through
 * ResourceID.narrow.
 */
package content.type.virtualRepo;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.repository.RepositoriesInTypeModeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowseReposBacking extends AbstractBaseToolsBacking {
	private static final long serialVersionUID = 1L;
	@Override
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID) {
		return ResourceID.narrow(RepositoriesInTypeModeID.class, resourceID);
	}
}
