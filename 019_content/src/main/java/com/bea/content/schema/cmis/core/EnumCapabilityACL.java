/*
 * Turns the three ACL capability strings into constants and back, using the same strings for the
 * binding and for value() and fromValue.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumCapabilityACL.
 * <p>ACL support of a repository.
 */
@XmlType(name = "enumCapabilityACL")
@XmlEnum
public enum EnumCapabilityACL {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("discover")
    DISCOVER("discover"),
    @XmlEnumValue("manage")
    MANAGE("manage");
    private final String value;

    EnumCapabilityACL(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumCapabilityACL fromValue(String v) {
        // values() returns a fresh copy of the constants on each call, so every lookup allocates;
        // the strings are distinct, so at most one constant can match.
        for (EnumCapabilityACL c: EnumCapabilityACL.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
