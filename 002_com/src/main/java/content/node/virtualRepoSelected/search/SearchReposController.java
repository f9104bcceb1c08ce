/*
 * Sets up the shared repository search controller to search across every repository, with no
 * single repository name and empty type and name collections.
 */
package content.node.virtualRepoSelected.search;

import com.bea.content.ID;
import com.bea.content.RepositoryException;

import content.search.BaseSearchRepoController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller(
		inheritLocalPaths = true
		)
public class SearchReposController extends BaseSearchRepoController {

	private static final long serialVersionUID = 1L;

	protected Boolean isSearchAllRepos() {
		return Boolean.TRUE;
	}

	protected String getRepositoryName() {
		// all repositories are searched, so there is no single repository name
		return null;
	}

	/**
	 * The map comes from Collections.emptyMap, so it cannot be changed and any put on it throws
	 * UnsupportedOperationException.
	 */
	protected Map<ID, String> getViewableTypesMap() throws RepositoryException {
		return Collections.emptyMap();
	}

	/**
	 * Returns an empty list that cannot be changed, since no repository is picked by name.
	 */
	protected List<String> getRepositoryNames() {
		return Collections.emptyList();
	}	
}
