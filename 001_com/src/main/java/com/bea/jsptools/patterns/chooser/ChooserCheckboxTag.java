/*
 * JSP tag that writes one whole chooser row at its end tag: a checkbox cell, and a label cell
 * holding a hidden input, an icon and the display name. Both cells are wired to
 * toggleRichSelectCheck with the enclosing ChooserListTag's table id.
 */
package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.patterns.AbstractTag;

import java.util.UUID;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class ChooserCheckboxTag
	extends AbstractTag 
{	
    private static final long serialVersionUID = 1L;
	private	String		displayName = "";
	private	String		checkboxValue = "checkbox";
	private String		description = "";
	private	String		iconPath = "";
    /**
     * When this is null, the hidden input takes its name from the enclosing ChooserListTag's input
     * parameter name.
     */
    private String      inputName = null;
 	
	public ChooserCheckboxTag()
	{
	}

	public int doEndTag()
		throws JspException
	{ 		
		JspWriter writer =  pageContext.getOut();
		try
		{
			ChooserListTag table = (ChooserListTag)findAncestorWithClass(this, ChooserListTag.class);
            String input = getInputName();
            if ( input == null )
                input = table.getInputParameterName();
            // A fresh random UUID gives each rendered checkbox a distinct element id.
            UUID uuid = UUID.randomUUID();
            String uuidStr = uuid.toString();
            // In this template, %1$s is the table id, %2$s is the checkbox value (used for both
            // title and value), and %3$s is the generated id.
            String cbTemplate = "<input class='wlp-cursor-pointer' onclick='toggleRichSelectCheck(this, true, \"%1$s\")' id='%3$s' title='%2$s' " +
                "name='checkbox' type='checkbox' value='%2$s'/>";

            String cb = String.format(pageContext.getRequest().getLocale(), cbTemplate, table.getToTableId(),
                getCheckboxValue(), uuidStr);			
			
			writer.append( "<tr>\n" );
			writer.append( "<td>" ).append(cb).append( "</td>\n" );		
			// The checkbox itself is always named checkbox; the value submitted under the
			// configurable input name comes from the hidden field. The display name doubles as the
			// icon's alt text.
			writer.append( "<td width=\"100%\" class=\"wlp-cursor-pointer\" onClick=\"toggleRichSelectCheck(this, true, '" )
                .append(table.getToTableId()).append( "')\"><input type='hidden' name='" )
                .append(input).append("' value='").append(getCheckboxValue()).append( "'><img src=\"" ).append( getIconPath() )
                .append( "\" border=\"0\" hspace=\"3\" alt=\"" ).append(getDisplayName()).append( "\"><span>" ).append(getDisplayName())
                .append( "</span></td>\n" );
			writer.append( "</tr>\n" );
		}
		catch (Exception e)
		{
			// Every lookup runs before the first append, so any failure, such as having no
			// enclosing ChooserListTag, is logged and no partial row is written.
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

    public String getCheckboxValue()
	{
		return checkboxValue;
	}
 
	public void setCheckboxValue( String value )
	{
		checkboxValue = value;
	}

    public String getDescription()
	{
		return description;
	}
 
	public void setDescription( String description )
	{
		this.description = description;
	}
	
    public String getIconPath()
	{
		return iconPath;
	}
 
	public void setIconPath( String path )
	{
		iconPath = path;
	}

    public String getInputName() {
        return inputName;
    }

    public void setInputName( String inputName ) {
        this.inputName = inputName;    
    }
}
