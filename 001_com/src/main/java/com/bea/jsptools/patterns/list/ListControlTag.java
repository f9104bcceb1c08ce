/*
 * Renders a one-row pagination bar for the nearest enclosing QueryResponseListTag, all in doEndTag
 * after any body. From that list tag's PagedResult it can write up to three cells, each switched
 * on by its own flag: a page selector, previous and next links, and an items-per-page selector.
 * Each control calls a page script function with the form named by the list's id plus
 * "queryResponseForm", so the list tag and the scripts must agree on that name. Labels come from a
 * message lookup, and arrow images are resolved against the current skin unless set explicitly.
 */
package com.bea.jsptools.patterns.list;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.laf.SkinImageService;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * getMessage below passes this class when looking up its label keys, and this annotation names the
 * bundle path for the class.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.patterns.list.QueryResponseListTag")
public class ListControlTag extends AbstractTag {

	
    private static final long serialVersionUID = 1L;
    private static final Debug DEBUG = Debug.getInstance(ListControlTag.class);
    /**
     * Computed once when the class loads; DEBUG is declared above, so it is already set when
     * getItemsPerPageArray reads it, and swapping the two declarations would leave it null at that
     * point.
     */
    private static int [] itemsPerPageList = getItemsPerPageArray();

    private String tableClass = "wlp-pagination";
    private String tableWidth = "100%";
    private String tableBorder = "0";
    private String tableCellSpacing = "0";
    private String tableCellPadding = "3";

    /**
     * The four arrow image paths stay null until first read; their getters then resolve a default
     * skin image and cache it here. A value given through a setter is returned as is, without skin
     * resolution.
     */
    private String previousDisabledImage;
    private String previousImage;
    private String nextImage;
    private String nextDisabledImage;

    private static final String LINK_CLASS = "wlp-link";
    
    
    /**
     * %1$s is the id of the select the label points at and %2$s is the label text, e.g. id
     * "dpSelector_results" with the text of label.showing.
     */
    private static final String LABEL_FOR_SELECT_TEMPLATE = "<label for='%1$s'>%2$s</label>";

    /**
     * All three display flags default to false, so a tag that sets none of them writes an empty
     * table row.
     */
    private boolean displayPageSelector;
    private boolean displayPrevNext;
    private boolean displayItemsPerPage;


    public String getTableClass() {
        return tableClass;
    }

    public void setTableClass(String tableClass) {
        this.tableClass = tableClass;
    }

    public String getTableWidth() {
        return tableWidth;
    }

    public void setTableWidth(String tableWidth) {
        this.tableWidth = tableWidth;
    }

    public String getTableBorder() {
        return tableBorder;
    }

    public void setTableBorder(String tableBorder) {
        this.tableBorder = tableBorder;
    }

    public String getTableCellSpacing() {
        return tableCellSpacing;
    }

    public void setTableCellSpacing(String tableCellSpacing) {
        this.tableCellSpacing = tableCellSpacing;
    }

    public String getTableCellPadding() {
        return tableCellPadding;
    }

    public void setTableCellPadding(String tableCellPadding) {
        this.tableCellPadding = tableCellPadding;
    }


    public String getPreviousDisabledImage() {
        if (previousDisabledImage == null) {
            previousDisabledImage = getImage("wlp-arrow-prev-disabled.gif");
        }
        return previousDisabledImage;
    }

    public void setPreviousDisabledImage(String previousDisabledImage) {
        this.previousDisabledImage = previousDisabledImage;
    }

    public String getPreviousImage() {
        if (previousImage == null) {
            previousImage = getImage("wlp-arrow-prev.gif");
        }
        return previousImage;
    }

    public void setPreviousImage(String previousImage) {
        this.previousImage = previousImage;
    }

    public String getNextImage() {
        if (nextImage == null) {
            nextImage = getImage("wlp-arrow-next.gif");
        }
        return nextImage;
    }

    public void setNextImage(String nextImage) {
        this.nextImage = nextImage;
    }

    public String getNextDisabledImage() {
        if (nextDisabledImage == null) {
            nextDisabledImage = getImage("wlp-arrow-next-disabled.gif");
        }
        return nextDisabledImage;
    }

    public void setNextDisabledImage(String nextDisabledImage) {
        this.nextDisabledImage = nextDisabledImage;
    }

    public String getShowingLabel() {
        return getMessage("label.showing");
    }
    
    public String getItemsPerPageLabel() {
        return getMessage("label.items.per.page");
    }

    public String getNextLabel() {
        return getMessage("label.next");
    }

    public String getPreviousLabel() {
        return getMessage("label.previous");
    }

    public boolean isDisplayPageSelector() {
        return displayPageSelector;
    }

    public void setDisplayPageSelector(boolean displayPageSelector) {
        this.displayPageSelector = displayPageSelector;
    }

    public boolean isDisplayPrevNext() {
        return displayPrevNext;
    }

    public void setDisplayPrevNext(boolean displayPrevNext) {
        this.displayPrevNext = displayPrevNext;
    }

    public boolean isDisplayItemsPerPage() {
        return displayItemsPerPage;
    }

    public void setDisplayItemsPerPage(boolean displayItemsPerPage) {
        this.displayItemsPerPage = displayItemsPerPage;
    }


    /**
     * The outer table and its row are always written; cells appear only when an enclosing
     * QueryResponseListTag is found and it holds a query response, otherwise the output is an
     * empty row.
     */
    public int doEndTag() throws JspException {
        try {

            JspWriter writer = this.pageContext.getOut();

            //
            // Start outer table
            //
            writer.append("<").append("table").append(" ");
            writeAttribute("width", getTableWidth());
            writeAttribute("border", getTableBorder());
            writeAttribute("cellspacing", getTableCellSpacing());
            writeAttribute("cellpadding", getTableCellPadding());
            writeAttribute("class", getTableClass());
            writer.append(">").append("\n");

            //
            // Start table row
            //
            openTag("tr");

            //
            // Now find any objects we'd like to use to paint our controls
            //
            QueryResponseListTag list = (QueryResponseListTag)findAncestorWithClass(this, QueryResponseListTag.class);
            // findAncestorWithClass searches up the tag nesting, so the list tag need not be the
            // direct parent.
            if (list != null) {
                PagedResult qr = list.getQueryResponse();
                // The cells are written left to right in a fixed order: page selector, previous
                // and next, items per page.
                if (qr != null) {
                    

                    //
                    // Select between result pages
                    //
                    if (isDisplayPageSelector()) {
                        doPageSelector(list, writer, qr);
                    }

                    //
                    // Previous/Next buttons
                    //
                    if (isDisplayPrevNext()) {
                        doPrevNext(list, writer, qr);
                    }

                    //
                    // Select the number of items to display per page
                    //
                    if (isDisplayItemsPerPage()) {
                        doItemsPerPage(list, writer, qr);
                    }
                }
            }

            //
            // End last table row
            //
            closeTag("tr");

            //
            // End last outer table
            //
            closeTag("table");

        } catch (IOException e) {
            log(e);
        }
        return Tag.EVAL_PAGE;
    }

    private static String dpSelectorPre = "dpSelector_";
    protected void doPageSelector(QueryResponseListTag lt, JspWriter writer, PagedResult iter) throws IOException {
        // Ids carry the list id as a suffix so several lists on one page get distinct selects,
        // e.g. list id "results" gives "dpSelector_results".
        String dpSelector = dpSelectorPre + lt.getId();
        int pages = iter.getPageCount ();
        openTag("td");

        String labelForSelect = String.format(this.pageContext.getRequest().getLocale(), LABEL_FOR_SELECT_TEMPLATE, dpSelector, getShowingLabel());
        writer.append(labelForSelect).append("&nbsp;");
        String ofLbl = getMessage("label.of");

        // When the result supports fetching any page, a drop-down of page numbers is written;
        // otherwise only a text range is shown.
        if (iter.isGetPageSupported()) {

            writer.append("<").append("select");
            // With zero pages the select is disabled and holds a single "0" option.
            if (pages == 0) writeAttribute("disabled", "true");
            writeAttribute("name", dpSelector);
            writeAttribute("id", dpSelector);
            // The handler receives the form named by the list id plus "queryResponseForm", e.g.
            // "resultsqueryResponseForm", together with the select itself.
            writeAttribute("onChange", "queryResponsePageChange(document." + lt.getId() + "queryResponseForm" + ",this)");
            writer.write(">");

            if (pages == 0) {
                openTag("option");
                writer.write("0");
                closeTag("option");

            } else {
                // Page numbers from the result are zero-based while the labels are one-based: with
                // 3 pages and current page number 1, the options show 1, 2, 3 with values 0, 1, 2,
                // and the second is selected.
                int curPage = iter.getCurrentPageNumber() + 1;
                for (int i = 1; i <= pages; i++) {

                    writer.append("<").append("option").append(" ");
                    if (curPage == i) writer.write("selected");
                    writeAttribute("value", "" + (i - 1));
                    writer.append(">").append("").append(String.valueOf(i));
                    closeTag("option");
                }
            }

            closeTag("select");

            writer.append("&nbsp;").append(ofLbl).append("&nbsp;").append(String.valueOf(iter.getPageCount()));

        } else {
            // The range label is built by ToolsFrameworkUtilities from the result and its total
            // item count.
            int totalItemCount = iter.getTotalItemCount();
            String pageRangeLabel = ToolsFrameworkUtilities.getPageRangeLabel(iter, totalItemCount);
            writer.append(pageRangeLabel);

            // A total of -1 or lower leaves out the "of N" suffix; 0 or more appends it, e.g. "of
            // 42".
            if (totalItemCount > -1) {
                writer.append("&nbsp;").append(ofLbl).append("&nbsp;").append(String.valueOf(totalItemCount));
            }
        }

        closeTag("td");
    }


    protected void doPrevNext(QueryResponseListTag lt, JspWriter writer, PagedResult iter) throws IOException {
        writer.append("<").append("td");
        writeAttribute("align", "center");
        writer.append(">");

        // Both flags are read once, so each opening tag, anchor or disabled span, is closed by the
        // matching tag below.
        boolean hasPrev = iter.hasPreviousPage();
        boolean hasNext = iter.hasNextPage();
        // An available page gets an anchor whose click calls queryResponsePrevious with the list's
        // form; an unavailable one gets a span styled wlp-disabled, and its arrow switches to the
        // disabled image.
        if (hasPrev) {
            writer.append("<").append("a");
            writeAttribute("href", "#");
            writeAttribute("id", "action:previousPage");
            writeAttribute("onClick", "queryResponsePrevious(document." + lt.getId() + "queryResponseForm" + ')');
            writeAttribute("class", LINK_CLASS);
            writer.append(">");
        } else {
            writer.append("<").append("span");
            writeAttribute("class", "wlp-disabled");
            writer.write(">");
        }


        // previous image
        HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        // The previous arrow comes before its label, while on the next side the label comes first,
        // so both arrows sit on the outer edges.
        writeImg(req, (hasPrev) ? getPreviousImage() : getPreviousDisabledImage(), "0",  null, "vertical-align: middle;", getPreviousLabel(), getPreviousLabel());
        writer.append("&nbsp;").append(getPreviousLabel());

        if (hasPrev) {
            writer.append("</").append("a").append(">");
        } else {
            closeTag("span");
        }

        writer.append("&nbsp;|&nbsp;");
        if (hasNext) {
            writer.append("<").append("a");
            writeAttribute("href", "#");
            writeAttribute("id", "action:nextPage");
            writeAttribute("onClick", "queryResponseNext(document." + lt.getId() + "queryResponseForm" + ')');
            writeAttribute("class", LINK_CLASS);
            writer.append(">");
        }
        else {
            writer.append("<").append("span");
            writeAttribute("class", "wlp-disabled");
            writer.write(">");
        }

        writer.append(getNextLabel()).append("&nbsp;");
        writeImg(req, (hasNext) ? getNextImage() : getNextDisabledImage(), "0",  null, "vertical-align: middle;", getNextLabel(), getNextLabel());

        if (!hasNext) {
            closeTag("span");
        } else {
            writer.append("</").append("a").append(">");
        }
        

        
        closeTag("td");
    }


    private static String itemsPerPageSelectorPre = "ippSelector_";

    protected void doItemsPerPage(QueryResponseListTag lt, JspWriter writer, PagedResult iter) throws IOException {
        int pages = iter.getPageCount ();
        // The same id suffix rule as the page selector applies, e.g. "ippSelector_results".
        String itemsPerPageSelector = itemsPerPageSelectorPre + lt.getId();
        writer.append("<").append("td").append(" ");
        writeAttribute("align", "right");
        writer.append(">");

        String labelForSelect = String.format(this.pageContext.getRequest().getLocale(), LABEL_FOR_SELECT_TEMPLATE, itemsPerPageSelector, getItemsPerPageLabel());
        writer.append(labelForSelect).append("&nbsp;");
        
        writer.append("\n").append("<").append("select").append(" ");
        
        // Disabled when there are no pages, though the options are still written.
        if (pages == 0) {
            writeAttribute("disabled", "true");
        }

        writeAttribute("name", itemsPerPageSelector);
        writeAttribute("id", itemsPerPageSelector);
        // The handler calls queryResponseItemsPerPage with the list's form and the select.
        writer.append(" ").append("onChange").append("=").append("\"").append("queryResponseItemsPerPage(document.").append(lt.getId()).append("queryResponseForm");
        writer.append(",this)").append("\"").append(">").append("\n"); 

        // The option equal to the current page size is marked selected; if that size is not
        // offered, none is, e.g. a page size of 20 selects "20" but 25 selects nothing.
        int currentPageSize = iter.getPageSize ();

        for (int anItemsPerPageList : itemsPerPageList) {
            writer.append("<").append("option").append(" ").append("value").append("=").append("'").append("").append(String.valueOf(anItemsPerPageList)).append("'");
            if (currentPageSize == anItemsPerPageList) {
                writer.append(" ").append("selected");
            }
            writer.append(">").append(String.valueOf(anItemsPerPageList)).append("</").append("option").append(">");
        }

        closeTag("select");
        closeTag("td");
    }

    /**
     * Builds the page sizes offered in the selector; with debug on, a size of 1 is offered as
     * well.
     */
    public static int [] getItemsPerPageArray() {
        int [] itemsPerPage;
        if (DEBUG.ON) {
            itemsPerPage = new int[]{1, 5, 10, 20, 50, 100};
        } else {
            itemsPerPage = new int[]{5, 10, 20, 50, 100};
        }

        return itemsPerPage;
    }


    /**
     * Looks up a localised label for the current request, passing this class to the lookup.
     */
    private String getMessage(String key) {
        HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
        return ToolsFrameworkUtilities.getMessage(key, request, ListControlTag.class);
    }


    /**
     * Resolves an image name to its path in the current skin for this request.
     */
    private String getImage(String name) {
        HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
        return SkinImageService.resolve(name, request);
    }
}
