/*
 * Narrows a resource ID for the category browse page, first as a single portlet category and, when
 * that yields nothing usable, as the portlet categories root wrapper.
 */
package lorraZo.definitions.portletCategories.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowsePortletCategoriesBacking extends
		AbstractBaseToolsBacking {
	private static final long serialVersionUID = 1L;

	public ResourceID narrowResourceID(HttpServletRequest request,
			HttpServletResponse response, ResourceID resourceID) {

	  // Starts from the original ID, so if narrowing throws, that original value is what reaches
	  // the check below.
	  ResourceID returnID = resourceID;
	  try {
		returnID = ResourceID.narrow(PortletCategoryID.class, resourceID);
	  } catch (ResourceIDException ride) {
		ride.printStackTrace(System.err);
	  }
	  // A null or UnknownResourceID result means the ID is not a single category, so it is
	  // narrowed again as the categories root ID.
	  if ((null == returnID) || ((Object) returnID instanceof UnknownResourceID)) {
		returnID = ResourceID.narrow(PortletCategoriesID.class, resourceID);
	  }
	  return returnID;
	}
}
