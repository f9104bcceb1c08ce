/*
 * Browses repositories in type mode, reusing BrowseReposBaseController's actions with inherited
 * local paths. resourceTypeIsValid accepts only a selection that resolves to a
 * RepositoriesInTypeModeFacade. getNamesPagedResult takes the repository names cached by
 * ContentTreeBuilder and wraps them with the repository-in-type-mode URN builder.
 */
package content.type.virtualRepo;

import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnPagedResultWrapper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeFacade;

import content.repo.browse.BrowseReposBaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller(inheritLocalPaths = true)
public class BrowseReposController extends BrowseReposBaseController {
	private static final long serialVersionUID = 1L;

	@Override
	protected boolean resourceTypeIsValid() {
		boolean resourceTypeIsValid = false;
		RepositoriesInTypeModeFacade resourceFacade = this.getSelectedResource(RepositoriesInTypeModeFacade.class);
		// Valid exactly when the selected resource resolves to a RepositoriesInTypeModeFacade; any
		// other selection gives false.
		if (resourceFacade != null) {
			resourceTypeIsValid = true;
		}
		
		return resourceTypeIsValid;
	}
    
	public static PagedResult<String> getNamesPagedResult(HttpServletRequest request, HttpServletResponse response) {
		PagedResult pr = ContentTreeBuilder.getCachedRepoNamesPagedResult(request);
		ResourceUrnBuilder builder = ContentUrnBuilderFactory.getRepositoryInTypeModeBuilder();
		// The wrapper pairs the cached names with the URN builder, and that wrapper is what gets
		// returned rather than the raw cached result.
		UrnPagedResultWrapper wrapper = new  UrnPagedResultWrapper(pr, builder);
		
		return (PagedResult) wrapper;
	}

}
