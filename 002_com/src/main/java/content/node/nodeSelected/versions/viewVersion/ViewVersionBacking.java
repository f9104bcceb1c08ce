/*
 * Backing for the version view page whose narrowResourceID hands back the incoming resource ID
 * unchanged, so null in gives null out.
 */
package content.node.nodeSelected.versions.viewVersion;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewVersionBacking extends AbstractBaseToolsBacking
{

    private static final long serialVersionUID = 1L;

    @Override
    public ResourceID narrowResourceID(HttpServletRequest request,
                                       HttpServletResponse response, ResourceID id)
    {
        return id;
    }

}
