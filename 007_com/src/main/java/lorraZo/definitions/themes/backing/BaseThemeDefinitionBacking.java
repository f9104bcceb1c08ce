/*
 * Narrows a generic resource id to a single theme id, so theme definition pages that extend this
 * class work with theme ids.
 */
package lorraZo.definitions.themes.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseThemeDefinitionBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID=1l;
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID toNarrow)
    {
        // The request and response are ignored, so the result depends only on toNarrow.
        return ResourceID.narrow(ThemeID.class, toNarrow);
    }
}
