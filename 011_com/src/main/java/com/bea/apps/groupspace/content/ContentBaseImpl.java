package com.bea.apps.groupspace.content;

import com.bea.apps.groupspace.icons.Icon;
import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Wraps a repository Node. Most accessors dereference node directly and need it set;
 * getContentType and getNodeProperty tolerate a missing node.
 */
public abstract class ContentBaseImpl implements ContentBase {
  private static final Debug debug = Debug.getInstance(ContentBaseImpl.class);

  protected Node node;

  private ID destinationFolderId = null;

  // This is used in various places to store the type name.  If you don't set
  // the typeName field in your derived class then it will lookup the
  // real object class from Node.
  public String typeName = null;

  /**
   * Create an empty (new) object
   */
  public ContentBaseImpl() {

  }

  /**
   * This represents an already loaded Content object.
   *
   * @param node
   */
  public ContentBaseImpl(Node node) {
    setNode(node);
  }

  /**
   * The node from the Content Repository apis
   *
   * @return
   */
  public Node getNode() {
    return node;
  }

  /**
   * Used to set the node after loading from the db
   *
   * @param node
   */
  public void setNode(Node node) {
    this.node = node;
  }

  /**
   * This is used in various places to store the type name.  If you don't set
   * the typeName field in your derived class then it will lookup the
   * real object class from Node.
   *
   * @return
   */
  public String getContentType() {
    // Caches the class name on first use, so a later setNode does not change an already set
    // typeName.
    if (typeName == null && node != null) {
      typeName = node.getObjectClass().getName();
    }
    return typeName;
  }

  public String getCreatedBy() {
    return node.getCreatedBy();
  }


  public String getModifiedBy() {
    return node.getModifiedBy();
  }

  public Calendar getCreatedDate() {
    return node.getCreatedDate();
  }

  public Calendar getModifiedDate() {
    return node.getModifiedDate();
  }

  public String getNodePath() {
    return node.getPath();
  }

  public CommunityContent.NodeType getNodeType() {
    // Only type 1 counts as content; every other value is treated as hierarchy.
    int type = node.getType();
    return (type == 1) ? CommunityContent.NodeType.CONTENT : CommunityContent.NodeType.HIERARCHY;
  }

  public boolean isHierarchyNode() {
    return getNodeType().equals(CommunityContent.NodeType.HIERARCHY);
  }

  public boolean isContentNode() {
    return getNodeType().equals(CommunityContent.NodeType.CONTENT);
  }


  public ID getId() {
    return node.getId();
  }

  public ID getParentId() {
    return node.getParentId();
  }

  public String getName() {
    return node.getName();
  }

  public String getDisplayName() throws RepositoryException {
    try {
      // Falls back to the node name when there is no string primary property. A
      // NullPointerException inside this block falls back to the name as well.
      Property primaryProperty = node.getPrimaryProperty();
      // Type 3 holds a string value
      return (primaryProperty != null && primaryProperty.getType() == PropertyDefinition.STRING)
          ? primaryProperty.getValue().getStringValue()
          : getName();
    } catch (NullPointerException e) {
      e.printStackTrace();
      return getName();
    }
  }

  public Icon getIcon() {
    // Default icon
    return new Icon("wlp", Icon.Size.SIXTEEN, null);
  }

  public ID getDestinationFolderId() {
    return destinationFolderId;
  }

  public void setDestinationFolderId(ID id) {
    this.destinationFolderId = id;
  }

  public ID getCurrentParentFolderId() {
    // Read straight from the node, unlike destinationFolderId, which is held only on this object.
    return node.getParentId();
  }

  public void setCurrentParentFolderId(ID id) {
    // Changes the wrapped node's parent and leaves destinationFolderId untouched.
    node.setParentId(id);
  }

  public Property[] getNodeProperties() {
    try {
      return node.getProperties();
    } catch (AuthorizationException e) {
      // Rethrown unchecked; only the exception's text is kept.
      throw new RuntimeException(e.toString());
    }
  }

  public Property getNodeProperty(String pname) {
    try {
      if (node == null) {
        debug.out("No node for this content item"); //$NON-NLS-1$
        return null;
      }
      else {
        return node.getProperty(pname);
      }
    } catch (AuthorizationException e) {
      throw new RuntimeException(e.toString());
    }
  }


  /**
   * Sets the value of a property on the Content Item, adding the property
   * to the node if it isn't there yet.
   *
   * @param propName
   * @param newValue
   */
  public void setProperty(String propName, Value newValue) {
    debug.out("Node before set ", node); //$NON-NLS-1$
    try {
      // A property that already exists is already attached to the node. Only a newly created one
      // has to be added.
      Property prop = node.getProperty(propName);
      boolean isPropNull = (prop == null);
      if (isPropNull) {
        prop = new Property(propName, newValue);
      }
      prop.setValue(newValue);
      if (isPropNull) {
        // Add the property to the node since it wasn't there
        addPropertyToNode(prop);
      }
    } catch (AuthorizationException e) {
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * Sets the values of a property on the Content Item, adding the property
   * to the node if it isn't there yet.
   *
   * @param propName
   * @param newValues
   */
  public void setProperty(String propName, Value[] newValues) {
    debug.out("Node before set ", node); //$NON-NLS-1$
    try {
      Property prop = node.getProperty(propName);
      boolean isPropNull = (prop == null);
      if (isPropNull) {
        prop = new Property(propName, newValues);
      }
      prop.setValues(newValues);
      if (isPropNull) {
        addPropertyToNode(prop);
      }
    } catch (AuthorizationException e) {
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * Adds the given property to the node
   *
   * @param prop
   */
  private void addPropertyToNode(Property prop) {
    // The node takes its properties as a whole array, so it is rebuilt with the existing order
    // kept and the new property last.
    List<Property> props = new ArrayList<Property>();
    props.addAll(Arrays.asList(getNodeProperties()));
    props.add(prop);
    node.setProperties(props.toArray(new Property[]{}));
  }

  /**
   * One Value per string, in the same order.
   */
  public static Value[] arrayAsValueArray(String[] strings) {
    Value[] values = new Value[strings.length];
    for (int i = 0; i < strings.length; i++) {
      values[i] = new Value(strings[i]);
    }
    return values;
  }

  protected String getValue(String desc) {

    Property p = getNodeProperty(desc);
    // Null covers three cases: no node, no such property, or no value.
    if (p == null || p.getValue() == null) {
      return null;
    }
    return p.getValue().getStringValue();
  }

  protected String[] getStringValues(String desc) {

    String[] returnStrings = null;

    Property p = getNodeProperty(desc);

    if (p == null || p.getValue() == null) {
      return null;
    }
    // Converts each value of a multi-valued property, keeping its order.
    Value[] values = p.getValues();

    // convert Value[] to String[]
    returnStrings = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      returnStrings[i] = values[i].getStringValue();
    }
    return returnStrings;
  }

  public int hashCode() {
    // Objects without a node all hash to 17. With a node, the hash follows the ID, matching
    // equals.
    int h = 17;
    if (node != null) {
      h = 37 * this.getId().hashCode();
    }
    return h;
  }

  public boolean equals(Object that) {
    boolean result = false;
    // Only CommunityContent instances with a node on both sides can be equal. An object without a
    // node equals nothing.
    if (that != null && CommunityContent.class.isAssignableFrom(that.getClass())) {
      CommunityContent link = (CommunityContent) that;
      if (node != null && link.getNode() != null) {
        result = this.getId().equals(link.getId());
      }
    }
    return result;
  }

  /**
   * Returns null when there is no node. If reading the properties is refused, the type, name and
   * path lines are still returned.
   */
  public String toString() {
    if (node != null) {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append("Node type " + ((isHierarchyNode()) ? " HIERARCHY\n" : " CONTENT\n")); //$NON-NLS-1$ //$NON-NLS-2$
      stringBuffer.append("NodeName = " + this.getNode().getName() + " \n"); //$NON-NLS-1$ //$NON-NLS-2$
      stringBuffer.append("NodePath = " + this.getNode().getPath() + " \n"); //$NON-NLS-1$ //$NON-NLS-2$
      try {
        Property[] props = node.getProperties();
        for (Property prop : props) {
          stringBuffer.append(prop.getName() + " = " + prop.getValue() + " \n");
        }
      } catch (AuthorizationException e) {
        //continue despite exception while building the string
      }
      return stringBuffer.toString();
    }
    return null;
  }
}
