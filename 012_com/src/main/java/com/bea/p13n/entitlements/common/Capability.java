/*
 * A mutable name/value pair. Its equality and hash both come from its string form, so two
 * capabilities match when their name and value print the same.
 */
package com.bea.p13n.entitlements.common;

import java.io.Serializable;

/**
 * A capability of a resource (e.g. <code>view</code>) with a permission
 * value: <code>GRANT</code>, <code>DENY</code> or <code>ABSTAIN</code>.
 */
public class Capability implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    /** Creates a capability with no name and no value. */
    public Capability() {
    }

    /**
     * @param name the capability name
     * @param value the permission value
     */
    public Capability(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Capabilities are equal when their name and value are. */
    public boolean equals(Object obj) {
        // Uses instanceof, so an instance of a subclass can equal a plain Capability that has the
        // same text.
        return obj instanceof Capability && toString().equals(obj.toString());
    }

    public int hashCode() {
        // Consistent with equals because both rest on toString. Changing the name or value after
        // the object is stored in a hash set, or used as a map key, leaves it filed under its old
        // hash.
        return toString().hashCode();
    }

    /** Returns e.g. <code>Capability:view=GRANT</code>. */
    public String toString() {
        return "Capability:" + name + "=" + value;
    }
}
