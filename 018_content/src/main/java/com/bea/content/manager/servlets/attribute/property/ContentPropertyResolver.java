/*
 * Resolves a property of a content node from an AttributeContext and renders it as text or as
 * streamed characters. resolveAttribute checks that the caller can view the node and finds the
 * property through getNodeProperty. That property comes from the node itself, from a named or
 * current version, or from a property the caller supplies. It then returns the raw values or the
 * default value. The writer and string variants format those values: dates and numbers go through
 * optional formatters, multiple values are joined, a conversion is applied and a
 * startIndex/endIndex slice is taken. The property that is found is cached in the context, so
 * later lookups in the same context reuse it.
 */
package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.internal.PropertyValidator;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.impl.AbstractContentAttributeResolver;
import com.bea.content.manager.servlets.common.ContentPropertyHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.MimeTypeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Fetches specified property from a content node, and formats the property.
 */
public abstract class ContentPropertyResolver extends AbstractContentAttributeResolver<Object> implements PropertyResolverConstants
{
  /*--------------------------------------------------------------------------+
  |  C L A S S   C O N S T A N T S                                            |
  +--------------------------------------------------------------------------*/


  protected static final String CURRENT_VERSION_NUMBER_STR = "0";

  //-------------------------------------------------------------------------
  // Private static constants
  //-------------------------------------------------------------------------

  private static final String ATTR_PROPERTY_INTERNAL = "nodeProperty";

  /*--------------------------------------------------------------------------+
  |  M E T H O D S                                                            |
  +--------------------------------------------------------------------------*/

  @Override
  public Object resolveAttribute(AttributeContext context)
  {
    // Returns one of three results: a Collection of raw property values, a one-element Collection
    // holding the default value, or null when the caller may not view the node. The call goes to
    // the base class's validation, so the conversion-type and nested-property checks in this
    // class's override are not run on this path.
    super.validateAttributeContext(context);

    if (debug.ON) { debug.here(); debug.out(context.toString()); }

    // This is false exactly when a nodeVersion attribute is set.
    boolean getPropertyFromNode = shouldGetPropertyFromNode(context);

    Collection values = new Vector();

    Node node = getSelectedNode(context);

    try
    {
      //---------------------------------------------------------------------
      // Permission check.
      //---------------------------------------------------------------------
      boolean ccv = checkCallerCanViewNode(context, node);
      // A caller who may not view the node gets null, not an exception. The writer variants then
      // render the default value, or the text "null" when there is no default.
      if (!ccv) {
          debug.out("User cannot view node.");

          return null;
      }

      // getNodeProperty stores its result in the context, so the second lookup inside
      // validateAndProcessProperty reuses it instead of fetching again.
      Property property = getNodeProperty(context);
      
      String defaultValue = getDefaultValue(context);

      // A missing property falls back to a non-blank default value, if one is given.
      if (property == null)
      {
          
          // A default made only of whitespace counts as absent. With no property and a default of
          // "  " this throws; with a default of "n/a" the result is the one-element collection
          // ["n/a"].
          if ((defaultValue == null ) || (defaultValue.trim().length() <= 0)) {
        	  
        	  throw new RuntimeException(exceptionFormatter.getPropertyError(getPropertyName(context)));
          }
          
          values.add(defaultValue);
          
          return values;
      }
      else
      {
        // Yields the property's raw values, or the empty Vector above when the property holds no
        // value.
        return validateAndProcessProperty( context, values, getPropertyFromNode, false);
      }
    }
    catch (AuthorizationException e)
    {
      // Checked repository failures are rethrown unchecked, so callers of this method see only
      // runtime exceptions.
      throw new RuntimeException(e);
    }
    catch (RepositoryException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * A non-collection result, including null, is wrapped in a one-element collection so that
   * doNonBinary can handle it. Example: the caller cannot view the node and no default is set, so
   * values is [null]. doNonBinary formats that to null, and the writer receives the text "null".
   */
  @Override
  public void resolveAttribute(AttributeContext context, Writer writer)
  {
	  Object value = resolveAttribute(context);
	  if (debug.ON) { debug.out(value); }

	  String defaultValue = getDefaultValue(context);
	  Collection values = null;
	  
	  if (value instanceof Collection) {
	    values = (Collection) value;
	  } else { 
		values = new Vector();
        values.add(value);
	  }
	  
	  // doNonBinary returns a String or null, so the toString call below either passes it through
	  // or substitutes the default.
	  value = doNonBinary(context, values);

      try
      {
    	if (null!=value) writer.write(this.toString(context, value, defaultValue ));
    	else writer.write("null");
      }
      catch (IOException e)
      {
        throw new RuntimeException(e);
      }
  }
  
  // overloaded to support binary content
  public void resolveAttributeoverloaded(AttributeContext context, Writer writer, 
		  ContentContext contentContext,
		  INodeManager nodeMgr,
		  Node node,
		  int endIndex,
		  int blockSize,
		  int startIndex) throws Exception
  {
    // Behaves like the two-argument writer variant except for the class-name test below. endIndex,
    // blockSize and startIndex are used only on the binary path, which takes them from these
    // arguments rather than from the context.
    Object value = resolveAttribute(context);
    if (debug.ON) { debug.out(value); }

    String defaultValue = getDefaultValue(context);
    Collection values = null;
    
    if (value instanceof Collection) {
      values = (Collection) value;
    } else { 
      values = new Vector();
      values.add(value);
    }
    
    // The branch is chosen by the lower-cased simple class name, so only a class named exactly
    // DownloadBinaryPropertyResolver streams content; a subclass with another name takes the text
    // path. On the binary path the resolved value is not used, because doBinary reads the property
    // again.
    if (this.getClass().getSimpleName().toLowerCase().equals("downloadbinarypropertyresolver"))  {
      doBinary(context, values,contentContext,nodeMgr,node,endIndex,
    		  blockSize,startIndex, writer);
    } else {
      value = doNonBinary(context, values);

      try
      {
    	if (null!=value) writer.write(this.toString(context, value, defaultValue ));
    	else writer.write("null");
      }
      catch (IOException e)
      {
        throw new RuntimeException(e);
      }
    }
  }  
  
  /**
   * This path skips doNonBinary, so no conversion, slicing or comma joining is done. A collection
   * such as ["a","b"] becomes "ab" here, while the writer path with isMultivaluedProperty true
   * gives "a, b".
   */
  @Override
  public String resolveAttributeToString(AttributeContext context)
  {
    Object resolvedObject = resolveAttribute(context);
    String defaultValue = getDefaultValue(context);

    return toString(context, resolvedObject, defaultValue);
  }

  /**
   * Picks the rendering by runtime type. Only a null object falls back to defaultValue; each
   * Collection element is rendered recursively with "" as its default.
   */
  protected String toString(AttributeContext context, Object obj, String defaultValue)
  {
    String rv = null;
    
    if (obj == null) 
        rv = defaultValue;
    else if (obj instanceof String) 
        rv = (String)obj;
    else if (obj instanceof Calendar) 
        rv = toString(context, (Calendar)obj);
    else if (obj instanceof Number) 
        rv = toString(context, (Number)obj);
    else if (obj instanceof byte[]) {
        // The bytes are decoded with the platform default charset.
        byte [] bytes = (byte[])obj;
        rv = new String(bytes, 0, bytes.length);
    }
    else if (obj instanceof Collection) 
        rv = toString(context, (Collection)obj);
    else
        rv = obj.toString();

    return rv;
  }

  /**
   * Elements are concatenated with no separator, and a null element contributes "" because the
   * default passed in is "".
   */
  protected String toString(AttributeContext context, Collection<Object> objects)
  {
    StringBuffer rv = new StringBuffer();
    for (Object object : objects) {
        rv.append(toString(context, object, ""));
    }
    return rv.toString();
  }
  
  //-------------------------------------------------------------------------
  //  Implementation of inherited methods
  //-------------------------------------------------------------------------

  @Override
  protected Map<String,Object> getDefaultContextValues()
  {
      // The base defaults are copied first and this class's entries are put afterwards, so an
      // entry here replaces a base entry with the same name.
      Map<String,Object> rv = new HashMap<String,Object>(super.getDefaultContextValues());
      rv.putAll(DEFAULT_CONTEXT_ATTRIBUTES);
      return rv;
  }

  /**
   * Gets attribute names which must be included in the context map.
   */
  @Override
  protected Set<String> getRequiredContextAttributes()
  {
      // The static block adds nothing to REQUIRED_CONTEXT_ATTRIBUTES, so the result has the same
      // members as the base set.
      Set<String> rv = new HashSet<String>(super.getRequiredContextAttributes());
      rv.addAll(REQUIRED_CONTEXT_ATTRIBUTES);
      return rv;
  }

  /**
   * Gets a Map which maps a context attribute name to a Class, which
   * specifies the valid class for values of the attribute.
   *
   * @return a non-null, possible empty, Map.<br> Map
   * &lt String,java.lang.Class &gt
   */
  @Override
  protected Map<String,Class<?>> getValidContextAttributeClasses()
  {
      // This registers the expected value types, for example DateFormat for the date formatter and
      // Property for the internal cached-property attribute.
      Map<String,Class<?>> rv = new HashMap<String,Class<?>>(super.getValidContextAttributeClasses());
      rv.putAll(ATTRIBUTE_VALUE_CLASSES);
      return rv;
  }

  //-------------------------------------------------------------------------
  //  Private methods.
  //-------------------------------------------------------------------------

  private String toString(AttributeContext context, Calendar cal)
  {
    // Only the instant is kept. The Calendar's own time zone is lost, and formatting uses the
    // formatter's zone, or the JVM default zone for Date.toString.
    Date date = new Date(cal.getTimeInMillis());

    return toString(context, date);
  }

  private String toString(AttributeContext context, Date date)
  {
    String rv = null;

    Format formatter = getDateFormatter(context);
    if (formatter == null)
    {
      rv = date.toString();
    }
    else
    {
      try
      {
        rv = formatter.format(date);
      }
      catch (Throwable ex)
      {
        // Any failure, including an Error, since Throwable is caught, surfaces as a
        // RuntimeException.
        throw new RuntimeException(ex);
      }
    }

    return rv;
  }

  private String toString(AttributeContext context, Number n)
  {
    String rv = null;
    
    Format formatter = getNumberFormatter(context);
    if (formatter == null)
    {
      // With no number formatter, the Number's own toString is used, for example "3.5" for a
      // Double.
      rv = n.toString();
    }
    else
    {
      try
      {
        rv = formatter.format(n);
      }
      catch (Exception ex)
      {
        throw new RuntimeException(ex);
      }
    }
 
    return rv;
  }
  /**
   * Formats a property (or multiple properties).
   *
   * @return property value in String format, the defaultValue if the
   * property is empty.<br> String
   */
  protected Object doNonBinary(AttributeContext context, Collection<Object> values)
  {
    // value starts as "" rather than null so the multi-value loop can test its length and append
    // to it.
    String value = "";
    String defaultValue = getDefaultValue(context);
    Boolean isMultiple = getIsMultiValued(context);

    // A null or empty collection yields the default, which may be null; the null is then returned
    // unchanged, skipping conversion and slicing.
    if (values == null || values.isEmpty() )
    {
      // use the defaultValue. Note this could be null if none was specified
      value = defaultValue;
      debug.out("Default Value: ", defaultValue);
    }
    else
    {
      Iterator<Object> iter = values.iterator();
      // isMultiple is unboxed here; the default registered in the static block is false.
      if (!isMultiple)
      {
        // In single-value mode only the first element is formatted, and any further values are
        // ignored.
        value = toString(context, iter.next(), defaultValue);
      }
      else
      {
        while (iter.hasNext())
        {
          // The separator is added only after non-empty text. ["", "b"] gives "b", while ["a", "",
          // "b"] gives "a, , b". A null element with a null default is appended as the text
          // "null".
          if (value.length() > 0)
          {
            value += ", ";
          }
          value += toString(context, iter.next(), defaultValue);
          debug.out("GetProperty value: "+ value);
        }
      }
    }

    debug.out("Value: ", value);

    // Conversion runs before slicing, so startIndex and endIndex count characters of the converted
    // text.
    if (null != value && value.length() > 0)
    {
      value = convert(context, value);

      int endIndex = getEndIndex(context);
      int startIndex = getStartIndex(context);
      // Any endIndex of 0 or less means "to the end". For "Hello world" (11 chars), start 0 and
      // end 5 give "Hello"; end -1 or end 20 gives all 11 characters.
      int end = (endIndex > 0 && value.length() > endIndex) ? endIndex : value.length();
      // A startIndex greater than end makes substring throw StringIndexOutOfBoundsException.
      value = value.substring(startIndex, end);

      return value;

    }
    return value;
  }

  private void doBinary(AttributeContext context, Collection<Object> values,
		  ContentContext contentContext,
		  INodeManager nodeMgr,
		  Node node,
		  int endIndex,
		  int blockSize,
		  int startIndex, Writer writer) throws Exception {

	 
	  // Determine the character set for the document. The contents
	    // of the document will be specified in terms of a sequence of
	    // 8-bit bytes. We need to convert the document bytes into
	    // a sequence of 16-bit character (unicode) before we can
	    // output the document.
  
    Property currentProp = getNodeProperty(context);
    
    // The property is read again from the context rather than taken from values. It must be
    // non-null, and its first value must be a BinaryValue.
    Collection tempValues = getPropertyValues(currentProp);
    
    // An empty value list makes next() throw NoSuchElementException.
    BinaryValue binaryValue = (BinaryValue) tempValues.iterator().next();


    String doc = null;
    String charSet = null;

    try {
      if (binaryValue != null) {
        String contentType = binaryValue.getContentType();
        if (contentType != null) {
          // Takes the charset parameter of the MIME type; "text/plain; charset=UTF-8" gives
          // "UTF-8". With no such parameter, or no content type, charSet stays null.
          charSet = MimeTypeHelper.parseContentType(contentType).properties.getProperty("charset");
          if (debug.ON) { debug.out("charSet: ", charSet); }
        }
      }
    }
    catch (Exception ex) {
      if (debug.ON) { debug.out("Error getting document character set", ex); }
      throw ex;
    }
    
    InputStreamReader reader = null;
    String str = null;
    

    try {
      if (debug.ON) { debug.out("Using charset \"" +charSet+
                                "\" to convert document bytes to text"); }
      try {
        // The content is fetched as a stream by node id and property name, so node must be
        // non-null here.
        InputStream is = nodeMgr.getStream(contentContext, node.getId(), currentProp.getName());
        if (charSet == null) {
          // A null charset falls back to the platform default encoding.
          reader = new InputStreamReader(is);
        }
        else {
          reader = new InputStreamReader(is, charSet);
        }

        // Translate the document bytes into a unicode character stream
        // and output, in blocks of the given size (or only the requested
        // range when an end index is set).

        int size = (endIndex == -1) ? blockSize : (endIndex-startIndex);
		if (debug.ON) { debug.out("size: ",size); }		        
        // Size is blockSize when endIndex is -1, otherwise endIndex-startIndex; for start 10 and
        // end 30 that is 20. Equal indices give an empty buffer, so read returns 0 and nothing is
        // written. An end below the start, or an endIndex of 0 with a positive start, gives a
        // negative size and NegativeArraySizeException.
        char[] buf = new char[size];
        // startIndex counts decoded characters, not bytes.
        reader.skip(startIndex);
        int count = reader.read(buf,0,size);
        if (debug.ON) { debug.out("count: ",count); } 
        // Trace in range mode with size 20: a first read of 12 leaves size 8, and the next read
        // asks for at most 8. When 8 arrive, size reaches 0 and count becomes -1, which ends the
        // loop. In block mode the loop runs until read returns -1.
        while (count > 0) {
          str = new String(buf,0,count);
          writer.write(str);
          // In range mode reading continues until the requested number of characters has been
          // written or the stream ends.
          if (endIndex != -1)
           count = ((size -= count) > 0) ? reader.read(buf,0,size) : -1;
          else count = reader.read(buf,0,size);
          if (debug.ON) { debug.out("count: ",count); }
        }
      }
      catch (UnsupportedEncodingException ex) {
        if (debug.ON) { debug.out("Encoding \""+charSet+"\" not supported"); }
        throw ex;
      }
      finally {
        // Closing the reader also closes the underlying stream, and any failure while closing is
        // ignored.
        if (reader != null) {
          try {
            reader.close();
          } catch (Throwable ignore) {}
        }
      }
    }
    catch (IOException ex) {
      // The exception is rethrown unchanged after logging.
      if (debug.ON) { debug.out("Error outputting document", ex); }
      throw ex;
    } catch (RepositoryException e) { 
    	throw e; 
    } catch (Exception e) {
    	throw e;
	}

  }
  /**
   * Looks up the node through the version manager to reach its object class, then asks the given
   * version for the property named by that class's primary property definition.
   */
  protected Property getPrimaryPropertyFromVersion(AttributeContext context, ID nodeId,Version version)
    throws RepositoryException
  {
    //---------------------------------------------------------------------
    // Get the primary property definition and use the property name to
    // get the property from the version object.
    //---------------------------------------------------------------------
    ContentContext contentContext = getContentContext(context);
    IVersionManager versionMgr = getVersionManager(context);

    VirtualNode vNode = versionMgr.getNode(contentContext, nodeId);
    ObjectClass type = vNode.getObjectClass();
    PropertyDefinition primaryPropertyDefinition =
        type.getPrimaryPropertyDefinition();
    Property primaryProperty = null;
    // The result is null when the object class has no primary definition; otherwise version must
    // be non-null.
    if (primaryPropertyDefinition != null)
      primaryProperty = version.getProperty(primaryPropertyDefinition.getName());

    return primaryProperty;
  }

  protected String convert(AttributeContext context, String in)
  {
    String conversionType = getConversionType(context);
    String propertyName = getPropertyName(context);
    // "url" is matched ignoring case, but "cm_path" only exactly. Only that pair uses path-info
    // encoding; every other case goes to convertString.
    if ("url".equalsIgnoreCase(conversionType) && "cm_path".equals(propertyName)) {
      return ContentHelper.pathInfoEncode(in);
    }
    return ContentPropertyHelper.convertString(conversionType, in);
  }
    
  //---------------------------------------------------------------------
  // Get context attributes
  //---------------------------------------------------------------------

  /**
   * Return the date formatter to use for a date property.
   */
  protected Format getDateFormatter(AttributeContext context)
  {
    return (Format)getContextAttribute(context, ATTR_DATE_FORMATTER);
  }

  protected Format getNumberFormatter(AttributeContext context)
  {
    return (Format)getContextAttribute(context, ATTR_NUMBER_FORMATTER);
  }
  
  protected String getDefaultValue(AttributeContext context)
  {
    return (String)getContextAttribute(context, ATTR_DEFAULT_VALUE);
  }
    
  protected Boolean getIsMultiValued(AttributeContext context)
  {
    return (Boolean)getContextAttribute(context, ATTR_IS_MULTIVALUED);
  }

  /*--------------------------------------------------------------------------+
  |  Methods to get initialisation parameters.                                |
  +--------------------------------------------------------------------------*/

  protected Boolean getIsNestedProperty(AttributeContext context)
  {
    Boolean rv = (Boolean)getContextAttribute(context, ATTR_IS_NESTED_PROPERTY);
    // An unset isNestedProperty reads as false, so a plain node lookup is the norm.
    if (null == rv) rv = false;
    return rv;
  }

  protected String getConversionType(AttributeContext context)
  {
    return (String)getContextAttribute(context, ATTR_CONVERSION_TYPE);
  }
  
  protected Integer getStartIndex(AttributeContext context)
  {
    // Callers unbox the result into an int; the static defaults are 0 for startIndex and -1 for
    // endIndex.
    return (Integer)getContextAttribute(context, ATTR_START_INDEX);
  }
  
  protected Integer getEndIndex(AttributeContext context)
  {
    return (Integer)getContextAttribute(context, ATTR_END_INDEX);
  }

  protected String getPropertyName(AttributeContext context)
  {
    return (String)getContextAttribute(context, ATTR_PROPERTY_NAME);
  }

  protected String getNodeVersion(AttributeContext context)
  {
    return (String)getContextAttribute(context, ATTR_NODE_VERSION);
  }

  //-------------------------------------------------------------------------
  // Get the node from context (required attribute)
  //-------------------------------------------------------------------------
  protected Node getSelectedNode(AttributeContext context)
  {
    return (Node)getContextAttribute(context, ATTR_SELECTED_NODE);
  }
  
  /**
   * Gets Property specified by context attributes.
   */
  protected Property getNodeProperty(AttributeContext context)
  {
    // A non-null cached property short-circuits the whole lookup below.
    Property rv = (Property)getContextAttribute(context, ATTR_PROPERTY_INTERNAL);
    if (null == rv)
    {
        String nodeVersion = getNodeVersion(context);
        String propertyName = getPropertyName(context);
        boolean getPropertyFromNode = shouldGetPropertyFromNode(context);
        IVersionManager versionMgr = getVersionManager(context);
        ContentContext contentContext = getContentContext(context);
        Version versionObj = null;
        
        Node node = getSelectedNode(context);

        // Find the property
        try
        {
            // In nested mode the caller's overriding property is returned without being cached.
            if (getIsNestedProperty(context))
            {
                debug.out("Caller has overridden the property by setting it's own.");
                rv = (Property) getContextAttribute(context, ATTR_OVERRIDING_PROPERTY);
                if (null == rv) throw new RuntimeException("isNestedProperty is configured, but no overriding property has been set.");
            }
            else
            {
                if (nodeVersion != null)
                {
                    //-------------------------------------------------------------------------
                    // Get the target version.
                    //-------------------------------------------------------------------------
                    if (CURRENT_VERSION_NUMBER_STR.equals(nodeVersion))
                    {
                      // Version "0" selects the node's current version; any other string is passed
                      // to getVersion as a version id.
                      VirtualNode virtualNode = versionMgr.getNode(contentContext, node.getId());
                      versionObj = virtualNode.getCurrentVersion();
                    }
                    else
                    {
                      versionObj = versionMgr.getVersion(contentContext, node.getId(),
                          nodeVersion);
                    }
                }

                // A null or empty property name selects the object class's primary property.
                if (propertyName == null || propertyName.length() == 0)
                {
                    // Property name not specified.  Get the primary property for
                    // the object class.
                    debug.out("Getting primary property.");
                    if (getPropertyFromNode)
                    {
                        rv = node.getPrimaryProperty();
                    }
                    else
                    {
                        // This branch runs only when nodeVersion is set, and versionObj was
                        // fetched for that case above.
                        rv = getPrimaryPropertyFromVersion(context, node.getId(), versionObj);
                    }//end else
                }
                else
                {
                    if (getPropertyFromNode)
                    {
                        rv = ContentPropertyHelper.getPropertyFromNode(node, propertyName);
                    }
                    else
                    {
                        rv = ContentPropertyHelper.getPropertyFromNode(node, versionObj,
                                                            propertyName);
                    }
                }
                debug.out("fetched property: ", rv);
                // A null result is stored too, but the null test above means the next call fetches
                // again.
                setContextAttribute(context, ATTR_PROPERTY_INTERNAL, rv);
            }
        }
        catch (AuthorizationException e)
        {
          throw new RuntimeException(e);
        }
        catch (RepositoryException e)
        {
          throw new RuntimeException(e);
        }
    }

    return rv;
  }
  
  /*--------------------------------------------------------------------------+
  |  Other protected methods.                                                 |
  +--------------------------------------------------------------------------*/

  protected boolean shouldGetPropertyFromNode(AttributeContext context)
  {
    boolean rv = true;
    String nodeVersion = getNodeVersion(context);
    // Any nodeVersion, including "0", switches lookups to the version path.
    if (nodeVersion != null) rv = false;

    debug.out("shouldGetPropertyFromNode: " + rv);

    return rv;
  }

  @Override
  protected void validateAttributeContext(AttributeContext context)
      throws IllegalArgumentException
  {
    // Three rules are added on top of the base checks. The conversionType must be "html", "url" or
    // "none". isNestedProperty and overridingProperty must be set together or not at all. A
    // selectedNode is required unless nested.
    super.validateAttributeContext(context);
    String conversionType = getConversionType(context);
      // Verify that the conversionType has an acceptable value
    validateAttributeValueFromOptions(ATTR_CONVERSION_TYPE, conversionType,
        VALID_CONVERSION_TYPES);
    
    boolean isNested = getIsNestedProperty(context);
    Property overridingProperty = (Property)getContextAttribute(context, ATTR_OVERRIDING_PROPERTY);
    if (isNested  && null == overridingProperty)  throw new IllegalArgumentException("When setting context attribute 'isNestedProperty', attribute 'overridingProperty' must also be set.");
    if (!isNested && null != overridingProperty) throw new IllegalArgumentException("When setting context attribute 'overridingProperty', attribute 'isNestedProperty' must be true.");

    Node selectedNode = (Node)getContextAttribute(context, ATTR_SELECTED_NODE);
    if (null == selectedNode && !isNested) throw new IllegalArgumentException("Either '" +ATTR_SELECTED_NODE+"' must be provided, or '" + ATTR_IS_NESTED_PROPERTY+"' and '" + ATTR_OVERRIDING_PROPERTY+"' must be set.");
  }


  /**
   * Validates a Property, and returns its value.
   */
  protected Object validateAndProcessProperty(AttributeContext context,
                                              Collection<Object> values,
                                              boolean getPropertyFromNode,
                                              boolean isNestedProperty)
    throws AuthorizationException, RepositoryException
  {
    // getNodeProperty returns the context-cached property when there is one.
    String propName = getPropertyName(context);
    Property property = getNodeProperty(context);

    if (property == null)
    {
        throw new RuntimeException(exceptionFormatter.getPropertyError(propName));
    }

    debug.out("Property id: ", property.getId());

    //---------------------------------------------------------------------
    // Get the values.
    //---------------------------------------------------------------------
    if (PropertyValidator.hasValue(property))
    {
      values = getPropertyValues(property);
    }
    // When PropertyValidator.hasValue is false, the collection passed in is returned as it is.
    // From resolveAttribute that is an empty Vector, which doNonBinary turns into the default
    // value.
    return values;
  }

  protected Collection<Object> getPropertyValues(Property property)
  {
      debug.out("GetProperty property: "+ property);
      Value[] values = property.getValues();
      Collection<Object> propertyValues = new Vector<Object>();
      for (int i =0; i<values.length;i++)
      {
          Value value = values[i];
          // Each Value is unwrapped to its raw object in array order; an empty array gives an
          // empty Vector.
          propertyValues.add(value.getValue());
          debug.out("GetProperty Value: ", value);
      }
      return propertyValues;
  }

  /*--------------------------------------------------------------------------+
  |  C L A S S   V A R I A B L E S   T O   I N I T I A L I S E               |
  +--------------------------------------------------------------------------*/
  
  private static final String[] VALID_CONVERSION_TYPES =
  {
    "html",
    "url",
    "none",
  };

  //-------------------------------------------------------------------------
  // The names of context attributes which are required.
  //-------------------------------------------------------------------------
  private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();

  //-------------------------------------------------------------------------
  // A list of the default values for this implementation.
  //-------------------------------------------------------------------------
  private static final Map<String,Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String,Object>();

  //-------------------------------------------------------------------------
  // The classes for context attributes used in this class.
  //-------------------------------------------------------------------------
  private static final Map<String,Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String,Class<?>>();
  static {
    // Initialize DEFAULT_CONTEXT_ATTRIBUTES
    DEFAULT_CONTEXT_ATTRIBUTES.put(ATTR_START_INDEX, 0);
    // doNonBinary treats any endIndex of 0 or less as "no limit", but doBinary treats only -1 as
    // block-streaming mode.
    DEFAULT_CONTEXT_ATTRIBUTES.put(ATTR_END_INDEX, -1);
    DEFAULT_CONTEXT_ATTRIBUTES.put(ATTR_IS_MULTIVALUED, false);
    // This default must stay among VALID_CONVERSION_TYPES, or validateAttributeContext rejects
    // contexts that leave conversionType unset.
    DEFAULT_CONTEXT_ATTRIBUTES.put(ATTR_CONVERSION_TYPE, "none");

      // Formatter values are restricted to DateFormat and NumberFormat, both of which the toString
      // helpers use as plain Format.
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_DATE_FORMATTER, DateFormat.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_NUMBER_FORMATTER, NumberFormat.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_END_INDEX, Integer.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_IS_MULTIVALUED, Boolean.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_PROPERTY_NAME, String.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_SELECTED_NODE, Node.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_START_INDEX, Integer.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_NODE_VERSION, String.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_DEFAULT_VALUE, String.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_CONVERSION_TYPE, String.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_PROPERTY_INTERNAL, Property.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_IS_NESTED_PROPERTY, Boolean.class);
      ATTRIBUTE_VALUE_CLASSES.put(ATTR_OVERRIDING_PROPERTY, Property.class);
  }
}
