package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.js.JsUtilities;
import com.bea.portal.tools.patterns.ajax.servlet.XMLHttpRequestServlet;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.beehive.netui.tags.internal.PageFlowTagUtils;

/**
 * @jsptagref.tagdescription <p>
 * 	This tag serves as the parent to two chooser helper tags.  It writes the
 *  script variables used by the chooser javascript, processes the chooser form
 *  when it was submitted for this dialog, writes the pagination form and opens
 *  the chooser table.  The two helper tags handle individual items in the lists
 *  and the title bars.
 * </p>
 * @see ChooserFromListTag
 * @see ChooserListTag
 *  
 * @jsptagref.tagescription The form chooser_tag_example.jsp shows an example 
 * implementation of <code>chooser.tag</code>.
 * <pre> &lt;%@ page contentType="text/html;charset=UTF-8" language="java" %&gt;  </em>
 *			<em>&lt;chooser:chooser nonPortal="true" dialogName="test"&gt;		</em>
 * 			<em>&lt;chooser:chooser.list fromListTitle="List One" toListTitle="List Two"
 *				    	        inputParameterName="checkbox" fromTableId="searchResults" toTableId="selectedItems"&gt;
 *
 *    &lt;/chooser:chooser.list&gt;&lt;/chooser:chooser&gt;
 * </pre>
 * 
 *
 * @jsptagref.attribute fromList
 *	Required: This is the PagedResult that fills the "from" list.
 * 
 * @jsptagref.attribute toList
 *	Optional: This is the PagedResult that is initially rendered as the "to" list.
 *
 * @jsptagref.attribute dialogName
 *	Optional: Name of the dialog tag. Default is chooserDialog.
 * 	
 * @jsptagref.attribute overridePagination
 *	Optional: If true, the form for pagination will NOT appear.
 * 
 * @jsptagref.attribute paginationFormId
 *	Optional: Default "chooserPageForm" - The id for the form
 *
 * @jsptagref.attribute textEntryValidation
 *	Optional: The regular expression used to validate the text entry on the client side.
 *
 * @jsptagref.attribute emptyToListMessage
 *	Optional: The message written to the script for an empty "to" list.
 *
 * @jsptagref.attribute emptyFromListMessage
 *	Optional: The message shown for an empty "from" list.
 *
 * @jsptagref.attribute textEntrySSValidationClass
 *  Optional: This is the server-side class of the validation.
 *
 */
@ResourceBundlePath (bundlePath="com.bea.jsptools.patterns.chooser.chooser")
public class ChooserTag extends AbstractTag {
	private static final long serialVersionUID = 1L;
	
	// Their page numbers are moved off a negative value in doStartTag before anything reads them.
	private PagedResult pageIterFrom;
    private PagedResult pageIterTo;
    private String dialogName = "chooserDialog";
    
    // server-side member variables
    private String formAction = "";
    private String pagingAction = "";
    
    private String formName = "chooserForm";
    
    // messages shown when the lists are empty
    private String emptyFromListMessage;
    private String emptyToListMessage;
    
    // if pagination override is used the chooser will not build the pagination form
    private boolean overridePagination = false;
    private String paginationFormId = "chooserPageForm";
    
    private boolean netuiForm = true;
    private boolean customForm = false;
    
    // code for using a simple text entry box instead of a list
    private boolean textEntry = false;
    private String textEntryTitle = "";
    private String textEntryLabel = "";
    private String textEntryValidation = ""; // this is a regular expression e.g. \w*
	// this is the server-side java class that implements the validation rules. 
	private String textEntrySSValidationClass;
    
    private String onsubmit;
    private String oncancel;
    
    
    public ChooserTag()
    {
        super();
    }

    
    // 
    //  Property getters and setters
    //
    
    public void setFromList(PagedResult iter)
    {
        this.pageIterFrom = iter;
    }

    public void setToList(PagedResult iter)
    {
        this.pageIterTo = iter;
    }
    
    public PagedResult getFromList()
    {        
        return pageIterFrom;              
    }
    
    public PagedResult getToList()
    {        
        return pageIterTo;              
    }
    
    
    public String getEmptyFromListMessage() { return emptyFromListMessage; }
    public void setEmptyFromListMessage(String emptyFromListMessage)
    {
    	this.emptyFromListMessage = emptyFromListMessage;
    }
    
    public String getEmptyToListMessage() { return emptyToListMessage; }
    public void setEmptyToListMessage(String emptyToListMessage)
    {
    	this.emptyToListMessage = emptyToListMessage;
    }
    
    public String getDialogName() { return this.dialogName; }
    public void setDialogName(String name) { this.dialogName = name; }
    
    public boolean getOverridePagination() { return this.overridePagination; }
    public void setOverridePagination(boolean value) { this.overridePagination = value; }  
    
    public String getPaginationFormId() { return this.paginationFormId; }
    public void setPaginationFormId(String formId) { this.paginationFormId = formId; }  

    public String getFormAction() { return this.formAction; }
    public void setFormAction(String formAction) { this.formAction = formAction; } 
    
    public String getOnsubmit() { return onsubmit; }
    public void setOnsubmit(String onsubmit) { this.onsubmit = onsubmit; }   
    
    public String getOncancel() { return oncancel; }
    public void setOncancel(String oncancel) { this.oncancel = oncancel; }

    public String getFormName() { return this.formName; }
    public void setFormName(String name) { this.formName = name; }
    
    public boolean getCustomForm() { return this.customForm; }
    public void setCustomForm(boolean value) { this.customForm = value; }
    
    public boolean getNetuiForm() { return this.netuiForm; }
    public void setNetuiForm(boolean netuiForm) { this.netuiForm=netuiForm; }
    
    public boolean isTextEntry() { return textEntry; }
    public void setTextEntry(boolean textEntry) { this.textEntry = textEntry; }
    
    public String getTextEntryTitle() { return textEntryTitle; }
    public void setTextEntryTitle(String textEntryTitle) { this.textEntryTitle = textEntryTitle; }
    
    public String getTextEntryLabel() { return textEntryLabel; }
    public void setTextEntryLabel(String textEntryLabel) { this.textEntryLabel = textEntryLabel; }

    public String getTextEntryValidation() { return textEntryValidation; }
    public void setTextEntryValidation(String textEntryValidation) { this.textEntryValidation = textEntryValidation; }
    
    public String getTextEntrySSValidationClass() { return textEntrySSValidationClass; }
    public void setTextEntrySSValidationClass(String textEntrySSValidationClass) { this.textEntrySSValidationClass = textEntrySSValidationClass; }
    
    public String getPagingAction() { return this.pagingAction; }
    public void setPagingAction(String pagingAction) { this.pagingAction = pagingAction; }
    
    
    //
    //  Form output helper methods
    //
    
    private void openChooserForm() throws IOException
	  {
    	// If rewriting the URL fails, the error is logged and the form is written with an empty
    	// action.
    	String formAction = "";
    	try
    	{
    		// The form posts to the "begin" action of the current page flow.
    		formAction = PageFlowTagUtils.rewriteActionURL(pageContext, "begin", null, null);
    		
    	} 
		catch (URISyntaxException uriEx)
    	{
    		log(uriEx);
    	}
    	
  		JspWriter writer = this.pageContext.getOut();
        writer.append("<").append("form").append(" ");
        writeAttribute("method", "post");
        // Both id and name carry paginationFormId, so the form can be found by either.
        writeAttribute("id", this.getPaginationFormId());
        writer.write(" ");
        writeAttribute("name", this.getPaginationFormId());
        writeAttribute("action", formAction);
        writer.append(">").append("\n");
        
        // The form carries these empty hidden paging fields by these names.
        writeFormInputField("chooserNext", "hidden");
        writer.write("\n");
        
        writeFormInputField("chooserPrev", "hidden");
        writer.write("\n");        
        
        writeFormInputField("chooserPageSelection", "hidden");
        writer.write("\n");        
        
        writeFormInputField("chooserIPP", "hidden");
        writer.write("\n");        
        
        // ensure that the dialogName is remembered, this comes
        // in on every subsequent form submission resulting from chooser form submits.
        writer.append("<").append("input").append(" ");
        writeAttribute("type", "hidden");
        writeAttribute("name", "toggleDialog");
        writeAttribute("value", this.getDialogName());
        writer.write(">");
        writer.write("\n");        

        // close the form tag
        closeTag("form");
	  }
    
    
    //
    // Add script content 
    //
    private void writeChooserJavascript() throws IOException
	{
      // Writes global variables read by the chooser javascript; their names must stay in step with
      // that script.
      JspWriter writer = this.pageContext.getOut();
      HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	  
      // open the script block
      writer.append("\n").append("<").append("script").append(" ");
      writeAttribute("title", "chooserScript");
      writeAttribute("type", "text/javascript");
      writer.append(">").append("\n");

      // first insert javascript that links back to messages
      writer.append("var emptyToListMsg" + " = " + "'" + getEmptyToListMessage() + "';").append("\n");
	  // text entry validation javascript on the client side.
	  writer.append("var chooserTextRegEx" + " = " + "'" + getTextEntryValidation() + "';").append("\n");
	  
	  // A null or empty validation class is written as the script value null, not as an empty
	  // string.
	  if(getTextEntrySSValidationClass()==null || getTextEntrySSValidationClass().length() <= 0)
		  writer.append("var chooserTextSSValClass = null;").append("\n");
	  else
		  writer.append("var chooserTextSSValClass = " + "'" + getTextEntrySSValidationClass() + "';").append("\n");	  

      // The server-side text validation request goes to the XMLHttpRequestServlet path with these
      // parameter names.
      writer.append("var chooserTextSSValURL = " + "'" + XMLHttpRequestServlet.getServletPath(request) + "';").append("\n");
      // parameter names used for the server-side text validation request
      writer.append("var handlerParamName = 'handler';").append("\n");
	  writer.append("var textValidationHandler = 'textValidation';").append("\n");
	  writer.append("var validationClassParamName = 'validationClass';").append("\n");
	  writer.append("var validationTextParamName = 'validationText';").append("\n");
		
	  String invalidCharsMsg = ToolsFrameworkUtilities.getMessage("chooser.error.invalid.characters", (HttpServletRequest)pageContext.getRequest(), ChooserTag.class);
	  writer.append("var chooserTextInvalidMsg = ");
	  // writeQuotedString supplies the surrounding quotes, since none are written around it here.
	  JsUtilities.writeQuotedString(invalidCharsMsg, writer);
	  writer.append(";").append("\n");

	      closeTag("script");
		
	}
    


    //
    //  Tag handling methods
    //    
    public int doStartTag() throws JspException
    {
        // Order matters: set the content type, normalize page numbers, process a submitted form,
        // write the script, write the pagination form, then open the table that the nested tags
        // fill.
        try
        {
        	// first make sure the default content type is set to html
    		this.pageContext.getResponse().setContentType("text/html;charset=UTF-8");
    		
	    	JspWriter writer = this.pageContext.getOut();
	    	
			// enforce that the page numbers of both lists are positive!
			PagedResult pi = this.getFromList();
            // A page number below zero means no page is selected yet. It is advanced once, so -1
            // becomes the first page when one exists.
            if(pi != null && pi.getCurrentPageNumber() < 0 && pi.hasNextPage())
				pi.nextPage();

            pi = this.getToList();
            if(pi != null && pi.getCurrentPageNumber() < 0 && pi.hasNextPage())
				pi.nextPage();
	    	
			// The outer request holds the parameters posted to the page, including toggleDialog.
			HttpServletRequest request = ScopedServletUtils.getOuterRequest((HttpServletRequest) this.pageContext.getRequest());


        	String toggleDialogNameParam = request.getParameter("toggleDialog");
            // A missing parameter never equals dialogName, so only the dialog whose name was
            // posted is processed.
            if(this.getDialogName().equals(toggleDialogNameParam))
			{
				// the chooser form of this dialog was submitted, so process it
				ChooserFormProcessor.processForm(pageContext, this.getFromList());
			}
             	
	    	writeChooserJavascript();

	    	// add the pagination form unless pagination is overridden
	    	if (this.getOverridePagination() == false)
	    	{
	              openChooserForm();
	    	}

	        // Four columns: the from list, the add button, and two for the to list, whose title
	        // spans two.
	        writer.append("<table class=\"wlp-chooser-table\" cols=\"4\" cellspacing=\"0\" cellpadding=\"6\" summary=\"\">").append("\n");
            
            return EVAL_BODY_INCLUDE;
        } 
        catch (IOException e)
        {
        	// Write errors are logged, not rethrown, and the body is skipped.
        	log(e);
        	return SKIP_BODY;
        }
    }

	public int doEndTag() throws JspException{
        try {
            // Closes only the table; the pagination form was already closed in doStartTag.
            closeTag("table");
			
            return EVAL_PAGE;
        }
        catch (IOException e)
        {
        	log(e);
        	return SKIP_BODY;
        }
    }
}
