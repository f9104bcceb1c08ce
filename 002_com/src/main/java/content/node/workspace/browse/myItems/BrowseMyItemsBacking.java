package content.node.workspace.browse.myItems;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceID;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This backing file is reached thru the navigation resource file, and defines the common elements
 * provided of all control pages for the My Items workspace href navigation path.  At runtime, the
 * Portal WAR uses this backing file to know the type of selected object.
 */
public class BrowseMyItemsBacking extends AbstractBaseToolsBacking {

	private static final long serialVersionUID = 1L;

	/**
	 * Tries the assigned-items ID first, then the checked-out-items ID. An ID that narrows to
	 * assigned items returns at once.
	 */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id) {
		ResourceID returnID = id;

		try {
			return ResourceID.narrow(AssignedItemsWorkspaceID.class, id);
		} catch (ResourceIDException ride) {
			// Not an assigned items ID; try the checked-out items ID instead
			ride.printStackTrace(System.err);
			// returnID still holds the original id. The second narrowing is tried only for a null
			// or UnknownResourceID. Any other id that fails the first narrowing is returned
			// un-narrowed, and a failure here reaches the caller.
			if (null == returnID || returnID instanceof UnknownResourceID) {
				return ResourceID.narrow(CheckedOutItemsWorkspaceID.class, id);
			}
		}
		return returnID;
	}

}
