/*
 * Wraps one repository property for page expressions and answers type, MIME and definition
 * questions about it. The type checks compare the property's type code, and the MIME checks look
 * at the content type of a binary value. Definition-based flags fetch the definition through the
 * node wrapper's object class and fall back to false or null when that lookup fails. Values,
 * nested properties, link targets, URLs, icons and rendered text are built from the node wrapper's
 * request, response and node, plus the version wrapper when the object was created from a version.
 */
package com.bea.content.el.support;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.property.ContentPropertyResolver;
import com.bea.content.manager.servlets.common.ContentResolverFactory;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PropertyWrapperImpl
{
  private static final Debug debug = Debug.getInstance(PropertyWrapperImpl.class);

  /**
   * Always set by both constructors; it is the source of the request, response, node and object
   * class that every derived object and definition lookup uses.
   */
  private NodeWrapperImpl nodeWrapper;
  /**
   * Stays null for wrappers built from a node; when set, getUrl and getAsTextHtml produce
   * version-specific results.
   */
  private VersionWrapperImpl versionWrapper;
  /**
   * Never checked for null in the accessors, but the factories return null instead of wrapping a
   * null property, so wrappers made there always hold one.
   */
  private Property property;

  public PropertyWrapperImpl(NodeWrapperImpl nodeWrapper, Property property)
  {
    debug.here();
    this.nodeWrapper = nodeWrapper;
    this.property = property;
    return;
  }

  public PropertyWrapperImpl(VersionWrapperImpl versionWrapper, Property property)
  {
    // The node wrapper is taken from the version, so versionWrapper must not be null here.
    this(versionWrapper.getNodeWrapper(), property);
    debug.here();
    this.versionWrapper = versionWrapper;
    return;
  }

  // Accessors
  public Property getAsProperty()
  {
    return property;
  }

  public String getIndexedName()
  {
    debug.here();
    return property.getIndexedName();
  }

  public String getName()
  {
    debug.here();
    return property.getName();
  }

  public int getType()
  {
    debug.here();
    return property.getType();
  }

  public ValueWrapperImpl getValue()
  {
    debug.here();
    // Returns null rather than a wrapper around a null value, so callers such as getNestedProperty
    // and getLinkAsNode test the result before using it.
    ValueWrapperImpl rv = null;
    Value val = property.getValue();
    if (null != val)
    {
      rv = ValueWrapperImpl.toValueWrapper(nodeWrapper, property.getValue());
    }
    return rv;
  }

  public ValueWrapperImpl[] getValues()
  {
    debug.here();
    // Each element is wrapped with the same node wrapper; a null element becomes a null entry in
    // the result.
    return ValueWrapperImpl.toValueWrappers(nodeWrapper, property.getValues());
  }

  public boolean getHasValue()
  {
    debug.here();
    return property.hasValue();
  }

  public boolean getIsBinary()
  {
    // The debug.ON guard keeps the debug calls, including printing this object, from running when
    // debugging is off.
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    // Each getIs* type check is an exact comparison of the type code, so exactly one of them is
    // true for a property of a known type.
    return property.getType() == PropertyDefinition.BINARY;
  }

  public boolean getIsNested()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.NESTED;
  }

  public boolean getIsBoolean()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.BOOLEAN;
  }

  public boolean getIsLong()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.LONG;
  }

  public boolean getIsDouble()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.DOUBLE;
  }

  public boolean getIsString()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.STRING;
  }

  public boolean getIsCalendar()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.DATE;
  }

  public boolean getIsLink()
  {
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
    }
    return property.getType() == PropertyDefinition.LINK;
  }

  public boolean getIsPlainText()
  {
    // Matches by prefix, so "text/plain; charset=utf-8" also counts as plain text.
    return checkMimeType("text/plain");
  }

  public boolean getIsRichText()
  {
    return checkMimeType("text/richtext");
  }

  public boolean getIsHTML()
  {
    return checkMimeType("text/html");
  }

  public boolean getIsTextBased()
  {
    // Binary HTML and plain text, and string, date, boolean, double and long properties, count as
    // text. Rich text, XML, link and nested properties do not, so getAsTextHtml returns null for
    // them.
    return (getIsHTML() || getIsPlainText() || getIsString() || getIsCalendar() || getIsBoolean() || getIsDouble() || getIsLong());
  }

  public boolean getIsXML()
  {
    return checkMimeTypes("text/xml", "application/xml");
  }

  public boolean getIsPDF()
  {
    return checkMimeType("application/pdf");
  }

  public boolean getIsZip()
  {
    return checkMimeType("application/zip");
  }

  public boolean getIsMSWord()
  {
    return checkMimeTypes("application/vnd.ms-word", "application/msword");
  }

  public boolean getIsImage()
  {
    if (checkMimeType("image/"))
    {
      return true;
    }
    else if (getIsJPEG() || getIsGIF() || getIsPNG())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean getIsJPEG()
  {
    return checkMimeTypes("image/jpeg", "application/jpg");
  }

  public boolean getIsGIF()
  {
    return checkMimeTypes("image/gif", "application/gif");
  }

  public boolean getIsPNG()
  {
    return checkMimeTypes("image/png", "application/png");
  }

  public boolean getIsAudio()
  {
    return checkMimeType("audio/");
  }

  public boolean getIsVideo()
  {
    return checkMimeType("video/");
  }

  public boolean getIsExcel()
  {
    return checkMimeTypes("application/vnd.ms-excel",
                          "application/excel",
                          "application/x-excel",
                          "application/x-msexcel");
  }

  public boolean getIsPowerPoint()
  {
    return checkMimeTypes("application/vnd.ms-powerpoint",
                          "application/mspowerpoint",
                          "application/x-mspowerpoint");
  }

  /**
   * The guards run first, so a wrapper with no node or property throws IllegalStateException. A
   * RepositoryException is only logged and gives null, which the callers below turn into false or
   * a null array.
   */
  private PropertyDefinition getPropertyDefinition()
  {
    if (debug.ON)
    {
      debug.here();
    }
    PropertyDefinition rv = null;
    if (null == nodeWrapper)
    {
      throw new IllegalStateException("Node cannot be null.");
    }
    if (null == property)
    {
      throw new IllegalStateException("Property cannot be null.");
    }
    try
    {
      PropertyDefinition pd = nodeWrapper.getObjectClass().getPropertyDefinition(property.getName());
      rv = pd;
    }
    catch (RepositoryException e)
    {
      debug.out("Error retrieving property definition for property '" + property.getName() + "'");
      debug.out(e);
      rv = null;
    }
    return rv;
  }

  public boolean getIsMultivalued()
  {
    // Defaults to false when no definition can be found.
    boolean rv = false;
    PropertyDefinition pd = getPropertyDefinition();
    if (null != pd)
    {
      rv = pd.isMultiValued();
    }
    if (debug.ON)
    {
      debug.here();
      debug.out("isMultivalued: " + rv);
    }
    return rv;
  }

  public PropertyChoice[] getPropertyChoices()
  {
    // Stays null, not an empty array, when there is no definition or the definition has no
    // choices.
    PropertyChoice[] rv = null;
    PropertyDefinition pd = getPropertyDefinition();
    if (null != pd)
    {
      rv = pd.getPropertyChoices();
    }
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
      debug.out("Returning " + (rv != null ? rv.length : 0) + " property choices");
    }
    return rv;
  }

  public boolean getIsRestricted()
  {
    boolean rv = false;
    PropertyDefinition pd = getPropertyDefinition();
    if (null != pd)
    {
      rv = pd.isRestricted();
    }
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
      debug.out("isRestricted: " + rv);
    }
    return rv;
  }

  public boolean getIsRequired()
  {
    boolean rv = false;
    PropertyDefinition pd = getPropertyDefinition();
    if (null != pd)
    {
      rv = pd.isMandatory();
    }
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
      debug.out("isRequired: " + rv);
    }

    return rv;
  }

  public boolean getIsPrimaryProperty()
  {
    boolean rv = false;
    // Compares this property with the node's primary property using Property.equals; a node with
    // no primary property gives false.
    PropertyWrapperImpl primaryProp = nodeWrapper.getPrimaryProperty();
    if (null != primaryProp)
    {
      rv = property.equals(primaryProp.getAsProperty());
    }
    if (debug.ON)
    {
      debug.here();
      debug.out(this);
      debug.out("isPrimaryProperty: " + rv);
    }
    return rv;
  }

  public UrlServiceImpl getUrl()
  {
    // With a version wrapper, the URL service also puts the version name into the render URL.
    if (null != versionWrapper)
    {
      return new UrlServiceImpl(nodeWrapper.getRequest(), nodeWrapper.getResponse(), versionWrapper, this);
    }
    else
    {
      return new UrlServiceImpl(nodeWrapper.getRequest(), nodeWrapper.getResponse(), nodeWrapper, this);
    }
  }

  public IconServiceImpl getIcon()
  {
    // The icon service gets the node's request and response but no version.
    return new IconServiceImpl(nodeWrapper.getRequest(), nodeWrapper.getResponse(), this);
  }

  // Overrides
  public String toString()
  {
    return property.toString();
  }

  // Methods
  public PropertyWrapperImpl[] getNestedProperty()
  {
    // Only the property's single value is read, so this returns the nested properties of one
    // value. It returns null when the type is not nested or the value is null.
    PropertyWrapperImpl[] rv = null;
    if (this.getIsNested())
    {
      if (debug.ON)
      {
        debug.out("Property " + property.getName() + " is of type nested.");
      }
      ValueWrapperImpl value = this.getValue();
      if (null != value)
      {
        rv = value.getNestedValue();
      }
    }
    else
    {
      debug.out("Property " + property.getName() + " is NOT of type nested. Returning null.");
    }
    return rv;
  }
  
  public List<PropertyWrapperImpl[]> getNestedProperties()
  {
    List<PropertyWrapperImpl[]> rv = null;
    // A non-nested property gives an empty list, but a nested property whose values array is null
    // gives null. Callers must handle both.
    if (!getIsNested())
    {
      debug.out("Property is not of type nested. Returning empty collection...");
      rv = new Vector<PropertyWrapperImpl[]>(0);
    }
    else
    {
      debug.out("Retrieving nested properties.");
      ValueWrapperImpl[] values = getValues();
      if (null != values)
      {
        List<PropertyWrapperImpl[]> propWrappers = new Vector<PropertyWrapperImpl[]>();
        // One array per value, in value order; for example, a nested property with two values
        // gives a list of two arrays.
        for (ValueWrapperImpl value : values)
        {
          PropertyWrapperImpl[] props = value.getNestedValue();
          propWrappers.add(props);
        }
        rv = propWrappers;
      }
    }
    return rv;
  }

  public NodeWrapperImpl getLinkAsNode()
  {
    debug.here();
    NodeWrapperImpl rv = null;
    // getValue is called again here and in the debug branch; each call builds a new wrapper over
    // the current value.
    if (getIsLink() && null != getValue())
    {
      ID linkId = getValue().getLinkValue();
      if (null != linkId)
      {
        // The lookup uses a fresh ContentContext and the federated node manager. Any Throwable is
        // logged and leaves the result null.
        ContentContext cc = new ContentContext();
        INodeManager nodeMgr = ContentManagerFactory.getNodeManager();
        try
        {
          Node linkNode = nodeMgr.getNodeByUUID(cc, linkId);
          debug.out("Found node by ID: " + linkId.toString());
          // The linked node is wrapped with this node's request and response, so it renders in the
          // same web request.
          rv = new NodeWrapperImpl(nodeWrapper.getRequest(), nodeWrapper.getResponse(), linkNode);
        }
        catch (Throwable e)
        {
          debug.out("Caught exception retrieving a link property as node.");
          debug.out(e);
        }
      }
    }
    else if (debug.ON)
    {
      debug.out("Is of type link:" + getIsLink() + ", Is value null:" + (null == getValue()));
    }
    return rv;
  }

  public String getAsTextHtml()
  {
    debug.here();
    // Renders through the content property resolver, which writes into a StringWriter. Non-text
    // properties give null.
    if (getIsTextBased())
    {
      StringWriter writer = new StringWriter();
      AttributeContext ac = new AttributeContext();
      ac.setAttribute("httpServletRequest", this.nodeWrapper.getRequest());
      ac.setAttribute("httpServletResponse", this.nodeWrapper.getResponse());
      ac.setAttribute("selectedNode", this.nodeWrapper.getAsNode());
      if (this.versionWrapper != null)
      {
        ac.setAttribute("nodeVersion", this.versionWrapper.getAsVersion());
      }
      // The indexed name is passed, so the resolver addresses the exact entry, and the multivalued
      // flag is forced to false to render just that one property.
      ac.setAttribute("propertyName", this.getIndexedName());
      ac.setAttribute("isMultivaluedProperty", Boolean.FALSE);
      ContentPropertyResolver resolver = ContentResolverFactory.getPropertyResolver(ac);
      resolver.resolveAttribute(ac, writer);
      try
      {
        // Closing a StringWriter has no effect, so the IOException branch only logs.
        writer.close();
      }
      catch (IOException ioe)
      {
        debug.out(ioe);
      }
      return writer.toString();
    }
    else
    {
      debug.out("Property is NOT of type text or html.");
    }
    return null;
  }

  private boolean checkMimeType(String mimeType)
  {
    if (debug.ON)
    {
      debug.here();
      debug.out("Checking if property is of type '" + mimeType + "'");
    }
    // Any MIME check is false for a missing property, a non-binary property, or a binary property
    // with no value or no binary value.
    if (property == null)
    {
      debug.out("Property is not defined. Returning false...");
      return false;
    }
    if (!getIsBinary())
    {
      debug.out("Property " + property.getName() + " is not of binary type. Returning false...");
      return false;
    }
    Value value = property.getValue();
    BinaryValue binaryValue = (value != null) ? value.getBinaryValue() : null;
    if (binaryValue == null)
    {
      debug.out("Property " + property.getName() + " binary value is null. Returning false...");
      return false;
    }
    String contentType = binaryValue.getContentType();
    if (null != contentType)
    {
      // Only the stored type is lowercased, so the arguments must be written in lowercase. For
      // example, "Image/PNG" becomes "image/png" and matches the argument "image/png", but it
      // would never match "Image/".
      contentType = contentType.toLowerCase();
    }
    if (debug.ON)
    {
      debug.out("Checking to see if content matches specified mime type: " + mimeType);
      debug.out("Content type: " + contentType);
    }
    // The test is a prefix match, so "application/pdf" also matches "application/pdfx"; a null
    // content type is false.
    if (contentType != null && contentType.startsWith(mimeType))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private boolean checkMimeTypes(String... mimeTypes)
  {
    boolean rv = false;
    // Stops at the first type that matches; calling it with no arguments gives false.
    for (String type : mimeTypes)
    {
      rv = checkMimeType(type);
      if (rv)
      {
        break;
      }
    }
    return rv;
  }

  // Factories
  static PropertyWrapperImpl toPropertyWrapper(final NodeWrapperImpl nodeWrapper, final Property property)
  {
    debug.here();
    // Turns a null property into a null wrapper, which toPropertyWrappers then stores as a null
    // entry.
    if (property != null)
    {
      return new PropertyWrapperImpl(nodeWrapper, property);
    }
    else
    {
      return null;
    }
  }

  static PropertyWrapperImpl[] toPropertyWrappers(final NodeWrapperImpl nodeWrapper, final Property[] properties)
  {
    debug.here();
    List<PropertyWrapperImpl> rvList = new ArrayList<PropertyWrapperImpl>();
    // The result has the same length and order as the input. For example, [a, null, b] gives
    // [wrapper(a), null, wrapper(b)]. A null array throws NullPointerException in the for-each
    // loop.
    for (Property prop : properties)
    {
      rvList.add(toPropertyWrapper(nodeWrapper, prop));
    }
    return rvList.toArray(new PropertyWrapperImpl[rvList.size()]);
  }

  static PropertyWrapperImpl toPropertyWrapper(final VersionWrapperImpl versionWrapper, final Property property)
  {
    debug.here();
    if (property != null)
    {
      return new PropertyWrapperImpl(versionWrapper, property);
    }
    else
    {
      return null;
    }
  }

  static PropertyWrapperImpl[] toPropertyWrappers(final VersionWrapperImpl versionWrapper, final Property[] properties)
  {
    debug.here();
    List<PropertyWrapperImpl> rvList = new ArrayList<PropertyWrapperImpl>();
    // Same mapping as the node version, but each wrapper keeps the version wrapper for
    // version-aware URLs and rendering.
    for (Property prop : properties)
    {
      rvList.add(toPropertyWrapper(versionWrapper, prop));
    }
    return rvList.toArray(new PropertyWrapperImpl[rvList.size()]);
  }
}
