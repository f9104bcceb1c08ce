/*
 * Backs the menu browse page. It narrows the incoming resource ID to MenusID, where the
 * per-definition pages narrow to the single MenuID type.
 */
package lorraZo.definitions.menus.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.menu.MenusID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * User interface backing for the BrowseMenusController.
 */
public class BrowseMenusBacking extends AbstractBaseToolsBacking {

    private static final long serialVersionUID = 1L;

    /*
     * (non-Javadoc)
     * 
     * @see
     * AbstractBaseToolsBacking#narrowResourceID(javax.servlet.http.HttpServletRequest
     * , javax.servlet.http.HttpServletResponse,
     * com.bea.portal.tools.resource.ResourceID)
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResourceID narrowResourceID(HttpServletRequest outerRequest,
	    HttpServletResponse outerResponse, ResourceID requestResourceID) {
	// The browse page works at the list level, so it uses MenusID, not the MenuID used by
	// BaseMenuDefinitionBacking.
	return ResourceID.narrow(MenusID.class, requestResourceID);
    }

}
