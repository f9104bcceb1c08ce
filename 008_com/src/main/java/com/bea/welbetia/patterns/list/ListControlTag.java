package com.bea.welbetia.patterns.list;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.welbetia.patterns.AbstractTag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * This tag generates a controller for stepping through a result set. It automatically handles results sets
 * that don't support paging by showing the range of items on the current page instead of a page selector.
 * <p/>
 * This tag also can display a select box with the specific items per page from which users can configure the page size.<br/>
 * To display this select box, there is an attribute displayItemsPerPage. 
 * <p/>
 * In order to display the previous/next buttons, you must set the attribute displayPrevNext to true. 
 * <p/>
 * <b>NOTE: You must be within a QueryResponseListTag to use this tag.</b>
 *
 * @see QueryResponseListTag
 */
@ResourceBundlePath(bundlePath = "com.bea.welbetia.patterns.list.QueryResponseListTag" )
public class ListControlTag extends AbstractTag{
  
	
	private final static long serialVersionUID = 1L;
    /**
     * Keep this above itemsPerPageList. Static fields initialize in source order, and
     * getItemsPerPageArray reads DEBUG, which would still be null if it were declared later.
     */
    private static final Debug DEBUG = Debug.getInstance(ListControlTag.class);

    /**
     * This value defines the possible values to allow the user to select for number of items per page.
     */
    private static int[] itemsPerPageList = getItemsPerPageArray();

    /**
     * These defaults apply unless the JSP sets the matching attribute. Image paths are relative to
     * the context path.
     */
    private String tableClass = "wlp-pagination";
    private String tableWidth = "100%";
    private String tableBorder = "0";
    private String tableCellSpacing = "0";
    private String tableCellPadding = "3";
    private String previousDisabledImage = "welbeTia/resources/images/arrow-prev-disabled.gif";
    private String previousImage = "welbeTia/resources/images/arrow-prev.gif";
    private String nextImage = "welbeTia/resources/images/arrow-next.gif";
    private String nextDisabledImage = "welbeTia/resources/images/arrow-next-disabled.gif";

    private static String LINK_CLASS = "wlp-link";
	private static String DISABLED_LINK_CLASS = "wlp-link wlp-disabled";
	
    /**
     * Flag to determine whether to display the page selector or not.
     */
    private boolean displayPageSelector;

    /**
     * Flag to determine whether to display the previous/next controls or not.
     */
    private boolean displayPrevNext;

    /**
     * Flag to determine whether or not to display the items per page selector.
     */
    private boolean displayItemsPerPage;

    /**
     * Gets the class name used for this list control.
     *
     * @return the List control class.
     */
    public String getTableClass() {
        return this.tableClass;
    }

    /**
     * Sets the class label used for this list control.
     *
     * @param tableClass the list control class used.
     */
    public void setTableClass(String tableClass) {
        this.tableClass = tableClass;
    }

    /**
     * Returns the table width value.
     *
     * @return the table width.
     */
    public String getTableWidth() {
        return tableWidth;
    }

    /**
     * Sets the table width of this tag.
     *
     * @param tableWidth the table width
     */
    public void setTableWidth(String tableWidth) {
        this.tableWidth = tableWidth;
    }

    /**
     * Returns the table border value.
     *
     * @return the table border.
     */
    public String getTableBorder() {
        return tableBorder;
    }

    /**
     * Sets the table border value.
     *
     * @param tableBorder the table border value.
     */
    public void setTableBorder(String tableBorder) {
        this.tableBorder = tableBorder;
    }

    /**
     * Returns the table cell spacing value.
     *
     * @return the cell spacing value.
     */
    public String getTableCellSpacing() {
        return tableCellSpacing;
    }

    /**
     * Sets the cell spacing value.
     *
     * @param tableCellSpacing the cell spacing.
     */
    public void setTableCellSpacing(String tableCellSpacing) {
        this.tableCellSpacing = tableCellSpacing;
    }

    /**
     * Returns the table cell padding value.
     *
     * @return the cell padding value.
     */
    public String getTableCellPadding() {
        return tableCellPadding;
    }

    /**
     * Sets the cell padding value.
     *
     * @param tableCellPadding the cell padding value.
     */
    public void setTableCellPadding(String tableCellPadding) {
        this.tableCellPadding = tableCellPadding;
    }

    /**
     * Returns the image used to display previous in a disabled state.
     *
     * @return the image src.
     */
    public String getPreviousDisabledImage() {
        return previousDisabledImage;
    }

    /**
     * Sets the previous disabled image src.
     *
     * @param previousDisabledImage the relative image src to the context path.
     */
    public void setPreviousDisabledImage(String previousDisabledImage) {
        this.previousDisabledImage = previousDisabledImage;
    }

    /**
     * Returns the previous image src.
     *
     * @return the previous image src string.
     */
    public String getPreviousImage() {
        return previousImage;
    }

    /**
     * Sets the previous image value.
     *
     * @param previousImage the image src relative to the context path.
     */
    public void setPreviousImage(String previousImage) {
        this.previousImage = previousImage;
    }

    /**
     * Returns the next image src.
     *
     * @return the next image src.
     */
    public String getNextImage() {
        return nextImage;
    }

    /**
     * Sets the next image src value.
     *
     * @param nextImage the relative image src relative to the context path.
     */
    public void setNextImage(String nextImage) {
        this.nextImage = nextImage;
    }

    /**
     * Returns the next disabled image src.
     *
     * @return the next disabled image src.
     */
    public String getNextDisabledImage() {
        return nextDisabledImage;
    }

    /**
     * Sets the next disabled image src.
     *
     * @param nextDisabledImage the relative image src to the context path.
     */
    public void setNextDisabledImage(String nextDisabledImage) {
        this.nextDisabledImage = nextDisabledImage;
    }

    public String getShowingLabel(){
    	return getMessage("label.showing");
    }
    
      public String getItemsPerPageLabel(){
    	return getMessage("label.items.per.page");
    }
      
      public String getNextLabel(){
      	return getMessage("label.next");
      }
      
      public String getPreviousLabel(){
        	return getMessage("label.previous");
        }
      
    /**
     * Returns whether to display the page selector or not.
     *
     * @return true to display the page selector, false otherwise.
     */
    public boolean isDisplayPageSelector() {
        return displayPageSelector;
    }

    /**
     * Sets the flag for determining whether to display the page selector or not.
     *
     * @param displayPageSelector true to display the page selector, otherwise false.
     */
    public void setDisplayPageSelector(boolean displayPageSelector) {
        this.displayPageSelector = displayPageSelector;
    }

    /**
     * Returns whether to display the previous/next buttons or not.
     *
     * @return true to display the previous/next buttons, false otherwise.
     */
    public boolean isDisplayPrevNext() {
        return displayPrevNext;
    }

    /**
     * Sets the flag for determining whether to display the previous/next buttons.
     *
     * @param displayPrevNext true to display the previous/next buttons, otherwise false.
     */
    public void setDisplayPrevNext(boolean displayPrevNext) {
        this.displayPrevNext = displayPrevNext;
    }

    /**
     * Returns whether to display the items per page selector or not.
     *
     * @return true to display the items per page, false otherwise.
     */
    public boolean isDisplayItemsPerPage() {
        return displayItemsPerPage;
    }

    /**
     * Sets the flag for determining whether to display the items per page selector or not.
     *
     * @param displayItemsPerPage true to display the items per page selector, otherwise false.
     */
    public void setDisplayItemsPerPage(boolean displayItemsPerPage) {
        this.displayItemsPerPage = displayItemsPerPage;
    }

    /**
     * Generates the page selector along with the links for navigating the result list and
     * the items per page selector.
     *
     * @return always returns 6 (EVAL_PAGE).
     * @throws JspException if a JspException has occurred.
     */
    @Override
    public int doEndTag() throws JspException {
        // Writes a one-row table whose cells come from the enabled sections, in this order: page
        // selector, previous/next, items per page. If there is no enclosing list or no query
        // response, the table is still written with an empty row.
        try {
            JspWriter out = pageContext.getOut();

            // table border attributes
            out.append("<").append("table").append(" ");
            writeAttribute("width", getTableWidth());
            writeAttribute("border", getTableBorder());
            writeAttribute("cellspacing", getTableCellSpacing());
            writeAttribute("cellpadding", getTableCellPadding());
            writeAttribute("class", getTableClass());
            writeAttribute("summary","");
            out.append(">").append("\n");
            openTag("tr");
            QueryResponseListTag list = (QueryResponseListTag) findAncestorWithClass(this, QueryResponseListTag.class);
            // Assertions only fire when enabled. The null checks below make sure the row and table
            // are closed either way.
            assert list!=null : "null list";
            if(list!=null){
            	PagedResult qr = list.getQueryResponse();
            	assert qr != null : "null query response";
            	if (qr != null) {
            		
            		if (isDisplayPageSelector()) {
            			doPageSelector(list, out, qr);
            		}
            		
            		if (isDisplayPrevNext()) {
                        doPrevNext(list, out, qr);
                    }
            		if (isDisplayItemsPerPage()) {
                        doItemsPerPage(list, out, qr);
                    }
            	}
            	
            }
            closeTag("tr");
            closeTag("table");
            
        } catch (IOException e) {
            // An IOException is only logged, so the page carries on with whatever markup was
            // already written, which can leave the table unclosed.
            log(e);
        }
        return EVAL_PAGE;  
    }

    /**
     * Display the page selector to allow the user to step from one page to another. It is possible to
     * effectively override this method to output a custom page selector. Extend this tag to change the behaviour of this tag.<br/>
     * <br/>
     * The name and id of the select box are defined by the private String dpSelector.
     *
     * @param lt   the list tag owning this list control.
     * @param out  the JspWriter for further output
     * @param iter the iterator to control the list with.
     * @throws IOException if an error occurs.
     */
    private static String dpSelector = "dpSelector";

    /**
     * A result that supports getPage gets a select of page numbers followed by "of N". Any other
     * result gets the current item range instead, followed by the total only when the total is
     * known.
     */
    protected void doPageSelector(QueryResponseListTag lt, JspWriter out, PagedResult iter) throws IOException {
        int pages = iter.getPageCount();
        openTag("td");
      
        out.append(getShowingLabel()).append("&nbsp;");
        String ofLbl = getMessage("label.of");
    
        if(iter.isGetPageSupported()){
        	
        	out.append("<").append("select");
        	
        	//disable the selection box when there are no results
            if(pages == 0){
            	writeAttribute("disabled", "true");
            } 
            writeAttribute("name",dpSelector);
            writeAttribute("id",dpSelector);
            
            // The form reference is built from the list tag's id. For example, id "users" gives
            // document.usersqueryResponseForm.
            String onChange = "queryResponsePageChange(document." +
                    lt.getId() + "queryResponseForm" + "," + "this)";
            writeAttribute("onChange",onChange);
            out.write(">");
            
            // With no pages, the disabled select shows a single placeholder option "0".
            if (pages == 0) {
                openTag("option");
                out.write("0");
                closeTag("option");
            } else {
                // getCurrentPageNumber is zero-based while the labels are one-based, and option
                // values stay zero-based. With 3 pages while on the second page, the labels are
                // 1,2,3, the values are 0,1,2, and "2" is selected.
                int curPage = iter.getCurrentPageNumber()+1;
                for (int i = 1; i <= pages; i++) {
                	out.append("<").append("option").append(" ");
                    if (curPage == i) {
                    	//write selected option
                    	out.write("selected");
                    }
                    
                    writeAttribute("value",""+(i-1));
                    out.append(">").append("" + (i));
                    closeTag("option");
                }
            }
            closeTag("select");
            // The total comes from getPageCount again, the same as pages, so it reads e.g. "of 3",
            // and "of 0" when there are no pages.
            out.append("&nbsp;").append(ofLbl).append("&nbsp;"+iter.getPageCount());
            
        }else{
        	
        	int totalItemCount = iter.getTotalItemCount();
        	String pageRangeLabel = ToolsFrameworkUtilities.getPageRangeLabel(iter, totalItemCount);
        	out.append(pageRangeLabel);
        	// A negative total means the count is unknown, and then only the range label is
        	// written.
        	if(totalItemCount >-1){
        		 out.append("&nbsp;"+ofLbl+"&nbsp;"+totalItemCount);	
        	}
        }

        
        closeTag("td");
    }


    /**
     * Displays the previous/next links for the query response list. It is possible to
     * effectively override this method to output custom previous/next links. Extend this tag to change the behaviour of this tag.<br/>
     * <br/>
     * The javascript function called is currently:
     * <i>queryResponsePrevious(document.+GET_ID_VALUE+queryResponseForm)</i>
     *
     * @param lt   the list tag owning this list control.
     * @param out  the JspWriter for further output
     * @param iter the iterator to control the list with.
     * @throws IOException if an error occurs.
     */
    protected void doPrevNext(QueryResponseListTag lt, JspWriter out, PagedResult iter) throws IOException {

    	 	out.append("<").append("td");
            writeAttribute("align", "center");
            out.append(">");
           
            boolean hasPrev = iter.hasPreviousPage();
            boolean hasNext = iter.hasNextPage();

           
            // hasPrev picks both the opening element here and the closing one below, so the two
            // must stay in step. The image choice uses the same flag.
            if (hasPrev) {
            	 out.append("<").append("a");
                 writeAttribute("href","#");
                 String previousJs = "queryResponsePrevious(document." +
                         lt.getId() + "queryResponseForm)";
                 
                 writeAttribute("onClick",previousJs);
                 writeAttribute("class",hasPrev ? LINK_CLASS : DISABLED_LINK_CLASS);
                 out.append(">");
            } else {
            	out.append("<").append("span");
            	writeAttribute("class","wlp-disabled");
            	out.write(">");
            }

            HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
            writeImgIncludeContextPath(req, hasPrev ? getPreviousImage() : getPreviousDisabledImage(),
                    "0", null, "vertical-align: middle;", getPreviousLabel(), getPreviousLabel());
          
            // Previous puts its label after the arrow, and next puts it before, so both arrows sit
            // on the outer edges.
            out.append("&nbsp;").append(getPreviousLabel());
            
            if (hasPrev) {
                out.append("</").append("a").append(">");
            } else {
            	closeTag("span");
            }

            out.append("&nbsp;|&nbsp;");

            if (hasNext) {
            	out.append("<").append("a");
                writeAttribute("href","#");
                String nextJs = "return queryResponseNext(document." +
                         lt.getId() + "queryResponseForm)";
                writeAttribute("onClick",nextJs);
                writeAttribute("class",hasNext ? LINK_CLASS : DISABLED_LINK_CLASS);
                out.append(">");
         
            } else {
            	out.append("<").append("span");
            	writeAttribute("class","wlp-disabled");
            	out.write(">");
            }

            out.append(getNextLabel()).append("&nbsp;");

            writeImgIncludeContextPath(req, hasNext ? getNextImage() : getNextDisabledImage(),
                    "0", null, "vertical-align: middle;", getNextLabel(), getNextLabel());
             
            // The branches are in the opposite order from previous, but they still close the
            // element that was opened for hasNext.
            if (!hasNext) {
            	closeTag("span");
            } else {
            	  out.append("</").append("a").append(">");
            }
            
            closeTag("td");
        
    }

    private static String itemsPerPageSelector = "ippSelector";
    /**
     * Writes a select of the fixed page sizes. The select is disabled when the result has no
     * pages.
     */
    protected void doItemsPerPage(QueryResponseListTag lt, JspWriter out, PagedResult iter) throws IOException {
        int pages = iter.getPageCount();

        out.append("<").append("td").append(" ");
        writeAttribute("align", "right");
        out.append(">");
        out.append(getItemsPerPageLabel()).append("&nbsp;");
        out.append("\n").append("<").append("select").append(" ");
        if (pages == 0) {
            writeAttribute("disabled", "true");
        }

        writeAttribute("name",itemsPerPageSelector);
        writeAttribute("id",itemsPerPageSelector);
     
        out.append(" ").append("onChange").append("=").append("\"").append("queryResponseItemsPerPage(document." +
                    lt.getId() + "queryResponseForm" + "," + "this)");

        out.append("\"").append(">").append("\n");

        // If the current page size is not in itemsPerPageList, no option is marked selected and
        // the browser shows the first one.
        int currentPageSize = iter.getPageSize();
        for (int i=0; i<itemsPerPageList.length; i++) {
        	// Option values here are the page sizes themselves, not zero-based indexes as in the
        	// page selector.
        	out.append("<").append("option").append(" ")
        		.append("value").append("=").append("'")
        		.append("" + itemsPerPageList[i]).append("'");
        	
            if (currentPageSize == itemsPerPageList[i]) {
            	out.append(" ").append("selected");
            }
            
            out.append(">").append(""+itemsPerPageList[i]).append("</").append("option").append(">");
        }

        closeTag("select");
        closeTag("td");
    }

    /**
     * Returns the array of items per page values that a user can select from.
     *
     * @return the integer array definining the possible values per page.
     */
    public static final int[] getItemsPerPageArray() {
        int[] itemsPerPage = null;
        // In debug mode, a page size of 1 is added ahead of the normal sizes.
        if (DEBUG.isOn()) {
            itemsPerPage = new int[]{1, 5, 10, 20, 50, 100};
        } else {
            itemsPerPage = new int[]{5, 10, 20, 50, 100};
        }
        return itemsPerPage;
    }
    
	
    private String getMessage(String key){
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		return ToolsFrameworkUtilities.getMessage(key,request,ListControlTag.class);	
	}
}
