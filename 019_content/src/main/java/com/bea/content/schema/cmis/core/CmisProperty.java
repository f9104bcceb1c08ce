/*
 * Abstract JAXB base for one typed property of a CMIS object. It keeps the identifying names as
 * XML attributes and collects every other attribute in a map, while each subclass adds its own
 * value list. The see-also list lets a JAXB context built from this base also bind all seven
 * subclasses, so lists typed as CmisProperty can hold any of them.
 */
package com.bea.content.schema.cmis.core;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for cmisProperty complex type.
 * <p>A property of a CMIS object; the subclasses carry the typed values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisProperty")
@XmlSeeAlso({
    // Naming the subclasses here means a context created only from CmisProperty still knows them
    // and can read their elements.
    CmisPropertyBoolean.class,
    CmisPropertyId.class,
    CmisPropertyInteger.class,
    CmisPropertyDateTime.class,
    CmisPropertyDecimal.class,
    CmisPropertyString.class,
    CmisPropertyUri.class
})
public abstract class CmisProperty {

    // All four names are attributes rather than child elements, and each stays null when absent
    // from the input.
    @XmlAttribute(name = "propertyDefinitionId")
    protected String propertyDefinitionId;
    @XmlAttribute(name = "localName")
    protected String localName;
    @XmlAttribute(name = "displayName")
    protected String displayName;
    @XmlAttribute(name = "queryName")
    protected String queryName;
    // Extension attributes, e.g. the nested-property names.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the propertyDefinitionId property.
     */
    public String getPropertyDefinitionId() {
        return propertyDefinitionId;
    }

    /**
     * Sets the value of the propertyDefinitionId property.
     */
    public void setPropertyDefinitionId(String value) {
        this.propertyDefinitionId = value;
    }

    /**
     * Gets the value of the localName property.
     */
    public String getLocalName() {
        return localName;
    }

    /**
     * Sets the value of the localName property.
     */
    public void setLocalName(String value) {
        this.localName = value;
    }

    /**
     * Gets the value of the displayName property.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the queryName property.
     */
    public String getQueryName() {
        return queryName;
    }

    /**
     * Sets the value of the queryName property.
     */
    public void setQueryName(String value) {
        this.queryName = value;
    }

    /**
     * Gets the attributes that no property of this class binds, by name.
     */
    public Map<QName, String> getOtherAttributes() {
        // Returns the map itself, not a copy, so putting a QName here adds that attribute on the
        // next marshal. The map starts empty, and this class never replaces it.
        return otherAttributes;
    }
}
