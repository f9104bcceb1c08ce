/*
 * Renders a JSP body tag as a reorderable, paginated list built from a PagedResult, with move
 * buttons, pager links and Save/Cancel buttons. doStartTag first hands the posted form to
 * SelectorFormProcessor when the request's toggleDialog parameter matches dialogName. It then
 * writes a script block, a hidden pagination form, an outer table and the selector form, and binds
 * the first item. The iterator field is shared so that openOption binds the first item under
 * listVar and doAfterBody binds each later one. doEndTag closes the selector and writes the move
 * buttons, pagers, note and form buttons; writeMoveButtons loads the bundle field the later
 * writers read, so it must run first.
 */
package com.bea.jsptools.patterns.selector;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.laf.SkinImageService;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.js.JsUtilities;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.beehive.netui.tags.internal.PageFlowTagUtils;

/**
 * A selector tag is a special HTML rich select based on a scroll list plain html tag with 
 * move up, down buttons.
 * The parameters are presented as follows:
 * 
 * 
 *<table border="2" cellpadding="4" cellspacing="4">
          <caption>Parameter List</caption>
          <thead>
            <tr>
              <th scope="col">Parameter</th>
              <th scope="col">Type</th>
              <th scope="col">Description</th>
            </tr>
          </thead>
          <tbody>
            <tr>
              <th scope="row">formAction</th>
              <td>java.lang.String</td>
              <td>Action to trigger when form values are submitted</td>
            </tr>
            <tr>
              <th scope="row">formName</th>
              <td>java.lang.String</td>
              <td>Name to give the form that is created by this component
                  <b>Default</b>=<code>selectorForm</code>
              </td>
            </tr>
            <tr>
              <th scope="row">list</th>
              <td>com.bea.p13n.pagination.PagedResult</td>
              <td><code>PagedResult</code> object used for pagination</td>
            </tr>
            <tr>
              <th scope="row">listVar</th>
              <td>java.lang.String</td>
              <td>Expression language—compatible EL name to give the current list object
                  <b>Default</b>=<code>CURRENT_OBJECT</code>
              </td>
            </tr>
            <tr>
              <th scope="row">pagingAction</th>
              <td>java.lang.String</td>
              <td>Action to be triggered on pager button click</td>
            </tr>
          </tbody>
        </table>         
 * @see SelectorFormProcessor
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.patterns.selector.selector")
public class SelectorTag extends AbstractTag {
  private static final long serialVersionUID = 1L;

  /**
   * Id and name of the hidden form written by openSelectorForm; the selectorPrev, selectorNext and
   * selectorPageChange script calls receive it so client code can locate and submit that form.
   */
  private static final String PAGINATION_FORM_ID = "selectorPageForm";
  /**
   * Passed only as an argument to the selectorPageChange script call in writePagers.
   */
  private static final String TABLE_ID = "selectorItems";
  /**
   * Element id of the hidden note block that writeDisabledMessage writes when a pager is shown.
   */
  private static final String DISABLED_MSG = "orderDialogPaginationDisabledMsg";
  /**
   * The value "selectorTableId" becomes the id attribute of the inner table written by
   * openSelector.
   */
  private static final String SELECTOR_TABLE_ID = "selectorTableId";
  /**
   * The list being rendered; doEndTag, writeMoveButtons, writePagers and openOption call methods
   * on it directly, so it must be set before the tag renders.
   */
  private PagedResult pageIter;
  
  /**
   * Compared in doStartTag with the toggleDialog request parameter, and also posted back through
   * the hidden toggleDialog input.
   */
  private String dialogName = "selectorDialog";  
  
  /**
   * Fallback action for the selector form, used verbatim (not rewritten) when selectorFormAction
   * is null or empty.
   */
  private String formAction = "";
  private String pagingAction = "";
  private String formName = "selectorForm";
  /**
   * Written as is, not looked up in the bundle: it becomes the emptyListMsg script variable and
   * the text of the single option shown when there are no items.
   */
  private String emptyListMessage;
  /**
   * When non-empty, this is turned into a URL by PageFlowTagUtils.rewriteActionURL and takes
   * precedence over formAction.
   */
  private String selectorFormAction;
  
  /**
   * Cursor over the current page, set in openOption and advanced by doAfterBody; it carries the
   * body loop's state across calls.
   */
  private Iterator iterator;
  
  /**
   * List name to use in view's EL
   */
  private String listVar = "CURRENT_OBJECT";
  
  private int size = 10;
	
  /**
   * Loaded by writeMoveButtons; writePagers, writePager, writeFormButtons and writeDisabledMessage
   * read it afterwards.
   */
  private ResourceBundle bundle;	
  
	public void setList(PagedResult the) {
		// The assertion only runs when assertions are enabled; otherwise a null list is stored.
		assert(the != null) : "null to page iterator";
		this.pageIter = the;
	}
	
	public PagedResult getList() {
		return pageIter;
	}

  /**
   * Get empty list message that is displayed when the list is empty
   * @return the empty list message
   */  
  public String getEmptyListMessage() {
    return emptyListMessage;
  }

  /**
   * Set empty list message that is displayed when the list is empty
   * @param emptyListMessageKey - the message to be set
   * 
   */  
  public void setEmptyListMessage(String emptyListMessageKey) {
    this.emptyListMessage = emptyListMessageKey;
  }

	public String getDialogName() {
		return dialogName;
	}

	public void setDialogName(String the) {
		dialogName = the;
	}
	
	public String getFormAction() {
		return formAction;
	}
	
	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	/**
	 * Get the form action that will be set on the rendered HTML
	 * @return the form action
	 */  
	public String getSelectorFormAction() {
	  return selectorFormAction;
	}

	/**
	 * Set the form action that will be set on the rendered HTML
	 * @param formAction - the form action to be set
	 */	
  public void setSelectorFormAction(String formAction) {
    this.selectorFormAction = formAction;
  }
	
	public String getFormName() {
		return formName;
	}
	
	public void setFormName(String the) {
		formName = the;
	}
	
	public String getPagingAction() {
		return pagingAction;
	}
	
	public void setPagingAction(String the) {
		pagingAction = the;
	}

	public int getSize() {
		return size;
	}
	
	public void setSize(int the) {
		size = the;
	}
	
	public String getListVar() {
		return listVar;
	}
	
	public void setListVar(String the) {
		listVar = the;
	}
	
	/**
	 * Called after each body pass and advances the shared iterator. For items a, b, c: openOption
	 * binds a, then this binds b and c, returning EVAL_BODY_AGAIN each time. The fourth call finds
	 * no next item and returns EVAL_PAGE, so the body ran three times.
	 */
	public int doAfterBody() throws JspException {
	    try {   
	      if (iterator != null &&  iterator.hasNext()) {
	      pageContext.setAttribute(getListVar(), iterator.next());
	      return EVAL_BODY_AGAIN;
	      }   
	    } catch (Exception e) {
	      log(e);
	    }
	    return EVAL_PAGE;    
	  }

	@Override
	public int doStartTag () throws JspException
	  {    
	    try {
        // The content type is set before any markup is written.
        pageContext.getResponse().setContentType("text/html;charset=UTF-8");

        // Unwraps a scoped page-flow request so the toggleDialog parameter from the actual HTTP
        // post is read.
        HttpServletRequest request = ScopedServletUtils.getOuterRequest((HttpServletRequest)pageContext.getRequest());
        
        String toggleDialogNameParam = request.getParameter("toggleDialog");
        
       	// Equality is checked on dialogName, so a missing parameter just yields false. Processing
       	// happens before any rendering, so the list rendered below reflects whatever processForm
       	// did.
       	if(getDialogName().equals(toggleDialogNameParam)) {
       		SelectorFormProcessor.processForm(pageContext, getList());
       	}
	      
	      // The order of writes fixes the nesting: script, standalone pagination form, outer
	      // table, then row, cell, selector form, container div and inner table, all left open for
	      // the body.
	      writeSelectorJavascript();
	      
        openSelectorForm();
        
        openTable();
        
        openSelector();    
        
        // The return value decides whether the body is evaluated for the first item or skipped
        // when the list is empty.
        return openOption();
	    } catch (IOException e) {
	      // On a write failure the error is logged and the body is skipped.
	      log(e);
	    }
	    return SKIP_BODY;
	  }

	  @Override
	  public int doEndTag() throws JspException
	  {    
	    try {
	      closeSelector();
 
  	    boolean hasPrev = getList().hasPreviousPage();
        boolean hasNext = getList().hasNextPage();
        // The pager appears only if a neighbouring page exists; with a single page both flags are
        // false and neither pager nor note is written.
        boolean showPager = hasPrev || hasNext;
  	    
        // Must come before writePagers, writeDisabledMessage and writeFormButtons because it
        // assigns the bundle they read.
        writeMoveButtons(hasPrev, hasNext, showPager);
        writePagers(hasPrev, hasNext, showPager);

        if (showPager) { 
          writeDisabledMessage();
        }
        
        writeFormButtons();
        
        // Closes the outer table opened by openTable in doStartTag.
        closeTag("table");
        
        return EVAL_PAGE;
	    } catch (IOException e) {
	      log(e);
	    }
	    return SKIP_BODY;
	  }

	  public Iterator getIterator() {
		  return iterator;
	  }
	  
	  /**
	   * Writes one button wrapping an icon, then a line break so the buttons stack vertically; the
	   * disabled attribute is added only when requested.
	   */
	  private void writeMoveButton(JspWriter out, String id, String alt, String title, String onClick, String src, boolean disabled) throws IOException {
	      openTag("button", true);
	      if (disabled) {
	        writeAttribute("disabled", "true");
	      }
	      writeAttribute("type", "button");
	      writeAttribute("class", "button");
	      writeAttribute("id", id);
	      writeAttribute("alt", alt);
	      writeAttribute("title", title);
	      writeAttribute("onClick", onClick);
	      out.append(">");
	      out.append("\n");
	      
	      openTag("img", true);
	      writeAttribute("src", src);
	      writeAttribute("alt", "");
	      writeAttribute("hspace", "3");
	      out.append(">");
	      closeTag("button");
	      openTag("br");
	  }
	  
	  /**
	   * Writes the move buttons into buffer.
	   * @throws IOException 
	   */
	  private void writeMoveButtons(boolean hasPrev, boolean hasNext, boolean showPager) throws IOException {
	    JspWriter out = pageContext.getOut();
	    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();    
	    
	    String upArrow = SkinImageService.resolve("wlp-arrow-up.gif", req);
	    String downArrow = SkinImageService.resolve("wlp-arrow-down.gif", req);
	    String arrowTop = SkinImageService.resolve("wlp-arrow-top.gif", req);
	    String arrowBottom = SkinImageService.resolve("wlp-arrow-bottom.gif", req);
	    
	    String upArrowDisabled = SkinImageService.resolve("wlp-arrow-up-disabled.gif", req);
	    String downArrowDisabled = SkinImageService.resolve("wlp-arrow-down-disabled.gif", req);
	    String arrowTopDisabled = SkinImageService.resolve("wlp-arrow-top-disabled.gif", req);
	    String arrowBottomDisabled = SkinImageService.resolve("wlp-arrow-bottom-disabled.gif", req);
	    
        // The bundle is stored in a field here because the writers called later in doEndTag use it
        // without loading it.
        bundle = ToolsFrameworkUtilities.getResourceBundle(req, SelectorTag.class);

	    openTag("td", true);
	    out.append(">");
	    out.append("\n");
	    
	    // Buttons are disabled only when the list has no items and no pager is needed. For
	    // example, a total of 0 on a single page gives disabled icons, the attribute
	    // disabled="true" and the wrapper id moveDisabled. Any other case uses moveEnabled with
	    // live handlers.
	    if (getList().getTotalItemCount() <= 0 && !showPager) {
	      openTag("div", true);
	      writeAttribute("id", "moveDisabled");
	      writeAttribute("style", "display:block");
	      out.append(">");
	      
	      openTag("table", true);
	      writeAttribute("summary","");
	      out.append(">");
	      out.append("\n");
	      openTag("tr");      
	      openTag("td");

	      String moveUpDisabled = bundle.getString("move.up.disabled");
	      // Both upward buttons share the move.up.disabled text for alt and title; the downward
	      // pair below shares move.down.disabled.
	      writeMoveButton(out, "moveToTop", moveUpDisabled, moveUpDisabled, "moveItemToTop()", arrowTopDisabled, true);
	      writeMoveButton(out, "moveUp", moveUpDisabled, moveUpDisabled, "moveItemUp()", upArrowDisabled, true);
          String moveDownDisabled = bundle.getString("move.down.disabled");
          writeMoveButton(out, "moveDown", moveDownDisabled, moveDownDisabled, "moveItemDown()", downArrowDisabled, true);
          writeMoveButton(out, "moveToBottom", moveDownDisabled, moveDownDisabled, "moveItemToBottom()", arrowBottomDisabled, true);
	      
	      closeTag("td");
	      closeTag("tr");
	      out.append("\n");
	      closeTag("table");
	      closeTag("div");
	    } else {
	      openTag("div", true);
	      writeAttribute("id", "moveEnabled");
	      writeAttribute("style", "display:block");
	      out.append(">");

	      openTag("table", true);
	      writeAttribute("summary","");
	      out.append(">");
	      out.append("\n");
	      openTag("tr");
	      openTag("td");
	      
          String moveTop = bundle.getString("move.top");
          // The boolean is inlined into the script call. If an earlier page exists, the handler
          // becomes moveItemToTop(true); otherwise moveItemToTop(false).
          writeMoveButton(out, "moveToTop", moveTop, moveTop, "moveItemToTop(" + hasPrev + ");", arrowTop, false);
	      
          String moveUp = bundle.getString("move.up");
          writeMoveButton(out, "moveUp", moveUp, moveUp, "moveItemUp();", upArrow, false);
	      
          String moveDown = bundle.getString("move.down");
          writeMoveButton(out, "moveDown",  moveDown, moveDown, "moveItemDown();", downArrow, false);
	      
          String moveBottom = bundle.getString("move.bottom");
          // As with top, hasNext is inlined, e.g. moveItemToBottom(true); when a later page
          // exists.
          writeMoveButton(out, "moveToBottom", moveBottom, moveBottom, "moveItemToBottom(" + hasNext + ");", arrowBottom, false);
          
	      closeTag("td");//move buttons
	      closeTag("tr");
	      out.append("\n");
	      closeTag("table");
	      closeTag("div");
	    }
	    // Closes this cell, then the row that openSelector opened, so selector and move buttons
	    // sit side by side in one row.
	    closeTag("td");//selector value
	    closeTag("tr");
	  }
	  
	  /**
	   * Builds a standalone form that is closed at once. Its action is the rewritten begin action,
	   * or an empty string if rewriting throws. It carries the hidden selectorNext, selectorPrev
	   * and toggleDialog fields that the pager scripts submit.
	   */
	  private void openSelectorForm() throws IOException {
	    String formAction = "";
	    
	    try {
	      formAction = PageFlowTagUtils.rewriteActionURL(pageContext, "begin", null, null);
	    } catch (URISyntaxException e) {
	      log(e);
	    }
	    
	    JspWriter out = pageContext.getOut();
	    
	    out.append("<").append("form").append(" ");
	    writeAttribute("method", "post");
	    writeAttribute("id", PAGINATION_FORM_ID);
	    out.write(" ");
	    writeAttribute("name", PAGINATION_FORM_ID);
	    writeAttribute("action", formAction);
	    out.append(">").append("\n");
	    
        writeFormInputField("selectorNext", "hidden");
        out.write("\n");
        
        writeFormInputField("selectorPrev", "hidden");
        out.write("\n");
        
        out.append("<").append("input").append(" ");
      writeAttribute("type", "hidden");
      writeAttribute("name", "toggleDialog");
      // Posting the dialog name here lets doStartTag recognise the next request as belonging to
      // this dialog.
      writeAttribute("value", getDialogName());
      out.write(">");
      out.write("\n");
	    closeTag("form");
	  }

	  /**
	   * Emits a script block defining emptyListMsg from emptyListMessage, so client code can use
	   * the same empty-list text.
	   */
	  private void writeSelectorJavascript() throws IOException {
	    JspWriter out = pageContext.getOut();
	    
      out.append("\n").append("<").append("script").append(" ");
      writeAttribute("title", "selectorScript");
      writeAttribute("type", "text/javascript");
      out.append(">").append("\n");

      out.append("var emptyListMsg = ");
      JsUtilities.writeQuotedString(getEmptyListMessage(), out);
      out.append(";").append("\n");

      closeTag("script");
	    
	  }
	  
	  /**
	   * Outer layout table; it stays open across the body and is closed at the end of doEndTag.
	   */
	  private void openTable() throws IOException {
	    JspWriter out = pageContext.getOut();
	    
	    openTag("table", true);
	    writeAttribute("cellspacing", "0");
	    writeAttribute("border", "0");
	    writeAttribute("cellpadding", "3");
	    writeAttribute("summary", "");
	    out.append(">");
	    out.append("\n");
	  }
	  
	  /**
	   * Chooses the selector form's action and opens its row, cell, form, container div and inner
	   * table. With selectorFormAction "save" the action is the rewritten URL for save; with null
	   * or "" it is formAction unchanged.
	   */
	  private void openSelector() throws IOException {
	    JspWriter out = pageContext.getOut();
	    String formAction = "";

        String selectorFormAction = getSelectorFormAction();

	    if (StringUtilities.isNullOrEmpty(selectorFormAction)) {
	      formAction = getFormAction();
	    } else {
          try {
            // A URISyntaxException is logged and the action stays an empty string.
            formAction = PageFlowTagUtils.rewriteActionURL(pageContext, selectorFormAction, null, null);
          } catch (URISyntaxException e) {
            log(e);
          }
	    }

	    openTag("tr");
	    openTag("td", true);
	    writeAttribute("valign", "top");
	    out.append(">");
	    out.append("\n");
	    
	    // This form's name is what the Save and Cancel handlers reference as document.<formName>.
	    openTag("form", true);
	    writeAttribute("method", "post");
	    writeAttribute("action", formAction);
	    writeAttribute("name", getFormName());
	    out.append(">");
	    out.append("\n");
	    
	    openTag("div", true);
	    writeAttribute("class", "border-color-gray5 background-color-gray0 wlp-rich-select-container-tall");
	    writeAttribute("style", "width: 300px;");
	    out.append(">");
	    out.append("\n");
	    
	    openTag("table", true);
	    writeAttribute("border", "0");
	    writeAttribute("cellspacing", "0");
	    writeAttribute("cellpadding", "0");
	    writeAttribute("style", "width: 300px;");
	    writeAttribute("class", "wlp-rich-select");
	    writeAttribute("id", SELECTOR_TABLE_ID);
	    writeAttribute("summary","");
	    out.append(">");
	    out.append("\n");
	  } 
	  
	  /**
	   * Closes, in reverse order, the table, div, form and cell opened by openSelector, leaving
	   * the row open for writeMoveButtons.
	   */
	  private void closeSelector() throws IOException {
	    JspWriter out = pageContext.getOut();
	    
	    closeTag("table");
	    out.append("\n");
	    closeTag("div");
	    out.append("\n");	    
	    closeTag("form");
	    out.append("\n");	    
	    closeTag("td");
	  }
	  
	  private int openOption() throws IOException {
	    JspWriter out = pageContext.getOut();
	    int result;
	    // A list positioned before its first page, for example at -1 with a next page available,
	    // is moved forward once so that page 0 is shown.
	    if ((getList() !=null) && getList().getCurrentPageNumber() < 0 && getList().hasNextPage()) {
	      getList().nextPage();
	    }
	    // Uses getPage when the list supports it; otherwise it calls a public no-argument
	    // currentPage method by reflection.
	    if (this.getList().isGetPageSupported()) {
	      this.iterator = getList().getPage(getList().getCurrentPageNumber());
	    } else {
	        // Get the current page 
	      Class  clz = getList().getClass();
	      Method method;
	      try {
	        method =  clz.getMethod("currentPage");
	        if (method != null) {
	          iterator =  (Iterator) method.invoke(getList());
	        }
	      } catch (NoSuchMethodException e) {
	          ThrowableUtilities.ignored(e);
	      } catch (IllegalAccessException e) {
	          ThrowableUtilities.ignored(e);
	      } catch (InvocationTargetException e) {
	          ThrowableUtilities.ignored(e);
	      }
	    }  
	    
	    // A null iterator and an empty one are handled alike: a single option holding
	    // emptyListMessage (or "" if unset) is written, and the body is skipped.
	    if (this.iterator == null) {
	      String message = getEmptyListMessage() == null ? "" : getEmptyListMessage();
	      openTag("option");
	      out.write(message);
	      closeTag("option");
	      result = SKIP_BODY;
	    } else if (this.iterator.hasNext()) {
	      // The first item is bound here; doAfterBody binds the rest.
	      pageContext.setAttribute(getListVar(), this.iterator.next());
	      result = EVAL_BODY_INCLUDE;
	    } else {
	      String message = (getEmptyListMessage() == null) ? "" : getEmptyListMessage();
          openTag("option");
	      out.write(message);
	      closeTag("option");
	      result = SKIP_BODY;
	    }
	    return result;
	  }  

	  /**
	   * Writes a row spanning two columns. When a pager is needed it holds the previous and next
	   * links separated by " | ". Then it shows either a page drop-down, when getPage is
	   * supported, or a range label from ToolsFrameworkUtilities.
	   */
	  private void writePagers(boolean hasPrev, boolean hasNext, boolean showPager) throws IOException {
        JspWriter out = pageContext.getOut();
        boolean getPageSupported = getList().isGetPageSupported();
	    openTag("tr");
	    openTag("td", true);
	    writeAttribute("colspan", "2");
	    writeAttribute("style", "vertical-align:middle;");
	    out.append(">");
	    out.append("\n");
	    
	    if (showPager) {
	      openTag("div", true);
	      writeAttribute("align", "text-align:center; padding-bottom: 6px;");
	      out.append(">");
	      out.append("\n");
	      if (hasPrev) {
	        writePager(true, true);
	      } else {
	        writePager(true, false);
	      }
	      out.append(" | ");
	      if (hasNext) {
	        writePager(false, true);
	      } else {
	        writePager(false, false);
	      }   
	        
    	  closeTag("div");
    	  openTag("br");
	      out.append("\n");
	      
	      if(getPageSupported) {
	        out.append(bundle.getString("showing") + "\n");
	        
	        openTag("select", true);
		    writeAttribute("id", "selectorPageShowing");
		    // Changing the selection runs pagingAction's script text followed by
		    // selectorPageChange with the table and pagination form ids.
		    writeAttribute("onChange", getPagingAction() + "selectorPageChange(this, '" + TABLE_ID + "', '" + PAGINATION_FORM_ID + "');");
		    out.append(">");
		    out.append("\n");
	      
		    int pages = getList().getPageCount();	    
		    // A page count of 0 gives a single option labelled 0, so the drop-down is never empty.
		    if (pages == 0) { 
			  openTag("option");
	          out.write("0");
	          closeTag("option"); 
		    } else {
		      // Page numbers are zero-based but labels are one-based. With 3 pages and current
		      // page 1, curPage is 2, giving options valued 0, 1, 2 and labelled 1, 2, 3, with the
		      // second marked selected.
		      int curPage = getList().getCurrentPageNumber() + 1;
		  	  for (int i = 1; i <= pages; ++i) {
				out.append("<").append("option").append(" ");
				if (curPage == i) {
				  out.write("selected");
				}
				writeAttribute("value", "" + (i - 1));
		        out.append(">").append("" + i);
				closeTag("option");
				
			  }
		    }
		    closeTag("select");
		    out.append("\n");
	    
		    // Writes the localized "of" text and the total, e.g. "of 3".
		    out.append( bundle.getString("of") + " " + pages + " \n");
		      } else {
	            out.append(bundle.getString("showing") + "\n");
	            int totalItemCount = getList().getTotalItemCount();
	            String pageRangeLabel = ToolsFrameworkUtilities.getPageRangeLabel(getList(), totalItemCount);
	            out.append(pageRangeLabel);
		      }
	    }
	    // The non-breaking space is written whether or not a pager is shown.
	    out.append("&nbsp;");
	    closeTag("td");
	    closeTag("tr");
	  }
	  
	  /**
	   * Writes one pager link. isVisibleEnabled picks the link class and which of the two icons is
	   * displayed. Both icons are always written and one is hidden with display:none. A disabled
	   * link's handler returns false. An enabled previous link runs pagingAction's text plus
	   * selectorPrev('selectorPageForm');.
	   */
	  private void writePager(boolean isPrev, boolean isVisibleEnabled) throws IOException {
	    JspWriter out = pageContext.getOut();
	    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
	    String id = null;
	    String onClick = null;
	    String wlpClass = null;
	    String imgEnabledSrc = null;
	    String imgDisabledSrc = null;
	    String imgEnabledId = null;
	    String imgDisabledId = null;
	    String imgEnabledStyle = null;
	    String imgDisabledStyle = null;
	    String enabled = null;
	    String disabled = null;
	    
	    if (isVisibleEnabled) {
	      wlpClass = "wlp-link";
	      imgEnabledStyle = "vertical-align:middle;";
	      imgDisabledStyle = "display:none;vertical-align:middle;";
	    } else {
	      onClick = "javascript:return false;";
	      wlpClass = "wlp-disabled";
	      imgEnabledStyle = "display:none;vertical-align:middle;";
	      imgDisabledStyle = "vertical-align:middle;";
	    }
	    
	    if (isPrev) {
	      id = "action:previousPageInSelector";
	      imgEnabledSrc = SkinImageService.resolve("wlp-arrow-prev.gif", req);
	      imgDisabledSrc = SkinImageService.resolve("wlp-arrow-prev-disabled.gif", req);
	      imgEnabledId = "previousPageImg";
	      imgDisabledId = "previousPageImgDisabled";
	      enabled = "previous.page";
	      disabled = "previous.page.disabled";
	      if (isVisibleEnabled) {
	        onClick = getPagingAction() + "selectorPrev('" + PAGINATION_FORM_ID + "');";
	      }
	    } else {    
	      id = "action:nextPageInSelector";
	      imgEnabledSrc = SkinImageService.resolve("wlp-arrow-next.gif", req);
	      imgDisabledSrc = SkinImageService.resolve("wlp-arrow-next-disabled.gif", req);
	      imgEnabledId = "nextPageImg";
	      imgDisabledId = "nextPageImgDisabled";
	      enabled = "next.page";
	      disabled = "next.page.disabled";
	      if (isVisibleEnabled) {
	        onClick = getPagingAction() + "selectorNext('" + PAGINATION_FORM_ID + "');";
	      }
	    }
	    openTag("a", true);
	    writeAttribute("href", "#");
	    writeAttribute("id", id);
	    writeAttribute("onClick", onClick);
	    writeAttribute("class", wlpClass);
	    out.append(">");
	    // For the next link the label comes before the icons; for the previous link it comes after
	    // them, below.
	    if (!isPrev) {
	      if (isVisibleEnabled) {
	        out.append(bundle.getString(enabled));
	      } else {
            // A disabled label is wrapped in a span with the wlp-disabled class.
            openTag("span", true);
            writeAttribute("class", wlpClass);
            out.append(">");
            out.append(bundle.getString(enabled));
	        closeTag("span");
	      }
	    }
	    
	    openTag("img", true);
	    writeAttribute("src", imgEnabledSrc);
	    writeAttribute("id", imgEnabledId);
	    writeAttribute("border", "0");
	    writeAttribute("style", imgEnabledStyle);
	    writeAttribute("alt", bundle.getString(enabled));
	    out.append(">");
	    
	    openTag("img", true);
	    writeAttribute("src", imgDisabledSrc);
	    writeAttribute("id", imgDisabledId);
	    writeAttribute("border", "0");
	    writeAttribute("style", imgDisabledStyle);
	    writeAttribute("alt", bundle.getString(disabled));
	    out.append(">");
	    if (isPrev) {
	      if (isVisibleEnabled) {
	        out.append(bundle.getString(enabled));
	      } else {
            openTag("span", true);
            writeAttribute("class", wlpClass);
            out.append(">");
	        out.append(bundle.getString(enabled));
	        closeTag("span");
	      }        
	    }
	    closeTag("a");
	    out.append("\n");
	  }
	    
	  /**
	   * Writes form buttons into buffer.
	   * @throws IOException 
	   */
	  private void writeFormButtons() throws IOException {    
	    JspWriter out = pageContext.getOut();
	    HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();

	    String saveImage = SkinImageService.resolve("wlp-save-16.gif", req);
	      
	    openTag("tr");
	    out.append("\n");

	    openTag("td", true);
	    writeAttribute("colspan", "4");
	    out.append(">");
	    
	    openTag("div", true);
	    writeAttribute("align", "center");
	    out.append(">");
	    
	    openTag("button", true);
		writeAttribute("class", "button");
	    writeAttribute("type", "button");
	    writeAttribute("id", "saveSelectorButton");
	    writeAttribute("onClick", "updateOrderSelector();return __BEA.com.bea.portal.tools.js.html.Form.submit(document." + getFormName() +");");
	    out.append(">");
	    openTag("img", true);
	    writeAttribute("src", saveImage);
	    writeAttribute("alt", bundle.getString("save"));
	    out.append(">");
	    openTag("span");
	    out.append(bundle.getString("save"));
	    closeTag("span");
	    closeTag("button");

	    openTag("button", true);
  		writeAttribute("class", "button");
	    writeAttribute("type", "button");
	    writeAttribute("id", "cancelSelectorButton");
	    writeAttribute("onClick", "return __BEA.com.bea.portal.tools.js.html.Form.submit(document." + getFormName() +");");
	    out.append(">");
	    openTag("span");
	    out.append(bundle.getString("cancel"));
	    closeTag("span");
	    closeTag("button");
	    
	    closeTag("div");
	    closeTag("td");
	    out.append("\n");
	    closeTag("tr");
	    out.append("\n");
	  }
	  
	  /**
	   * Writes disabled message into buffer.
	   * @throws IOException 
	   */
	  private void writeDisabledMessage() throws IOException {
	    JspWriter out = pageContext.getOut();
	    openTag("tr");
	    openTag("td", true);
	    writeAttribute("colspan", "2");
	    out.append(">");

	      openTag("div", true);
	      writeAttribute("id", DISABLED_MSG);
	      writeAttribute("class", "wlp-dialog-hidden");
	      writeAttribute("style", "visibility:hidden; padding:10px 0px; white-space:normal;");
	      out.append(">");

	        openTag("span", true);
	        writeAttribute("class", "bold");
	        out.append(">");
	        out.append(bundle.getString("note.title"));
	        closeTag("span");
	          out.append(bundle.getString("note.body") );
	      closeTag("div");
	    closeTag("td");
	    closeTag("tr");
	  }	

}
