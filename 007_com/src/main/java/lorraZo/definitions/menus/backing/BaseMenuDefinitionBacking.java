/*
 * Gives the menu definition pages a common backing base that narrows the request's resource ID to
 * a MenuID. The details and title-and-description backings extend it without adding code.
 */
package lorraZo.definitions.menus.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseMenuDefinitionBacking extends AbstractBaseToolsBacking {
	
    private static final long serialVersionUID = 1L;
    
    @SuppressWarnings("unchecked")
	@Override
	public ResourceID narrowResourceID(HttpServletRequest outerRequest, HttpServletResponse outerResponse, ResourceID resourceid) {
    	return ResourceID.narrow(MenuID.class, resourceid);
    }

}
