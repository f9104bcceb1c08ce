/*
 * Renders one clickable row of a selector list. The row is a tr whose id is the option value and
 * whose click calls updateToThis. It holds one cell with a folder or content icon, chosen by
 * isFolder, and a second cell with the HTML-escaped label. All output is written in doEndTag
 * through the AbstractTag helpers and the page's JspWriter.
 */
package com.bea.jsptools.patterns.selector;

import com.bea.jsptools.laf.SkinImageService;
import com.bea.jsptools.patterns.AbstractTag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class SelectorOptionTag extends AbstractTag
{
    private static final long serialVersionUID = 1L;
	/**
	 * These fields default to empty strings, and isFolder to false, so an option with no
	 * attributes set renders an empty id, an empty label and the content icon.
	 */
	private String value = "";
	private String label = "";
	private boolean isFolder;

	@Override
	public int doEndTag() throws JspException
	{
		final JspWriter writer = pageContext.getOut();

		try
		{
			// Write option to page
		    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            // Both icon paths are resolved against the current skin for this request before the
            // row is written.
            String folderImage = SkinImageService.resolve("wlp-folder-16.gif",request);
            String contentImage = SkinImageService.resolve("wlp-content-16.gif",request);
            
            // Attributes are written between this call and the '>' appended below, which closes
            // the opening tag.
            openTag("tr", true);
            writeAttribute("width","1%");
            writeAttribute("onClick","updateToThis(this)");
            writeAttribute("class","wlp-cursor-pointer");
            writeAttribute("id",getValue());
            writer.append(">");
            
            openTag("td");
            openTag("img",true);
            if(getIsFolder()){
                writeAttribute("src",folderImage);
            }
            else{
                writeAttribute("src",contentImage);
            }
            writeAttribute("alt","");
            writer.append(">");
            closeTag("td");
            
            openTag("td",true);
            writeAttribute("style","padding-right: 20px; width: 99%;");
            writer.append(">");
            // Escaping makes markup inside a label display as text instead of being parsed into
            // the page.
            writer.append(escapeHtml(getLabel()));
            closeTag("td");
		}
		catch (final Exception e)
		{
		    // Any failure, including a writer error, is only logged, so the page may keep a partly
		    // written row and rendering goes on.
		    log(e);
		}
		return EVAL_PAGE;
	}

	/**
	 * Escapes the five HTML-special characters, e.g. a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
	 * Null stays null.
	 */
	private static String escapeHtml(final String text)
	{
		if (text == null)
		{
			return null;
		}
		final StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			final char c = text.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(final String label)
	{
		// The non-null check runs only when assertions are enabled.
		assert label != null : "null label";
		this.label = label;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}

    public boolean getIsFolder()
    {
        return isFolder;
    }

    public void setIsFolder(boolean isFolder)
    {
        this.isFolder = isFolder;
    }
}
