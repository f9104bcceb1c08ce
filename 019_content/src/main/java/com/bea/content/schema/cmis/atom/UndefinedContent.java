/*
 * Keeps open-ended content as one ordered list in which text runs and foreign elements sit side by
 * side, so the order between them survives a round trip.
 */
package com.bea.content.schema.cmis.atom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undefinedContent complex type.
 * <p>Content the Atom schema leaves open: text mixed with elements of other vocabularies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undefinedContent", propOrder = {
    "content"
})
public class UndefinedContent {

    // Text and foreign elements in document order; lax mode binds known elements to their classes.
    @XmlMixed
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    /**
     * Gets the value of the content property: the live list, created when first asked for.
     */
    public List<Object> getContent() {
        // Items are Strings for text and bound objects or DOM Elements for elements, so readers
        // must test each item's type.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }
}
