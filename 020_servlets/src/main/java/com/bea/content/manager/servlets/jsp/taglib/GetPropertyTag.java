package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.i18n.InternalAPIExceptionTextFormatter;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.property.ContentPropertyResolver;
import com.bea.content.manager.servlets.common.ContentResolverFactory;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * <p>
 * This class retrieves a property value for the selected content node and provides the following
 * features. <br>
 * <br>
 * <ol> <li>It provides the extra functionality of retrieving specific blocks of text data rather
 * than the entire property value</li> <li>It provides the ability to convert the property values from
 * one java Type (Date, Boolean, Integer, etc.) to anohter type.</li> <li>It provides the ability
 * to save the return value of the property value in a PageContext object making the property value
 * accessible to JSP client code.</li> </ol>
 *
 */
@SuppressWarnings("deprecation")
public class GetPropertyTag
        extends BaseTag
{
    private static final Debug debug = Debug.getInstance(GetPropertyTag.class);
    private static final Debug txDebug = Debug.getInstance(GetPropertyTag.class.getName() + ".tx");
    private static final ManagerServletExceptionTextFormatter textFormatter = new ManagerServletExceptionTextFormatter();
    private static final InternalAPIExceptionTextFormatter internalAPITextFormatter =
             new InternalAPIExceptionTextFormatter();
    private static final String CURRENT_VERSION_NUMBER_STR = "0";

    protected Node node;

    protected String version;

    protected String name; // name of the property to retrieve

    protected String resultId;

    protected String resultType;

    protected String defValue; // default value to return if
                               // property is null

    protected String conversionType; // conversion type

    protected String dateFormat; // data format for date object

    protected String numFormat; // number format for numeric

    protected int blockSize = 2048;

    protected int startIndex; // start offset from GetPropertyTag

    protected int endIndex = -1; // end offset for GetProperty tag

    protected String baseHref; // base url for this content

    protected boolean isMultiple = true;

    protected int transactionTimeout = -1;

    public GetPropertyTag ()
    {
        super();
    }

    /**
     * Gets the Node attribute of the GetPropertyTag object
     *
     * @return The Node value
     */
    public Node getNode ()
    {
        return node;
    }

    /**
     * Sets the Node attribute of the GetPropertyTag object
     *
     * @param node The new Node value
     */
    public void setNode (Node node)
    {
        this.node = node;
    }
    /**
   	 * This method returns a String value which identifies the version
   	 * number of this Node in which the selected property is related
   	 * to.
   	 *
   	 * @return String value of the version number associated to this version of the Property on
     *  this node.
   	 *
   	 */
	public String getVersion()
	{
		return version;
	}

	/**
   	 *  Sets the version of the Node the selected property is related to.
   	 *
   	 *  @param version The version of the Node this property is related, with respect to this properties
     *   Node versioning level.
   	 *
   	 */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * When the property identified in this call is returned, the Java class
     * type specified in this call will be returned as a result of this call.
     *
     * @return String type specified for the return object of this call.
     */
    public  String getResultType ()
    {
        return resultType;
    }

    /**
     *	This method sets the type of object returned by the attribute request
     * specified by this tag.
     *
     * @param resultType String name of the type of Java object
     *  The type of java object is passed as fully qualified type name
     *  other than primitive types. Primitive types are passed as is
     *  (="String").
     *
     *  Examples:
     *    java.lang.String
     *    java.util.GregorianCalendar
     *    java.lang.Long
     *    String
     */
    public void setResultType (String resultType)
    {
        this.resultType = resultType;
    }

    /**
     * Gets the resultId attribute of the node
     *
     * @return The resultId
     */
    public String getResultId()
    {
        return resultId;
    }

    /**
     * Sets the resultId attribute to this tag for this property.
     *
     * @param resultId
     */
    public void setResultId(String resultId)
    {
        this.resultId = resultId;
    }

    /**
     * Gets the name attribute of the GetPropertyTag object
     *
     * @return The Name value
     */
    public String getName ()
    {
        return name;
    }

    /**
     * Sets the Name attribute of the GetPropertyTag object
     *
     * @param v  The new Name value
     */
    public void setName (String v)
    {
        name = v;
    }

    /**
     * Gets the default value to be used when the resulting property is null
     *
     * @return value
     */
    public String getDefault ()
    {
        return defValue;
    }

    /**
     * Specifies the default value to be used when the resulting property is null
     *
     * @param v  The value to use by default
     */
    public void setDefault (String v)
    {
        defValue = v;
    }

    /**
     * Gets the type to which the property value should be converted
     *
     * @return type
     */
    public String getConversionType ()
    {
        return conversionType;
    }

    /**
     * Specifies the type to which to convert the property before output
     *
     * @param conversionType
     */
    public void setConversionType (String conversionType)
    {
        this.conversionType = conversionType;
    }

    /**
     * Gets the dateFormat attribute of the GetPropertyTag object which is
     * applicable for Calendar properties
     *
     * @return The dateFormat String
     */
    public String getDateFormat ()
    {
        return dateFormat;
    }

    /**
     * Sets the dateFormat attribute of the GetPropertyTag object
     *
     * @param s  The new Date Format value
     */
    public void setDateFormat (String s)
    {
        dateFormat = s;
    }

    /**
     * Gets the numFormat attribute of the GetPropertyTag object which is
     * applicable for Numeric properties
     *
     * @return The Number Format value
     */
    public String getNumFormat ()
    {
        return numFormat;
    }

    /**
     * Sets the numFormat attribute of the GetPropertyTag object
     *
     * @param s  The new Number Format value
     */
    public void setNumFormat (String s)
    {
        numFormat = s;
    }
    /**
     * Gets the BlockSize attribute of the GetPropertyTag object
     *
     * @return The BlockSize value
     */
    public String getBlockSize ()
    {
        return String.valueOf(blockSize);
    }
    /**
     * Sets the BlockSize attribute of the GetPropertyTag object. It is the number of bytes for reading
     * text/xml properties at a time.
     *
     * @param v  The new BlockSize value
     */
    public void setBlockSize (String v)
    {
        try
        {
            // Any text that is not a plain int, including null, becomes -1 instead of the 2048
            // default, and that value reaches the resolver unchecked.
            blockSize = Integer.parseInt(v);
        }
        catch (Exception ex)
        {
            blockSize = -1;
        }
    }
    /**
     * Gets the StartIndex attribute of the GetPropertyTag object. Byte offset from where to start
     * reading text/xml properties. Defaults to 0
     *
     * @return The StartIndex attribute of the GetPropertyTag object
     */
    public String getStartIndex ()
    {
        return String.valueOf(startIndex);
    }
    /**
     * Sets the StartIndex attribute of the GetPropertyTag object. Byte offset from where to start
     * reading text/xml properties. Defaults to 0
     *
     * @param v  The new StartIndex value
     */
    public void setStartIndex (String v)
    {
        try
        {
            // Unparseable or null text gives -1, not the default 0, so a bad attribute is passed
            // on as a negative offset.
            startIndex = Integer.parseInt(v);
        }
        catch (Exception ex)
        {
            startIndex = -1;
        }
    }

    /**
     * Sets the StartIndex attribute of the GetPropertyTag object. Byte offset from where to start
     * reading text/xml properties. Defaults to 0
     *
     * @param startIndex  The new StartIndex value
     */
    public void setStartIndex (int startIndex)
    {
        this.startIndex = startIndex;
    }

    /**
     * Gets the EndIndex attribute of the GetPropertyTag object. Byte offset from where to end
     * reading text/xml properties.
     *
     * @return The EndIndex attribute of the GetPropertyTag object
     */
    public String getEndIndex ()
    {
        return String.valueOf(endIndex);
    }
    /**
     * Sets the EndIndex attribute of the GetPropertyTag object. Byte offset from where to end
     * reading text/xml properties.
     *
     * @param v  The new EndIndex value
     */
    public void setEndIndex (String v)
    {
        try
        {
            // Unparseable or null text falls back to -1, the same value as the field default.
            endIndex = Integer.parseInt(v);
        }
        catch (Exception ex)
        {
            endIndex = -1;
        }
    }

    /**
     * Sets the EndIndex attribute of the GetPropertyTag object. Byte offset from where to end
     * reading text/xml properties.
     *
     * @param endIndex  The new EndIndex value
     */
    public void setEndIndex (int endIndex)
    {
        this.endIndex = endIndex;
    }

    /**
     * Gets the URL String to be used to override the default base href value generated for the
     * property.
     *
     * @return href
     */
    public String getBaseHref ()
    {
        return baseHref;
    }

    /**
     * Sets the URL String to be used to override the default base href value generated for the
     * property.
     *
     * @param v
     */
    public void setBaseHref (String v)
    {
        baseHref = v;
    }

    /**
     * Gets the isMultiple attribute of the GetPropertyTag object which is
     *  applicable for multi-valued Properties
     *
     * @return value of isMultiple. Defaults to true.
     */
    public String getIsMultiple()
    {
        return String.valueOf(isMultiple);
    }

     /**
     * Sets the isMultiple attribute of the GetPropertyTag object
     *
     * @param s  The new isMultiple value
     */
     public void setIsMultiple(String s)
     {
        // we need to handle null value
        if (s == null)
        {
            isMultiple = false;
        }
        else if ("true".equalsIgnoreCase(s))
        {
            isMultiple = true;
        }
        else
        {
            // Only "true", in any case, turns multiple values on. Null and any other text, such as
            // "yes", turn it off, although the field stays true when the setter is never called.
            isMultiple = false;
        }
     }

    /**
     * Sets the isMultiple attribute of the GetPropertyTag object
     *
     * @param b  The new isMultiple value
     */
    public void setIsMultiple(boolean b)
    {
        isMultiple = b;
    }

    /**
     * Gets the transactionTimeout attribute of the GetPropertyTag object
     *
     * @return s String value of the transaction timeout period to be used
     *  for this property, or null if no non-negative timeout is set.
     */
    public String getTransactionTimeout()
    {
        // A negative value means unset, so the attribute reads as absent. For example, 30 gives
        // "30" and -1 gives null.
        return (transactionTimeout >= 0) ? String.valueOf(transactionTimeout) : null;
    }

    /**
     * Sets the transactionTimeout attribute of the GetPropertyTag object
     *
     * @param timeout  String from JSP attribute that represents the requested
     *  timeout period.  This can be null.
     */
    public void setTransactionTimeout(String timeout)
    {
        // Blank text and unparseable numbers both reset to -1, the unset marker read by
        // getTransactionTimeout.
        if (timeout == null || timeout.trim().length() == 0)
        {
            transactionTimeout = -1;
            return;
        }
        try
        {
            transactionTimeout = Integer.parseInt(timeout);
        }
        catch (Exception ex)
        {
            transactionTimeout = -1;
        }
    }

    /**
     * Release all allocated resources.
     */
    public void release ()
    {
        // Tag handlers may be pooled and reused, so each attribute here returns to its field
        // initializer value. If a default above changes, change it here too.
        super.release();
        this.id = null;
        this.node = null;
        this.resultId = null;
        this.name = null;
        this.defValue = null;
        this.conversionType = null;
        this.dateFormat = null;
        this.numFormat = null;
        this.blockSize = 2048;
        this.startIndex = 0;
        this.endIndex = -1;
        this.baseHref = null;
        this.isMultiple = true;
        this.transactionTimeout = -1;
    }

    public int doStartTag() throws JspException
    {
        if (debug.ON)
        {
            debug.out("id: ", id);
            debug.out("resultId: ", resultId);
            debug.out("name: ", name);
            debug.out("defValue: ", defValue);
            debug.out("conversionType: ", conversionType);
            debug.out("dateFormat: ", dateFormat);
            debug.out("numFormat: ", numFormat);
            debug.out("blockSize: ", blockSize);
            debug.out("startIndex: ", startIndex);
            debug.out("endIndex: ", endIndex);
            debug.out("baseHref: ", baseHref);
            debug.out("isMultiple: ", isMultiple);
            debug.out("transactionTimeout: ", transactionTimeout);
            txDebug.out("transactionTimeout: ", transactionTimeout);
            debug.out("version: ", version);
        }

        try
        {
            // This must run before resolveNode. Inside a ForEachNestedPropertyTag with no node or
            // id, resolveNode would throw for the missing id. An exception from the nested lookup
            // goes to handleException like any other.
            boolean isNested = isNestedPropertyInTag();

            if (!isNested)
            {
                resolveNode();
            }

            validateTag();
            AttributeContext context = getAttributeContext();
            ContentPropertyResolver resolver = ContentResolverFactory.getPropertyResolver(context);
            if (null != resultId)
            {
                // With a resultId the value is only stored in page scope, and nothing is written
                // to the page.
                Object res =  resolver.resolveAttribute(context);
                setAttribute(res, resultId, isMultiple);
                debug.out("Value returned by resolver:" + res);
            }
            else
            {
                // Without a resultId the resolver writes the value straight to the page output,
                // using endIndex, blockSize and startIndex.
                ContentContext contentContext = ContentContextHelper.getContentContext(getContextType(),
                    (HttpServletRequest)pageContext.getRequest());
                INodeManager nodeMgr = ContentManagerFactory.getNodeManager();
                resolver.resolveAttributeoverloaded(context,
                        pageContext.getOut(),
                        contentContext, nodeMgr,
                        node, endIndex, blockSize, startIndex);
                // getBaseInfo returns non-null only after it has built a base href from the tag's
                // baseHref attribute. With no such attribute, no BASE tag is written.
                URL requestBaseHref = getBaseInfo();
                if(requestBaseHref != null)
                {
                    print("<BASE HREF=\"");
                    print(ContentHelper.toHTML(requestBaseHref.toString()));
                    println("\">");
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure, Errors included, ends here. Whether it reaches the page depends on
            // defValue and failOnError.
            handleException (e);
        }

        // The tag never evaluates its body.
        return SKIP_BODY;
    }
    /**
     * gets the Node of this content object.
     */
    private void resolveNode() throws JspException
    {
        // get the current node from the context and
        // update the reference
        if (null == node)
        {
            // An explicitly set node wins. Otherwise id must name a page-scope attribute holding a
            // Node, and PageContext.getAttribute(String) searches page scope only.
            if (null == this.id)
            {
                throw new JspTagException(textFormatter.getPropertyIdError());
            }
            try
            {
                node = (Node)pageContext.getAttribute(id);
                if (null == node)
                {
                    throw new JspTagException(textFormatter.noNodeAtIdError(id));
                }
            }
            catch (ClassCastException ex)
            {
                throw new JspTagException(textFormatter.pageContextAttributeNotNodeError(id), ex);
            }
        }
    }


    private AttributeContext getAttributeContext()
    {
        AttributeContext context = new AttributeContext();

        // packaging common parameters
        context.setAttribute("httpServletRequest", pageContext.getRequest());
        context.setAttribute("httpServletResponse", pageContext.getResponse());
        context.setAttribute("selectedNode", node);
        context.setAttribute("nodeVersion", version);

        context.setAttribute("propertyName", name);
        context.setAttribute("defaultValue", defValue);
        context.setAttribute("conversionType", conversionType);
        context.setAttribute("contentContextType",getContextType());
        // A pattern rejected by SimpleDateFormat or DecimalFormat throws IllegalArgumentException,
        // which reaches handleException through doStartTag. A null pattern leaves the formatter
        // null.
        Format dateFormatter = null;
        if(null != dateFormat)
        {
            dateFormatter =  new SimpleDateFormat(dateFormat);
        }
        context.setAttribute("dateFormatter", dateFormatter);
        Format numberFormatter = null;
        if(null != numFormat)
        {
            numberFormatter = new DecimalFormat(numFormat);
        }
        context.setAttribute("numberFormatter", numberFormatter);

        // These are passed on as parsed, so a -1 from an unparseable attribute reaches the
        // resolver as is.
        context.setAttribute("readWriteBlockSize", blockSize);
        context.setAttribute("startIndex", startIndex);
        context.setAttribute("endIndex", endIndex);
        context.setAttribute("isMultivaluedProperty", isMultiple);
        context.setAttribute("transactionTimeoutSecs",
                             transactionTimeout);

        // resolve parameter(s) from the nested tags
        Property nestedProperty;

        try
        {
            // The same lookup already ran in isNestedPropertyInTag, where its exceptions went to
            // handleException. Here a failure only leaves the context without an overriding
            // property.
            nestedProperty = getPropertyFromNestedTag();
        }
        catch (JspException e)
        {
            debug.out(e);
            nestedProperty = null;
        }
        if (null != nestedProperty)
        {
            context.setAttribute("isNestedProperty", true);
            context.setAttribute("overridingProperty", nestedProperty);
        }

        return context;
    }
    /**
     * Validates the tag parameters
     *
     * @throws JspException
     */
    private void validateTag() throws JspException
    {
        // no validation is performed
    }

    private void handleException (
        Throwable e
    )
        throws JspException
    {
        debug.out( "Caught exception:", e );
        // With no resultId and a non-blank default, the default is printed in place of any error,
        // even when failOnError is set. When neither branch applies, the exception is dropped
        // after logging.
        if((null == resultId) && (null != defValue) &&
                (defValue.trim().length() != 0))
        {
            print (defValue);
        }
        else if (failOnError)
        {
            // Other exceptions are wrapped with the original as cause, so its stack trace is kept.
            if (e instanceof JspException)
                throw (JspException)e;
            else
                throw (JspTagException)
                    new JspTagException(e.getMessage()).initCause(e);
        }
    }


    private void setAttribute(Object value, String theResultId,
                              boolean isMultiValued)
    {
        // only store the value when a "ResultId" was specified
        if(null != getResultId() && getResultId().length() > 0)
        {
            if(value instanceof Collection)
            {
                Collection colValues = (Collection)value;
                if(null != value && !colValues.isEmpty())
                {
                    if(isMultiValued)
                    {
                        // return the entire collection
                        pageContext.setAttribute(theResultId, value);
                    }
                    else
                    {
                        // return the first value of the collection
                        Iterator iter = colValues.iterator();
                        // Single-valued use keeps only the first element in iteration order; for
                        // example, [a, b] stores a.
                        pageContext.setAttribute(theResultId, iter.next() );
                    }
                }
                else
                {
                    // An empty collection removes the attribute, so a value left earlier under the
                    // same resultId does not linger.
                    pageContext.removeAttribute(theResultId);
                }
            }
            else
            {
                // Non-collection values, null included, are stored as given.
                pageContext.setAttribute(theResultId, value);
            }
        }
    }

    /**
     *  Sets the attribute using the given collection
     * @param values
     */
    public void setAttribute(Collection values)
    {
        setAttribute(values, resultId, isMultiple);
    }

    @Deprecated
    public Collection getPropertyValues() throws JspTagException
    {
        return null;
    }
    /**
     * Gets the string representation of this propertyValue
     *
     * @param obj the property value
     * @return valueof the object in string
     */
    @Deprecated
    public String toString(Object obj) throws JspTagException
    {
        // A null value yields the default, which may itself be null.
        if(null == obj) return getDefault();
        if(obj instanceof String)
        {
            return (String)obj;
        }
        if(obj instanceof Calendar)
        {
            return toString((Calendar)obj);
        }
        if(obj instanceof Number)
        {
            return toString((Number)obj);
        }
        if(obj instanceof byte[])
        {
            byte[] bytes = (byte[])obj;
            // The bytes are decoded with the platform default charset.
            return new String(bytes, 0, bytes.length);
        }
        return obj.toString();
    }
    /**
     * Gets the string value for the calendar object - Uses the dateformat
     * @param cal calendar value
     * @return string value of the calendar
     */
    @Deprecated
    public String toString(Calendar cal) throws JspTagException
    {
        String formatStr = getDateFormat();
        Date date = new Date(cal.getTimeInMillis());
        // Without a pattern, Date.toString is used, which formats in the JVM default time zone.
        if(null == formatStr)
            return date.toString();
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
            return formatter.format(date);
        }
        catch(Exception ex)
        {
            // A bad pattern fails the tag only with failOnError; otherwise the unformatted date is
            // returned.
            if (failOnError)
                throw (JspTagException)
                    new JspTagException(textFormatter.dateFormatError(formatStr)).initCause(ex);
            else
               return date.toString();
        }
    }

    /**
     * Gets the string value for the number object - Uses the number format
     * @param n number value
     * @return string value of the number
     */
    @Deprecated
    public String toString(Number n) throws JspTagException
    {
        String formatStr = getNumFormat();
        if(null == formatStr)
            return n.toString();
        try
        {
            DecimalFormat formatter = new DecimalFormat(formatStr);
            return formatter.format(n);
        }
        catch(Exception ex)
        {
            // This follows the same rule as the Calendar form: an error with failOnError, else
            // plain n.toString().
            if (failOnError)
                throw (JspTagException)
                    new JspTagException(textFormatter.numberFormatError(formatStr)).initCause(ex);
            else
                return n.toString();
        }
    }

    public void print (
        String s
    )
    {
        try
        {
            debug.out( "print s: " + s );
            // Write errors are swallowed so output problems never abort the tag. They are logged
            // only when debug is on.
            pageContext.getOut().print( s );
        }
        catch (IOException ignore)
        {
            if (debug.ON) debug.out( ignore );
        }
    }

    public void println (
        String s
    )
    {
        try
        {
            pageContext.getOut().println( s );
        }
        catch (IOException ignore)
        {
            if (debug.ON) debug.out( ignore );
        }
    }

    /**
     * Converts the property value as per the conversion type.
     * @param in value to be converted
     * @return converted string value
     */
    public String convert(String in)
    {
        // "url" means a "pathInfo" context, use "pathInfoEncode" on node path
        if("url".equalsIgnoreCase(getConversionType()) &&
                "cm_path".equals(getName()))
        {
            // Form-encoding the node path would turn each '/' into %2F, so cm_path with url
            // conversion uses pathInfoEncode instead.
            return ContentHelper.pathInfoEncode(in);
        }
        return convert(getConversionType(), in );
    }

    public static String convert(String conversionType, String in )
    {
        // A null or unrecognised conversion type returns the input unchanged. Type names match
        // ignoring case.
        if ( conversionType == null )
        {
            return in;
        }

        if ( "html".equalsIgnoreCase( conversionType ) )
        {
            return ContentHelper.toHTML( in );
        }

        if ( "url".equalsIgnoreCase( conversionType ) )
        {
            try
            {
                // Every Java platform must support UTF-8. The fallback uses the platform default
                // encoding.
                return URLEncoder.encode( in, "UTF-8" );
            }
            catch ( UnsupportedEncodingException ignore )
            {
                return URLEncoder.encode( in );
            }
        }

        // Unknown type, just return value as is...
        return in;
    }

    public URL getServerBaseHref (
        HttpServletRequest request
    )
        throws MalformedURLException
    {
        StringBuffer buf = new StringBuffer();
        String scheme = request.getScheme();
        int port = request.getServerPort();
        buf.append( scheme );
        buf.append( "://" );
        buf.append( request.getServerName() );
        if (
            (
                scheme.equals("http")
                &&
                port == 80
            )
            ||
            (
                scheme.equals("https")
                &&
                port == 443
            )
            ||
            (
                scheme.equals("ftp")
                &&
                port == 21
            )
        )
        {
            ;
            // Only use port if not default value for protocol
        }
        else
        {
            buf.append( ':' ).append( port );
        }
        
        // No path is appended, so the result holds only scheme, host and port.
        return new URL(buf.toString());
    }
    public URL getRequestBaseHref (
        HttpServletRequest request
    )
        throws MalformedURLException
    {
        // The request URL excludes the query string.
        return new URL(HttpUtils.getRequestURL( request ).toString());
    }

    private URL getBaseInfo()
    {
        HttpServletRequest request = null;
        if ( pageContext.getRequest() instanceof HttpServletRequest )
        {
            request = (HttpServletRequest) pageContext.getRequest();
        }
        // This local shadows the field, so clearing or extending it below never changes the tag's
        // attribute.
        String baseHref = getBaseHref(); // see if set in tag
        URL requestBaseHref = null;
        String nodePath = null;
        try
        {
            if ( baseHref != null )
            {
                // The node path is read only when a base href was given. If reading it fails, the
                // base href is disabled.
                nodePath = node.getPath();
            }
        }
        catch ( Exception ex )
        {
            baseHref = null;
        }
    
        if ( baseHref != null && baseHref.length() > 0 && request != null)
        {
            if ( !baseHref.endsWith( "/" ) && !nodePath.startsWith( "/" ) )
            {
                baseHref += "/";
            }
            baseHref += nodePath;
            try
            {
                requestBaseHref = getRequestBaseHref( request );
                URL url = new URL( requestBaseHref, baseHref );
                baseHref = url.toString();
            }
            catch ( MalformedURLException ex )
            {
                // On a malformed URL both values are cleared, so no BASE tag is written here or in
                // doStartTag.
                debug.out( ex );
                baseHref = null;
                requestBaseHref = null;
            }

            if ( baseHref != null )
            {
                print( "<BASE HREF=\"" );
                print( ContentHelper.toHTML( baseHref ) );
                println( "\">" );
            }
        }
        return requestBaseHref;
    }
    private boolean isNestedPropertyInTag() throws JspException
    {
        Property nestedProp = getPropertyFromNestedTag();
        // Nested mode applies only when an enclosing ForEachNestedPropertyTag supplies the
        // property and the tag has neither node nor id. An explicit node or id takes precedence.
        return (nestedProp != null && node == null && id == null );

   }
    private Property getPropertyFromNestedTag() throws JspException
    {
        Property property = null;
        // Without such an ancestor the result is null and no error is raised, whatever failOnError
        // is.
        Object anscestor = findAncestorWithClass(this, ForEachNestedPropertyTag.class);
        if(null != anscestor)
        {
            ForEachNestedPropertyTag forEachNestedProp =
                    (ForEachNestedPropertyTag)anscestor;
            String propName = getName();
            if( null != propName)
            {
                property = forEachNestedProp.getPropertyValue(propName);
                // A missing property or a missing name raises an error only with failOnError;
                // otherwise null is returned.
                if (property == null && failOnError)
                {
                    throw new JspTagException(textFormatter.getPropertyError(propName));
                }
            }
            else
            {
                if (failOnError)
                {
                        throw new JspTagException(textFormatter.getPropertyNameError());
                }
            }
        }
        return property;
    }
}
