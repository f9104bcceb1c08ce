package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.AbstractTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

/**
 * @jsptagref.tagdescription <p>
 * 	This tag implements the two title bars for the lists in a chooser pattern and
 * 	restores previously selected items into the "to" list.
 * 	It must be nested in a {@link ChooserTag}.
 * </p>
 * 
 * @jsptagref.tagescription The form chooser_list_tag_example.jsp shows an example 
 * implementation of <code>chooser.list.tag</code>.
 * 
 * <pre> &lt;%@ page contentType="text/html;charset=UTF-8" language="java" %&gt;  </em>
 *			<em>&lt;chooser:chooser nonPortal="true" dialogName="test"&gt;   	</em>
 * 			<em>&lt;chooser:chooser.list fromListTitle="List One" toListTitle="List Two"
 *				    	        inputParameterName="checkbox" fromTableId="searchResults" toTableId="selectedItems"&gt;
 *
 *    &lt;/chooser:chooser.list&gt;&lt;/chooser:chooser&gt;
 * </pre>		
 * 
 * @jsptagref.attribute fromListTitle
 * 	<b>Required</b>: This is the title of the "from" list.
 * 
 * @jsptagref.attribute toListTitle
 * 	<b>Required</b>: This is the title of the "to" list.
 * 
 * @jsptagref.attribute inputParameterName
 * 	<b>Required</b>: This is the name that will be associated with each of
 * 	the checkboxes for the selected items.  It is recommended that the
 * 	internal data model name be used here.
 * 
 * @jsptagref.attribute fromTableId
 * 	<b>Required</b>: This is the ID of the table for the "from" list.
 *
 * @jsptagref.attribute toTableId
 * 	<b>Required</b>: This is the ID of the table for the "to" list.
 * 
 * @jsptagref.attribute restrictAdd
 * 	Optional: If true, this will restrict addition of items
 * 	to the selected list to one item only regardless of the number checked.
 * 
 * @jsptagref.attribute showDescription
 * 	Optional: If true, this will show the description if present and turn
 * 	off the underlying title and link.
 *
 * @see ChooserTag
 */
public class ChooserListTag extends AbstractTag
{
	private static final long serialVersionUID = 1L;
    private String fromListTitle        = "";
    private String toListTitle          = "";
    private String inputParameterName   = "checkbox";
    private String fromTableId          = "searchResults";
    private String toTableId            = "selectedItems";
    private boolean showDescription     = false;
    private boolean restrictAdd         = false;
    private boolean formButtons = true;

    
    //
    // Properties
    //
    
    public String getFromListTitle() { return this.fromListTitle; }
    public void setFromListTitle(String title) { this.fromListTitle = title; }
    
    public String getToListTitle() { return this.toListTitle; }
    public void setToListTitle(String title) { this.toListTitle = title; }
    
    
    public String getInputParameterName() { return this.inputParameterName; }
    public void setInputParameterName(String name) { this.inputParameterName = name; }
    
    public String getFromTableId() { return this.fromTableId; }
    public void setFromTableId(String id) { this.fromTableId = id; }    
    
    public String getToTableId() { return this.toTableId; }
    public void setToTableId(String id) { this.toTableId = id; }    
    
    public boolean getRestrictAdd() { return restrictAdd; }
    public void setRestrictAdd(boolean value) { this.restrictAdd = value; }
    
    public boolean getShowDescription() { return this.showDescription; }
    public void setShowDescription(boolean value) { this.showDescription = value; }

    public boolean getFormButtons() { return formButtons; }
    public void setFormButtons(boolean value) { this.formButtons = value; }
    
    // escapes a value for use inside a single-quoted javascript string
    private static String escapeJs(String value)
    {
      // Null passes through unchanged; when concatenated into the script it becomes the text
      // 'null'.
      if (value == null)
        return null;
      // Backslashes must be doubled first, or the backslashes added for quotes would be doubled
      // again. For example, it's becomes it\'s. Angle brackets become \x3c and \x3e, so an escaped
      // value cannot contain a literal closing script tag.
      return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                  .replace("<", "\\x3c").replace(">", "\\x3e")
                  .replace("\r", "\\r").replace("\n", "\\n");
    }

    //
    // Add script content 
    //
    private void writeChooserJavascript() throws IOException
	{
      // Writes a script that rebuilds the "to" table from the items posted with the previous
      // request.
      JspWriter writer = this.pageContext.getOut();

      // open the script block
      writer.append("\n").append("<").append("script").append(" ");
      writeAttribute("title", "chooserScript2");
      writeAttribute("type", "text/javascript");
      writer.append(">").append("\n");

      // display any previously selected items to the right-hand list
      HttpServletRequest request = ScopedServletUtils.getOuterRequest((HttpServletRequest) this.pageContext.getRequest());
      // These arrays are parallel: index i of each describes one item. Every other array needs at
      // least as many entries as addedNames.
      String[] addedNames = request.getParameterValues("addedNames");
      String[] addedValues = request.getParameterValues("addedValues");
      String[] addedIconPaths = request.getParameterValues("addedIconPaths");
      String[] addedDisplayVals = request.getParameterValues("addedDisplayVals");
      String[] addedBooleans = request.getParameterValues("addedBooleans");      
      String resubmittedToTableId = request.getParameter("toTableId");
      
      // if there are changes to show write them out...

      if(addedNames != null)
        {
          // Only the chooser whose to-table id was posted restores items; submissions from another
          // chooser on the page are ignored.
          if(getToTableId().equals(resubmittedToTableId))
            {
              // first store the items currently displayed
              writer.append("setOriginalItems(" + "'" + getToTableId() + "'" + ");");                    

              // then clear everything out
              writer.append("clearAllItems(" + "'" + getToTableId() + "'" + ");");                    
              
              // now add new items one by one
              for(int i = 0; i < addedNames.length; i++)
                {
                	// Special characters are converted before line breaks are stripped and the
                	// result is escaped. The escaped value therefore never contains \r or \n.
                	String displayedVal = ToolsFrameworkUtilities.convertSpecialChars(addedDisplayVals[i]);
                	
                	//remove carriage returns and newlines replace with ''
                    displayedVal = displayedVal.replace("\r","");
                	displayedVal = displayedVal.replace("\n","");
                	
                  // send arguments: table id, name, value, icon path, displayed value, flag
                  writer.append("addItem" + "(" + "'" + getToTableId() + "'" + ", "
                                + "'" + escapeJs(addedNames[i]) + "'" + ", "
                                + "'" + escapeJs(addedValues[i]) + "'" + ", "
                                + "'" + escapeJs(addedIconPaths[i]) + "'" + ", "
                                + "'" + escapeJs(displayedVal) + "'" + ", "
                                + "'" + escapeJs(addedBooleans[i]) + "');" + "\n");
                }
            } 
        }
        
	  closeTag("script");
	}

    
    //
    //  Tag handling methods
    //    
    public int doStartTag() throws JspException
    {
        // Header row: the from title, an empty spacer cell above the add-button column, then the
        // to title spanning two columns, matching the four-column table opened by ChooserTag.
        // Titles are written as given.
        try
        {
	    	JspWriter writer = this.pageContext.getOut();
	    	// place the table data and header here.
	    	
	        writer.append("    <tr>\n");
	        writer.append("        <td class=\"background-color-color2 border-color-color4\" style=\"border-style:solid; border-width:1px;\">\n");
	        writer.append("            " + this.getFromListTitle() + "\n");  
	        writer.append("        </td>\n");
	        writer.append("        <td>&nbsp;</td>\n");
	        writer.append("        <td colspan=\"2\" class=\"background-color-color2 border-color-color4\" style=\"border-style:solid; border-width:1px;\">\n");
	        writer.append("            " + this.getToListTitle() + "\n");
	        writer.append("        </td>\n");
	        writer.append("    </tr>\n");  

			return EVAL_BODY_INCLUDE;        
        }
        catch (IOException e)
        {
        	log(e);
        	return SKIP_BODY;
        }
    }

	public int doEndTag() throws JspException
    {
        // The restore script is written only after the tag body has been output.
        try
        {
        	// render the script that restores previously selected items
        	writeChooserJavascript();
        	
			return EVAL_PAGE;
        }
        catch (IOException e)
        {
        	log(e);
        	return SKIP_BODY;
        }
    }
}
