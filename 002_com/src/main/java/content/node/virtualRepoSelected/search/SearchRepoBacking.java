package content.node.virtualRepoSelected.search;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This backing file is reached thru the navigation resource file, and defines the common elements
 * provided of all control pages for the VirtualRepository href navigation path.  At runtime, the
 * Portal WAR uses this backing file to know the type of selected object.
 */
public class SearchRepoBacking extends AbstractBaseToolsBacking {

	private static final long serialVersionUID = 1L;

	/**
	 * Narrows the selected resource to a RepositoryID for pages under this path. There is no
	 * fallback, so a ResourceIDException from narrowing reaches the caller.
	 */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
		return ResourceID.narrow(RepositoryID.class, id);
	}


}
