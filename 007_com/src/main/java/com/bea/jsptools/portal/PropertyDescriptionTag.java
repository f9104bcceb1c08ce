/*
 * Renders one HTML table row per WSRP registration property description. Each row holds an editor
 * JSP chosen from the description's Java type: radio buttons for Boolean, a date editor for
 * Calendar, and a textbox for everything else. doStartTag drains the descriptions iterator and
 * publishes each description, its mangled name and id, and its display name as request attributes.
 * It then looks up an existing value in regPropValues by the raw name. includeEditorInResponse
 * sets that value, plus a type-specific error message when the display name is in the request's
 * validationErrors set, and then includes the editor.
 */
package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.helpers.wsrp.AddProducerHelper;
import com.bea.portal.tools.servlet.http.HttpContext;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Represents an HTML tag to iterate on a list of WSRP
 * Registration Property Descriptions.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.portal.PropertyDescriptionTag")
public class PropertyDescriptionTag extends TagSupport
{

    private static final long serialVersionUID = 1L;

    // Request attribute holding the current property description.
    public static final String PROPERTY_DESCRIPTION =
        "propDescr";

    // These attributes give access to the name of the curr propDescr
    public static final String PROPERTY_DESCRIPTION_NAME =
        "propDescrName";
    /**
     * Both PROPERTY_DESCRIPTION_NAME and this id key receive the same mangled name in doStartTag,
     * so an editor can use either one for its field name and its element id.
     */
    public static final String PROPERTY_DESCRIPTION_ID =
        "propDescrId";
    /**
     * Holds the name with its brace-enclosed namespace stripped; the same string is also the key
     * checked against the validation error set.
     */
    public static final String PROPERTY_DESCRIPTION_DISPLAY_NAME =
        "propDescrDisplayName";
    /**
     * Present only while the editor for a failing property is being included;
     * includeEditorInResponse removes it right after the include.
     */
    public static final String VALIDATION_ERROR =
        "valError";
    /**
     * Context-relative root of the editor JSPs handed to pageContext.include.
     */
    private static final String UI_ROOT = "/lorraZo/util/";
    private static final String JSP_EDITOR_DATE = UI_ROOT + "dateEditor.jsp";
    private static final String JSP_EDITOR_RADIO =
        UI_ROOT + "radioBtnEditor.jsp";
    private static final String JSP_EDITOR_TEXTBOX =
        UI_ROOT + "textboxEditor.jsp";
    /**
     * Carries the formatted current value to the editor, or null when there is no value or
     * formatting failed.
     */
    public static final String PROPERTY_VALUE =
        "propVal";

    /**
     * Raw iterator; doStartTag casts each element to IRegistrationPropertyDescription and consumes
     * it completely.
     */
    @SuppressWarnings("unchecked")
    private Iterator descriptions;
    /**
     * Keyed by the raw property name including its namespace, not by the mangled or display name;
     * a null map means no values are prefilled.
     */
    private java.util.Map<String, Object> regPropValues;

    // Namespace portion of a name, written in braces before the local name
    private static final Pattern RP_NS =
        Pattern.compile("\\{.*\\}");

    public Iterator getDescriptions()
    {
        return descriptions;
    }

    /**
     * Resolved from the current request through HttpContext on every call, and used to build the
     * SimpleDateFormat for Calendar properties.
     */
    public Locale getLocale()
    {
        // Find locale of user to format a date, if necessary
        return ToolsFrameworkUtilities.getPreferredLocale(this.getClass(), HttpContext.getRequest());
    }

    /**
     * Must be set before the tag starts. The loop exhausts the iterator, so a reused tag instance
     * renders no rows until a fresh iterator is set.
     */
    public void setDescriptions(Iterator descriptions)
    {
        this.descriptions = descriptions;
    }

    /**
     *
     * @return Map of String RP name to object type recognized by that
     * portlet
     */
    public java.util.Map<String, Object> getRegPropValues()
    {
        return regPropValues;
    }

    /**
     * @param regPropValues should be a Map<String,Object>
     */
    public void setRegPropValues(
        java.util.Map<String, Object> regPropValues)
    {
        this.regPropValues = regPropValues;
    }

    /**
     * Writes every row during the start tag, then defers to TagSupport for the return value, which
     * skips the body.
     */
    public int doStartTag()
        throws JspException
    {
        HttpServletRequest request =
            (HttpServletRequest) pageContext.getRequest();

        /*
         * Get the validation error messages for each editor type
         */

        final Class cls = this.getClass();
        // The five messages are resolved from this class's resource bundle once per tag, before
        // the null check, even when there are no descriptions.
        String booleanError =
            ToolsFrameworkUtilities.getMessage("booleanError",
                                               request,
                                               cls);
        String dateError =
            ToolsFrameworkUtilities.getMessage("dateError",
                                               request,
                                               cls);
        String longError =
            ToolsFrameworkUtilities.getMessage("longError",
                                               request,
                                               cls);
        String doubleError =
            ToolsFrameworkUtilities.getMessage("doubleError",
                                               request,
                                               cls);
        String stringError =
            ToolsFrameworkUtilities.getMessage("stringError",
                                               request,
                                               cls);

        // A null iterator renders nothing and leaves the request attributes untouched.
        if ( descriptions != null )
        {

            // Display names that failed validation, read from the request. A missing attribute
            // becomes an empty set so the later contains checks never see null.
            Set<String> errors = ObjectUtilities.implicitCast(request.
                getAttribute("validationErrors"));
            if ( null == errors )
            {
                errors = Collections.emptySet();
            }

            while ( descriptions.hasNext() )
            {

                IRegistrationPropertyDescription description =
                    (IRegistrationPropertyDescription) descriptions.next();
                // Published before the null check. A null element therefore clears the attribute,
                // because setAttribute with null acts as removeAttribute, and it produces no row.
                request.setAttribute(PROPERTY_DESCRIPTION,
                                     description);

                if ( description != null )
                {

                    String name = description.getName();
                    // The single mangled value feeds both the name and the id attributes below.
                    String descrName =
                        AddProducerHelper.mangleRegPropName(
                            name);
                    request.setAttribute(PROPERTY_DESCRIPTION_NAME,
                                         descrName);
                    request.setAttribute(PROPERTY_DESCRIPTION_ID,
                                         descrName);
                    // In the display name, only show the last part of the
                    // name (the part after the namespace name in braces)
                    String displayName = name;
                    if ( null != displayName )
                    {
                        // The greedy pattern matches from the first brace to the last one, and the
                        // last piece is kept. For example, "{urn:x}age" gives "age", "{a}b{c}d"
                        // gives "d", and a name without braces stays whole.
                        String[] splits =
                            RP_NS.split(displayName);
                        displayName = splits[splits.length - 1];
                    }
                    request.setAttribute(PROPERTY_DESCRIPTION_DISPLAY_NAME,
                                         displayName);

                    String val = null;
                    Object valObj = null;
                    // A missing or null entry leaves valObj null, so the editor receives a null
                    // PROPERTY_VALUE.
                    if ( null != getRegPropValues()
                         && null != getRegPropValues().get(name) )
                    {
                        valObj =
                            getRegPropValues().get(name);
                    }

                    // Any exception while writing or including, whether IOException,
                    // ServletException or a runtime one, is wrapped in a JspException that ends
                    // the whole tag.
                    try
                    {

                        // The row id is "row" plus the escaped raw name; for example, a'b gives
                        // rowa&#39;b, so a quote in the name cannot close the single-quoted
                        // attribute.
                        writeString(
                            "<tr id='row" + escapeAttribute(description.getName()) + "'>",
                            pageContext.getOut());

                        // The checks run in order: Boolean, then Calendar, then everything else. A
                        // subclass match is enough, because isAssignableFrom tests the declared
                        // type against each wrapper class.
                        if ( Boolean.class.isAssignableFrom(
                                 description.getJavaType()) )
                        {

                            // Boolean values -> radio buttons
                            if ( valObj != null )
                            {
                                try
                                {
                                    // For a Boolean this yields "true" or "false", the text the
                                    // radio editor receives.
                                    val =
                                        String.valueOf(valObj);
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace(System.err);
                                }
                            }
                            includeEditorInResponse(
                                JSP_EDITOR_RADIO, displayName, errors,
                                booleanError, request, val);

                        }
                        else if ( Calendar.class.isAssignableFrom(
                                      description.getJavaType()) )
                        {

                            // Calendar values -> the date editor
                            if ( null != valObj )
                            {
                                // One pattern for the request, used with the user's locale in both
                                // formatting attempts below.
                                String dateFormat =
                                    ToolsFrameworkUtilities.
                                        getCalendarDateTimeFormat(
                                            request,
                                            this.getClass()
                                                .getClassLoader());
                                // For a Date, getTime gives milliseconds, which format accepts as
                                // a Number. A Calendar value fails the cast instead, its
                                // ClassCastException is printed, and the second attempt formats
                                // Calendar.getTime(). If both attempts fail, val stays null.
                                try
                                {
                                    // try java.util.Date first
                                    val =
                                        new SimpleDateFormat(dateFormat,
                                                             getLocale())
                                            .format(
                                                ((Date) valObj).
                                                getTime());
                                }
                                catch ( Exception e )
                                {
                                    e.printStackTrace(System.err);
                                    try
                                    {
                                        val =
                                            new SimpleDateFormat(dateFormat,
                                                                 getLocale())
                                                .format(
                                                    ((Calendar) valObj).
                                                    getTime());
                                    }
                                    catch ( Exception e1 )
                                    {
                                        e1.printStackTrace(System.err);
                                    }
                                }
                            }
                            // Included even when val is null, so the row always gets an editor.
                            includeEditorInResponse(
                                JSP_EDITOR_DATE, displayName, errors,
                                dateError, request, val);

                        }
                        else
                        {

                            // Other values -> a text field
                            // NOTE: Long AND Double values also end up here
                            String errMsg = stringError;
                            // Long and Double change only the error message and the way the value
                            // is turned into a string; both still use the textbox editor.
                            if ( Long.class.isAssignableFrom(
                                     description.getJavaType()) )
                            {

                                errMsg = longError;
                                if ( null != valObj )
                                {
                                    try
                                    {
                                        val =
                                            String.valueOf(valObj);
                                    }
                                    catch ( Exception e )
                                    {
                                        e.printStackTrace(System.err);
                                    }
                                }

                            }
                            else if ( Double.class.isAssignableFrom(
                                          description.getJavaType()) )
                            {

                                errMsg = doubleError;
                                if ( null != valObj )
                                {
                                    try
                                    {
                                        val =
                                            String.valueOf(valObj);
                                    }
                                    catch ( Exception e )
                                    {
                                        e.printStackTrace(System.err);
                                    }
                                }

                            }
                            else if ( null != valObj )
                            {
                                // Any other type uses toString; a String value, for example,
                                // passes through unchanged.
                                val =
                                    valObj.toString();
                            }

                            includeEditorInResponse(
                                JSP_EDITOR_TEXTBOX, displayName,
                                errors, errMsg, request, val);

                        }

                        // Closes the row after the editor include, inside the same try, so a
                        // failed include leaves the row open in the output.
                        writeString("</tr>", pageContext.getOut());

                    }
                    catch ( Exception e )
                    {
                        JspException jspe = new JspException(e);
                        jspe.initCause(e);
                        throw jspe;
                    }

                }
            }

        }

        // The rows are already written, so the return value comes from TagSupport's default.
        return super.doStartTag();
    }

    /**
     * Writes raw text to the page writer without escaping; callers must escape any data
     * themselves, as the row id does.
     */
    private void writeString(String text, Writer writer)
        throws IOException
    {
        writer.write(text);
    }

    /**
     * Escapes &, <, >, double quote and single quote. For example, "a'b" becomes "a&#39;b". Null
     * returns null.
     */
    private static String escapeAttribute(String text)
    {
        // A null name yields null, which the concatenation in doStartTag renders as the text
        // "null".
        if ( text == null )
        {
            return null;
        }
        // Sized to the input; each escape adds characters, so the builder may grow beyond this.
        StringBuilder sb = new StringBuilder(text.length());
        for ( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt(i);
            switch ( c )
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The error lookup uses the display name passed as name, so two properties whose names differ
     * only in namespace share one error flag.
     */
    private void includeEditorInResponse(String editor,
                                         String name,
                                         Set<String> errors,
                                         String errMsg,
                                         HttpServletRequest request,
                                         String value)
        throws IOException, ServletException
    {
        final boolean error = errors.contains(name);
        if ( error )
        {
            // Set only for a failing property, so the editor can decide whether to show an error
            // by testing the attribute's presence.
            request.setAttribute(VALIDATION_ERROR, errMsg);
        }
        // Set on every call, overwriting the previous row's value, even with null; it stays set
        // after the last row.
        request.setAttribute(PROPERTY_VALUE, value);
        pageContext.include(editor);
        if ( error )
        {
            // Removed after the include so the next row does not inherit this row's error.
            request.removeAttribute(VALIDATION_ERROR);
        }
    }

}
