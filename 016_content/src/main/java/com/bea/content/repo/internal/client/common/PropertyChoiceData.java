/*
 * Holds one allowed value of a property definition, with its position and default flag. The value
 * sits in one of several typed slots, alongside binary metadata. getValue and setValue map between
 * a plain Object and those slots by runtime type. equals compares the id and the owning definition
 * id, then delegates to equalsWithoutId for the content fields. hashCode uses only the id, which
 * equals also requires to match, and clone gives the copy its own Timestamp.
 */
package com.bea.content.repo.internal.client.common;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Represents a choice for a property of a node's type. Each choice
 * has a value, an ordered position and a default setting.
 */
public class PropertyChoiceData implements Serializable, Cloneable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the current value
     * unreadable.
     */
    private static final long serialVersionUID = 87234816519L;

    /*
     * Commons
     */
    protected Integer id;
    /**
     * Compared in equalsWithoutId, so the same value at two different positions makes two unequal
     * choices.
     */
    protected int orderedPosition;
    protected boolean defaultValue;
    protected Integer propertyDefinitionId;

    /*
     * For storing binary content
     */
    protected String binaryContentType;
    protected String binaryName;
    protected Integer binarySize;
    /**
     * Being transient, the stream is not serialized, so a deserialized copy has null here and
     * getValue falls through to the string slot.
     */
    protected transient InputStream binaryValue;
    protected String binaryChecksum;
    /**
     * Stored and printed only; equalsWithoutId does not compare it.
     */
    protected boolean isChecksumManuallySet;

    /*
     * BaseValue
     */
    protected Boolean booleanValue;
    protected Timestamp dateValue;
    protected Double doubleValue;
    protected Long longValue;
    protected String stringValue;

    public int getOrderedPosition() {
        return orderedPosition;
    }

    public void setOrderedPosition(int orderedPosition) {
        this.orderedPosition = orderedPosition;
    }

    public Integer getPropertyDefinitionId() {
        return propertyDefinitionId;
    }

    public void setPropertyDefinitionId(Integer propertyDefinitionId) {
        this.propertyDefinitionId = propertyDefinitionId;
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

    public void setBinaryValue(InputStream value) {
        this.binaryValue = value;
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

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public Timestamp getDateValue() {
        return dateValue;
    }

    public void setDateValue(Timestamp dateValue) {
        this.dateValue = dateValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object getValue() {
        // Slots are checked in a fixed order (boolean, date, long, double, binary, then string)
        // and the first non-null one wins; with longValue 5 and stringValue "5" both set, 5L is
        // returned.
        if (this.getBooleanValue() != null) return this.getBooleanValue();
        if (this.getDateValue() != null) return this.getDateValue();
        if (this.getLongValue() != null) return this.getLongValue();
        if (this.getDoubleValue() != null) return this.getDoubleValue();
        if (this.getBinaryValue() != null) return this.getBinaryValue();
        if (this.getStringValue() != null) return this.getStringValue();
        return null;
    }

    public void setValue(Object value) {
        // Each supported type matches exactly one slot. Null and any other type, such as Integer,
        // change nothing, and slots already set are not cleared. So a choice holding "a" that then
        // gets setValue(Boolean.TRUE) returns TRUE from getValue while stringValue is still "a".
        if (value instanceof Boolean)
            this.setBooleanValue((Boolean) value);
        if (value instanceof Timestamp)
            this.setDateValue((Timestamp) value);
        if (value instanceof Long)
            this.setLongValue((Long) value);
        if (value instanceof Double)
            this.setDoubleValue((Double) value);
        if (value instanceof InputStream)
            this.setBinaryValue((InputStream) value);
        if (value instanceof String)
            this.setStringValue((String) value);
    }

    @Override
    public boolean equals(Object o) {
        // make sure o is a PropertyChoiceData instance, proven way to check if null is argument as well
        if (!(o instanceof PropertyChoiceData)) {
            return false;
        }
        if (o != null) {
            PropertyChoiceData data;
            try {
                data = (PropertyChoiceData) o;
            }
            catch (ClassCastException c) {
                return false;
            }
            // check the ID's
            if (!EqualsHelper.checkFieldEquals(this.getId(), data.getId())) {
                return false;
            }
            // check that the parent property definition ID's are the same
            if (!EqualsHelper.checkFieldEquals(this.getPropertyDefinitionId(), data.getPropertyDefinitionId())) {
                return false;
            }

            return equalsWithoutId(data);
        }
        return false;
    }

    /**
     * Determines the equality of PropertyChoiceData with another, ignoring the
     * ID and parent propertyDefinitionId. Do this since we don't want the
     * identity of the choice to affect the comparison.  Where as the value
     * and binary properties are what really matter.
     *
     * @param data
     * @return true if data is not null and the following fields are equal:
     *
     *         DefaultValue
     *         OrderedPosition
     *         BinaryContentType
     *         BinaryName
     *         BinarySize
     *         BinaryChecksum
     *         BooleanValue
     *         DateValue
     *         DoubleValue
     *         LongValue
     *         StringValue
     *
     */
    public boolean equalsWithoutId(PropertyChoiceData data) {
        if (data != null) {
            // Primitive fields are compared directly; the boxed and String fields use
            // EqualsHelper, where two nulls match.
            if (this.isDefaultValue() != data.isDefaultValue()) {
                return false;
            }
            if (this.getOrderedPosition() != data.getOrderedPosition()) {
                return false;
            }

            // The binaryValue stream itself is never compared, so binary content is judged by
            // type, name, size and checksum.
            if (!EqualsHelper.checkFieldEquals(this.getBinaryContentType(),
                                               data.getBinaryContentType())) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getBinaryName(), data.getBinaryName())) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getBinarySize(), data.getBinarySize())) {
                return false;
            }

            // Together with the next test, checksums must be both null or equal; a checksum
            // present on one side only makes the choices unequal even when all other fields match.
            if ((this.getBinaryChecksum() != null && data.getBinaryChecksum() != null)
                && !this.getBinaryChecksum().equals(data.getBinaryChecksum())) {
                return false;
            }
            if ((this.getBinaryChecksum() != null && data.getBinaryChecksum() == null)
                || (this.getBinaryChecksum() == null && data.getBinaryChecksum() != null)) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getBooleanValue(), data.getBooleanValue())) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getDateValue(), data.getDateValue())) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getDoubleValue(), data.getDoubleValue())) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getLongValue(), data.getLongValue())) {
                return false;
            }
            if (!EqualsHelper.checkFieldEquals(this.getStringValue(), data.getStringValue())) {
                return false;
            }
            // returns true if all conditions are met.
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        /*
         * Use the id as the hash, or 0 when no id is set.
         */
        if (this.getId() != null) {
            // Integer's hash is its int value, so id 42 hashes to 42; choices without an id all
            // hash to 0. This agrees with equals, because equal choices always have equal ids.
            return this.getId().hashCode();
        }
        return 0;
    }

    /**
     * Create a copy of this object with its own copy of the date value
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the binary stream is shared with the original;
        // only the mutable Timestamp is duplicated, so changing its time on one copy leaves the
        // other unchanged.
        PropertyChoiceData clone = (PropertyChoiceData) super.clone();
        clone.setDateValue(dateValue == null ? null : (Timestamp) dateValue.clone());
        return clone;
    }

    @Override
    public String toString(){
        StringBuilder   sb = new StringBuilder("[");

        // Object.toString calls the overridden hashCode, so the suffix is the id in hex: id 42
        // prints "@2a" and a choice without an id prints "@0".
        sb.append(super.toString()).append(":");
        sb.append(" id=" + id);
        sb.append(", propertyDefinitionId=" + propertyDefinitionId);
        sb.append(", orderedPosition=" + orderedPosition);
        sb.append(", defaultValue=" + defaultValue);
        // Prints whatever getValue picks, so only the first non-null slot appears, and a binary
        // value prints as the stream object.
        sb.append(", value=" + getValue());
        sb.append(", binaryName=" + binaryName);
        sb.append(", binaryContentType=" + binaryContentType);
        sb.append(", binarySize=" + binarySize);
        sb.append(", binaryChecksum=" + binaryChecksum);
        sb.append(", isChecksumManuallySet=" + isChecksumManuallySet);
        sb.append("]");

        return sb.toString();
    }
}
