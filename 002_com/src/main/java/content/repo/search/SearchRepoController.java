/*
 * Fits the inherited repository search to the one repository that is selected. Search-all is
 * switched off, and both the viewable types and the repository name come from the selected
 * RepositoryFacade.
 */
package content.repo.search;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.portal.tools.content.RepositoryFacade;

import content.search.BaseSearchRepoController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Repository search controller.
 *
 */
@Jpf.Controller(
        inheritLocalPaths = true
)
public class SearchRepoController extends BaseSearchRepoController {

    private static final long serialVersionUID = 1L;

    /**
     * Returns false, so the base controller is told not to search all repositories.
     */
    protected Boolean isSearchAllRepos() {
        return false;
    }

    protected Map<ID, String> getViewableTypesMap() throws RepositoryException {
        Map<ID, String> viewableTypesMap;
        RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
        // If no repository facade is selected, an empty immutable map is returned in place of
        // null.
        if (repositoryFacade != null) {
            viewableTypesMap = repositoryFacade.getViewableTypes();
        } else {
            viewableTypesMap = Collections.emptyMap();
        }

        return viewableTypesMap;
    }

    protected String getRepositoryName() {
        // Stays null when no repository facade is selected.
        String repositoryName = null;
        RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
        if (repositoryFacade != null) {
            repositoryName = repositoryFacade.getRepositoryName();
        }

        return repositoryName;
    }

    protected List<String> getRepositoryNames() {
        // Always an empty immutable list; this controller supplies no list of repository names.
        return Collections.emptyList();
    }
}
