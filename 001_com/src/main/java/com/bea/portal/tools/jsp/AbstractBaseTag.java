/*
 * Gives tag handlers small helpers that write HTML straight to the page's JspWriter. Elements are
 * built in steps: openTag with leaveOpen true writes "<name", writeAttribute calls append
 * attributes, and the caller finishes with ">" or "/>". writeFormInputField and writeImg follow
 * that order. Attribute values pass through HtmlUtilities.getAttributeValue before they are
 * quoted, and failures are logged under this class's logger with the concrete tag's class name.
 */
package com.bea.portal.tools.jsp;

import com.bea.portal.tools.html.HtmlUtilities;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the console's HTML-writing tags: writes elements and attributes to the page.
 */
public abstract class AbstractBaseTag extends BodyTagSupport
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(AbstractBaseTag.class.getName());

    /**
     * @return the writer of the page
     */
    protected JspWriter getOut()
    {
        // The writer is read from pageContext on every call rather than cached, so output goes to
        // whichever writer is current at the time of the call.
        return pageContext.getOut();
    }

    /**
     * Writes {@code <name>}.
     *
     * @param name the element name
     * @throws IOException the page could not be written
     */
    protected void openTag(String name) throws IOException
    {
        openTag(name, false);
    }

    /**
     * Writes {@code <name>}, or only {@code <name} (for attributes to follow) when asked.
     *
     * @param name the element name
     * @param leaveOpen whether the start tag is left unterminated
     * @throws IOException the page could not be written
     */
    protected void openTag(String name, boolean leaveOpen) throws IOException
    {
        JspWriter out = getOut();
        out.append('<').append(name);
        if (!leaveOpen)
        {
            out.append('>');
        }
    }

    /**
     * Writes {@code </name>}.
     *
     * @param name the element name
     * @throws IOException the page could not be written
     */
    protected void closeTag(String name) throws IOException
    {
        getOut().append("</").append(name).append('>');
    }

    /**
     * Writes {@code  name="value"} (the value escaped); nothing for a null value.
     *
     * @param name the attribute name
     * @param value the value; may be null
     * @throws IOException the page could not be written
     */
    protected void writeAttribute(String name, String value) throws IOException
    {
        // Skipping null values lets callers pass optional attributes straight through, while an
        // empty string still writes name="".
        if (value != null)
        {
            getOut().append(' ').append(name).append("=\"").append(HtmlUtilities.getAttributeValue(value)).append('"');
        }
    }

    /**
     * Writes an empty input field of a form, named (and identified) by the name.
     *
     * @param name the field's name
     * @param type the field's type, e.g. "hidden"
     * @throws IOException the page could not be written
     */
    protected void writeFormInputField(String name, String type) throws IOException
    {
        openTag("input", true);
        writeAttribute("type", type);
        writeAttribute("name", name);
        writeAttribute("id", name);
        // The value attribute is always written empty, so the field starts blank, and id equals
        // name so that scripts can find the field by id.
        writeAttribute("value", "");
        getOut().append("/>");
    }

    /**
     * Writes an image.
     *
     * @param request the request
     * @param src the image URL
     * @param border the border width; may be null
     * @param id the element id; may be null
     * @param style the style; may be null
     * @param alt the alternative text; may be null
     * @param title the title; may be null
     * @throws IOException the page could not be written
     */
    protected void writeImg(HttpServletRequest request, String src, String border, String id, String style, String alt,
        String title) throws IOException
    {
        openTag("img", true);
        writeAttribute("src", src);
        writeAttribute("border", border);
        writeAttribute("id", id);
        writeAttribute("style", style);
        // A null alt becomes an empty alt attribute, so every image gets one, whereas a null title
        // is left out.
        writeAttribute("alt", (alt == null) ? "" : alt);
        writeAttribute("title", title);
        getOut().append("/>");
    }

    /**
     * Writes an image whose URL is relative to the web application.
     *
     * @see #writeImg
     */
    protected void writeImgIncludeContextPath(HttpServletRequest request, String src, String border, String id,
        String style, String alt, String title) throws IOException
    {
        String path = src;
        // Only a path that starts with "/" but not with the context path plus "/" is prefixed. For
        // context "/console", "/images/a.gif" becomes "/console/images/a.gif", while
        // "/console/images/a.gif", relative paths and full URLs are left alone.
        if ((path != null) && path.startsWith("/") && !path.startsWith(request.getContextPath() + "/"))
        {
            path = request.getContextPath() + path;
        }
        writeImg(request, path, border, id, style, alt, title);
    }

    /**
     * @param e an exception
     * @return its message, else its class name
     */
    protected String extractExceptionMessage(Exception e)
    {
        if (e == null)
        {
            return null;
        }
        String message = e.getLocalizedMessage();
        // A null localized message falls back to the class name, so for a non-null exception the
        // result is never null.
        return (message == null) ? e.getClass().getName() : message;
    }

    /**
     * Logs a failure of the tag (the tag goes on).
     *
     * @param e the failure
     */
    protected void log(Exception e)
    {
        // The text is prefixed with the concrete subclass's name, and the exception is passed as
        // the thrown value, so its stack trace is logged at WARNING.
        LOGGER.log(Level.WARNING, getClass().getName() + ": " + extractExceptionMessage(e), e);
    }
}
