package com.bea.content.repo.internal.client.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Property definition data. Normal definitions contain a set of scalar values of a particular type while nested definitions contain a set of
 * nested property definitions.
 */
public class PropertyDefinitionData implements Comparable<PropertyDefinitionData>, Serializable, Cloneable {

  private static final long serialVersionUID = 23498723716617L;

  protected Integer id;

  /** The column name of the property. */
  protected String columnName;

  /** Description text */
  protected String description;

  /** Whether this property is read only */
  protected boolean readOnly;

  /** Whether this property is restricted */
  protected boolean restricted;

  /** Whether this property can hold multiple values */
  protected boolean multiValued;

  /** Whether this property is mandatory */
  protected boolean mandatory;

  /** Whether this property is primary */
  protected boolean primary;

  protected String name;

  /** The type identifier of this property. */
  protected Integer typeId;

  /** The nested type identifier of this property. */
  protected Integer nestedTypeId;

  /** The type for this property, can be normal or nested */
  protected int type;

  /** The type for this property's definition */
  protected int definitionType;

  /** The searchable flag indicates whether this property is searchable */
  protected boolean searchable;

  /** Holds the property choices for this property definition */
  protected List<PropertyChoiceData> propertyChoices = new ArrayList<PropertyChoiceData>();

  /**
   * Gets the property id
   * 
   * @return id Id of the property definition
   */
  public Integer getId() {
    return id;
  }

  /**
   * Sets the id
   * 
   * @param id
   *          Id of the property definition
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isRestricted() {
    return restricted;
  }

  public void setRestricted(boolean restricted) {
    this.restricted = restricted;
  }

  public boolean isMultiValued() {
    return multiValued;
  }

  public void setMultiValued(boolean multiValued) {
    this.multiValued = multiValued;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  public boolean isPrimary() {
    return primary;
  }

  public void setPrimary(boolean primary) {
    this.primary = primary;
  }

  /** Property name */
  public String getName() {
    return name;
  }

  /** Property name */
  public void setName(String name) {
    this.name = name;
  }

  public Integer getTypeId() {
    return typeId;
  }

  /**
   * Type identifier associated with this property.
   * 
   * @param typeId
   *          Type identifier for this metadata
   */
  public void setTypeId(Integer typeId) {
    this.typeId = typeId;
  }

  public Integer getNestedTypeId() {
    return nestedTypeId;
  }

  /**
   * Nested type identifier associated with this property.
   * 
   * @param nestedTypeId
   *          Nested type identifier for this property definition
   */
  public void setNestedTypeId(Integer nestedTypeId) {
    this.nestedTypeId = nestedTypeId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isExplicit() {
    // Blank column names are not explicit: "  " trims to empty, so this returns false.
    return getColumnName() != null && getColumnName().trim().length() > 0;
  }

  public void addPropertyChoice(PropertyChoiceData data) {
    propertyChoices.add(data);
  }

  public void addPropertyChoices(Collection<PropertyChoiceData> choices) {
    // Passing null makes addAll throw NullPointerException.
    propertyChoices.addAll(choices);
  }

  public void removePropertyChoice(PropertyChoiceData data) {
    propertyChoices.remove(data);
  }

  public void removePropertyChoices(Collection<PropertyChoiceData> choices) {
    propertyChoices.removeAll(choices);
  }

  public void removePropertyChoices() {
    // Replaces rather than clears, so a list previously returned by getPropertyChoices keeps its
    // entries. clone depends on this to leave the original's choices untouched.
    propertyChoices = new ArrayList<PropertyChoiceData>();
  }

  /**
   * Returns the first choice whose id equals the argument, or null when none does. Choices without
   * an id never match, and a null argument finds nothing.
   */
  public PropertyChoiceData getPropertyChoice(Integer propertyChoiceId) {
    PropertyChoiceData result = null;
    for (PropertyChoiceData data : propertyChoices) {
      if ((data.getId() != null) && data.getId().equals(propertyChoiceId)) {
        result = data;
        break;
      }
    }
    return result;
  }

  /**
   * Returns the live list, so additions and removals through it change this definition.
   */
  public List<PropertyChoiceData> getPropertyChoices() {
    return propertyChoices;
  }

  public int getDefinitionType() {
    return definitionType;
  }

  public void setDefinitionType(int definitionType) {
    this.definitionType = definitionType;
  }

  public boolean isSearchable() {
    return searchable;
  }

  public void setSearchable(boolean searchable) {
    this.searchable = searchable;
  }

  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so null is rejected here as well.
    if (o instanceof PropertyDefinitionData == false) {
      return false;
    }
    if (o != null) {
      PropertyDefinitionData data;
      try {
        data = (PropertyDefinitionData) o;
      } catch (ClassCastException e) {
        return false;
      }

      // Id, type id and definition type are compared only here. equalsWithoutId covers every other
      // field, so definitions differing only in these three still match under equalsWithoutId.
      if (!EqualsHelper.checkFieldEquals(getId(), data.getId())) {
        return false;
      }

      if (!EqualsHelper.checkFieldEquals(getTypeId(), data.getTypeId())) {
        return false;
      }

      if (getDefinitionType() != data.getDefinitionType()) {
        return false;
      }

      // compare the remaining fields
      return equalsWithoutId(data);
    } else
      return false;
  }

  public boolean equalsWithoutId(PropertyDefinitionData data) {
    if (data != null) {
      if (!EqualsHelper.checkFieldEquals(getColumnName(), data.getColumnName())) {
        return false;
      }

      if (!EqualsHelper.checkFieldEquals(getDescription(), data.getDescription())) {
        return false;
      }

      if (isReadOnly() != data.isReadOnly()) {
        return false;
      }

      if (isRestricted() != data.isRestricted()) {
        return false;
      }

      if (isMultiValued() != data.isMultiValued()) {
        return false;
      }

      if (isMandatory() != data.isMandatory()) {
        return false;
      }

      if (isPrimary() != data.isPrimary()) {
        return false;
      }

      if (isSearchable() != data.isSearchable()) {
        return false;
      }

      if (!EqualsHelper.checkFieldEquals(getName(), data.getName())) {
        return false;
      }

      if (!EqualsHelper.checkFieldEquals(getNestedTypeId(), data.getNestedTypeId())) {
        return false;
      }

      if (getType() != data.getType()) {
        return false;
      }

      // Choices are compared ignoring their ids. Each choice here needs some match there, but
      // matches are not exclusive: with equal sizes, [a, a] matches [a, b].
      if (getPropertyChoices().size() != data.getPropertyChoices().size()) {
        return false;
      }

      for (PropertyChoiceData choice : getPropertyChoices()) {
        boolean found = false;
        for (PropertyChoiceData compareChoice : data.getPropertyChoices()) {
          if (choice.equalsWithoutId(compareChoice)) {
            found = true;
            break;
          }
        }
        if (!found) {
          return false;
        }
      }

      return true;
    } else
      return false;
  }

  /**
   * equals compares the name through equalsWithoutId, so equal definitions share a hash; a null
   * name hashes to 7.
   */
  @Override
  public int hashCode() {
    if (getName() != null) {
      return getName().hashCode();
    }
    return 7;
  }

  /**
   * Orders by name only while equals compares many more fields, so unequal definitions can compare
   * as 0 and collide in sorted collections. A null name on either side throws
   * NullPointerException.
   */
  @Override
  public int compareTo(PropertyDefinitionData data) {
    return getName().compareTo(data.getName());
  }

  /**
   * Clone this instance, including a clone of each property choice.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {

    // super.clone shares the choices list. removePropertyChoices gives the clone its own list
    // before the copies are added.
    final PropertyDefinitionData clone = (PropertyDefinitionData) super.clone();

    clone.removePropertyChoices();

    for (PropertyChoiceData choice : this.propertyChoices) {
      // Each choice is cloned, so edits to the clone's choices do not reach the original's.
      clone.addPropertyChoice((PropertyChoiceData) choice.clone());
    }

    return clone;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    // Object's default identity text is printed ahead of the fields.
    sb.append(super.toString()).append(":");
    sb.append(" id=" + id);
    sb.append(", name=" + name);
    sb.append(", typeId=" + typeId);
    sb.append(", type=" + type);
    sb.append(", definitionType=" + definitionType);
    sb.append(", multiValued=" + multiValued);
    sb.append(", nestedTypeId=" + nestedTypeId);
    sb.append(", columnName=" + columnName);
    sb.append(", readOnly=" + readOnly);
    sb.append(", restricted=" + restricted);
    sb.append(", mandatory=" + mandatory);
    sb.append(", primary=" + primary);
    sb.append(", searchable=" + searchable);
    sb.append(", description=" + description);
    sb.append(", propertyChoices=" + propertyChoices);
    sb.append("]");
    return sb.toString();
  }
}
