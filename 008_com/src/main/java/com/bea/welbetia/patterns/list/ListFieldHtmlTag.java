/*
 * Renders one column of a list for the nearest enclosing ListFieldsTag, acting on that parent's
 * current phase. While the parent builds its header, the start tag only registers a FieldValue
 * with the display name and sort settings. In the row phase, with an iterator present, it opens a
 * td cell with optional id, class and nowrap, and lets the body write the content. In the footer
 * phase it writes nothing. The end tag closes the cell under the same conditions that opened it.
 */
package com.bea.welbetia.patterns.list;

import com.bea.jsptools.patterns.list.AbstractFieldTag;
import com.bea.jsptools.patterns.list.FieldValue;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * List field tag which registers the header field and renders the field cell.
 */
public class ListFieldHtmlTag extends AbstractFieldTag {
    private static final long serialVersionUID = 1l;
    @Override
    public int doStartTag() throws JspException {
        Tag parent=getParent();
        // Walks up the tag tree to the nearest ListFieldsTag; if there is none, parent ends as
        // null.
        for(;null!=parent;parent=parent.getParent()){
            if(parent instanceof ListFieldsTag){
                break;
            }
        }
       
        ListFieldsTag lft=(ListFieldsTag)parent;
        assert lft!=null : "cannot find ListFields tag" ;
        if (lft.isBuildingHeader()) {
            FieldValue fv = new FieldValue(getDisplayName(), isSortable(), getSortableFieldName());

            // The header pass only collects the field description and skips the body, so no cell
            // output appears in the header.
            lft.addField(fv);
            return SKIP_BODY;
        } else if (!lft.isBuildingFooter()) {
            Iterator biter = lft.getIterator();

            // Without an iterator there is no row to render, so no td is opened and the body is
            // skipped.
            if (biter != null) {
                try {
                    JspWriter out = pageContext.getOut();
                    out.append("<").append("td");
                    if (null!=getId()) {
                    	writeAttribute("id",getId());
                    }

                    String tdc = getTdClass();
                    if (tdc != null) {
                    	writeAttribute("class",tdc);
                    }

                    if (isNowrap()) {
                    	writeAttribute("nowrap","nowrap");
                    }

                    out.append(">");
                } catch (IOException e) {
                	log(e);
                }
                // The body is still included if writing the opening td failed, because the
                // IOException is only logged.
                return EVAL_BODY_INCLUDE;
            } else {
                return SKIP_BODY;
            }
        }
        return SKIP_BODY;
    }
    
    
    @Override
    public int doEndTag() throws JspException {
        try {
            Tag parent=getParent();
            for(;null!=parent;parent=parent.getParent()){
                if(parent instanceof ListFieldsTag){
                    break;
                }
            }
           
            ListFieldsTag lft=(ListFieldsTag)parent;
            
            // the td is only open when a row cell was rendered
            Iterator biter = lft.getIterator();

            if (biter != null) {
                try {
                    // These are the same conditions the start tag used to open the cell, so a td
                    // is closed exactly when one was opened.
                    if (!lft.isBuildingHeader() && !lft.isBuildingFooter()) {
                                            	closeTag("td");                    
                    }
                } catch (IOException e) {
                	log(e);
                }
            }
            return EVAL_PAGE;
        } finally {
            // Runs in finally, so reset() happens even when closing the cell throws.
            reset();
        }
    }
}
