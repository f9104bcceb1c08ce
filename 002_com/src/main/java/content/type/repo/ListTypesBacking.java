/*
 * Extends the base tools backing with one step that recasts the incoming resource ID as a
 * repository-in-type-mode ID, so later page processing sees that specific ID kind.
 */
package content.type.repo;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListTypesBacking extends AbstractBaseToolsBacking
{
	private static final long serialVersionUID = 1L;

	/**
	 * Narrows the given resource ID to a RepositoryInTypeModeID.
	 */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID)
	{
		// The request and response are not used; the result depends only on the resource ID passed
		// in.
		return ResourceID.narrow(RepositoryInTypeModeID.class, resourceID);
	}
}
