/*
 * Backing object for the placeholder browse tool; its one behavior narrows the incoming resource
 * ID to PlaceholdersID.
 */
package im.placeholders.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.placeholder.PlaceholdersID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlaceholderBrowseBacking extends AbstractBaseToolsBacking {

	/**
     * For serialization
     */
    private static final long serialVersionUID = 1L;

	/**
	 * Request and response are not used, so the result depends only on the given resource ID.
	 */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response,
			ResourceID resourceID) {
		return ResourceID.narrow(PlaceholdersID.class, resourceID);
	}


}
