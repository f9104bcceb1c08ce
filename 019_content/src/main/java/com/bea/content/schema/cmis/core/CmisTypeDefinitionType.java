/*
 * Holds the fields shared by every object type definition and is the base that the document and
 * folder definition classes extend. The binding writes the thirteen single-valued elements in
 * propOrder sequence, then the property definitions, and gathers any attribute that no field
 * claims into otherAttributes. Fields are read and written directly by the binding, so the getters
 * and setters matter only to other code. The flags are Boolean wrappers rather than primitives, so
 * an absent element leaves null instead of false.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for cmisTypeDefinitionType complex type.
 * <p>The definition of an object type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisTypeDefinitionType", propOrder = {
    "id",
    "localName",
    "displayName",
    "queryName",
    "description",
    "baseId",
    "parentId",
    "creatable",
    "fileable",
    "queryable",
    "controllablePolicy",
    "controllableACL",
    "includedInSupertypeQuery",
    "propertyDefinition"
})
@XmlSeeAlso({
    // Registering this class in a binding context also registers these two subclasses; without
    // that, a context built from this class alone could not bind subclass elements such as
    // versionable.
    CmisTypeDocumentDefinitionType.class,
    CmisTypeFolderDefinitionType.class
})
public class CmisTypeDefinitionType {

    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String localName;
    // displayName, queryName, description and parentId carry no required flag, so the described
    // schema lets them be left out; they then stay null.
    protected String displayName;
    protected String queryName;
    protected String description;
    // Stored as the enum constant; the binding converts through the @XmlEnumValue strings, so the
    // text cmis:folder becomes EnumBaseObjectTypeIds.CMIS_FOLDER and back.
    @XmlElement(required = true)
    protected EnumBaseObjectTypeIds baseId;
    protected String parentId;
    // Required in the schema, yet the setter still accepts null; code such as if
    // (def.isCreatable()) throws NullPointerException when the value is null, so check it first.
    @XmlElement(required = true)
    protected Boolean creatable;
    @XmlElement(required = true)
    protected Boolean fileable;
    @XmlElement(required = true)
    protected Boolean queryable;
    @XmlElement(required = true)
    protected Boolean controllablePolicy;
    @XmlElement(required = true)
    protected Boolean controllableACL;
    @XmlElement(required = true)
    protected Boolean includedInSupertypeQuery;
    // The element name picks the concrete class: a propertyStringDefinition child becomes a
    // CmisPropertyStringDefinitionType entry, and on output each entry's class picks its element
    // name again. Entries of different kinds share one list and keep their document order.
    @XmlElements({
        @XmlElement(name = "propertyBooleanDefinition", type = CmisPropertyBooleanDefinitionType.class),
        @XmlElement(name = "propertyDateTimeDefinition", type = CmisPropertyDateTimeDefinitionType.class),
        @XmlElement(name = "propertyDecimalDefinition", type = CmisPropertyDecimalDefinitionType.class),
        @XmlElement(name = "propertyIdDefinition", type = CmisPropertyIdDefinitionType.class),
        @XmlElement(name = "propertyIntegerDefinition", type = CmisPropertyIntegerDefinitionType.class),
        @XmlElement(name = "propertyStringDefinition", type = CmisPropertyStringDefinitionType.class),
        @XmlElement(name = "propertyUriDefinition", type = CmisPropertyUriDefinitionType.class)
    })
    protected List<CmisPropertyDefinitionType> propertyDefinition;
    // Extension attributes, e.g. cmisra:id.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the id property.
     */
    public String getId() {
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
     * Gets the value of the baseId property.
     */
    public EnumBaseObjectTypeIds getBaseId() {
        return baseId;
    }

    /**
     * Sets the value of the baseId property.
     */
    public void setBaseId(EnumBaseObjectTypeIds value) {
        this.baseId = value;
    }

    /**
     * Gets the value of the parentId property.
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * Sets the value of the parentId property.
     */
    public void setParentId(String value) {
        this.parentId = value;
    }

    /**
     * Gets the value of the creatable property.
     */
    public Boolean isCreatable() {
        // java.beans.Introspector treats an is-prefixed getter as a property reader only for
        // primitive boolean, so bean tools may not see these Boolean getters; the binding is
        // unaffected because it uses fields.
        return creatable;
    }

    /**
     * Sets the value of the creatable property.
     */
    public void setCreatable(Boolean value) {
        this.creatable = value;
    }

    /**
     * Gets the value of the fileable property.
     */
    public Boolean isFileable() {
        return fileable;
    }

    /**
     * Sets the value of the fileable property.
     */
    public void setFileable(Boolean value) {
        this.fileable = value;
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
     * Gets the value of the controllablePolicy property.
     */
    public Boolean isControllablePolicy() {
        return controllablePolicy;
    }

    /**
     * Sets the value of the controllablePolicy property.
     */
    public void setControllablePolicy(Boolean value) {
        this.controllablePolicy = value;
    }

    /**
     * Gets the value of the controllableACL property.
     */
    public Boolean isControllableACL() {
        return controllableACL;
    }

    /**
     * Sets the value of the controllableACL property.
     */
    public void setControllableACL(Boolean value) {
        this.controllableACL = value;
    }

    /**
     * Gets the value of the includedInSupertypeQuery property.
     */
    public Boolean isIncludedInSupertypeQuery() {
        return includedInSupertypeQuery;
    }

    /**
     * Sets the value of the includedInSupertypeQuery property.
     */
    public void setIncludedInSupertypeQuery(Boolean value) {
        this.includedInSupertypeQuery = value;
    }

    /**
     * Gets the value of the propertyDefinition property: the live list, created when first asked for.
     */
    public List<CmisPropertyDefinitionType> getPropertyDefinition() {
        // There is no setter, so the returned list is the only way to fill this property: callers
        // add to it directly. Input with no property definitions leaves the field null, and this
        // check means callers still never receive null.
        if (propertyDefinition == null) {
            propertyDefinition = new ArrayList<CmisPropertyDefinitionType>();
        }
        return this.propertyDefinition;
    }

    /**
     * Gets the attributes that no property of this class binds, by name.
     */
    public Map<QName, String> getOtherAttributes() {
        // Returns the field itself, so put and remove change the attributes written on output. The
        // map is created at declaration and has no setter, so it is never null. QName keys keep
        // two attributes with the same local name but different namespaces apart.
        return otherAttributes;
    }
}
