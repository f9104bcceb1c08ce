/*
 * Page flow controller for browsing content repositories that inherits its local paths from the
 * shared base controller. It accepts the current selection only when it is a RepositoriesFacade.
 * Its static helper presents the repository names from the request as a paged result of repository
 * URNs.
 */
package content.node.virtualRepoSelected.browse;

import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.urn.ContentUrnBuilderFactory;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.jsptools.util.UrnPagedResultWrapper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.repository.RepositoriesFacade;

import content.repo.browse.BrowseReposBaseController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * This class manages the page flows for browsing Repositories.
 */
@Jpf.Controller(inheritLocalPaths=true)
public class BrowseReposController extends BrowseReposBaseController
{

    private static final long serialVersionUID = 1L;

    /**
     * Return whether the resource type argument is valid, i.e. whether
     * a RepositoriesFacade is selected.
     */
    @Override
    protected boolean resourceTypeIsValid()
    {
        boolean resourceTypeIsValid = false;
        // The type is valid only when this typed lookup returns a facade; a null result gives
        // false.
        RepositoriesFacade resourceFacade = getSelectedResource( RepositoriesFacade.class );
        if ( resourceFacade != null )
        {
            resourceTypeIsValid = true;
        }
        return resourceTypeIsValid;
    }
    

    /**
     * Returns the cached content repository names, wrapped as repository URNs.
     * @exclude
     */
    public static PagedResult<String> getNamesPagedResult( HttpServletRequest request,
                                                           HttpServletResponse response )
    {
        // The raw paged result is wrapped with a repository URN builder, and the wrapper is
        // returned as a PagedResult through an unchecked cast.
        PagedResult pr = ContentTreeBuilder.getCachedRepoNamesPagedResult(request);
        ResourceUrnBuilder builder = ContentUrnBuilderFactory.getRepositoryBuilder();
        UrnPagedResultWrapper wrapper = new UrnPagedResultWrapper(pr, builder);
        return (PagedResult) wrapper;
    }



}
