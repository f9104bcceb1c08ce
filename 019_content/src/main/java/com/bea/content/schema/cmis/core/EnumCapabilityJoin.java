/*
 * Converts the three join capability strings to constants and back, with fromValue scanning the
 * constants in declaration order.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumCapabilityJoin.
 * <p>Join support of a repository query.
 */
@XmlType(name = "enumCapabilityJoin")
@XmlEnum
public enum EnumCapabilityJoin {

    /**
     * Declaration order sets ordinal(): NONE is 0, INNERONLY 1 and INNERANDOUTER 2. Reordering the
     * constants changes ordinal and compareTo results but not the XML strings.
     */
    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("inneronly")
    INNERONLY("inneronly"),
    @XmlEnumValue("innerandouter")
    INNERANDOUTER("innerandouter");
    private final String value;

    EnumCapabilityJoin(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumCapabilityJoin fromValue(String v) {
        for (EnumCapabilityJoin c: EnumCapabilityJoin.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
