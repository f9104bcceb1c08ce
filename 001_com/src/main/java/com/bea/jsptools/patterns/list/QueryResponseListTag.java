/*
 * Wraps a list section around the paged result stored under queryResponseKey. doStartTag moves the
 * result onto a page and applies any posted paging or sort command. It then writes the client
 * script, an optional titled fieldset, a div and an open form with one hidden field per command,
 * and includes the body. Nested tags such as ListFieldsTag find this tag as an ancestor to read
 * its result and id, and doEndTag closes the markup in reverse order. The id ties the span, the
 * form name and the script calls together.
 */
package com.bea.jsptools.patterns.list;

import com.bea.p13n.pagination.PagedResult;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.jsptools.util.PagedResultService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Renders a paged query response list inside a form; the paging and sorting controls of the list
 * set the form's hidden fields and post it back to the page, which applies them (see
 * {@link QueryResponseFormProcessor}) before the list is written.
 */
public class QueryResponseListTag
extends AbstractTag
{
	private static final long serialVersionUID = 1L;

	/**
	 * queryResponseKey names the PagedResult that PagedResultService returns for the request.
	 * title, when set, adds a fieldset with a legend.
	 */
	private String queryResponseKey, title;

	private String divClass = "background-color-gray0";
	private String divStyle = "padding: 3px 0px;";
	/**
	 * ListFieldsTag reads this when the current page has no items.
	 */
	private String emptyListMessage;

	/**
	 * The title associated to the list of elements in this section.
	 * @param title
	 */
	public void setTitle( String title )
	{
		// Assertions are off by default, so a null title can still be stored; a null title only
		// means no fieldset is written.
		assert( title != null ) : "null title";
		this.title = title;
	}
	public String getTitle()
	{
		return title;
	}
	/**
	 * All attributes are kept, so an instance the container reuses keeps its key, title, classes
	 * and message until they are set again.
	 */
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
	/**
	 * Writes the opening form tag with no action attribute, so submitting posts back to the
	 * current page URL, and then the hidden command fields. doEndTag closes the form.
	 */
	private void openQueryResponseForm() throws IOException
	{
		JspWriter writer = pageContext.getOut();
		String id = this.getId();
		
		writer.append( "<").append("form").append( " ");
		writeAttribute( "method","post");
		// The id plus form name must stay equal to what ListFieldsTag.getSortUrl and
		// writeQRJavaScript reference.
		writeAttribute("id", id + QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME);
		writer.write(" ");
		writeAttribute("name", id + QueryResponseFormProcessor.QUERY_RESPONSE_FORM_NAME);
		writer.append(">").append("\n");
		// Hidden field names equal the request parameters read by QueryResponseFormProcessor. The
		// script reads each one as document.<id>queryResponseForm.<name>.value.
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
	
	/**
	 * Looks the result up in PagedResultService on every call, keyed by the request and
	 * queryResponseKey. Both this tag and ListFieldsTag call it.
	 */
	protected PagedResult getQueryResponse()
	{
		PagedResultService prs = PagedResultService.Factory.getInstance();
		return prs.getPagedResult((HttpServletRequest) pageContext.getRequest(), getQueryResponseKey());
	}

    public int doStartTag()
    	throws JspException
    {
    	try
    	{
	        JspWriter writer = pageContext.getOut();

	        PagedResult pi = getQueryResponse();
	        // Moves onto the first page when none is current, so the header and rows have data to
	        // list.
	        if(  pi != null &&
	        	 pi.getCurrentPageNumber() < 0 &&
	             pi.hasNextPage() )
	        {
	            pi.nextPage();
	        }	    	
			
	        // The span id, if any, is the bare list id, and the other ids are built from it. For
	        // example, id "users" gives "tableusers" and "usersqueryResponseForm".
	        writer.append( "<").append("span");
			if(getId()!=null)
			{
				writeAttribute( "id", getId() );
			}
			writer.append(">");
			// Form processing runs before any rows are written, so sort and paging changes from
			// this request show up in this response.
			QueryResponseFormProcessor.processForm( pageContext, getQueryResponse() );
	        
	        // Checked again because processing may leave no current page.
	        if(  pi != null &&
	        	 pi.getCurrentPageNumber() < 0 &&
	             pi.hasNextPage() )
	        {
	            pi.nextPage();
	        }
	        // The script is written once per list, so a page with several lists defines the same
	        // functions several times with identical bodies.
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
			// The form is left open and closed in doEndTag, so the body, such as a ListFieldsTag
			// table, is rendered inside it.
			openQueryResponseForm();
			return EVAL_BODY_INCLUDE;
    	}
    	catch( IOException io )
    	{
    		// On a write failure the body is skipped, but doEndTag still runs and writes its
    		// closing tags.
    		log( io );
		}
		return SKIP_BODY;
    }
	
	private void writeQRJavaScript() throws IOException
	{
		// The paging and sorting controls call these functions with the list's form; each sets
		// one hidden field and posts the form to the page.
		JspWriter writer = pageContext.getOut();
		writer.append( "\n" ).append("<").append("script").append(" ");
		writeAttribute("type", "text/javascript");
		writer.append(">").append("\n");
		// form[field] picks the hidden input with that name, e.g. form['qrNext'].value = 'true'
		// before submit; processForm then reads that parameter.
		writer.write("function queryResponseSubmit(form, field, value) { form[field].value = value; form.submit(); }\n");
		writer.write("function queryResponseNext(form) { queryResponseSubmit(form, '" + QueryResponseFormProcessor.QR_NEXT + "', 'true'); }\n");
		writer.write("function queryResponsePrevious(form) { queryResponseSubmit(form, '" + QueryResponseFormProcessor.QR_PREVIOUS + "', 'true'); }\n");
		writer.write("function queryResponsePageChange(form, select) { queryResponseSubmit(form, '" + QueryResponseFormProcessor.QR_PAGE_SELECTION + "', select.value); }\n");
		writer.write("function queryResponseItemsPerPage(form, select) { queryResponseSubmit(form, '" + QueryResponseFormProcessor.QR_ITEMS_PER_PAGE + "', select.value); }\n");
		// The sortable header links in ListFieldsTag call this with the column's sortable field
		// name.
		writer.write("function queryResponseSort(form, field) { queryResponseSubmit(form, '" + QueryResponseFormProcessor.QR_SORT + "', field); }\n");
		closeTag( "script" );
	}	
	
	public int doEndTag()
    	throws JspException
    {
    	try
    	{
			// Closes in reverse of doStartTag: form, div, fieldset only when a title was written,
			// then span.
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
		return SKIP_BODY;
    }	

}
