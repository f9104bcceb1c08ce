package content.node.workspace.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.workspace.WorkspacesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This backing file is reached thru the navigation resource file, and defines the common elements
 * provided of all control pages for the Workspace href navigation path.  At runtime, the
 * Portal WAR uses this backing file to know the type of selected object.
 */
public class BrowseMyWorkspaceBacking extends AbstractBaseToolsBacking {

	private static final long serialVersionUID = 1L;

	/**
	 * Narrows the selected resource to a WorkspacesID. Unlike the My Items backing there is no
	 * second type to try, so a narrowing failure reaches the caller.
	 */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
		return ResourceID.narrow(WorkspacesID.class, id);
	}

}
