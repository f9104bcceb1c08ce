package content.repo.browse.browse;

import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnPagedResultWrapper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeFacade;

import content.repo.browse.BrowseReposBaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Controller for the browse repositories page in the new portal
 */
@Jpf.Controller(inheritLocalPaths = true)
public class BrowseReposController extends BrowseReposBaseController {

  private static final long serialVersionUID = 1;

  /***
   * This method is used to check for the existence of the correct resource type in
   * order to do the appropriate things as determined by implementation.
   */
  @Override
  protected boolean resourceTypeIsValid() {
    boolean resourceTypeIsValid = false;
    // A null facade means the selected resource is of some other type, so view() takes the
    // invalidResourceType forward.
    RepositoriesInRepoModeFacade resourceFacade = getSelectedResource(RepositoriesInRepoModeFacade.class);
    if (resourceFacade != null)
      resourceTypeIsValid = true;
    return resourceTypeIsValid;
  }

  /**
   * Get the paged result for the repo names
   */
  @SuppressWarnings("unchecked")
  public static PagedResult<String> getNamesPagedResult(HttpServletRequest request, HttpServletResponse response) {
    // Reads the cache that view() and search() fill, so the rows reflect the last search filter.
    PagedResult pr = ContentTreeBuilder.getCachedRepoNamesPagedResult(request);

    ResourceUrnBuilder builder = ContentUrnBuilderFactory.getRepositoryInRepoModeBuilder();
    // The wrapper pairs each repository name with a URN from the builder. The cast back to
    // PagedResult<String> is unchecked.
    UrnPagedResultWrapper wrapper = new UrnPagedResultWrapper(pr, builder);
    return (PagedResult<String>) wrapper;
  }
}
