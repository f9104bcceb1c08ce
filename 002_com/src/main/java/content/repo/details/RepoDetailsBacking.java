/*
 * Backing for the repository details page; it narrows the resource ID it is given to a
 * repository-in-repo-mode ID.
 */
package content.repo.details;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RepoDetailsBacking extends AbstractBaseToolsBacking {

    private static final long serialVersionUID = 1L;

    /**
     * Ignores the request and response and returns the given ID narrowed to the
     * RepositoryInRepoModeID type.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
        return ResourceID.narrow(RepositoryInRepoModeID.class, id);
    }
}
