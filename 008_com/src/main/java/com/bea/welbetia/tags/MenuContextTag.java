/*
 * Builds a MenuContext from the displayed page's presentation context, the request and the
 * response, and stores it as a request attribute under the tag id. The id is required. Each
 * failure is reported as a JspException whose message is looked up by key for this class through
 * ToolsFrameworkUtilities.
 */
package com.bea.welbetia.tags;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.servlets.controls.application.DesktopPresentationContext;
import com.bea.netuix.servlets.controls.page.PagePresentationContext;
import com.bea.welbetia.MenuContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag that generates a MenuContext object for the displayed page and
 * stores it as a request attribute named by id.
 */
@ResourceBundlePath(bundlePath="com.bea.welbetia.tags.MenuContextTag")
public class MenuContextTag extends TagSupport 
{

	private static final long serialVersionUID = 1L;

	public MenuContextTag() 
	{
	}

	@Override
	public int doStartTag() throws JspException 
	{
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
		
		String id = getId();
		
		if (id != null) 
		{

			DesktopPresentationContext desktop = DesktopPresentationContext
				.getDesktopPresentationContext(request);

			// Without a desktop presentation context for the request there is no displayed page to
			// build from, so the tag fails with the "desktopPresentation" message.
			if(desktop == null) 
			{
				String message = ToolsFrameworkUtilities.getMessage(
						"desktopPresentation", request, this.getClass());
				throw new JspException(message);
			}

			PagePresentationContext currentPage = desktop
					.getDisplayedPagePresentationContext();
			try
			{
				MenuContext ctx = new MenuContext(currentPage,request,response);
				request.setAttribute(id, ctx);
				// EVAL_PAGE lets the rest of the page render once the attribute is set.
				return EVAL_PAGE;
			}catch(Exception e)
			{
				// Any failure while constructing the MenuContext is rethrown with the
				// "noMenuContext" message and the original exception as its cause, and no
				// attribute is set.
				String message = ToolsFrameworkUtilities.getMessage(
						"noMenuContext", request, this.getClass());
				throw new JspException(message,e);
			}
		}
		else
		{
			// A missing id fails at once with the "idReq" message, because the result would have
			// no attribute name to be stored under.
			String message = ToolsFrameworkUtilities.getMessage("idReq", request, this.getClass());
			throw new JspException(message);
		}		
	}
}
