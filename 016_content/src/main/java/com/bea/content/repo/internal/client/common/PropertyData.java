package com.bea.content.repo.internal.client.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an item of field data. Property data has a name, a type and one or more values.
 */
public class PropertyData implements Cloneable, Serializable {

  private static final long serialVersionUID = 192383711918L;

  /** The name of the property. */
  private String name;

  private Integer nodeId;
  private int type;
  private Integer propertyDefinitionId;
  /**
   * Starts empty but can become null through setValues. The readers below treat null like an empty
   * list; addValue and clone do not need it non-null, but addValue then throws
   * NullPointerException.
   */
  private List<PropertyValueData> values = new ArrayList<PropertyValueData>();

  private boolean dirty;

  private String explicitColumn;

  private String nestedGroupId;

  /**
   * @param name
   *          property name
   */
  public PropertyData(String name) {
    this.name = name;
  }

  public PropertyData() {
  }

  /**
   * explicitColumn is not part of equality. dirty is, so a modified copy is not equal to an
   * otherwise identical clean one.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == null || !(o instanceof PropertyData)) {
      return false;
    }
    final PropertyData t = (PropertyData) o;
    // no super class
    if (hashCode() != t.hashCode()) {
      return false;
    }

    if (!EqualsHelper.checkFieldEquals(name, t.name)) {
      return false;
    }
    if (!EqualsHelper.checkFieldEquals(nodeId, t.nodeId)) {
      return false;
    }
    if (!EqualsHelper.checkFieldEquals(propertyDefinitionId, t.propertyDefinitionId)) {
      return false;
    }
    if (type != t.type) {
      return false;
    }
    if (!EqualsHelper.checkFieldEquals(nestedGroupId, t.nestedGroupId)) {
      return false;
    }
    if (dirty != t.dirty) {
      return false;
    }
    // Values are compared without regard to order. The two containment loops do not count
    // duplicates, so [a, a, b] equals [a, b, b].
    if ((values != null) && (t.values != null)) {
      final int nbValues = values.size();
      if (nbValues != t.values.size()) {
        return false;
      }
      // We have the same number of values, now look into each value
      for (final PropertyValueData v : values) {
        if (!t.values.contains(v)) {
          return false;
        }
      }
      for (final PropertyValueData v : t.values) {
        if (!values.contains(v)) {
          return false;
        }
      }
    } else if ((values == null) && (t.values != null)) {
      return false;
    } else if ((values != null) && (t.values == null)) {
      return false;
    }
    return true;
  }

  /**
   * Uses only the name, which equals also compares, so equal objects share a hash; a null name
   * hashes to 7. Renaming an object held in a hash-based collection makes it unfindable there.
   */
  @Override
  public int hashCode() {
    if (name != null) {
      return name.hashCode();
    }
    return 7;
  }

  /**
   * @return returns the explicitColumn.
   */
  public String getExplicitColumn() {
    return this.explicitColumn;
  }

  /**
   * @param explicitColumn
   *          The explicitColumn to set.
   */
  public void setExplicitColumn(String explicitColumn) {
    this.explicitColumn = explicitColumn;
  }

  /**
   * @return returns the name.
   */
  public String getName() {
    return this.name;
  }

  /**
   * @param name
   *          The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return returns the type.
   */
  public int getType() {
    return this.type;
  }

  /**
   * @param type
   *          The type to set.
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * @return returns the nestedGroupId.
   */
  public String getNestedGroupId() {
    return this.nestedGroupId;
  }

  /**
   * @param nestedGroupId
   *          The nestedGroupId to set.
   */
  public void setNestedGroupId(String nestedGroupId) {
    this.nestedGroupId = nestedGroupId;
  }

  /**
   * @return returns the nodeId.
   */
  public Integer getNodeId() {
    return this.nodeId;
  }

  /**
   * @param nodeId
   *          The nodeId to set.
   */
  public void setNodeId(Integer nodeId) {
    this.nodeId = nodeId;
  }

  /**
   * @return returns the propertyDefinitionId.
   */
  public Integer getPropertyDefinitionId() {
    return this.propertyDefinitionId;
  }

  /**
   * @param id
   *          The propertyDefinitionId to set.
   */
  public void setPropertyDefinitionId(Integer id) {
    this.propertyDefinitionId = id;
  }

  /**
   * @return returns the values.
   */
  public List<PropertyValueData> getValues() {
    // Returns the live list, so changes through it affect this property.
    return this.values;
  }

  /**
   * Append a value to this property
   * 
   * @param value
   */
  public void addValue(PropertyValueData value) {
    this.values.add(value);
  }

  /**
   * @param values
   *          The values to set.
   */
  public void setValues(List<PropertyValueData> values) {
    // Stores the given list itself, not a copy. Null is accepted.
    this.values = values;
  }

  /** Does this property contain at least one value holding a non-null value? */
  public boolean hasValue() {
    if ((values == null) || (values.size() == 0)) {
      return false;
    }
    for (final PropertyValueData value : values) {
      if ((value != null) && (value.getValue() != null)) {
        return true;
      }
    }
    // a null value only?
    return false;
  }

  /** Does this property contain an actual value instance? */
  public boolean hasValueInstance() {
    if ((values == null) || (values.size() == 0)) {
      return false;
    }
    for (final PropertyValueData value : values) {
      if (value != null) {
        return true;
      }
    }
    // a null value only?
    return false;
  }

  /** Get the first value or null... */
  public PropertyValueData getValue() {
    if ((values == null) || (values.size() == 0)) {
      return null;
    }
    // The first entry may itself be null, so a non-empty list can still yield null.
    return (PropertyValueData) values.toArray()[0];
  }

  /**
   * Remove values on this property
   */
  public void removeValues() {
    // Replaces the list instead of clearing it, so a list obtained earlier from getValues keeps
    // its contents.
    this.values = new ArrayList<PropertyValueData>();
  }

  @Override
  public String toString() {
    // explicitColumn, nestedGroupId and dirty are not printed.
    final StringBuffer sb = new StringBuffer();
    sb.append("Property name ").append(getName()).append("\n");
    sb.append("Property nodeId ").append(getNodeId()).append("\n");
    sb.append("Property definitionId ").append(getPropertyDefinitionId()).append("\n");
    sb.append("Property type ").append(getType()).append("\n");
    sb.append("Property values ").append(getValues()).append("\n");
    return sb.toString();
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Clone this instance. Other non-primitive members are shared with the new instance, while the list of values is a new one containing a
   * clone of each value (null entries stay null).
   * 
   * @return the cloned object
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    final PropertyData clone = (PropertyData) super.clone();
    // super.clone shares the values list. Replacing it first keeps the additions below out of the
    // original's list.
    clone.removeValues();
    if (values != null) {
      for (final PropertyValueData value : values) {
        if (value != null) {
          clone.addValue((PropertyValueData) value.clone());
        } else {
          clone.addValue(null);
        }
      }
    }
    return clone;
  }
}
