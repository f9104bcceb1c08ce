/*
 * Emits one column of a list built by the nearest enclosing ListFieldsTag, acting on whichever
 * phase that tag is in. While the header is built, a visible field registers its display name and
 * sort settings as a FieldValue; while the footer is built it does nothing. Otherwise, for a
 * visible field over a non-empty list, doStartTag opens a table cell and includes the body as its
 * content, and doEndTag closes that cell.
 */
package com.bea.jsptools.patterns.list;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * Outputs field in html
 */
public class ListFieldHtmlTag extends AbstractFieldTag {
    private static final long serialVersionUID = 1L;

    public int doStartTag() throws JspException {
        // get table tag
        Tag parent = this.getParent();
        // Walks up through any intermediate tags to the nearest ListFieldsTag, so the field may be
        // nested inside other tags.
        while (parent != null && !(parent instanceof ListFieldsTag)) {
            parent = parent.getParent();
        }

        ListFieldsTag lft = (ListFieldsTag) parent;
        assert lft != null : "cannot find ListFields tag";
        // Hidden fields are never added to the header and never get a cell, so header columns and
        // row cells stay aligned.
        if (lft.isBuildingHeader () && !this.getHide()) {
            // will be added to the header
            lft.addField(new FieldValue(this.getDisplayName(), this.isSortable(),
                this.getSortableFieldName()));

        } else if (lft.isBuildingFooter()) {

        } else if (!this.getHide()) {
            Iterator biter = lft.getIterator();
            // Without an iterator, or with an empty list, no cell is opened; doEndTag checks the
            // same conditions, so it closes none either.
            if (biter == null || lft.isEmpty ()) return Tag.SKIP_BODY;
            
            try {
                JspWriter writer = this.pageContext.getOut();
                // Write out a new table column here.

                writer.append("<").append("td");
                if (null != this.getId()) {
                    writeAttribute("id", getId());
                }

                String tdc = getTdClass ();
                if (tdc != null) writeAttribute("class", tdc);

                if (this.isNowrap()) {
                    writeAttribute("nowrap", "nowrap");
                }

                writer.append(">");

            } catch (IOException e) {
                log(e);
            }
            return Tag.EVAL_BODY_INCLUDE;

        }

        return Tag.SKIP_BODY;

    }

    public int doEndTag() throws JspException {
        try {
            // get table tag
            Tag parent = this.getParent();
            while (parent != null && !(parent instanceof ListFieldsTag)) {
                parent = parent.getParent();
            }

            ListFieldsTag lft = (ListFieldsTag) parent;

            if (!lft.isBuildingHeaderOrFooter ()) {

                Iterator biter = lft.getIterator();
                if (biter == null || lft.isEmpty ()) return Tag.EVAL_PAGE;

                if (!this.getHide()) {
                    try {
                        closeTag("td");
                    } catch (IOException e) {
                        log(e);
                    }
                }

            }

            return Tag.EVAL_PAGE;

        } finally {
            // Runs on every exit, including the early return, so the base class state is cleared
            // before the tag is used again.
            reset();
        }

    }

}
