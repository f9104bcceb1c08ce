package lorraZo.definitions.layouts.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.layout.LayoutsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BrowseLayoutsBacking - a class to browse existing layouts portal tool backing
 */
public class BrowseLayoutsBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;

    /**
     * Narrows the given resource id to a LayoutsID.
     */
    public ResourceID narrowResourceID(HttpServletRequest req, HttpServletResponse res,
        ResourceID resourceID) {
        // This narrows to LayoutsID rather than the LayoutID used by BaseLayoutDefinitionBacking,
        // because this tool browses layouts instead of acting on one.
        return ResourceID.narrow(LayoutsID.class, resourceID);
    }
}
