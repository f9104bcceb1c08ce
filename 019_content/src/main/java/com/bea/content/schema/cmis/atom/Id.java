/*
 * Binds the atom:id element, whose text body maps onto one string field with no children or
 * attributes; instances sit in FeedType's items list.
 */
package com.bea.content.schema.cmis.atom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 * <p>The atom:id element: the IRI that names an entry or feed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "id")
public class Id {

    /**
     * The element's whole text; marked anyURI for schema generation, while JAXB passes it through
     * as an unchecked string.
     */
    @XmlValue
    @XmlSchemaType(name = "anyURI")
    protected String content;

    /**
     * Gets the value of the content property.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     */
    public void setContent(String value) {
        this.content = value;
    }
}
