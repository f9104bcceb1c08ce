/*
 * A JSP exception type for these tag libraries; both constructors pass straight to
 * javax.servlet.jsp.JspException, and the second keeps its argument as the root cause.
 */
package com.bea.p13n.servlets.jsp;

/**
 * A JSP tag of the personalization tag libraries failed; the message names the tag.
 */
public class JspException extends javax.servlet.jsp.JspException
{
    private static final long serialVersionUID = 1L;

    public JspException(String message)
    {
        super(message);
    }

    public JspException(String message, Throwable rootCause)
    {
        super(message, rootCause);
    }
}
