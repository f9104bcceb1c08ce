/*
 * Backing for browsing desktop templates. Its narrowResourceID narrows the incoming generic
 * resource id to a DesktopTemplatesID via ResourceID.narrow and ignores the request and response.
 */
package lorraZo.definitions.templates.desktops.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.desktop.DesktopTemplatesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BrowseTemplatesDesktopBacking.java 
 *		This class is called to return the Desktop Template Resource Id.
 */
public class BrowseTemplatesDesktopBacking extends AbstractBaseToolsBacking
{
	private static final long serialVersionUID = 1L;

	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID rID)
	{
		return ResourceID.narrow(DesktopTemplatesID.class, rID);
	}
}
