/*
 * Maps the five collection-kind strings of the schema (root, types, checkedout, query, unfiled) to
 * enum constants for JAXB: value() gives a constant's XML string, and fromValue reverses it by a
 * linear scan of values().
 */
package com.bea.content.schema.cmis.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumCollectionType.
 * <p>The kinds of AtomPub collections of a CMIS workspace.
 */
@XmlType(name = "enumCollectionType")
@XmlEnum
public enum EnumCollectionType {

    @XmlEnumValue("root")
    ROOT("root"),
    @XmlEnumValue("types")
    TYPES("types"),
    @XmlEnumValue("checkedout")
    CHECKEDOUT("checkedout"),
    @XmlEnumValue("query")
    QUERY("query"),
    @XmlEnumValue("unfiled")
    UNFILED("unfiled");
    private final String value;

    EnumCollectionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumCollectionType fromValue(String v) {
        // A scan of five constants; returning the first match is enough because no two constants
        // share a string.
        for (EnumCollectionType c: EnumCollectionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
