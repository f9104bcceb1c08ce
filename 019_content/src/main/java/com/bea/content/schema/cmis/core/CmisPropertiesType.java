/*
 * Binds the property block of a CMIS object, with every typed property kept in one polymorphic
 * list of CmisProperty. When unmarshalling, the element name picks the subclass; when marshalling,
 * the runtime class of each entry picks the element name. Elements matching none of those names
 * fall into the extension list, which is always written after all properties.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertiesType complex type.
 * <p>The properties of a CMIS object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertiesType", propOrder = {
    "property",
    "any"
})
public class CmisPropertiesType {

    // Each property is written under the element of its type, e.g. propertyString.
    @XmlElements({
        // Each subclass is tied to exactly one element name here, so a new property subclass needs
        // its own pair in this list as well.
        @XmlElement(name = "propertyBoolean", type = CmisPropertyBoolean.class),
        @XmlElement(name = "propertyId", type = CmisPropertyId.class),
        @XmlElement(name = "propertyInteger", type = CmisPropertyInteger.class),
        @XmlElement(name = "propertyDateTime", type = CmisPropertyDateTime.class),
        @XmlElement(name = "propertyDecimal", type = CmisPropertyDecimal.class),
        @XmlElement(name = "propertyString", type = CmisPropertyString.class),
        @XmlElement(name = "propertyUri", type = CmisPropertyUri.class)
    })
    protected List<CmisProperty> property;
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the property property: the live list, created when first asked for.
     */
    public List<CmisProperty> getProperty() {
        // There is no setter, so properties are added or removed on the returned list itself; the
        // order kept in it is the order written.
        if (property == null) {
            property = new ArrayList<CmisProperty>();
        }
        return this.property;
    }

    /**
     * Gets the value of the any property: the live list, created when first asked for.
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }
}
