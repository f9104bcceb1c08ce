/*
 * Lists the four URI template kinds, each holding the exact string that JAXB reads and writes.
 * value() and fromValue() convert between constant and string.
 */
package com.bea.content.schema.cmis.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumUriTemplateType.
 */
@XmlType(name = "enumUriTemplateType")
@XmlEnum
public enum EnumUriTemplateType {

    @XmlEnumValue("objectbyid")
    OBJECTBYID("objectbyid"),
    @XmlEnumValue("objectbypath")
    OBJECTBYPATH("objectbypath"),
    @XmlEnumValue("query")
    QUERY("query"),
    @XmlEnumValue("typebyid")
    TYPEBYID("typebyid");
    private final String value;

    EnumUriTemplateType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches exactly and case-sensitively across all constants: "query" gives QUERY, while
     * "Query" or null throws IllegalArgumentException.
     */
    public static EnumUriTemplateType fromValue(String v) {
        for (EnumUriTemplateType c : EnumUriTemplateType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
