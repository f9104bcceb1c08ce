/*
 * Maps the link relation strings of the REST binding to enum constants in both directions. JAXB
 * reads and writes the XmlEnumValue strings, while value() and fromValue() give the same mapping
 * to Java callers. Each constant keeps its string in a final field that the constructor sets.
 */
package com.bea.content.schema.cmis.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumLinkRelations.
 */
@XmlType(name = "enumLinkRelations")
@XmlEnum
public enum EnumLinkRelations {

    @XmlEnumValue("self")
    SELF("self"),
    @XmlEnumValue("edit")
    EDIT("edit"),
    @XmlEnumValue("edit-media")
    EDIT_MEDIA("edit-media"),
    @XmlEnumValue("via")
    VIA("via"),
    @XmlEnumValue("up")
    UP("up"),
    @XmlEnumValue("down")
    DOWN("down"),
    @XmlEnumValue("alternate")
    ALTERNATE("alternate"),
    @XmlEnumValue("version-history")
    VERSION_HISTORY("version-history"),
    @XmlEnumValue("current-version")
    CURRENT_VERSION("current-version"),
    @XmlEnumValue("working-copy")
    WORKING_COPY("working-copy"),
    @XmlEnumValue("service")
    SERVICE("service"),
    @XmlEnumValue("describedby")
    DESCRIBEDBY("describedby"),
    @XmlEnumValue("first")
    FIRST("first"),
    @XmlEnumValue("last")
    LAST("last"),
    @XmlEnumValue("next")
    NEXT("next"),
    @XmlEnumValue("previous")
    PREVIOUS("previous"),
    /**
     * From here on the relations are full URIs rather than short names, so fromValue matches only
     * the whole URI string.
     */
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/allowableactions")
    CMIS_ALLOWABLEACTIONS("http://docs.oasis-open.org/ns/cmis/link/200908/allowableactions"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/relationships")
    CMIS_RELATIONSHIPS("http://docs.oasis-open.org/ns/cmis/link/200908/relationships"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/source")
    CMIS_SOURCE("http://docs.oasis-open.org/ns/cmis/link/200908/source"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/target")
    CMIS_TARGET("http://docs.oasis-open.org/ns/cmis/link/200908/target"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/policies")
    CMIS_POLICIES("http://docs.oasis-open.org/ns/cmis/link/200908/policies"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/acl")
    CMIS_ACL("http://docs.oasis-open.org/ns/cmis/link/200908/acl"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/changes")
    CMIS_CHANGES("http://docs.oasis-open.org/ns/cmis/link/200908/changes"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/foldertree")
    CMIS_FOLDERTREE("http://docs.oasis-open.org/ns/cmis/link/200908/foldertree"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/typedescendants")
    CMIS_TYPEDESCENDANTS("http://docs.oasis-open.org/ns/cmis/link/200908/typedescendants"),
    @XmlEnumValue("http://docs.oasis-open.org/ns/cmis/link/200908/rootdescendants")
    CMIS_ROOTDESCENDANTS("http://docs.oasis-open.org/ns/cmis/link/200908/rootdescendants");
    /**
     * Must stay equal to each constant's XmlEnumValue string, because fromValue compares against
     * this field while JAXB uses the annotation.
     */
    private final String value;

    EnumLinkRelations(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in order, and the comparison is exact and case-sensitive: "self" returns
     * SELF, while "Self" matches nothing.
     */
    public static EnumLinkRelations fromValue(String v) {
        for (EnumLinkRelations c : EnumLinkRelations.values()) {
            // Calling equals on the stored value means a null argument fails every match here
            // rather than throwing.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown strings and null end here, with the given string as the exception message.
        throw new IllegalArgumentException(v);
    }

}
