/*
 * JSP tag that opens a chooser row and its first cell, writes its body inside that cell, then
 * closes the cell. The row is left open for a following cell, such as the one
 * ChooserCheckboxIconTag writes, which ends with </tr>.
 */
package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.patterns.AbstractTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class ChooserCheckboxInputTag
	extends AbstractTag
{
    private static final long serialVersionUID = 1L;

	public int doStartTag()
		throws JspException
	{
		try
		{
			JspWriter writer = pageContext.getOut();
			writer.append( "    <tr>\n" );
			writer.append( "        <td>" );
		}
		catch (IOException e)
		{
			log(e);
		}

		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag()
		throws JspException
	{
		try
		{
			JspWriter writer = pageContext.getOut();
			writer.append( "        </td>\n" );
		}
		catch (IOException e)
		{
			log(e);
		}
        
		return EVAL_PAGE;
	}

}
