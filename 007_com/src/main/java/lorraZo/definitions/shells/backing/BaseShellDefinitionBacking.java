package lorraZo.definitions.shells.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base backing for shell definition-related pages Overridden methods from
 * AbstractBaseToolsBacking: narrowResourceID
 *
 */
public class BaseShellDefinitionBacking extends AbstractBaseToolsBacking
{
	private static final long serialVersionUID = 1L;

	/**
     * Takes a general resource ID, and narrows to a shell, which we
     * want to return.
     *
     * @param request
     * @param response
     * @param oldID   general resource ID
     * @return shell resource ID
     */
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID oldID)
	{
		// Narrows the generic ID to a ShellID, so pages backed by this class and its subclasses
		// work on a single shell definition.
		return ResourceID.narrow(ShellID.class, oldID);
	}

}
