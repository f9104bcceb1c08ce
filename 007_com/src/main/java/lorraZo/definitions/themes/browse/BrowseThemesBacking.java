/*
 * Narrows a generic resource id to the theme collection id used when browsing all themes.
 */
package lorraZo.definitions.themes.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.theme.ThemesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowseThemesBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID=1l;
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID toNarrow)
    {
        // The request and response are ignored, so the result depends only on toNarrow.
        return ResourceID.narrow(ThemesID.class, toNarrow);
    }
}
