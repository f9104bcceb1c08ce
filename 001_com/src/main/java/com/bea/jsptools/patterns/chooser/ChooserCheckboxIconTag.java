/*
 * JSP tag that writes the clickable label cell of a chooser row. The start tag opens a cell wired
 * to toggleRichSelectCheck with the enclosing ChooserListTag's table id, and adds an icon resolved
 * through the skin when one is set. The body is written inside that cell. The end tag appends the
 * display name in a span and closes the cell and the row.
 */
package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.patterns.AbstractTag;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class ChooserCheckboxIconTag 
	extends AbstractTag
{	
    private static final long serialVersionUID = 1L;
	
	private String        displayName = "";
	private String        displayNameToolTip = "";
	private String        iconFileName = "";
	private String        iconToolTip = "";   
 	
	public int doStartTag()
		throws JspException
	{
		try
		{
			// Must be nested in a ChooserListTag, whose table id is the target passed to the
			// client toggle script.
			ChooserListTag table = (ChooserListTag) findAncestorWithClass(this, ChooserListTag.class);
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			PortalLookAndFeel laf = PortalLookAndFeel.getInstance(request);
			Skin skin = laf.getSkin();

			String iconPath = getIconFileName();
		
			StringBuffer buffer = new StringBuffer();

			buffer.append("        <td class=\"wlp-cursor-pointer\" onClick=\"toggleRichSelectCheck(this, true, '").append(table.getToTableId()).append("')\" width=\"100%\"");
			// Tooltips are trimmed, and a blank tooltip adds no title attribute.
			if (displayNameToolTip != null && displayNameToolTip.trim().length() > 0)
				buffer.append(" title=\"").append(displayNameToolTip.trim()).append("\" ");
			buffer.append( ">" );
			if (iconPath != null && iconPath.trim().length() > 0)
			{
				// The icon name is resolved against the current look-and-feel skin, so the same
				// name can map to different image paths under different skins.
				String iconPathResolved = skin.resolveImagePath(iconPath);
				buffer.append("            <img src=\"").append(iconPathResolved).append("\" border=\"0\" hspace=\"1\"");
				
				if (iconToolTip != null && iconToolTip.trim().length() > 0)
				{
					buffer.append(" alt=\"").append(iconToolTip.trim()).append("\" ");
					buffer.append(" title=\"").append(iconToolTip.trim()).append("\" ");
				} else
					buffer.append(" alt=\"\" ");
					
				buffer.append("/>");
			}
			
			pageContext.getOut().write(buffer.toString());
			
		} catch (IOException e) {
			log(e);
		}
		
		// The body is written after the icon and before the display name span that doEndTag emits.
		return EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag()
		throws JspException
	{ 		
		try
		{
			JspWriter writer = pageContext.getOut();	
			writer.append( "        <span>" );
			
			if ( getId() != null )
				writer.append( getDisplayName() ).append("</span></td></tr>\n");
			else
				writer.append( getDisplayName() ).append("</span></td></tr>\n");
		}
		catch (IOException e)
		{
			log(e);
		}
	
		return EVAL_PAGE;
	}
	
	
	
    public String getDisplayName()
	{
		return displayName;
	}
 
	
	public void setDisplayName( String displayName )
	{
		assert displayName != null : "null displayName";
		this.displayName = displayName;
	}
 
 
    public String getDisplayNameToolTip()
	{
		return displayNameToolTip;
	}
 
 
	public void setDisplayNameToolTip( String displayNameToolTip )
	{
		assert displayNameToolTip != null : "null displayNameToolTip";	
		this.displayNameToolTip = displayNameToolTip;
	}
	
	
    public String getIconFileName()
	{
		return iconFileName;
	}
 
 
	public void release()
	{
		// Only the icon and the display name are reset; both tooltips keep their last values if
		// the handler is reused.
		this.iconFileName = "";
 		this.displayName = "";
	}
 
 
	public void setIconFileName( String iconFileName )
	{
		assert iconFileName != null : "null iconFileName";	
		this.iconFileName = iconFileName;
	}
 
	
    public String getIconToolTip()
	{
		return iconToolTip;
	}
 
 
	public void setIconToolTip( String iconToolTip )
	{
		assert iconToolTip != null : "null iconToolTip";	
		this.iconToolTip = iconToolTip;
	}
	
}
