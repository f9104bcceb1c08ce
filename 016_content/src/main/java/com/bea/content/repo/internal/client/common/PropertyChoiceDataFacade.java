/*
 * Wraps a PropertyChoiceData and serves its values read-only until the first write, then switches
 * to its own copy of every field. While hasLocalValues is false, each getter delegates to the
 * wrapped choice; each setter first calls setLocalValues(), which asks the owning
 * PropertyDefinitionDataFacade to switch to local values before the new value is stored. Only
 * setLocalValues(true) copies the wrapped fields into the inherited ones, sets the flag and drops
 * the wrapped reference. From then on, getters and setters work only on this object's own fields.
 */
package com.bea.content.repo.internal.client.common;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Helper subclass that holds unmodified values or values that overwrite those from parent facade.
 */
public class PropertyChoiceDataFacade extends PropertyChoiceData implements Serializable {

  private static final long serialVersionUID = 8723481651219L;
  
  /**
   * Source of all values while no local copy exists; set to null once the copy is made, so it must
   * not be read after hasLocalValues becomes true.
   */
  private PropertyChoiceData propChoiceData;
  /**
   * Owning definition facade, called on the first write so the switch to local values starts at
   * the definition level.
   */
  private PropertyDefinitionDataFacade propDefData;
  
  /**
   * Decides, in every getter, between the wrapped choice and the inherited fields; no code here
   * sets it back to false.
   */
  private boolean hasLocalValues = false;
  
  /**
   * Neither argument is copied or checked, and no values are read until a getter or setter runs.
   */
  public PropertyChoiceDataFacade(PropertyChoiceData propertyChoiceData, PropertyDefinitionDataFacade propertyDefinitionDataFacade) {
    this.propChoiceData = propertyChoiceData;
    this.propDefData = propertyDefinitionDataFacade;
  }

  @Override
  public Integer getPropertyDefinitionId() {
    if (hasLocalValues) {
      return propertyDefinitionId;
    } else {
      return propChoiceData.getPropertyDefinitionId();
    }
  }

  @Override
  public void setPropertyDefinitionId(Integer propertyDefinitionId) {
    // The copy must happen before the assignment below. For example, setBinaryName("a.pdf") on a
    // fresh facade copies the wrapped name first and then overwrites it with "a.pdf"; in the
    // reverse order the copy would replace "a.pdf" with the wrapped name.
    setLocalValues();
    this.propertyDefinitionId = propertyDefinitionId;
  }

  @Override
  public String getBinaryContentType() {
    if (hasLocalValues) {
      return binaryContentType;
    } else {
      return propChoiceData.getBinaryContentType();
    }
  }

  @Override
  public void setBinaryContentType(String binaryContentType) {
    setLocalValues();
    this.binaryContentType = binaryContentType;
  }

  @Override
  public String getBinaryName() {
    if (hasLocalValues) {
      return binaryName;
    } else {
      return propChoiceData.getBinaryName();
    }
  }

  @Override
  public void setBinaryName(String binaryName) {
    setLocalValues();
    this.binaryName = binaryName;
  }

  @Override
  public Integer getBinarySize() {
    if (hasLocalValues) {
      return binarySize;
    } else {
      return propChoiceData.getBinarySize();
    }
  }

  @Override
  public void setBinarySize(Integer binarySize) {
    setLocalValues();
    this.binarySize = binarySize;
  }

  @Override
  public InputStream getBinaryValue() {
    if (hasLocalValues) {
      return binaryValue;
    } else {
      return propChoiceData.getBinaryValue();
    }
  }

  @Override
  public void setBinaryValue(InputStream value) {
    setLocalValues();
    binaryValue = value;
  }

  @Override
  public String getBinaryChecksum() {
    if (hasLocalValues) {
      return binaryChecksum;
    } else {
      return propChoiceData.getBinaryChecksum();
    }
  }

  @Override
  public void setBinaryChecksum(String binaryChecksum) {
    setLocalValues();
    this.binaryChecksum = binaryChecksum;
  }

  @Override
  public void setChecksumManuallySet(boolean isChecksumManuallySet) {
    setLocalValues();
    this.isChecksumManuallySet = isChecksumManuallySet;
  }

  @Override
  public boolean isChecksumManuallySet() {
    if (hasLocalValues) {
      return isChecksumManuallySet;
    } else {
      return propChoiceData.isChecksumManuallySet();
    }
  }

  @Override
  public Boolean getBooleanValue() {
    if (hasLocalValues) {
      return booleanValue;
    } else {
      return propChoiceData.getBooleanValue();
    }
  }

  @Override
  public void setBooleanValue(Boolean booleanValue) {
    setLocalValues();
    this.booleanValue = booleanValue;
  }

  @Override
  public Timestamp getDateValue() {
    if (hasLocalValues) {
      return dateValue;
    } else {
      return propChoiceData.getDateValue();
    }
  }

  @Override
  public void setDateValue(Timestamp dateValue) {
    setLocalValues();
    this.dateValue = dateValue;
  }

  @Override
  public Double getDoubleValue() {
    if (hasLocalValues) {
      return doubleValue;
    } else {
      return propChoiceData.getDoubleValue();
    }
  }

  @Override
  public void setDoubleValue(Double doubleValue) {
    setLocalValues();
    this.doubleValue = doubleValue;
  }

  @Override
  public Integer getId() {
    if (hasLocalValues) {
      return id;
    } else {
      return propChoiceData.getId();
    }
  }

  @Override
  public void setId(Integer id) {
    setLocalValues();
    this.id = id;
  }

  @Override
  public Long getLongValue() {
    if (hasLocalValues) {
      return longValue;
    } else {
      return propChoiceData.getLongValue();
    }
  }

  @Override
  public void setLongValue(Long longValue) {
    setLocalValues();
    this.longValue = longValue;
  }

  @Override
  public String getStringValue() {
    if (hasLocalValues) {
      return stringValue;
    } else {
      return propChoiceData.getStringValue();
    }
  }

  @Override
  public void setStringValue(String stringValue) {
    setLocalValues();
    this.stringValue = stringValue;
  }

  @Override
  public boolean isDefaultValue() {
    if (hasLocalValues) {
      return defaultValue;
    } else {
      return propChoiceData.isDefaultValue();
    }
  }
  
  @Override
  public void setOrderedPosition(int position) {
    setLocalValues();
    this.orderedPosition = position;
  }
  
  @Override
  public int getOrderedPosition() {
    // Delegates to the public method spelled getOrderedPostion, so both names return the same
    // result.
    return getOrderedPostion();
  }

  public int getOrderedPostion() {
    if (hasLocalValues) {
      return orderedPosition;
    } else {
      return propChoiceData.getOrderedPosition();
    }
  }

  @Override
  public void setDefaultValue(boolean defaultValue) {
    setLocalValues();
    this.defaultValue = defaultValue;
  }

  /**
   * Once local, the value comes from the superclass implementation working on this object's own
   * state rather than on the wrapped choice.
   */
  @Override
  public Object getValue() {
    if (hasLocalValues) {
      return super.getValue();
    } else {
      return propChoiceData.getValue();
    }
  }

  @Override 
  public void setValue(Object value) {
    setLocalValues();
    super.setValue(value);
  }

  /**
   * Passes false, which only forwards the request to the definition facade; this call alone does
   * not change the flag or copy anything.
   */
  protected void setLocalValues() {
    setLocalValues(false);
  }

  /** 
   * @param fromPropDef set locals coming from PropertyDefinitionDataFacade
   */
  protected void setLocalValues(boolean fromPropDef) {
    // Guards against a second copy, which would fail because propChoiceData is null after the
    // first one.
    if (!hasLocalValues) {
      if (!fromPropDef) {
        propDefData.setLocalValues();
      } else {
        // The flag is set before the copy, so getters called during or after it read local fields.
        this.hasLocalValues = true;
        this.id = propChoiceData.getId();
        this.defaultValue = propChoiceData.isDefaultValue();
        this.orderedPosition = propChoiceData.getOrderedPosition();
        this.propertyDefinitionId = propChoiceData.getPropertyDefinitionId();
        this.binaryContentType = propChoiceData.getBinaryContentType();
        this.binaryName = propChoiceData.getBinaryName();
        this.binarySize = propChoiceData.getBinarySize();
        this.binaryValue = propChoiceData.getBinaryValue();
        this.binaryChecksum = propChoiceData.getBinaryChecksum();
        // Reads the wrapped object's field directly rather than through its getter.
        this.isChecksumManuallySet = propChoiceData.isChecksumManuallySet;
        this.booleanValue = propChoiceData.getBooleanValue();
        // A null date stays null; otherwise the Timestamp is cloned so that later changes to the
        // local date leave the wrapped choice's date unchanged. The other values are assigned as
        // returned.
        if (propChoiceData.getDateValue() != null) {
          this.dateValue = (Timestamp) propChoiceData.getDateValue().clone();
        }
        this.doubleValue = propChoiceData.getDoubleValue();
        this.longValue = propChoiceData.getLongValue();
        this.stringValue = propChoiceData.getStringValue();
        // Releases the wrapped choice; toString prints it only while hasLocalValues is false, so
        // it never sees this null.
        this.propChoiceData = null;
      }
    }
  }
  
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append("(PCDF): ");
    sb.append(" hasLocalValues=" + hasLocalValues);
    // Local state is printed through the superclass toString; otherwise the wrapped choice is
    // printed.
    if (hasLocalValues) {
      sb.append(", (local) " + super.toString()).append(":");
    } else {
      sb.append(", (remote) propChoiceData=" + propChoiceData);
    }
    sb.append("]");
    return sb.toString();
  }
}
