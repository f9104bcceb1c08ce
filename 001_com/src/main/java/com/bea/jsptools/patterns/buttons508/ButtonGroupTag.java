/*
 * JSP tag that asks the ButtonService for the selected editor's ItemGroup and, when one comes
 * back, includes the shared button group page to render it. A null service or a null group writes
 * nothing.
 */
package com.bea.jsptools.patterns.buttons508;

import com.bea.jsptools.common.ItemGroup;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * ButtonGroupTag
 *
 * This tag requests the selected editor's button builder to create the proper
 * set of buttons and renders them through the button group page.
 *
 */
public class ButtonGroupTag extends TagSupport
{
    private static final long serialVersionUID = 1L;

    public ButtonGroupTag()
    {
    }

    public int doStartTag()
        throws JspException
    {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		
		ButtonService svc = ButtonService.Factory.getInstance();
		if (svc != null)
		{
			ItemGroup group = svc.getButtonGroup(request, response);
			
			if ( group != null )
			{
				try
				{
					// The included page reads the group from this request attribute, so the
					// attribute must be set before the include.
					request.setAttribute( "itemGroup", group );
                    request.getRequestDispatcher("/util/ButtonGroup.jsp").include(request, response);
				}
				catch (ServletException e)
				{
					ThrowableUtilities.unexpected(e);
				}
				catch (IOException e)
				{
					ThrowableUtilities.unexpected(e);
				}
			}
		}
        // The rest of the page is always evaluated, whether or not buttons were rendered.
        return EVAL_PAGE;
    }
}
