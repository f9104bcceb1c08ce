/*
 * Wraps a list in a span, an optional fieldset, a div and a post form whose hidden fields carry
 * the paging parameters. It also writes a script function that sends those field values
 * asynchronously and replaces an element's content with the response. doStartTag looks up the
 * PagedResult for queryResponseKey through PagedResultService, moves it onto its first page and
 * applies the request's action through QueryResponseFormProcessor, then writes the opening markup.
 * doEndTag closes the same elements in reverse order. The tag id prefixes the form name and the
 * function name, which ListFieldsTag's sort links also use.
 */
package com.bea.welbetia.patterns.list;

import com.bea.p13n.pagination.PagedResult;
import com.bea.welbetia.patterns.AbstractTag;
import com.bea.welbetia.util.PagedResultService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Renders a paged query response list inside a form that is refreshed
 * through an asynchronous request.
 */
public class QueryResponseListTag
extends AbstractTag
{
	private static final long serialVersionUID = 1L;

	/**
	 * queryResponseKey selects the paged result in PagedResultService; title, when set, adds a
	 * fieldset with a legend.
	 */
	private String queryResponseKey, title;

	private String divClass = "background-color-gray0";
	private String divStyle = "padding: 3px 0px;";
	private String emptyListMessage;
	/**
	 * Element whose content the script replaces; when blank, the tag's own span is used, found by
	 * the tag id.
	 */
	private String innerHTMLId;
  
  public String getInnerHTMLId()
  {
    return innerHTMLId;
  }
  public void setInnerHTMLId( String innerHTMLId )
  {
    this.innerHTMLId = innerHTMLId;
  }

	/**
	 * The title associated to the list of elements in this section.
	 * @param title
	 */
	public void setTitle( String title )
	{
		assert( title != null ) : "null title";
		this.title = title;
	}
	public String getTitle()
	{
		return title;
	}
	@Override
	public void release()
	{
        //nothing to do
	}
	
	/**
	 * The unique Query Response Key for this list.
	 * @param key
	 */
	public void setQueryResponseKey( String key )
	{
		this.queryResponseKey = key;
	}
	
	public String getQueryResponseKey()
	{
		return queryResponseKey;
	}

	public String getDivClass() {
		return divClass;
	}
	public void setDivClass(String divClass) {
		this.divClass = divClass;
	}
	public String getDivStyle() {
		return divStyle;
	}
	public void setDivStyle(String divStyle) {
		this.divStyle = divStyle;
	}
	
	/**
	 * Message to display if there is no data in the iterator.
	 * @return message
	 */
	public String getEmptyListMessage()
	{
		return emptyListMessage;
	}

	public void setEmptyListMessage(String emptyListMessage)
	{
		this.emptyListMessage = emptyListMessage;
	}
	private void openQueryResponseForm() throws IOException
	{
		JspWriter writer = pageContext.getOut();
		String id = this.getId();
		
		// The form id and name are the tag id plus queryResponseForm; id users gives
		// usersqueryResponseForm, the name that the script and the sort links reach through
		// document.usersqueryResponseForm.
		writer.append( "<").append("form").append( " ");
		writeAttribute( "method","post");
		writeAttribute("id", id + QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME);
		writer.write(" ");
		writeAttribute("name", id + QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME);
		// Submitting runs the generated update function for this id, such as usersupdateQuery().
		writeAttribute("onsubmit", "return "+id+"updateQuery()");
		writer.append(">").append("\n");
		// There is one hidden input per parameter that QueryResponseFormProcessor reads, and the
		// script copies their values into its request.
		writeFormInputField( QueryResponseFormProcessor.QR_SORT, "hidden" );
		writer.write('\n');
		writeFormInputField( QueryResponseFormProcessor.QR_SEARCH, "hidden" );
		writer.write('\n');
		writeFormInputField( QueryResponseFormProcessor.QR_NEXT, "hidden" );
		writer.write('\n');
		writeFormInputField( QueryResponseFormProcessor.QR_PREVIOUS, "hidden" );
		writer.write('\n');
		writeFormInputField( QueryResponseFormProcessor.QR_PAGE_SELECTION, "hidden" );
		writer.write('\n');
		writeFormInputField( QueryResponseFormProcessor.QR_ITEMS_PER_PAGE, "hidden" );
		writer.write('\n');		
	}	
	
	protected PagedResult getQueryResponse()
	{
		// Each call looks the result up again by request and key; ListFieldsTag also calls this
		// method.
		PagedResultService prs = PagedResultService.Factory.getInstance();
		PagedResult result = prs.getPagedResult((HttpServletRequest) pageContext.getRequest(), getQueryResponseKey());
		return result;
	}

    public int doStartTag()
    	throws JspException
    {
    	try
    	{
	        JspWriter writer = pageContext.getOut();

	        PagedResult pi = getQueryResponse();
	        // A result still before its first page (number below 0) is moved onto its first page
	        // when it has one.
	        if(  pi != null &&
	        	 pi.getCurrentPageNumber() < 0 &&
	             pi.hasNextPage() )
	        {
	            pi.nextPage();
	        }	    	
			
	        // The span carries the tag id because it is the element the script refreshes when no
	        // innerHTMLId is given.
	        writer.append( "<").append("span");
			if(getId()!=null)
			{
				writeAttribute( "id", getId() );
			}
			writer.append(">");
			// At most one paging action from this request is applied before any rows are rendered.
			QueryResponseFormProcessor.processForm( pageContext, getQueryResponse() );
	        
	        // The first-page check is repeated after the action is applied.
	        if(  pi != null &&
	        	 pi.getCurrentPageNumber() < 0 &&
	             pi.hasNextPage() )
	        {
	            pi.nextPage();
	        }
	        writeQRJavaScript();

			if( getTitle() != null )
			{
				writer.append( "<").append("fieldset").append( " ");
				writeAttribute( "id", "fieldset"+getId() );
				writer.write(">");
				writer.append("<").append("legend");
				writeAttribute("class", "bold");
				writer.append(">");
				writer.append(getTitle());
				closeTag( "legend" );
			}
		
			writer.append( "\n").append("<").append("div").append(" ");
			writeAttribute("class", this.getDivClass());
			writeAttribute("style", this.getDivStyle());
			writer.append(">").append("\n");
			openQueryResponseForm();
			return EVAL_BODY_INCLUDE;
    	}
    	catch( IOException io )
    	{
    		log( io );
		}
		// Reached only after a write failure.
		return SKIP_BODY;
    }
	
	private void writeQRJavaScript() throws IOException
	{
		JspWriter writer = pageContext.getOut();
		writer.append( "\n" ).append("<").append("script").append(" ");
		writeAttribute("type", "text/javascript");
		writer.append(">").append("\n");

        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        // The container sets this attribute when the page is reached by an include; the script
        // sends it as the includePage parameter together with handler includePage.
        String location = (String)request.getAttribute("javax.servlet.include.servlet_path");

		String action = "";
		String id = getId();
		// For id users, the function is named usersupdateQuery().
		action += id;
		action += "updateQuery()";
		writer.append( "function "+ action).append( "\n");
		writer.append( '{').append( "\n");
		writer.write("var handler = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter(\"handler\", \"includePage\" );\n");
		writer.write("var include = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter(\"includePage\", '"+location+"' );\n");
		// Each parameter takes the current value of the matching hidden field in this tag's form.
		writer.write("var next = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter( \"qrNext\", document."+id+ QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME + "."+QueryResponseFormProcessor.QR_NEXT+".value );\n");
		writer.write("var prev = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter( \"qrPrev\", document."+id+ QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME + "."+QueryResponseFormProcessor.QR_PREVIOUS+".value );\n");
		writer.write("var page = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter( \"qrPageSelection\", document."+id+ QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME + "."+QueryResponseFormProcessor.QR_PAGE_SELECTION+".value );\n");
		writer.write("var ipp = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter( \"qrIPP\", document."+id+ QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME + "."+QueryResponseFormProcessor.QR_ITEMS_PER_PAGE+".value );\n");
		writer.write("var sort = new __BEA.com.bea.portal.tools.js.ajax.Ajax.Parameter( \"qrSort\", document."+id+ QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME + "."+QueryResponseFormProcessor.QR_SORT+".value );\n");
		writer.write("var params = new Array (include, handler, next, prev, page, ipp, sort  );\n");

        // e.g. context path "/portal" gives "/portal/welbeTia/ajax/begin.do".
        String where = new StringBuilder().append(request.getContextPath()).append('/').append("welbeTia/ajax/begin.do").toString();
        String hid = getInnerHTMLId();
        if (hid == null || hid.length() == 0)
        {
          hid = getId();
        }
		// The callback replaces the target element's innerHTML with the response text.
		writer.write("var replace = function(xmlhttp){document.getElementById(\""+hid+"\").innerHTML=xmlhttp.responseText;};\n");
		writer.write("var xmlreq = __BEA.com.bea.portal.tools.js.ajax.Ajax.sendAsyncRequest(params,true,'"+where+"',replace);\n");
		
		writer.append( '}').append( "\n");
		closeTag( "script" );
	}	
	
	public int doEndTag()
    	throws JspException
    {
    	try
    	{
			// Elements are closed in the reverse of their opening order: form, div, the optional
			// fieldset, then span.
			closeTag( "form" );
			closeTag( "div" );
			if( getTitle() != null )
			{
				closeTag( "fieldset" );
			}
			closeTag( "span" );		
			return EVAL_PAGE;
    	}
    	catch( IOException io )
    	{
    		log( io );
    	}
		// Reached only after a write failure.
		return SKIP_BODY;
    }	

}
