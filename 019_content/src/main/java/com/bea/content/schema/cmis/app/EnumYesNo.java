package com.bea.content.schema.cmis.app;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumYesNo.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="enumYesNo"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="yes"/&gt;
 *     &lt;enumeration value="no"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "enumYesNo")
@XmlEnum
public enum EnumYesNo {

    @XmlEnumValue("yes")
    YES("yes"),
    @XmlEnumValue("no")
    NO("no");
    private final String value;

    EnumYesNo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive: "YES" or null fall through to the exception.
     */
    public static EnumYesNo fromValue(String v) {
        for (EnumYesNo c: EnumYesNo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // For a null argument the exception message is null.
        throw new IllegalArgumentException(v);
    }

}
