package lorraZo.definitions.shells.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.shell.ShellsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Browse backing for shells
 *
 */
public class BrowseShellsBacking extends AbstractBaseToolsBacking
{
	private static final long serialVersionUID = 1L;

	/**
     * Takes a general resource ID, and narrows to the shells collection, which we
     * want to return.
	 *
     * @param request
     * @param response
     * @param oldID  general resource ID
     * @return shells resource ID
     */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID oldID)
	{
		// Narrows to ShellsID, the shells collection, rather than the single ShellID used by
		// BaseShellDefinitionBacking.
		return ResourceID.narrow(ShellsID.class, oldID);
	}
}
