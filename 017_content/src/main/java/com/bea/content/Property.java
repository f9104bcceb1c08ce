/*
 * A node property whose values sit in an array that may be null, which the getters turn into an
 * empty array. Changing the name or values through the setters marks the property dirty; setId,
 * setType and setIndexedName do not. isDirty(true) walks nested Value properties recursively, and
 * toPrintString uses the same nested structure to indent.
 */
package com.bea.content;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A named property of a node: its values and the type they have (the constants of
 * {@link PropertyDefinition}; -1 while not known). A property read from a repository has an id;
 * a new one has none until it is saved. The indexed name addresses a property within nested
 * properties (for example <code>address[1].street</code>); for a top level property it is the
 * name.
 */
public class Property implements Serializable {

    private static final long serialVersionUID = 1L;

    private ID id;
    private String name;
    private String indexedName;
    private int type = PropertyDefinition.UNDEFINED;
    private Value[] values;
    /**
     * Starts true, so a newly built property counts as changed; only setDirty clears it.
     */
    private boolean dirty = true;

    public Property(String name) {
        this.name = name;
    }

    public Property(String name, Value value) {
        this.name = name;
        // Goes through setValue, so a null value leaves no values at all.
        setValue(value);
    }

    public Property(String name, Value[] values) {
        this.name = name;
        // Keeps the caller's array itself, unlike setValue, which wraps one value in a new array.
        this.values = values;
    }

    public Property(ID id, String name, int type, Value[] values) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.dirty = true;
    }

    public String getIndexedName() {
        return indexedName != null ? indexedName : name;
    }

    public void setIndexedName(String indexedName) {
        this.indexedName = indexedName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Changing the type does not mark the property dirty.
        this.type = type;
    }

    /**
     * The first value, or null.
     */
    public Value getValue() {
        return (values == null || values.length == 0) ? null : values[0];
    }

    /**
     * Replaces all values with the given one (none when null).
     */
    public void setValue(Value value) {
        this.values = value == null ? null : new Value[] {value};
        this.dirty = true;
    }

    /**
     * The values; never null.
     */
    public Value[] getValues() {
        // Returns a new empty array on each call when there are no values.
        return values == null ? new Value[0] : values;
    }

    public void setValues(Value[] values) {
        this.values = values;
        this.dirty = true;
    }

    /**
     * Tells whether the property has a value that is not empty.
     */
    public boolean hasValue() {
        if (values != null) {
            for (Value v : values) {
                // A Value holding null counts as empty, so [null, Value(null)] gives false.
                if (v != null && v.getValue() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tells whether the property was changed since it was read from a repository.
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Tells whether the property was changed; with <code>checkNested</code> a change to one of
     * its nested properties also counts.
     */
    public boolean isDirty(boolean checkNested) {
        // The own flag settles it when set, when nested checking is off, or when there are no
        // values. Otherwise the nested properties are searched depth first, returning at the first
        // dirty one.
        if (dirty || !checkNested || values == null) {
            return dirty;
        }
        for (Value v : values) {
            Property[] nested = v == null ? null : v.getNestedValue();
            if (nested != null) {
                for (Property p : nested) {
                    if (p != null && p.isDirty(true)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * A readable form with all values, nested properties indented.
     */
    public String toPrintString() {
        StringBuilder sb = new StringBuilder();
        print(sb, "");
        return sb.toString();
    }

    private void print(StringBuilder sb, String indent) {
        sb.append(indent).append(getIndexedName()).append(" (type ").append(type).append(")");
        if (id != null) {
            sb.append(" id=").append(id);
        }
        sb.append('\n');
        for (Value v : getValues()) {
            // Nested values print as sub-properties indented two more spaces, and other values
            // print as "  = value" lines; a null value prints as "null".
            if (v != null && v.getNestedValue() != null) {
                for (Property p : v.getNestedValue()) {
                    if (p != null) {
                        p.print(sb, indent + "  ");
                    }
                }
            } else {
                sb.append(indent).append("  = ").append(v).append('\n');
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Property)) {
            return false;
        }
        Property p = (Property) o;
        // Ignores id, indexed name and the dirty flag. Because getValues maps null to an empty
        // array, a property with null values equals one with no values.
        return (name == null ? p.name == null : name.equals(p.name)) && type == p.type
            && Arrays.equals(getValues(), p.getValues());
    }

    @Override
    public int hashCode() {
        // Uses only name and type, which equal properties always share, so this stays consistent
        // with equals.
        return (name == null ? 0 : name.hashCode()) + type;
    }

    @Override
    public String toString() {
        return "Property[" + getIndexedName() + "=" + Arrays.toString(getValues()) + "]";
    }
}
