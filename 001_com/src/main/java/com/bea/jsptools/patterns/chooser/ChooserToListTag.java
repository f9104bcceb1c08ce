/*
 * Renders the right-hand "to" list of a chooser widget and the rows and controls beneath it,
 * running its body once for each item on the current page of the enclosing ChooserTag's to-list.
 * doStartTag opens the cell, an optional form, a select-all checkbox and the list table, then
 * fetches the page iterator and puts the first item into page scope under the name in toListVar.
 * doAfterBody advances that shared iterator and repeats the body until it is exhausted. doEndTag
 * closes the markup and writes the move buttons, a pager for the from-list, the remove button,
 * optional description panes and save/cancel buttons, then clears the iterator. The tag expects to
 * be nested inside both a ChooserTag and a ChooserListTag, and reads both in its start and end
 * calls.
 */
package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.util.StringUtilities;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.beehive.netui.tags.internal.PageFlowTagUtils;

/**
 * @beehive.tag name="toList"
 * @exclude-tld
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.patterns.chooser.chooser")
public class ChooserToListTag extends AbstractTag {
    private static final long serialVersionUID = 1L;
    /**
     * Items of the to-list page being rendered; set in doStartTag, advanced in doAfterBody and
     * reset to null in doEndTag so a reused tag instance does not carry a finished iterator into
     * its next use.
     */
    private Iterator iterator;
    /**
     * Page-scope attribute name under which each to-list item is exposed to the tag body; the body
     * must read the item by this same name.
     */
    private String toListVar = "CURRENT_OBJECT";
    /**
     * Shown under the available-items column only when the from-list pager row is not shown; null
     * leaves an empty padded cell instead.
     */
    private String fromStatusMessage = null;
    /**
     * Shown under the selected-items column only when the pager row is not shown; null leaves an
     * empty padded cell.
     */
    private String toStatusMessage = null;
    /**
     * Chooses in doEndTag between a cell of up/down move buttons and a blank spacer cell.
     */
    private boolean moveItems = false;

    /**
     * @beehive.attribute description= "Name of this variable will be used to reference the object in the to list"
     * @jsptools.attribute common="true"
     */
    public String getToListVar() {
        return toListVar;
    }

    /**
     * Must be set before doStartTag, since doStartTag and doAfterBody both read this name each
     * time they store an item.
     */
    public void setToListVar(String toListVar) {
        this.toListVar = toListVar;
    }


    /**
     * @beehive.attribute description= "Whether the move item up and down buttons should be used"
     * @jsptools.attribute common="true"
     */
    public boolean getMoveItems() {
        return moveItems;
    }

    /**
     * Read only in doEndTag, so it affects the column written after the list table.
     */
    public void setMoveItems(boolean moveItems) {
        this.moveItems = moveItems;
    }

    /**
     * @beehive.attribute description= "Message to display below the 'Available Items' list"
     * @jsptools.attribute common="true"
     */
    public String getFromStatusMessage() {
        return fromStatusMessage;
    }

    public void setFromStatusMessage(String fromStatusMessage) {
        this.fromStatusMessage = fromStatusMessage;
    }

    /**
     * @beehive.attribute description= "Message to display below the Select List&lt;X&gt; list"
     * @jsptools.attribute common="true"
     */
    public String getToStatusMessage() {
        return toStatusMessage;
    }

    public void setToStatusMessage(String toStatusMessage) {
        this.toStatusMessage = toStatusMessage;
    }

    @Override
    public int doStartTag() throws JspException {
        ChooserTag chooser = (ChooserTag) findAncestorWithClass(this, ChooserTag.class);
        assert (chooser != null) : "could not find ChooserTag parent ";
        ChooserListTag chooserList = (ChooserListTag) findAncestorWithClass(this, ChooserListTag.class);
        // Stays empty when the chooser has an onsubmit handler, because the form is then written
        // with onsubmit and no action attribute.
        String formAction = "";
        String onsubmit = chooser.getOnsubmit();
        if (StringUtilities.isNullOrEmpty(onsubmit)) {
            // For a page-flow form the action name is rewritten into a URL through the page-flow
            // utilities; if that fails the error is logged and the action stays empty rather than
            // aborting the tag.
            if (chooser.getNetuiForm()) {
                try {
                    formAction = PageFlowTagUtils.rewriteActionURL(pageContext, chooser.getFormAction(), null, null);
                } catch (URISyntaxException e) {
                    log(e);
                }
            } else {
                formAction = chooser.getFormAction();
            }
        }
        try {
            JspWriter writer = pageContext.getOut();
            writer.append("<td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 0px 0px 1px;\" valign=\"top\">\n");
            // With a custom form the caller supplies the surrounding form element, so none is
            // opened here; doEndTag checks the same flag before writing the closing form tag,
            // which keeps the two halves matched.
            if (!chooser.getCustomForm()) {
                if (!StringUtilities.isNullOrEmpty(onsubmit)) {
                    writer.append("<form method=\"post\" onsubmit=\"");
                    writer.append(onsubmit);
                    writer.append("\" name=\"");
                    writer.append(chooser.getFormName());
                    writer.append("\">\n");
                } else {
                    writer.append("<form method=\"post\" action=\"");
                    writer.append(formAction);
                    writer.append("\" name=\"");
                    writer.append(chooser.getFormName());
                    writer.append("\">\n");
                }
            }
            writer.append("<div style=\"margin-left:3px;\">\n");
            // Used as both the checkbox id and the label's for target, and passed to selectAll
            // together with the to-table id so the script can find the checkbox and the table it
            // controls.
            String selectAllLabel = "toSelectAll";

            writer.append("<input id=\"" + selectAllLabel + "\" type=\"checkbox\" ");
            writer.append("onClick=\"selectAll('" + selectAllLabel + "', '" + chooserList.getToTableId() + "')\"/>\n");

            String selectAllMessage = ToolsFrameworkUtilities.getMessage("select.all",
                    (HttpServletRequest) (pageContext.getRequest()), ChooserToListTag.class);
            // Positional arguments fill the label: %1$s is the checkbox id and %2$s the localized
            // "select.all" text, formatted with the request's locale.
            String selectAllMessageLabel = String.format(pageContext.getRequest().getLocale(),
                    "<label for='%1$s'>%2$s</label>", selectAllLabel, selectAllMessage);
            writer.append(selectAllMessageLabel);
            writer.append("</div>\n");

            writer.append("<div class=\"border-color-gray5 background-color-gray0 wlp-rich-select-container-narrow\" "
                    + "style=\"height: 250px;\">\n");
            // The table gets the to-table id as both name and id; the move, remove, paging and
            // clear scripts written in doEndTag all receive this same id.
            writer
                    .append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"wlp-rich-select\" name=\"");
            writer.append(chooserList.getToTableId());
            writer.append("\" id=\"");
            writer.append(chooserList.getToTableId());
            writer.append("\" summary=\"\">\n");
            // The to-list may be null, which leads to the empty-message row below.
            PagedResult pager = chooser.getToList();
            if (pager != null) {
                // Sets the page size to 100 items before any page is read, so the rendered page
                // holds at most that many rows.
                pager.resize(100);
            }
            // A negative current page number means the result is not yet positioned on a page;
            // moving forward once, when a next page exists, positions it before the page is read.
            if (pager != null && pager.getCurrentPageNumber() < 0) {
                if (pager.hasNextPage()) {
                    pager.nextPage();
                }
            }
            // A remote result hands back its current page directly; any other result is read only
            // after hasPage confirms the current page exists.
            if (pager != null && pager instanceof RemotePagedResult) {
                RemotePagedResult pr = (RemotePagedResult) pager;
                iterator = pr.currentPage();
            } else if (pager != null && pager.hasPage(pager.getCurrentPageNumber())) {
                iterator = pager.getPage(pager.getCurrentPageNumber());
            } else {
                String message = (chooser.getEmptyToListMessage() == null) ? "" : chooser.getEmptyToListMessage();
                writer.write("     <tr id='emptyRow'>\n");
                writer.write("         <td>");
                writer.write(message);
                writer.write("         </td>\n");
                writer.write("     </tr>\n");
                return SKIP_BODY;
            }
            assert iterator != null : "null current page iterator";
            // The first item is set here so the body has an item on its first pass; doAfterBody
            // supplies the rest. A page with no items gets the same empty-message row as a missing
            // page.
            if (iterator.hasNext()) {
                this.pageContext.setAttribute(getToListVar(), iterator.next());
                return EVAL_BODY_INCLUDE;
            } else {
                String message = (chooser.getEmptyToListMessage() == null) ? "" : chooser.getEmptyToListMessage();
                writer.write("     <tr id='emptyRow'>\n");
                writer.write("         <td>");
                writer.write(message);
                writer.write("         </td>\n");
                writer.write("     </tr>\n");
                return SKIP_BODY;
            }
        } catch (IOException e) {
            log(e);
            return SKIP_BODY;
        }
    }

    @Override
    public int doAfterBody() throws JspException {
        int returnCode;
        try {
            if (iterator != null && iterator.hasNext()) {
                this.pageContext.setAttribute(getToListVar(), iterator.next());
                returnCode = EVAL_BODY_AGAIN;
            } else {
                returnCode = EVAL_PAGE;
            }
        } catch (Exception e) {
            returnCode = EVAL_PAGE;
            log(e);
        }
        return returnCode;
    }

    /**
     * Returns the live iterator, so it is only meaningful between doStartTag and doEndTag; after
     * doEndTag it is null.
     */
    public Iterator getIterator() {
        return iterator;
    }

    @Override
    public int doEndTag() throws JspException {
        JspWriter writer = pageContext.getOut();
        try {
            ChooserTag chooserTag = (ChooserTag) findAncestorWithClass(this, ChooserTag.class);
            ChooserListTag chooserList = (ChooserListTag) findAncestorWithClass(this, ChooserListTag.class);
            // Pager state comes from the from-list, not the to-list; with no from-list all three
            // stay false and the pager row is not shown.
            boolean hasPrev = false;
            boolean hasNext = false;
            boolean getPageSupported = false;
            if (chooserTag.getFromList() != null) {
                hasPrev = chooserTag.getFromList().hasPreviousPage();
                hasNext = chooserTag.getFromList().hasNextPage();
                getPageSupported = chooserTag.getFromList().isGetPageSupported();
            }
            final boolean showPager = (hasPrev || hasNext);
            // Closes the table and scroll div opened in doStartTag, then the form only if
            // doStartTag opened one.
            writer.append("</table>\n");
            writer.append("</div>\n");
            if (!chooserTag.getCustomForm()) {
                writer.append("</form>\n");
            }
            writer.append("</td>\n");
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            // The skin turns image names into paths and the bundle supplies labels; getString
            // throws MissingResourceException for an absent key, and only IOException is caught
            // here.
            final Skin skin = PortalLookAndFeel.getInstance(request).getSkin();
            final ResourceBundle bundle = ToolsFrameworkUtilities.getResourceBundle(request, ChooserToListTag.class);

            // Writes two button sets: the enabled set starts hidden with display:none and the
            // disabled set starts visible, both bound to the to-table id.
            if (getMoveItems()) {
                final String upArrow = skin.resolveImagePath("wlp-arrow-up.gif");
                final String downArrow = skin.resolveImagePath("wlp-arrow-down.gif");
                final String upArrowDisabled = skin.resolveImagePath("wlp-arrow-up-disabled.gif");
                final String downArrowDisabled = skin.resolveImagePath("wlp-arrow-down-disabled.gif");
                writer
                        .append("                    <td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px 0px 0px;\">\n");
                writer.append("                        <div id=\"moveEnabled\" style=\"display:none\">\n");
                writer.append("                        <table summary=\"\">\n");
                writer.append("                            <tr>\n");
                writer.append("                                <td>\n");
                writer.append("                                    <button type=\"button\" class=\"button\" id=\"moveUp\" alt=\"").append(
                        bundle.getString("move.up")).append("\" title=\"").append(bundle.getString("move.up")).append(
                        "\" onClick=\"moveItemUp('").append(chooserList.getToTableId()).append("')\"><img src=\"")
                        .append(upArrow).append("\" hspace=\"3\" alt=\"").append(bundle.getString("move.up")).append(
                                "\"></button><br/>");
                writer.append(
                        "                                    <button type=\"button\" class=\"button\" id=\"moveDown\" onClick=\"moveItemDown('").
                        append(chooserList.getToTableId()).append("')\"  alt=\"").append(bundle.getString(
                                "move.down")).append(
                        "\" title=\"").append(bundle.getString("move.down")).append("\"><img src=\"")
                        .append(downArrow).append("\" hspace=\"3\" alt=\"").append(bundle.getString("move.down")).append(
                                "\"></button>");
                writer.append("                                </td>\n");
                writer.append("                            </tr>\n");
                writer.append("                        </table>\n");
                writer.append("                        </div>\n");
                writer.append("                        <div id=\"moveDisabled\" style=\"display:block\">\n");
                writer.append("                        <table summary=\"\">\n");
                writer.append("                            <tr>\n");
                writer.append("                                <td>\n");
                writer.append(
                        "                                    <button disabled=\"true\" type=\"button\" class=\"button\" id=\"moveUp\" onClick=\"moveItemUp('").
                        append(chooserList.getToTableId()).append("')\" alt=\"").
                        append(bundle.getString("move.up.disabled")).
                        append("\" title=\"").append(bundle.getString("move.up.disabled")).append(
                                "\"><img src=\"").append(upArrowDisabled).append("\" hspace=\"3\" alt=\"").append(
                                bundle.getString(
                                        "move.up.disabled")).append("\"></button><br/>");
                writer.append(
                        "                                    <button disabled=\"true\" type=\"button\" class=\"button\" " +
                        "id=\"moveDown\" onClick=\"moveItemDown('").
                        append(chooserList.getToTableId()).append("')\" alt=\"").
                        append(bundle.getString("move.down.disabled")).
                        append("\" title=\"").append(bundle.getString("move.down.disabled")).append("\" ><img src=\"").
                        append(downArrowDisabled).
                        append("\" hspace=\"3\" alt=\"").append(bundle.getString("move.down.disabled")).append(
                                "\"></button>");
                writer.append("                                </td>\n");
                writer.append("                            </tr>\n");
                writer.append("                        </table>\n");
                writer.append("                        </div>\n");
                writer.append("                    </td>\n");
            } else {
                // Without move buttons a bordered cell holding a zero-width image keeps the
                // table's column layout intact.
                final String clearImage = skin.resolveImagePath("wlp-clear.gif");
                writer
                        .append("                    <td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px 0px 0px;\">\n");
                writer.append("                       <img src=\"").append(clearImage).append(
                        "\" width=\"0\" height=\"1\" alt=\"\">\n");
                writer.append("                    </td>\n");
            }
            writer.append("    </tr>\n");

            // second row
            writer.append("    <tr>\n");
            // The pager row appears when the from-list has a previous or next page; otherwise this
            // row carries the two status messages.
            if (showPager) {
                writer
                        .append("        <td nowrap class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px;\">\n");
                writer.append("        <div align=\"text-align:center; padding-bottom: 6px;\">\n");

                // The chooser's paging action text is written directly in front of the chooserPrev
                // call in the onclick handler, so it must be empty or end where a new script
                // statement can begin.
                if (hasPrev) {
                    String prevArrow = skin.resolveImagePath("wlp-arrow-prev.gif");
                    writer.append(
                            "            <a href=\"#\" id=\"action:previousPageInChooser\" onclick=\"").append(
                                    chooserTag.getPagingAction()).append("chooserPrev('"
                            ).append(chooserList.getToTableId()).append("', '").append(
                            chooserTag.getPaginationFormId()).append(
                            "')\" class=\"wlp-link\"><img src=\"").
                            append(prevArrow).append("\" border=\"0\" align=\"middle\" alt=\"").
                            append(bundle.getString("previous.page")).
                            append("\"> ").append(bundle.getString("previous.page")).append("</a>\n");
                } else {
                    // At the first page an inactive image and greyed label stand in for the
                    // previous link.
                    String prevArrowDisabled = skin.resolveImagePath("wlp-arrow-prev-disabled.gif");
                    writer.append("            <img src=\"").append(prevArrowDisabled).append(
                            "\" border=\"0\" align=\"middle\" alt=\"").append(bundle.getString(
                            "previous.page.disabled")).append(
                            "\"><span class=\"wlp-disabled\"> ").append(bundle.getString("previous.page")).append(
                            "</span>");
                }
                writer.append(" | ");
                // Mirrors the previous link: chooserNext receives the to-table id and the
                // pagination form id.
                if (hasNext) {
                    String nextArrow = skin.resolveImagePath("wlp-arrow-next.gif");
                    writer.append(
                            "            <a href=\"#\" id=\"action:nextPageInChooser\" onclick=\"").append(
                                    chooserTag.getPagingAction()).append("chooserNext('"
                            ).append(chooserList.getToTableId()).append("', '").append(
                            chooserTag.getPaginationFormId()).append("')\" class=\"wlp-link\">").
                            append(bundle.getString("next.page")).
                            append(" <img src=\"").append(nextArrow).append("\" border=\"0\" align=\"middle\" alt=\"").
                            append(bundle.getString("next.page")).append("\"></a>\n");
                } else {
                    String nextArrowDisabled = skin.resolveImagePath("wlp-arrow-next-disabled.gif");
                    writer.append("            <span class=\"wlp-disabled\">").append(bundle.getString("next.page"))
                            .
                            append(" </span><img src=\"").append(nextArrowDisabled).append(
                            "\" border=\"0\" align=\"middle\" alt=\"").append(bundle.getString("next.page.disabled"))
                            .
                            append("\">");
                }
                writer.append("</div>\n");
                // The page selector is written only when the from-list supports jumping to a page.
                if (getPageSupported == true) {
                    writer.append("<label for='chooserPageShowing'>");
                    writer.append(bundle.getString("showing") + "\n");
                    writer.append("</label>");
                    writer.append(
                            "             <select id=\"chooserPageShowing\" onChange=\"").append(
                            chooserTag.getPagingAction())
                            .append("chooserPageChange(this, '"
                            ).append(chooserList.getToTableId()).append("', '").append(
                            chooserTag.getPaginationFormId()).append("')\">\n");
                    int pages = chooserTag.getFromList().getPageCount();
                    // With zero pages the selector holds a single "0" option.
                    if (pages == 0) {
                        openTag("option");
                        writer.write("0");
                        closeTag("option");
                    } else {
                        // Converts the zero-based current page to the one-based number shown;
                        // option values stay zero-based. Example: 3 pages with current page 1 give
                        // values 0, 1, 2 labelled 1, 2, 3, and the option labelled 2 is selected.
                        int curPage = chooserTag.getFromList().getCurrentPageNumber() + 1;
                        for (int i = 1; i <= pages; i++) {
                            // The option start tag is assembled by hand so that "selected" can be
                            // inserted before the value attribute and the closing bracket.
                            writer.append("<").append("option").append(" ");
                            if (curPage == i) {
                                writer.write("selected");
                            }
                            writeAttribute("value", "" + (i - 1));
                            writer.append(">").append(String.valueOf(i));
                            closeTag("option");
                        }
                    }
                    writer.append("             </select>\n");
                    // Ends the selector with the localized "of" text and the page count, e.g. "of
                    // 3".
                    writer.append(bundle.getString("of")).append(" ").append(String.valueOf(pages)).append(" \n");
                }

                // Filler cells complete the row so it spans the same four columns as the rows
                // above.
                writer.append("            &nbsp;</td>\n");
                writer.append("             <td>&nbsp;</td>\n");
                writer
                        .append("<td colspan=\"2\" class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width:0px 1px;\">&nbsp;</td>\n");
            } else {
                // The status message is written as given, without escaping, so any HTML in it is
                // rendered.
                if (fromStatusMessage != null) {
                    writer
                            .append("<td nowrap class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px; padding:1px; \">\n");
                    writer.append("<div style=\"margin-left: 4px;\"><span class=\"bold\">").append(fromStatusMessage)
                            .
                            append("</span></div></td>\n");
                    writer.append("<td style=\"padding:1px;\">&nbsp;</td>\n");
                } else {
                    writer
                            .append("<td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width:0px 1px; padding:0px; \">&nbsp;</td>\n");
                    writer.append("<td style=\"padding:0px;\">&nbsp;</td>\n");
                }
                if (toStatusMessage != null) {
                    writer
                            .append("<td colspan=\"2\" valign=\"top\" class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width:0px 1px; padding:1px;\">\n");
                    writer.append("<div style=\"margin-left: 4px;\"><span class=\"bold\">").append(toStatusMessage)
                            .
                            append("</span></div></td>\n");
                } else {
                    writer
                            .append("<td colspan=\"2\" class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width:0px 1px; padding:0px;\">&nbsp;</td>\n");
                }
            }

            // Ends the pager or status row and starts the row holding the remove button, which
            // calls removeSelectedItems with the to-table id.
            writer.append("</tr>\n<tr>\n");
            writer
                    .append("<td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width:0px 1px 1px 1px; padding:1px;\">&nbsp;</td>\n");
            writer.append("<td style=\"padding:1px;\">&nbsp;</td>\n");
            writer
                    .append("<td valign=\"top\" class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 0px 1px 1px; padding:1px;\">\n");
            writer.append("<div align=\"left\">\n");
            writer
                    .append("<button type=\"button\" class=\"button\" id=\"removeButton\" style=\"vertical-align:top;\" onClick=\"removeSelectedItems('");
            writer.append(chooserList.getToTableId());
            writer.append("')\"><span>").append(bundle.getString("remove.selected")).append("</span></button>\n");
            writer.append("</div>\n</td>\n");
            writer
                    .append("<td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px 1px 0px; padding:1px;\">&nbsp;</td>\n");
            writer.append("</tr>\n");
            // Optional panes whose empty divs, availItemDescription and selectedItemDescription,
            // receive item descriptions on the page; both use the same "item.description" legend.
            if (chooserList.getShowDescription()) {
                writer.append("    <tr>\n");
                writer
                        .append("        <td class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px 1px 1px;\">\n");
                writer.append("            <fieldset class=\"wlp-desc-fieldset\">\n");
                writer.append("                <legend>").append(bundle.getString("item.description")).append("</legend>\n");
                writer.append("                <div id=\"availItemDescription\" class=\"wlp-desc-fieldset-inner\">\n");
                writer.append("                </div>\n");
                writer.append("            </fieldset>\n");
                writer.append("        </td>\n");

                writer.append("        <td>&nbsp;</td>\n");
                writer
                        .append("        <td colspan=\"2\" class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px 1px 1px;\">\n");
                writer.append("            <fieldset class=\"wlp-desc-fieldset\">\n");
                writer.append("                <legend>").append(bundle.getString("item.description")).append("</legend>\n");
                writer
                        .append("                <div id=\"selectedItemDescription\" class=\"wlp-desc-fieldset-inner\">\n");
                writer.append("                </div>\n");
                writer.append("            </fieldset>\n");
                writer.append("        </td>\n");

                writer.append("    </tr>\n");
            }
            // Save submits the chooser's form by name through the page's Form script; cancel first
            // runs the chooser's oncancel text, then clears the to-table and toggles the named
            // dialog in the parent window.
            if (chooserList.getFormButtons()) {
                String saveImage = skin.resolveImagePath("wlp-save-16.gif");
                writer.append("    <tr>\n");
                writer.append(
                        "        <td colspan=\"4\"><div align=\"center\"><button class=\"button\" type=\"button\" " +
                        "id=\"saveChooserButton\" " +
                        "onclick=\"return __BEA.com.bea.portal.tools.js.html.Form.submit(document.").
                        append(chooserTag.getFormName()).
                        append(")\"><img src=\"").append(saveImage).append("\" alt=\"").append(
                                bundle.getString("save")).
                        append("\"><span>").append(bundle.getString("save")).append("</span>" + "</button>"
                );
                writer.append(
                        "<button class=\"cancel-button\" id=\"cancelChooserButton\" type=\"button\" ").
                        append("onClick=\"").append(chooserTag.getOncancel()).
                        append(";clearItems('").append(chooserList.getToTableId()).
                        append("', true);window.parent.toggleDialogBox('").
                        append(chooserTag.getDialogName()).append("')\"><span>").
                        append(bundle.getString("cancel")).
                        append("</span></button></div></td>\n");
                writer.append("    </tr>\n");
            }
        } catch (IOException e) {
            log(e);
        }
        // Drops the page iterator so a pooled or reused tag instance starts its next use from
        // doStartTag with no leftover items.
        iterator = null;
        return EVAL_PAGE;
    }
}
