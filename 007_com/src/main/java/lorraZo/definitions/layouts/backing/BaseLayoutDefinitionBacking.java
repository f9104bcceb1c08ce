package lorraZo.definitions.layouts.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BaseLayoutDefinitionBacking - base class to define basic bind tasks for
 * all layout bindings
 */
public class BaseLayoutDefinitionBacking extends AbstractBaseToolsBacking {
	private static final long serialVersionUID = 1L;

	/**
	 * Narrows the given resource id to a LayoutID.
	 */
	public ResourceID narrowResourceID(HttpServletRequest req, HttpServletResponse res,
			ResourceID resourceID) {
		// Every layout definition backing inherits this, so the selected resource is always
		// treated as a single LayoutID.
		return ResourceID.narrow(LayoutID.class, resourceID);
	}
}
