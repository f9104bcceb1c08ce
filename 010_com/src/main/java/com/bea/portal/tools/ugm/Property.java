/*
 * Wraps a property definition together with a property-set name, a display name, a current value
 * and a position index. The position index becomes a form input name through getInputName, and
 * getPosFromInputName turns that name back into the index. Equality and hashing use the set name
 * and property name only. Ordering uses the position index alone, separately from equality.
 */
package com.bea.portal.tools.ugm;

import com.bea.p13n.property.PropertyDefinition;

import java.io.Serializable;
import java.util.Collection;

public class Property implements Serializable, Comparable
{

  private static final long serialVersionUID = 1L;
  public static final String INPUT_PREFIX = "propertyPos";
  /**
   * Supplies type, multiplicity, default value, restrictions and description to the proxy methods
   * below; the constructor refuses null.
   */
  private PropertyDefinition pd;
  private String propertySet;
  private Object value;
  private String name;
  private int positionIndex;

  /**
   * The set, the definition and the name must not be null, but the value may be. posIndex is not
   * checked, so -1 gives "propertyPos-1", which parses back to -1, the same number used to signal
   * failure.
   */
  public Property(String set, PropertyDefinition pDef, String nameStr,
      Object val, int posIndex)
  {
    if (set == null)
    {
      throw new IllegalArgumentException("Must specify a new property set.");
    }
    if (pDef == null)
    {
      throw new IllegalArgumentException(
          "Must specify a property set definition.");
    }
    if (nameStr == null)
    {
      throw new IllegalArgumentException("Please specify a property name");
    }
    this.positionIndex = posIndex;
    this.propertySet = set;
    this.pd = pDef;
    this.value = val;
    this.name = nameStr;

  }

  // proxy to the PropertyDefinition methods
  
  /**
   * A unique string for this property, built from its position index.
   * @return the unique input name of the property.
   */
  public String getInputName()
  {
    // For example, position 3 gives "propertyPos3".
    return INPUT_PREFIX + this.positionIndex;
  }

  /*
   * Returns the position index encoded in the given input name, or -1 if
   * the name is null or does not hold a number after the prefix.
   */
  public static int getPosFromInputName(String inputName)
  {
    int pos = -1;
    if (inputName != null)
    {
      // replace removes the prefix wherever it occurs, not only at the start. For example,
      // "propertyPos12" becomes "12" and gives 12, while "name" stays "name", fails to parse and
      // gives -1.
      String intStr = inputName.replace(INPUT_PREFIX, "");
      try
      {
        pos = Integer.parseInt(intStr);
      } catch (NumberFormatException nfe)
      {
        pos = -1;
      }
    }
    return pos;
  }

  public int getType()
  {
    return this.pd.getType();
  }

  public int getPositionIndex()
  {
    return this.positionIndex;
  }

  public boolean isMultiValued()
  {
    return this.pd.isMultiValued();
  }

  public Object getDefaultValue()
  {
    return this.pd.getDefaultValue();
  }

  public Collection getRestrictedValues()
  {
    return this.pd.getRestrictedValues();
  }

  public String getDescription()
  {
    return this.pd.getDescription();
  }

  public boolean isRestricted()
  {
    return this.pd.isRestricted();
  }

  public String getName()
  {
    return name;
  }

  public Object getValue()
  {
    return this.value;
  }

  public void setValue(Object value)
  {
    this.value = value;
  }

  public String toString()
  {
    // For example, a property named age with value 42 prints as "{age, 42}".
    return "{" + this.name + ", " + this.value + "}";
  }

  public boolean equals(Object obj)
  {
    if (obj != null && obj instanceof Property)
    {
      Property prop = (Property) obj;
      if (prop.propertySet.equals(this.propertySet)
          && prop.name.equals(this.name))
      {
        return true;
      }
    }
    return false;
  }
  
  public int hashCode()
  {
    // Built from the same two fields that equals compares, so properties that are equal always
    // share a hash.
    return 31 * this.propertySet.hashCode() + this.name.hashCode();
  }

  public int compareTo(Object o)
  {
    // A non-Property argument throws ClassCastException, and null throws NullPointerException.
    Property property = (Property)o;
    
    
    // For example, positions 2 and 5 give -1, and equal positions give 0 even when the names
    // differ.
    return this.getPositionIndex() < property.getPositionIndex() ? -1 : (this.getPositionIndex() == property.getPositionIndex() ? 0 : 1);
  }
}
