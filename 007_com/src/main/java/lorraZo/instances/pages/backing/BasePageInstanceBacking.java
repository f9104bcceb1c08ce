package lorraZo.instances.pages.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backing bean for page instance pageflows.
 */
public class BasePageInstanceBacking extends AbstractBaseToolsBacking
{
	private static final long serialVersionUID = 1L;
	
	/*
	 * Narrows the given resource id to a page id.
	 */
	@Override
	public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID id)
	{
		// Request and response are ignored, so every id passed in is narrowed to a page id
		// regardless of the caller.
		return ResourceID.narrow(PageID.class, id);
	}
}
