package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.jsptools.content.ContentUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.core.urls.URLRewriterService;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;

/**
 * An object of this type can be used as a "ValueSource" for a
 * "PropertyContext".  The source of values comes from the form
 * elements in a form post such as those created by the other
 * "PropertyEditor"s.
 */
public class FormValueSource implements ValueSource
{ 
	private static final long serialVersionUID = 1L;

public static final String PROPERTY_NAMES_PARAM = "propertyNames";

  /**
   * Keyed by the indexed property name as posted, for example "tags[1]". A list is stored only
   * when at least one value was made. The map stays null until initialize() runs, and that null
   * check decides whether to initialize.
   */
  private Map<String, List<Value>> propertyValues;

  /**
   * Keyed by the text before each '[' in a posted name. The value is the highest index seen plus
   * one.
   */
  private Map<String, Integer> multiValueNestedCount;

  /**
   * Raw multipart elements. Plain fields are String[] and uploads are FormFile.
   */
  private Hashtable postData;

  /**
   * Tried before the plain name on every parameter lookup, so it must be set before any lookup in
   * initialize().
   */
  private String scopingPrefix;

  /**
   * Construct a value source that provides converted form post field
   * values for the ORM properties named in the form post.
   * 
   * @param form is a form handler (usually the "SaveForm")
   * associated with a form post.
   */
  public FormValueSource(SaveForm form)
  {
    if( form == null )
      throw new IllegalArgumentException("'form' cannot be null");

    MultipartRequestHandler mrh = form.getMultipartRequestHandler();
    if (mrh == null)
    {
      throw new IllegalArgumentException(
        "the multipart request handler was not found");
    }
    // Only the post data is captured here. Both maps are built lazily on the first getter call,
    // because building them needs a PropertyContext.
    postData = mrh.getAllElements();
  }

  /**
   * For the multi-valued ORM property "propertyName"
   * return the number of nested properties.  This can be
   * used by a JSP "SOURCE" tag when loading an object
   * property into a JSP page such as the "PropertyEditor"s.
   * 
   * @param propertyName  is the name of an object class
   *                      nested property
   * 
   * @return the number of nested properties <code>Property[]</code>
   *         that belong to the ORM object.
   */  
  public int getMultiValueNestedCount(String propertyName, PropertyContext propertyCtxt)
  throws ParseException, RepositoryException, IOException
  {
    if( multiValueNestedCount == null )
    {
      initialize(propertyCtxt);
    }
    Integer count = multiValueNestedCount.get(propertyName);
    // The name never appeared with an index in any posted property name.
    if( count == null )
    {
      //
      // The form has a multi-value/nested parameter ... without
      // any post data.
      //
      count = 0;
    }
    return count;
  }

  /**
   * For the ORM property "propertyName" return the
   * current value that is associated with this
   * "ValueSource".  This can be used by a JSP "SOURCE"
   * tag when loading an object property into a JSP page
   * properties such as those as the "PropertyEditor"s.
   * 
   * @param indexedName  is the indexed name of a property
   *                     field input
   * @param definitionName  is the name of the ORM property
   *                        whose value is requested
   * 
   * @return the current <code>Value</code> associated
   *         with this value source.
   */
  public Value getPropertyValue(String indexedName, 
                                String definitionName,
                                PropertyContext propertyCtxt)
    throws ParseException, RepositoryException, IOException
  {
    if( propertyValues == null )
    {
      initialize(propertyCtxt);
    }
    return getPropertyValueInternal(indexedName, definitionName, propertyCtxt);
  }

  private Value getPropertyValueInternal(String indexedName, 
                                         String definitionName,
                                         PropertyContext propertyCtxt)
    throws RepositoryException
  {
    List<Value> values = getPropertyValuesInternal(indexedName);
    Value val = null;
    // Only the first value is used. A missing or empty list means unset and falls back to the
    // default.
    if( values != null &&
        values.size() > 0 )
    {
      val = values.get(0);
    }
    if( val == null )
    {
      //
      // No value set yet, get the default value
      //
      val = Utilities.getDefaultValue(definitionName, propertyCtxt);
      PropertyDefinition definition = Utilities.getPropertyDefinition(definitionName,
                                                                      propertyCtxt);
      // type 5 is a binary property
      if( definition.getType() == PropertyDefinition.BINARY &&
          !Utilities.emptyBinary(val) )
        {
          ObjectClass type = propertyCtxt.getType();
          PropertyChoice choice = definition.getPropertyChoices()[0];
      
          ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
          ITypeManager typeManager = ContentManagerFactory.getTypeManager();
      
          // A dotted name is split at the last '.'. For example, "a.b.photo" gives parent "a.b"
          // and child "photo", and the type and choice come from the parent's nested class.
          if ( definitionName.indexOf('.') != -1) 
          {
            int separator = definitionName.lastIndexOf('.');
            String parentPropertyName = definitionName.substring(0,separator);
            String childPropertyName = definitionName.substring(separator+1,definitionName.length());
          
            PropertyDefinition parentDefinition = Utilities.getPropertyDefinition(parentPropertyName, propertyCtxt);
            type = parentDefinition.getNestedObjectClass();
            definition = type.getPropertyDefinition(childPropertyName);
            choice = definition.getPropertyChoices()[0];
          }
          InputStream is = typeManager.getStream(contentContext, type.getId(), choice.getId());
          BinaryValue binary = val.getBinaryValue();
          // This replaces the stream on the default's own BinaryValue rather than on a copy made
          // here.
          binary.setValue(is);
        }
    }
    return val;
  }

  public List<Value> getPropertyValues(String indexedName,
                                       PropertyContext propertyCtxt)
    throws ParseException, RepositoryException, IOException
  {
    if( propertyValues == null )
    {
      initialize(propertyCtxt);
    }
    return getPropertyValuesInternal(indexedName);
  }

  private List<Value> getPropertyValuesInternal(String indexedName)
  {
    // Returns null when no value was made for the name.
    return propertyValues.get(indexedName);
  }

  private void initialize(PropertyContext context) 
    throws ParseException, 
           RepositoryException, 
           IOException
  {
    HttpServletRequest request = context.getRequest();
    ServletContext servletContext = request.getSession().getServletContext();
    // This must run before any getRequestParameters() call, which prepends this prefix.
    scopingPrefix = URLRewriterService.getNamePrefix(servletContext, request, PROPERTY_NAMES_PARAM);

    propertyValues = new HashMap <String, List<Value>>();
    multiValueNestedCount = new HashMap <String, Integer>();

    // These are generated field ids, not property names. Each id names a field whose values are
    // described below.
    String[] propertyNames = getRequestParameters(PROPERTY_NAMES_PARAM);
    if (propertyNames != null && propertyNames.length > 0)
    {
      makePropertyValues(propertyNames, context);        
    }
  }
  
  /**
   * Make value objects for a set of properties.
   *
   * Here is how FormValueSource works.
   * 
   * 1) There are a set of fields, each with a unique ID.
   * 2) These ids contain the propertyNames that define the values.
   * 3) There is the propertyNames field that contains a set of IDs for the properties.
   * 
   * The getRequestParameters() method is used to fetch those values.
   * There are two ways of doing that: via the scoping prefix OR
   * via the plain parameter name.
   */
  private void makePropertyValues(String propertyNames[], PropertyContext context) 
    throws ParseException, 
           RepositoryException, 
           IOException
  {
    for (int i= 0; i < propertyNames.length; i++)
    {
      String generatedId = propertyNames[i];
      // Element 0 is the indexed property name and the rest are raw values. For example,
      // ["tags[1]", "a", "b"] gives two values for "tags[1]".
      String[] propertyParam = getRequestParameters(generatedId);
      if( propertyParam != null &&
          propertyParam.length >= 1 )
      {
        String propertyName = propertyParam[0];
        String definitionName = Utilities.getDefinitionName(propertyName);
        PropertyDefinition definition = 
          Utilities.getPropertyDefinition(definitionName, context);
        // The same property name can arrive under several ids. Values then accumulate in posting
        // order.
        List<Value> values = propertyValues.get(propertyName);
        if( values == null )
        {
          values = new ArrayList <Value>();
        }
        for( int j=1; j<propertyParam.length; j++ )
        {
          //
          // Create a value if the value is non-null
          //
          Value newValue = makeValue(definition, 
                                     propertyParam[j], 
                                     context);
          if( newValue != null )
          {
            values.add(newValue);
          }
        }
        // Empty lists are not stored, so the default value is used instead.
        if( values.size() > 0 )
        {
          propertyValues.put(propertyName, values);
        }
        // Index counts are recorded even when no value was made.
        processMultiValueNested(propertyName);
      }      
    }
  }

  private void processMultiValueNested(String propertyName)
  {
    // For "a[2].b[0]" this records "a" as 3 and "a[2].b" as 1, so inner keys keep their outer
    // indexes. An index that is not numeric throws NumberFormatException.
    int start = propertyName.indexOf('[');
    while( start != -1 )
    {
      int end = propertyName.indexOf(']', start);
      String name = propertyName.substring(0, start);
      String value = propertyName.substring(start+1, end);
      Integer oldCount = multiValueNestedCount.get(name);
      Integer newCount = Integer.valueOf(value).intValue() + 1;
      // Only the maximum is kept, so posting order does not affect the count.
      if( oldCount == null ||
          oldCount.intValue() < newCount.intValue() )
      {
        multiValueNestedCount.put(name, newCount);
      }
      start = propertyName.indexOf('[', end);
    }    
  }

  private String getRequestParameter(String parameter)
  {
    String params[] = getRequestParameters(parameter);
    if (params != null && params.length > 0)
      return params[0];
    else
      return null;
  }

  /**
   * Get a parameter from the prefix scoped POST data.
   * If it is not found, look it up by its plain name.
   *
   * See makePropertyValues() for a discussion of this method.
   */
  private String[] getRequestParameters(String parameter)
  {
    // The scoped name wins, and the plain name is used only when the scoped one is absent.
    String params[] = (String[]) postData.get(scopingPrefix+parameter);
    if (params==null)
      params = (String[]) postData.get(parameter);
    return params;
  }

  /**
   * Get an object representing an uploaded file from the POST data
   * @return FormFile
   */
  private FormFile getFormFile(String parameter)
  {
    // Uploaded files are looked up by the plain name only, with no scoping prefix.
    return (FormFile)postData.get(parameter);
  }
  
  /**
   * Construct a value for a single ORM property from its
   * posted form input.
   */  
  private Value makeValue(PropertyDefinition definition,
                          String name,
                          PropertyContext propertyCtxt)
    throws ParseException, 
           RepositoryException, 
           IOException
  {
    HttpServletRequest request = propertyCtxt.getRequest();
    DateFormat dateFormat = propertyCtxt.getDateFormat();
    String value;

    Value val = null;
    // A null name yields null for every type except binary, which gets an empty BinaryValue, and
    // nested, which ignores the name. Unknown type codes throw.
    switch( definition.getType() )
    {
      case PropertyDefinition.BOOLEAN: // boolean
        if( name != null )
        {
          // Boolean.valueOf gives false for anything but "true" in any case. Long.valueOf and
          // Double.valueOf throw NumberFormatException on malformed text.
          val = new Value( Boolean.valueOf(name) );
        }
        break;
    
      case PropertyDefinition.LONG: // long
        if( name != null )
        {
          val = new Value( Long.valueOf(name) );
        }
        break;
    
      case PropertyDefinition.DOUBLE: // double
        if( name != null )
        {
          val = new Value( Double.valueOf(name) );
        }
        break;
    
      case PropertyDefinition.STRING: // string
        if( name != null )
        {
          val = new Value( name );
        }
        break;
    
      case PropertyDefinition.DATE: // date
        if( name != null )
        {
          // Parsed with the context's format, so a ParseException reaches the caller.
          Date date = dateFormat.parse(name);
          Calendar calendar = new GregorianCalendar();
          calendar.setTime(date);
          val = new Value( calendar );
        }
        break;
        
      case PropertyDefinition.BINARY: // binary
        if( name != null )
        {
          //
          // First, see if there is text value
          //
          value = getRequestParameter(name+"_htmlValue");
          if( value != null )
          {
            String fileName = definition.getName();
            if ( fileName.indexOf('.') != -1) 
            {
              // A definition named "doc.body" gives "body.html".
              fileName = fileName.substring(fileName.lastIndexOf('.')+1);
            }
            //
            // This is html text, wrap it in a binary value
            // named after the property.
            //
            fileName += ".html";
            String encoding = request.getCharacterEncoding();
            String contentType = "text/html;charset=" + encoding;
            // The text is encoded in the request charset so the bytes match the declared charset.
            // The length is in bytes, so "é" counts 2 in UTF-8.
            byte[] valueBytes = value.getBytes(encoding);
            InputStream is =
              new ByteArrayInputStream(valueBytes);
            BinaryValue binary =
              new BinaryValue(contentType,
                              fileName,
                              valueBytes.length,
                              is);
            val = new Value(binary);
          }
          else
          {
            //
            // Assume this is a file name
            //
            FormFile file = getFormFile(name);
            String fileName;
            // With no uploaded file, val stays null and the caller adds nothing.
            if (file != null)
            {            
              fileName = file.getFileName();
            
              int filesize = file.getFileSize();

              //
              // See if the user entered a custom mime type
              //
              String mimeType = getRequestParameter(name+"_customMimeType");
              // The precedence is the custom type, then the hidden field, then the browser's type.
              // The literal text "null" means the hidden field was left unset.
              if( mimeType == null ||
                  mimeType.length() == 0 )
              {
                //
                // If not, get the hidden mime type parameter (set by javascript)
                //
                mimeType = getRequestParameter(name+"_mimeType");

                //
                // If it still isn't set, use the browser provided one.
                //
                if (mimeType.equals("null"))
                  mimeType = file.getContentType();
              }

              String contentType = null;
              boolean isTextMimeType = false;
              //
              // If this is a text based mime type, get the encoding.
              //
              try
              {
                isTextMimeType = ContentUtilities.isTextMimeType(mimeType);
              }
              catch (javax.mail.internet.ParseException e)
              {
                // A type that cannot be parsed is treated as non-text and used without a charset.
                ThrowableUtilities.ignored(e);
              }

              if( isTextMimeType )
              {
                String encoding = getRequestParameter(name+"_encoding");
                if (encoding.equals("null"))
                {
                  encoding = request.getCharacterEncoding();
                }
                contentType = mimeType + ";charset=" + encoding;
              }
              else
              {
                contentType = mimeType;
              }
              BinaryValue binary =
                new BinaryValue(contentType,
                                fileName,
                                filesize,
                                file.getInputStream());
              val = new Value(binary);
            }
          }
        }
        else
        {
          // Reached when nested properties are built with no input.
          val = new Value(new BinaryValue());
        }
        break;

      case PropertyDefinition.NESTED: // nested
        // Nested values ignore the posted text. Each nested property is built from its definition
        // with null input.
        val = makeNestedValue(definition, propertyCtxt);
        break;
        
      case PropertyDefinition.LINK: // link
        if ( name != null )
        {
          ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
          INodeManager nodeManager = ContentManagerFactory.getNodeManager();
          // The posted text is a node path, and the stored value is that node's ID.
          Node node = nodeManager.getNode(contentContext, name);
          val = new Value( node.getId() );
        }
        break;
    
      default:
        throw new IllegalArgumentException("Unknown property type");
    }
    return val;
  }

  private Value makeNestedValue(PropertyDefinition property,
                                PropertyContext propertyCtxt)
    throws ParseException, 
           RepositoryException, 
           IOException
  {
    Property props[] = null;
    ObjectClass nestedType = property.getNestedObjectClass();
    Collection<PropertyDefinition> nestedProperties = NestedHelper.removeNestedPropertyDefinitions(nestedType.getPropertyDefinitions()); 
    ArrayList<Property> propertyList = new ArrayList<Property>();
    for (PropertyDefinition innerDef : nestedProperties)
    {
      // This renames the nested class's own definition objects for the duration of the call. For
      // example, "street" under "address" becomes "address.street", and that name goes into the
      // Property. The original name is restored afterwards.
      String innerName = innerDef.getName();
      innerDef.setName(property.getName() + "." + innerName);

      Property nestedProp;
      try
      {
        nestedProp = makeNestedProperty(innerDef, propertyCtxt);
      }
      finally
      {
        innerDef.setName(innerName);
      }
      propertyList.add(nestedProp);
    }

    props = propertyList.toArray( new Property[0] );
    return new Value( props );
  }

  /**
   * Construct a property instance for a single nested ORM property
   * that has no posted input.
   */  
  private Property makeNestedProperty(PropertyDefinition definition,
                                      PropertyContext propertyCtxt)
    throws ParseException, 
           RepositoryException, 
           IOException
  {
    // With null input each nested property gets its type's empty value, such as an empty
    // BinaryValue or null.
    Value value = makeValue(definition, null, propertyCtxt);
    Property newProperty = new Property( definition.getName(), value );
    newProperty.setType( definition.getType() );
    return newProperty;  
  }

}
