package com.bea.jsptools.patterns.chooser;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.AbstractTag;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.laf.Skin;
import com.bea.p13n.pagination.PagedResult;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * @jsptagref.tagdescription <p>
 * 	This tag implements the listing of unselected items for a chooser pattern.
 * 	It must be nested in a {@link ChooserTag} and a {@link ChooserListTag}.
 * </p>
 *
 * @jsptagref.tagescription The form chooser_from_tag_example.jsp shows an example 
 * implementation of <code>chooser.from.tag</code>.
 * 
 * 	<pre> &lt;%@ page contentType="text/html;charset=UTF-8" language="java" %&gt;  </em>
 *			<em>&lt;chooser:chooser nonPortal="true" dialogName="test"&gt;    </em>
 * 			<em>&lt;chooser:chooser.list fromListTitle="List One" toListTitle="List Two"
 *				    	        inputParameterName="checkbox" fromTableId="searchResults" toTableId="selectedItems"&gt;
 *	&lt;chooser:chooser.from.list fromListVar="currentObject"&gt;
 *    &lt;chooser:row var="currentObject" scopeId="<%=currentObject.getName()%>"
 *                               description="<%=currentObject.getName()%>"&gt;
 *
 *    &lt;/chooser:row&gt;
 *    &lt;/chooser:chooser.from.list&gt;&lt;/chooser:chooser.list&gt;&lt;/chooser:chooser&gt;
 * </pre>
 * 	
 * @jsptagref.attribute fromListVar
 *	Optional: The name of the variable pointing to the current item in the "from" list; item referenced by fromListVar is used one by one 
 *  on each loop execution and passed into nested tag 'row'. Default is CURRENT_OBJECT.
 *
 * @jsptagref.attribute iconPath
 *  Optional: This is the icon path sent to the javascript addSelectedItems function.
 * 	
 * @jsptagref.attribute iconFileName
 *  Optional: Used when iconPath is not set.
 * 	The icon path is then resolved from this file name against the current skin.
 * 
 * @jsptagref.attribute useCheckboxValue
 *	Optional: This flag is sent to the javascript addSelectedItems function to tell it to use the checkbox values of the selected items.
 *
 * @see ChooserTag
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.patterns.chooser.chooser")
public class ChooserFromListTag extends AbstractTag {
	
	private static final long serialVersionUID = 1L;
	private Iterator iterator;
    private String fromListVar = "CURRENT_OBJECT";
    private String iconPath = null;
    private String iconFileName = null;
    private boolean useCheckboxValue = false;

    public String getFromListVar() {
        return fromListVar;
    }

    public void setFromListVar(String listVar) {
        this.fromListVar = listVar;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String path) {
    	this.iconPath = path;
    }
    
    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }
    
	public boolean getUseCheckboxValue() {
		return useCheckboxValue;
	}

	public void setUseCheckboxValue(boolean value) {
		this.useCheckboxValue = value;
	}

    /**
     * Writes the opening row, the select-all checkbox and the start of the "from" table, then
     * exposes the first item under fromListVar. The body runs only when that first item is
     * non-null. Text-entry mode and every empty case skip the body. The table, div and td opened
     * here are still closed by doEndTag.
     */
    public int doStartTag() throws JspException {
        try {
            // find the ancestor chooser tag to get access to the lists
            ChooserTag chooser = (ChooserTag) findAncestorWithClass(this, ChooserTag.class);
            if (chooser == null) {
                throw new JspException("Parent tag ChooserTag not found.");
            }

            // Supplies the table ids used in the markup and script below.
            ChooserListTag chooserList = (ChooserListTag) findAncestorWithClass(this, ChooserListTag.class);

            JspWriter writer = this.pageContext.getOut();

            writer.append("<tr>\n");
            
            // Open the td for the List of All Available items with a check to select all available items
            writer.append("<td valign=\"top\" class=\"background-color-gray2 border-color-color4\" style=\"border-style:solid; border-width: 0px 1px;\">\n");

            writer.append("<div style=\"margin-left:3px;\">\n");
            writer.append("<input id=\"fromSelectAll\" type=\"checkbox\" ");
            // selectAll gets the checkbox id and the from-table id, so the same script works for
            // several choosers on one page.
            writer.append("onClick=\"selectAll('fromSelectAll', '");
            writer.append(chooserList.getFromTableId());
            writer.append("')\"/>\n");
            // The label's for attribute must equal the checkbox id "fromSelectAll", which %1$s
            // fills in, so clicking the text toggles the box.
            String selectAllMessage = ToolsFrameworkUtilities.getMessage("select.all", (HttpServletRequest)pageContext.getRequest(), ChooserFromListTag.class);
            // Build the label for the select-all checkbox with the request locale
            String selectAllMessageLabel = 
               String.format(pageContext.getRequest().getLocale(), "<label for='%1$s'>%2$s</label>", "fromSelectAll", selectAllMessage);
            writer.append(selectAllMessageLabel);
            writer.append("</div>\n");
            
            writer.append("<div class=\"border-color-gray5 background-color-gray0 wlp-rich-select-container-narrow\" style=\"height: 250px;\">\n");

            // Text-entry mode shows a text box instead of the list. The from list is never read
            // and no body is evaluated. The table is left open for doEndTag to close.
            if (chooser.isTextEntry()) {
                writer.append("<table cellspacing=\"0\" cellpadding=\"10\" name=\"");
                writer.append(chooserList.getFromTableId());
                writer.append("\" id=\"");
                writer.append(chooserList.getFromTableId());
                writer.append("\" summary=\"\">\n");

                writer.append("<tr>\n").append("<td>\n").append("<div>\n");
                writer.append(chooser.getTextEntryTitle());
                writer.append("</div>\n").append("<br>\n").append("</td>\n").append("</tr>\n");

                writer.append("<tr align=\"right\">\n").append("<td>\n").append("<div>");
                writer.append(chooser.getTextEntryLabel());
                writer.append("<input name=\"textEntryName\" id=\"textEntryId\" type=\"text\" size=\"15\" style=\"vertical-align:middle;\"></div>\n");
                writer.append("</td>\n").append("</tr>\n");

                return SKIP_BODY;
            }
            else {
                writer.append("<table cellspacing=\"0\" cellpadding=\"0\" class=\"wlp-rich-select\" name=\"");
                writer.append(chooserList.getFromTableId());
                writer.append("\" id=\"");
                writer.append(chooserList.getFromTableId());
                writer.append("\" summary=\"\">\n");
            }

            // Without a pager the iterator stays null, which was set in doEndTag or at creation,
            // and the empty message is shown.
            PagedResult pager = chooser.getFromList();
            if (pager != null) {
                setIteratorForPagedResult(pager);
            }

            if (iterator == null) {
                // A null empty message is written as an empty string. The same rule applies in all
                // three empty cases.
                String message = chooser.getEmptyFromListMessage() == null ? "" : chooser.getEmptyFromListMessage();
                writer.write(message);
                return SKIP_BODY;
            }
            else if (iterator.hasNext()) {
                Object o = iterator.next();
                // A null first item counts as an empty list: the message is written and the body
                // skipped, even if more items follow.
                if (o != null)
                    pageContext.setAttribute(getFromListVar(), o);
                else {
                    String message = chooser.getEmptyFromListMessage() == null ? "" : chooser.getEmptyFromListMessage();
                    writer.write(message);
                    return SKIP_BODY;
                }

                return EVAL_BODY_INCLUDE;
            }
            else {
                String message = chooser.getEmptyFromListMessage() == null ? "" : chooser.getEmptyFromListMessage();
                writer.write(message);
                return SKIP_BODY;
            }
        }
        catch (IOException ioe) {
            // Write errors are logged, not rethrown, and the body is skipped.
            log(ioe);
        }

        return SKIP_BODY;
    }

    /**
     * Set the iterator to the current page of the pager. If getPage is not supported,
     * the iterator is taken from invoking currentPage() on the pager by reflection.
     * @throws JspException
     */
    private void setIteratorForPagedResult(PagedResult pager) throws JspException {
        // Points the iterator at the pager's current page, first advancing an unstarted pager. If
        // getPage is unsupported, the public no-arg currentPage() is called by reflection and its
        // result must be an Iterator. Reflection failures are rethrown wrapped in JspException.
        if (pager != null) {
            // A page number below zero means no page is selected yet. For example, -1 with a next
            // page moves to the first page. With no next page it stays -1.
            if (pager.getCurrentPageNumber() < 0 && pager.hasNextPage())
                pager.nextPage();

            if (pager.isGetPageSupported()) {
                // A pager still at -1 has no page to read, so the iterator is left unset and the
                // empty message follows.
                if (pager.getCurrentPageNumber() != -1)
                	iterator = pager.getPage(pager.getCurrentPageNumber());
            }
            else {
                Class<?> pagedResultClass = pager.getClass();
                Method currentPageMethod = null;

                try {
                    // getMethod finds only public methods, including inherited ones.
                    currentPageMethod = pagedResultClass.getMethod("currentPage");
                    if (currentPageMethod != null)
                        iterator = (Iterator) currentPageMethod.invoke(pager);
                }
                catch (NoSuchMethodException nsme) {
                    throw new JspException(nsme);
                }
                catch (IllegalAccessException iae) {
                    throw new JspException(iae);
                }
                catch (InvocationTargetException e) {
                    throw new JspException(e);
                }
            }
        }
    }

    /**
     * Exposes the next item and repeats the body. Unlike doStartTag, items are not checked for
     * null here. When items run out, or an exception is logged, the loop ends.
     */
    public int doAfterBody() throws JspException {
        try {
            if (iterator != null && iterator.hasNext()) {
                Object object = iterator.next();
                pageContext.setAttribute(getFromListVar(), object);
                return EVAL_BODY_AGAIN;
            }
        }
        catch (Exception e) {
            log(e);
        }

        return EVAL_PAGE;
    }

    public Iterator getIterator() {
        return iterator;
    }

    /**
     * Closes the table, div and td opened in doStartTag in that order, then writes the middle cell
     * with the add button.
     */
    public int doEndTag() throws JspException {
        JspWriter writer = pageContext.getOut();

        try {
        	ChooserTag chooser = (ChooserTag) findAncestorWithClass(this, ChooserTag.class);
        	ChooserListTag chooserList = (ChooserListTag) findAncestorWithClass(this, ChooserListTag.class);

            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            Skin skin = PortalLookAndFeel.getInstance(request).getSkin();

            String rightArrow = skin.resolveImagePath("wlp-arrow-right.gif");
            String theIconPath = getIconPath();
            // An explicit iconPath takes precedence. Otherwise the path is resolved from
            // iconFileName against the current skin.
            if (theIconPath == null)
            {
                theIconPath = skin.resolveImagePath(getIconFileName());
            }
            
            // end table
            closeTag("table");

            // end div
            closeTag("div");

            // end td
            closeTag("td");
            
            // open middle td with add button
            writer.append("<td>\n");
            writer.append("<div align=\"text-align:center\">");
            writer.append("<button class=\"button\" type=\"button\" id=\"addButton\" ");
            StringBuilder buttonOnclick = new StringBuilder();
            // Argument order must match addSelectedItems: input name, icon path, useCheckboxValue,
            // restrictAdd, from table id, to table id, text-entry flag. Booleans arrive as the
            // quoted strings 'true' or 'false'.
            buttonOnclick.append("onClick=\"addSelectedItems('");
            buttonOnclick.append(chooserList.getInputParameterName());
            buttonOnclick.append("', '");
            buttonOnclick.append(theIconPath);
            buttonOnclick.append("', '");
            buttonOnclick.append(getUseCheckboxValue());
            buttonOnclick.append("', '");
            buttonOnclick.append(chooserList.getRestrictAdd());
            buttonOnclick.append("', '");
            buttonOnclick.append(chooserList.getFromTableId());
            buttonOnclick.append("', '");
            buttonOnclick.append(chooserList.getToTableId());
            buttonOnclick.append("', '");
            buttonOnclick.append(chooser.isTextEntry());
            buttonOnclick.append("')");
            writer.append(buttonOnclick);
            writer.append("\">");
            writer.append("<span>");
            String addButtonMessage = ToolsFrameworkUtilities.getMessage("add", (HttpServletRequest)pageContext.getRequest(), ChooserFromListTag.class);
            writer.append(addButtonMessage);
            writer.append("</span>");
            writer.append("<img src=\"");
            writer.append(rightArrow);
            writer.append("\" alt=\"");
            // The localized add label doubles as the arrow image's alt text.
            writer.append(addButtonMessage);
            writer.append("\" hspace=\"3\"></button></div>\n");
            
            writer.append("</td>\n");
        }
        catch (IOException ioe) {
            log(ioe);
        }
        finally {
            // Cleared in finally, even after a write error, so a reused tag instance never
            // continues an earlier list.
            iterator = null;
        }

        return EVAL_PAGE;
    }
}
