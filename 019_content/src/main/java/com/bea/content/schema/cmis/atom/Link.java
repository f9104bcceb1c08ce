/*
 * Binds the atom:link element, which has no body and carries everything in attributes: href, rel
 * and type each map to a string field, and any other attribute goes into a map that is written
 * back with the rest. Instances appear in FeedType's items list beside the other feed metadata.
 */
package com.bea.content.schema.cmis.atom;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for anonymous complex type.
 * <p>The atom:link element: a reference from an entry or feed to a resource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "link")
public class Link {

    /**
     * Marked required for the schema; nothing in this class rejects a null value.
     */
    @XmlAttribute(name = "href", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String href;
    /**
     * Null when the attribute is absent, which Atom reads as an alternate link.
     */
    @XmlAttribute(name = "rel")
    protected String rel;
    /**
     * Media type of the target, kept as an unchecked string.
     */
    @XmlAttribute(name = "type")
    protected String type;
    // Extension attributes such as cmisra:id, written back on marshalling.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the href property.
     */
    public String getHref() {
        return href;
    }

    /**
     * Sets the value of the href property.
     */
    public void setHref(String value) {
        this.href = value;
    }

    /**
     * Gets the value of the rel property.
     */
    public String getRel() {
        return rel;
    }

    /**
     * Sets the value of the rel property.
     */
    public void setRel(String value) {
        this.rel = value;
    }

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the attributes that no property of this class binds, by name.
     */
    public Map<QName, String> getOtherAttributes() {
        // Live map, never null; changes show up on the next marshal.
        return otherAttributes;
    }
}
