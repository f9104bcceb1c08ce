/*
 * Extends the form tag: after the parent prints the opening form and hidden inputs, it copies the
 * request's ValidatedValues, if any, into page scope. When some fields failed, it also prints
 * their messages as an HTML list before the body.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * A {@link WebflowFormTag} for a form whose fields an input processor
 * validates: when the form is shown again after its fields failed, it lists the
 * messages of the invalid fields (the request's {@link ValidatedValues}) at its
 * top, and the values are in the page attribute <code>validatedValues</code>.
 */
public class WebflowValidatedFormTag extends WebflowFormTag {

    private static final long serialVersionUID = 1L;

    public int doStartTag() throws JspException {
        // Calling the parent first places the list inside the form, after the hidden inputs.
        int result = super.doStartTag();
        ValidatedValues values =
            (ValidatedValues) pageContext.getRequest().getAttribute(ValidatedValues.REQUEST_ATTRIBUTE);
        // When no input processor validated this request, the attribute is absent and only the
        // plain form is written.
        if (values != null) {
            pageContext.setAttribute(ValidatedValues.REQUEST_ATTRIBUTE, values);
            if (values.getInvalidFieldCount() > 0) {
                try {
                    JspWriter out = pageContext.getOut();
                    out.print("<ul class=\"invalidFields\">");
                    // Messages appear in the order the fields were checked, because
                    // ValidatedValues keeps them in a LinkedHashMap, and each one is HTML-escaped.
                    for (Iterator it = values.getMessages().entrySet().iterator(); it.hasNext();) {
                        Map.Entry entry = (Map.Entry) it.next();
                        out.print("<li>" + escape(String.valueOf(entry.getValue())) + "</li>");
                    }
                    out.print("</ul>");
                } catch (IOException e) {
                    throw new JspException(e.getMessage(), e);
                }
            }
        }
        // Returning the parent's EVAL_BODY_INCLUDE keeps the body following the list.
        return result;
    }
}
