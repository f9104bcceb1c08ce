/*
 * Backing for the page-definitions browse page, narrowing the selected resource ID to the
 * page-definitions collection type.
 */
package lorraZo.definitions.pages.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.page.PageDefinitionsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowseBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;

    /**
     * Only the selection is used; request and response are ignored.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response,
                                       ResourceID selection) {
        return ResourceID.narrow(PageDefinitionsID.class, selection);
    }
}
