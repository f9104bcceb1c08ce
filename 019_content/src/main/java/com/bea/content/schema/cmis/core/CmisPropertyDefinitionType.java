/*
 * Abstract JAXB base for the definition of one property of a CMIS type. It holds identity and
 * naming strings, the data type, cardinality and updatability, and optional flags, all written as
 * child elements in the propOrder sequence. Subclasses, one per data type, add a typed default
 * value and choices, and the see-also list lets a context built from this base bind them all.
 * Attributes that no field binds are kept in a map.
 */
package com.bea.content.schema.cmis.core;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for cmisPropertyDefinitionType complex type.
 * <p>The definition of a property of a type; the subclasses add the typed default and choices.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyDefinitionType", propOrder = {
    "id",
    "localName",
    "displayName",
    "queryName",
    "description",
    "propertyType",
    "cardinality",
    "updatability",
    "inherited",
    "required",
    "queryable",
    "orderable",
    "openChoice"
})
@XmlSeeAlso({
    // Because this class is abstract, every definition that is read or built is one of these
    // subclasses, and the subclass decides which default and choice types appear in the XML.
    CmisPropertyBooleanDefinitionType.class,
    CmisPropertyDateTimeDefinitionType.class,
    CmisPropertyDecimalDefinitionType.class,
    CmisPropertyIdDefinitionType.class,
    CmisPropertyIntegerDefinitionType.class,
    CmisPropertyStringDefinitionType.class,
    CmisPropertyUriDefinitionType.class
})
public abstract class CmisPropertyDefinitionType {

    // Required in the schema, yet null until it is set or unmarshalled; nothing in this class
    // checks it.
    @XmlElement(required = true)
    protected String id;
    // The naming strings and the description are optional and stay null when their elements are
    // missing from the input.
    protected String localName;
    protected String displayName;
    protected String queryName;
    protected String description;
    // Each required enum element is read into the constant bound to its text; on an object built
    // in code the field is null until it is set.
    @XmlElement(required = true)
    protected EnumPropertyType propertyType;
    @XmlElement(required = true)
    protected EnumCardinality cardinality;
    @XmlElement(required = true)
    protected EnumUpdatability updatability;
    // These flags are wrapper Booleans rather than primitives, so an absent element stays null and
    // can be told apart from an explicit false.
    protected Boolean inherited;
    protected Boolean required;
    protected Boolean queryable;
    protected Boolean orderable;
    protected Boolean openChoice;
    // Extension attributes, e.g. the link to a nested type.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the id property.
     */
    public String getId() {
        // Unlike the name attributes on CmisProperty, the id here is a child element, and it is
        // written first in propOrder.
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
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
     * Gets the value of the description property.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the propertyType property.
     */
    public EnumPropertyType getPropertyType() {
        return propertyType;
    }

    /**
     * Sets the value of the propertyType property.
     */
    public void setPropertyType(EnumPropertyType value) {
        this.propertyType = value;
    }

    /**
     * Gets the value of the cardinality property.
     */
    public EnumCardinality getCardinality() {
        return cardinality;
    }

    /**
     * Sets the value of the cardinality property.
     */
    public void setCardinality(EnumCardinality value) {
        this.cardinality = value;
    }

    /**
     * Gets the value of the updatability property.
     */
    public EnumUpdatability getUpdatability() {
        return updatability;
    }

    /**
     * Sets the value of the updatability property.
     */
    public void setUpdatability(EnumUpdatability value) {
        this.updatability = value;
    }

    /**
     * Gets the value of the inherited property.
     */
    public Boolean isInherited() {
        // Returns the Boolean itself, which is null when the element was absent. Writing if
        // (def.isInherited()) then throws NullPointerException on unboxing, so
        // Boolean.TRUE.equals(def.isInherited()) is the form that handles every case.
        return inherited;
    }

    /**
     * Sets the value of the inherited property.
     */
    public void setInherited(Boolean value) {
        this.inherited = value;
    }

    /**
     * Gets the value of the required property.
     */
    public Boolean isRequired() {
        // Null when the element is absent, like the other flags; passing null to the setter drops
        // the element from the output.
        return required;
    }

    /**
     * Sets the value of the required property.
     */
    public void setRequired(Boolean value) {
        this.required = value;
    }

    /**
     * Gets the value of the queryable property.
     */
    public Boolean isQueryable() {
        return queryable;
    }

    /**
     * Sets the value of the queryable property.
     */
    public void setQueryable(Boolean value) {
        this.queryable = value;
    }

    /**
     * Gets the value of the orderable property.
     */
    public Boolean isOrderable() {
        return orderable;
    }

    /**
     * Sets the value of the orderable property.
     */
    public void setOrderable(Boolean value) {
        this.orderable = value;
    }

    /**
     * Gets the value of the openChoice property.
     */
    public Boolean isOpenChoice() {
        return openChoice;
    }

    /**
     * Sets the value of the openChoice property.
     */
    public void setOpenChoice(Boolean value) {
        this.openChoice = value;
    }

    /**
     * Gets the attributes that no property of this class binds, by name.
     */
    public Map<QName, String> getOtherAttributes() {
        // Returns the live map, not a copy. It starts empty and this class never replaces it, so
        // entries put here are written as attributes.
        return otherAttributes;
    }
}
