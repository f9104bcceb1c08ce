/*
 * JAXB binding for a text construct that puts its mixed content into one list, with character data
 * as String items and child elements as bound objects or DOM elements. The type attribute is kept
 * as a plain string.
 */
package com.bea.content.schema.cmis.atom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for atomTextConstruct complex type.
 * <p>An Atom text construct (title, summary): text, escaped html or an xhtml div, as the type attribute says.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "atomTextConstruct", propOrder = {
    "content"
})
public class AtomTextConstruct {

    // Plain text for type text/html; for type xhtml a single DOM div element.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;
    // Null when the attribute is absent; no default is applied here.
    @XmlAttribute(name = "type")
    protected String type;

    /**
     * Gets the value of the content property: the live list, created when first asked for.
     */
    public List<Object> getContent() {
        // Items keep document order, and callers look at type to decide how to read them.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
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
}
