/*
 * Narrows whatever resource ID the framework passes in to a portlet category ID, so the current
 * selection is always treated as one category.
 */
package lorraZo.definitions.portletCategories.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BasePortletCategoryBacking extends AbstractBaseToolsBacking {
	private static final long serialVersionUID = 1L;

	public ResourceID narrowResourceID(HttpServletRequest request,
			HttpServletResponse response, ResourceID resourceID) {

		// No fallback here: whatever narrow returns or throws goes straight back to the caller.
		return ResourceID.narrow(PortletCategoryID.class, resourceID);
	}
}
