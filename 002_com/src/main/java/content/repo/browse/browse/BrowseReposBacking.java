/*
 * Narrows the page's generic resource ID to a RepositoriesInRepoModeID via ResourceID.narrow, so
 * the browseRepos page works with the repositories-in-repository-mode resource type.
 */
package content.repo.browse.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.repository.RepositoriesInRepoModeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backing for the browseRepos page.
 */
public class BrowseReposBacking extends AbstractBaseToolsBacking {

  // ================================
  // === CONSTANTS ==================
  // ================================

  private static final long serialVersionUID = 1;

  // ================================
  // === INTERFACE IMPLEMENTATION ===
  // ================================

  @Override
  public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID) {
    return ResourceID.narrow(RepositoriesInRepoModeID.class, resourceID);
  }

}
