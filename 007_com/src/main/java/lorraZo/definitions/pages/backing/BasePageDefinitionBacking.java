/*
 * Base backing for page-definition pages, narrowing the selected resource ID to a page definition
 * ID.
 */
package lorraZo.definitions.pages.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BasePageDefinitionBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;


    /**
     * The request and response are not read; the result depends only on the given ID.
     */
    public ResourceID narrowResourceID(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse,
                                       ResourceID resourceID) {
        return ResourceID.narrow(PageDefinitionID.class, resourceID);
    }
}
