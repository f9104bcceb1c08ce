/*
 * JAXB binding for an entry that splits its child elements three ways. Atom and app metadata
 * matched by the element references go into items in document order, and all other elements go
 * into the lax wildcard anyOther. anyLocal takes no part in XML binding. On marshal, items are
 * written before anyOther, as propOrder lists them. Attributes cover xml:base, xml:lang and any
 * others by QName, and every list is created on first access since there are no setters.
 */
package com.bea.content.schema.cmis.atom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for entryType complex type.
 * <p>The atom:entry element content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entryType", propOrder = {
    "items",
    "anyOther"
})
public class EntryType {

    // Atom metadata in document order: Link, Id, Content and Category objects, and JAXBElements
    // for the text, person and date constructs.
    @XmlElementRefs({
        // Each JAXBElement reference is matched by element name and namespace against the element
        // declarations known to the JAXBContext. Category, Content, Id and Link are matched
        // through their own root elements, and callers tell JAXBElement items apart by getName().
        // edited is the only one in the app namespace.
        @XmlElementRef(name = "author", namespace = "http://www.w3.org/2005/Atom", type = JAXBElement.class),
        @XmlElementRef(type = Category.class),
        @XmlElementRef(name = "contributor", namespace = "http://www.w3.org/2005/Atom", type = JAXBElement.class),
        @XmlElementRef(name = "published", namespace = "http://www.w3.org/2005/Atom", type = JAXBElement.class),
        @XmlElementRef(name = "summary", namespace = "http://www.w3.org/2005/Atom", type = JAXBElement.class),
        @XmlElementRef(name = "title", namespace = "http://www.w3.org/2005/Atom", type = JAXBElement.class),
        @XmlElementRef(name = "updated", namespace = "http://www.w3.org/2005/Atom", type = JAXBElement.class),
        @XmlElementRef(name = "edited", namespace = "http://www.w3.org/2007/app", type = JAXBElement.class),
        @XmlElementRef(type = Content.class),
        @XmlElementRef(type = Id.class),
        @XmlElementRef(type = Link.class)
    })
    protected List<Object> items;
    // Foreign elements such as cmisra:object, cmisra:type and cmisra:content.
    @XmlAnyElement(lax = true)
    protected List<Object> anyOther;
    // Unqualified extension elements; never bound from or to XML (one wildcard per class),
    // kept for the JSON form.
    @XmlTransient
    protected List<Object> anyLocal;
    // Never null; it holds attributes other than xml:base and xml:lang, keyed by QName.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();
    // The xml:base attribute, a URI kept as unparsed text.
    @XmlAttribute(name = "base", namespace = "http://www.w3.org/XML/1998/namespace")
    @XmlSchemaType(name = "anyURI")
    protected String base;
    // The xml:lang attribute, kept as written.
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
    protected String lang;

    /**
     * Gets the value of the items property: the live list, created when first asked for.
     */
    public List<Object> getItems() {
        if (items == null) {
            items = new ArrayList<Object>();
        }
        return this.items;
    }

    /**
     * Gets the value of the anyOther property: the live list, created when first asked for.
     */
    public List<Object> getAnyOther() {
        // Items are JAXB objects when the element is known to the context and DOM Elements
        // otherwise, because the wildcard is lax.
        if (anyOther == null) {
            anyOther = new ArrayList<Object>();
        }
        return this.anyOther;
    }

    /**
     * Gets the value of the anyLocal property: the live list, created when first asked for.
     */
    public List<Object> getAnyLocal() {
        // Being transient, this list is empty after unmarshalling and is not written when
        // marshalling; it holds only what code adds to it directly.
        if (anyLocal == null) {
            anyLocal = new ArrayList<Object>();
        }
        return this.anyLocal;
    }

    /**
     * Gets the attributes that no property of this class binds, by name.
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

    /**
     * Gets the value of the base property.
     */
    public String getBase() {
        return base;
    }

    /**
     * Sets the value of the base property.
     */
    public void setBase(String value) {
        this.base = value;
    }

    /**
     * Gets the value of the lang property.
     */
    public String getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     */
    public void setLang(String value) {
        this.lang = value;
    }
}
