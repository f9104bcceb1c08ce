/*
 * Extends the shared type definition with the two elements that only document types carry. The
 * binding writes superclass properties first, so these come after the inherited property
 * definitions, in the order propOrder gives.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisTypeDocumentDefinitionType complex type.
 * <p>The definition of a document type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisTypeDocumentDefinitionType", propOrder = {
    "versionable",
    "contentStreamAllowed"
})
public class CmisTypeDocumentDefinitionType extends CmisTypeDefinitionType {

    // A Boolean wrapper like the inherited flags, so isVersionable() returns null when the element
    // is absent and must be checked before unboxing.
    @XmlElement(required = true)
    protected Boolean versionable;
    // Takes its text through the EnumContentStreamAllowed strings, so an element reading allowed
    // becomes ALLOWED.
    @XmlElement(required = true)
    protected EnumContentStreamAllowed contentStreamAllowed;

    /**
     * Gets the value of the versionable property.
     */
    public Boolean isVersionable() {
        return versionable;
    }

    /**
     * Sets the value of the versionable property.
     */
    public void setVersionable(Boolean value) {
        this.versionable = value;
    }

    /**
     * Gets the value of the contentStreamAllowed property.
     */
    public EnumContentStreamAllowed getContentStreamAllowed() {
        return contentStreamAllowed;
    }

    /**
     * Sets the value of the contentStreamAllowed property.
     */
    public void setContentStreamAllowed(EnumContentStreamAllowed value) {
        this.contentStreamAllowed = value;
    }
}
