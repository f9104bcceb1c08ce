/*
 * Holds one property value in one of seven typed slots (boolean, date, long, double, binary
 * stream, string, node reference), plus an id, an ordered position, binary file metadata and
 * checksum, an explicit column name and a nested group id. Constructors and setValue fill a slot
 * by type, and getValue reads back the first non-null slot in a fixed order. The stream slot is
 * transient, so it is not serialized. equals first compares hashCode, which is taken from the
 * first non-null field in its own order, then compares fields one by one. clone copies the date
 * and the node reference so a clone can change them independently.
 */
package com.bea.content.repo.internal.client.common;

import com.bea.content.internal.server.common.NodeReferenceData;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;

/**
 * PropertyValueData encapsulates information about a property value
 */
public class PropertyValueData implements Cloneable, Serializable {

  private static final long serialVersionUID = 17284392716615L;

  private Integer id;
  private int orderedPosition;
  private String binaryContentType;
  private String binaryName;
  private Integer binarySize;
  /**
   * Transient: after deserialization this is null, so getValue and hashCode skip it and fall
   * through to later slots.
   */
  private transient InputStream binaryValue;
  private String binaryChecksum;
  /**
   * Plain flag kept beside binaryChecksum; toString shows it, but it takes no part in equals or
   * hashCode.
   */
  private boolean isChecksumManuallySet;
  private Boolean booleanValue;
  private Calendar dateValue;
  private Double doubleValue;
  private Long longValue;
  private String stringValue;
  private String explicitPropertyColumn;
  private String nestedGroupId;
  private NodeReferenceData linkNodeValue;
  

  public PropertyValueData() {
  }

  /**
   * Binary value without a position; orderedPosition keeps its default of 0.
   */
  public PropertyValueData(String binaryName,String binaryContentType,Integer binarySize,InputStream binaryValue){
    this.binaryName=binaryName;
    this.binaryContentType=binaryContentType;
    this.binarySize=binarySize;
    this.binaryValue=binaryValue;
  }
  
  public PropertyValueData(String binaryName,String binaryContentType,Integer binarySize,InputStream binaryValue, int position){
    this.binaryName=binaryName;
    this.binaryContentType=binaryContentType;
    this.binarySize=binarySize;
    this.binaryValue=binaryValue;
    this.orderedPosition = position;
  }
  
  public int getOrderedPosition() {
    return orderedPosition;
  }
  public void setOrderedPosition(int orderedPosition) {
    this.orderedPosition = orderedPosition;
  }

  public PropertyValueData(Boolean booleanValue) {
    this.booleanValue = booleanValue;
  }

  public PropertyValueData(Calendar dateValue) {
    this.dateValue = dateValue;
  }

  public PropertyValueData(Double doubleValue) {
    this.doubleValue = doubleValue;
  }

  public PropertyValueData(Long longValue) {
    this.longValue = longValue;
  }

  public PropertyValueData(String stringValue) {
    this.stringValue = stringValue;
  }

  public PropertyValueData(NodeReferenceData linkNodeValue) {
    this.linkNodeValue = linkNodeValue;
  }


  /* ===== Getters and Setters ===== */
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }
  /**
   * Narrows with intValue, so values past the int range keep only their low 32 bits: 4294967301L
   * becomes 5. A null argument clears the id.
   */
  public void setId(Long id) {
    if (id==null) {
      this.id = null;
    } else {
      this.id = id.intValue();
    }
  }

  public String getBinaryContentType() {
    return binaryContentType;
  }

  public void setBinaryContentType(String binaryContentType) {
    this.binaryContentType = binaryContentType;
  }

  public String getBinaryName() {
    return binaryName;
  }

  public void setBinaryName(String binaryName) {
    this.binaryName = binaryName;
  }

  public Integer getBinarySize() {
    return binarySize;
  }

  public void setBinarySize(Integer binarySize) {
    this.binarySize = binarySize;
  }

  public InputStream getBinaryValue() {
    return binaryValue;
  }

  public void setBinaryValue(InputStream binaryValue) {
    this.binaryValue = binaryValue;
  }

  public Boolean getBooleanValue() {
    return booleanValue;
  }

  public void setBooleanValue(Boolean booleanValue) {
    this.booleanValue = booleanValue;
  }

  public Calendar getDateValue() {
    return dateValue;
  }

  public void setDateValue(Calendar calendarValue) {
    this.dateValue = calendarValue;
  }

  public Double getDoubleValue() {
    return doubleValue;
  }

  public void setDoubleValue(Double doubleValue) {
    this.doubleValue = doubleValue;
  }

  public Long getLongValue() {
    return longValue;
  }

  public void setLongValue(Long longValue) {
    this.longValue = longValue;
  }

  public String getStringValue() {
    return stringValue;
  }

  public void setStringValue(String stringValue) {
    this.stringValue = stringValue;
  }

  public NodeReferenceData getLinkNodeValue() {
    return linkNodeValue;
  }

  public void setLinkNodeValue(NodeReferenceData linkNodeValue) {
    this.linkNodeValue = linkNodeValue;
  }

  public String getExplicitPropertyColumn() {
    return explicitPropertyColumn;
  }

  public void setExplicitPropertyColumn(String explicitPropertyColumn) {
    this.explicitPropertyColumn = explicitPropertyColumn;
  }

  public String getNestedGroupId() {
    return nestedGroupId;
  }

  public void setNestedGroupId(String nestedGroupId) {
    this.nestedGroupId = nestedGroupId;
  }

  // Returns the actual value depending on the type of the property
  public Object getValue() {
    // The order decides the result when several slots are set: if both booleanValue and
    // stringValue are filled, the Boolean is returned. Returns null when all seven slots are
    // empty.
    if(booleanValue != null) return booleanValue;
    if(dateValue != null) return dateValue;
    if(longValue != null) return longValue;
    if(doubleValue != null) return doubleValue;
    if(binaryValue != null) return binaryValue;
    if(stringValue != null) return stringValue;
    if(linkNodeValue != null) return linkNodeValue;
    return null;
  }

  /**
   * Sets only the slot that matches the runtime type and clears no other slot, so null or an
   * unlisted type such as Integer changes nothing. Because getValue checks long before string,
   * setting a String on an object that already holds a Long still makes getValue return the Long.
   */
  public void setValue(Object value){
    if ( value instanceof Boolean ) {this.booleanValue = (Boolean)value;}
    if ( value instanceof Calendar ) {this.dateValue = (Calendar) value;}
    if ( value instanceof Long ) {this.longValue = (Long) value;}
    if ( value instanceof Double ) {this.doubleValue = (Double) value;}
    if ( value instanceof InputStream ) {this.binaryValue = (InputStream) value;}
    if ( value instanceof String ) {this.stringValue = (String) value;}
    if ( value instanceof NodeReferenceData ) {this.linkNodeValue = (NodeReferenceData) value;}
  }

  public String getBinaryChecksum() {
    return binaryChecksum;
  }

  public void setBinaryChecksum(String binaryChecksum) {
    this.binaryChecksum = binaryChecksum;
  }

  public void setChecksumManuallySet(boolean isChecksumManuallySet) {
    this.isChecksumManuallySet = isChecksumManuallySet;
  }

  public boolean isChecksumManuallySet() {
    return isChecksumManuallySet;
  }

  @Override
  public String toString() {
    // Prints only the id, the binary metadata and the string value with its position; the other
    // slots are left out.
    StringBuffer buf = new StringBuffer();
    if (id != null) {buf.append("ID: ").append(id);}
    if (binaryName != null) {
      buf.append(" File name: ").append(binaryName);
      buf.append(", size: ").append(binarySize);
      buf.append(", Checksum: ").append(binaryChecksum);
      buf.append(", isChecksumManuallySet: ").append(isChecksumManuallySet);
    }
    if (stringValue != null) {
      buf.append(" StringValue: ").append(stringValue);
      buf.append(", position: ").append(orderedPosition);
    }
    return buf.toString();
  }

  @Override
  public boolean equals(Object obj) {

    if (obj != null && obj instanceof PropertyValueData) {
      PropertyValueData t = (PropertyValueData) obj;
      // Cheap pre-check: objects with different hash codes are rejected before any field
      // comparison. The stream, orderedPosition and isChecksumManuallySet are not among the
      // compared fields.
      if (hashCode() != t.hashCode()) {return false;}

      if (!EqualsHelper.checkFieldEquals(id, t.id)) {return false;}
      if (!EqualsHelper.checkFieldEquals(binaryContentType, t.binaryContentType)) {return false;}
      if (!EqualsHelper.checkFieldEquals(binaryName, t.binaryName)) {return false;}
      if (!EqualsHelper.checkFieldEquals(binarySize, t.binarySize)) {return false;}
      if (!EqualsHelper.checkFieldEquals(binaryChecksum, t.binaryChecksum)) {return false;}
      if (!EqualsHelper.checkFieldEquals(booleanValue, t.booleanValue)) {return false;}
      if (!EqualsHelper.checkFieldEquals(dateValue, t.dateValue)) {return false;}
      if (!EqualsHelper.checkFieldEquals(doubleValue, t.doubleValue)) {return false;}
      if (!EqualsHelper.checkFieldEquals(longValue, t.longValue)) {return false;}
      if (!EqualsHelper.checkFieldEquals(stringValue, t.stringValue)) {return false;}
      if (!EqualsHelper.checkFieldEquals(explicitPropertyColumn, t.explicitPropertyColumn)) {return false;}
      if (!EqualsHelper.checkFieldEquals(nestedGroupId, t.nestedGroupId)) {return false;}
      if (!EqualsHelper.checkFieldEquals(linkNodeValue, t.linkNodeValue))
    	  return false;
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {

    // Uses the first non-null field in this order, scaled by a per-field factor. For binaryName
    // "a" the result is 7 * 97 = 679, whatever the other fields hold.
    if (binaryName != null) {return 7 * binaryName.hashCode();}
    if (binarySize != null) {return 13 * binarySize.hashCode();}
    // The result follows the stream's current available() count, and any exception from that call
    // yields 17.
    if (binaryValue != null) {try {return 17 * binaryValue.available();} catch (Exception e) {return 17;}}
    if (booleanValue != null) {return booleanValue.hashCode();}
    if (stringValue != null) {return stringValue.hashCode();}
    if (doubleValue != null) {return doubleValue.hashCode();}
    if (dateValue != null) {return dateValue.hashCode();}
    if (longValue != null) {return longValue.hashCode();}
    if (linkNodeValue != null) {return linkNodeValue.hashCode();}
    // When every listed field is null, this falls back to the identity hash from Object.
    return super.hashCode();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
     // super.clone copies fields shallowly, so the clone shares the stream and the other
     // references. Only the Calendar and the node reference are replaced with their own clones.
     PropertyValueData clone = (PropertyValueData) super.clone();
     if (dateValue != null) {clone.setDateValue((Calendar)dateValue.clone());}
     if (linkNodeValue != null) {clone.setLinkNodeValue((NodeReferenceData)linkNodeValue.clone());}
     return clone;
  }
}
