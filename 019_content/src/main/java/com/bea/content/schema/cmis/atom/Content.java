/*
 * JAXB binding for the root content element, which holds either inline mixed content in one list
 * or a src URI pointing elsewhere. The media type attribute is held as a list of tokens. Field
 * access means only the annotated fields take part in XML binding.
 */
package com.bea.content.schema.cmis.atom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>The atom:content element: inline content, or a src reference to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "content"
})
@XmlRootElement(name = "content")
public class Content {

    // Inline content; empty when src points at the content.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // The media type; a list type in the schema, written space separated.
    @XmlAttribute(name = "type")
    protected List<String> type;
    // Typed as anyURI in the schema but kept as an unparsed String; null when the attribute is
    // absent.
    @XmlAttribute(name = "src")
    @XmlSchemaType(name = "anyURI")
    protected String src;

    /**
     * Gets the value of the content property: the live list, created when first asked for.
     */
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    /**
     * Gets the value of the type property: the live list, created when first asked for.
     */
    public List<String> getType() {
        // A media type with no spaces comes back as a one-item list, and an absent attribute gives
        // an empty list.
        if (type == null) {
            type = new ArrayList<String>();
        }
        return this.type;
    }

    /**
     * Gets the value of the src property.
     */
    public String getSrc() {
        return src;
    }

    /**
     * Sets the value of the src property.
     */
    public void setSrc(String value) {
        this.src = value;
    }
}
