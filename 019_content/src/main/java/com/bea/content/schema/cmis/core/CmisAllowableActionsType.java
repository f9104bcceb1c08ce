/*
 * Carries the CMIS allowable actions of one object as a flat set of optional boolean flags, each
 * bound by field access to a child element of the same name. Every flag is a boxed Boolean, so an
 * element that was absent reads back as null, distinct from an explicit false. Getters return the
 * field untouched and setters store what they get, with no defaults, so a freshly built instance
 * marshals as an empty element until flags are set. Output order comes from propOrder, not from
 * field order.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisAllowableActionsType complex type.
 * <p>The actions the current user may take on an object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisAllowableActionsType", propOrder = {
    "canDeleteObject",
    "canUpdateProperties",
    "canGetProperties",
    "canGetObjectRelationships",
    "canGetObjectParents",
    "canGetFolderParent",
    "canGetDescendants",
    "canMoveObject",
    "canDeleteContentStream",
    "canCheckOut",
    "canCancelCheckOut",
    "canCheckIn",
    "canSetContentStream",
    "canGetAllVersions",
    "canAddObjectToFolder",
    "canRemoveObjectFromFolder",
    "canGetContentStream",
    "canApplyPolicy",
    "canGetAppliedPolicies",
    "canRemovePolicy",
    "canGetChildren",
    "canCreateDocument",
    "canCreateFolder",
    "canCreateRelationship",
    "canCreatePolicy",
    "canDeleteTree",
    "canGetRenditions",
    "canGetACL",
    "canApplyACL"
})
public class CmisAllowableActionsType {

    // Null, true and false are three states: an element reading false gives Boolean.FALSE, an
    // omitted one gives null.
    protected Boolean canDeleteObject;
    // propOrder must list every bound field; adding a flag here without adding its name there
    // makes JAXB reject the class when the context is built.
    protected Boolean canUpdateProperties;
    protected Boolean canGetProperties;
    protected Boolean canGetObjectRelationships;
    protected Boolean canGetObjectParents;
    protected Boolean canGetFolderParent;
    protected Boolean canGetDescendants;
    // Flags are independent; nothing here keeps canMoveObject consistent with canAddObjectToFolder
    // or canRemoveObjectFromFolder.
    protected Boolean canMoveObject;
    protected Boolean canDeleteContentStream;
    // canCheckOut, canCancelCheckOut and canCheckIn are stored separately, and this class accepts
    // any combination of them.
    protected Boolean canCheckOut;
    protected Boolean canCancelCheckOut;
    protected Boolean canCheckIn;
    protected Boolean canSetContentStream;
    protected Boolean canGetAllVersions;
    protected Boolean canAddObjectToFolder;
    protected Boolean canRemoveObjectFromFolder;
    protected Boolean canGetContentStream;
    protected Boolean canApplyPolicy;
    protected Boolean canGetAppliedPolicies;
    protected Boolean canRemovePolicy;
    // Each field binds under its own name with no @XmlElement, so renaming a field renames the XML
    // element and breaks existing documents.
    protected Boolean canGetChildren;
    protected Boolean canCreateDocument;
    protected Boolean canCreateFolder;
    protected Boolean canCreateRelationship;
    protected Boolean canCreatePolicy;
    // Fields follow propOrder's sequence, but only propOrder governs output, so moving a field
    // line changes nothing in XML.
    protected Boolean canDeleteTree;
    protected Boolean canGetRenditions;
    protected Boolean canGetACL;
    protected Boolean canApplyACL;

    /**
     * Gets the value of the canDeleteObject property.
     */
    public Boolean isCanDeleteObject() {
        // Returns the boxed field as is; use Boolean.TRUE.equals(isCanDeleteObject()) to treat
        // null as false, since if (isCanDeleteObject()) unboxes and throws on null.
        return canDeleteObject;
    }

    /**
     * Sets the value of the canDeleteObject property.
     */
    public void setCanDeleteObject(Boolean value) {
        // Null removes the element from marshalled output instead of writing false.
        this.canDeleteObject = value;
    }

    /**
     * Gets the value of the canUpdateProperties property.
     */
    public Boolean isCanUpdateProperties() {
        // Example: after setCanUpdateProperties(Boolean.TRUE), this returns TRUE and marshals as a
        // canUpdateProperties element holding true.
        return canUpdateProperties;
    }

    /**
     * Sets the value of the canUpdateProperties property.
     */
    public void setCanUpdateProperties(Boolean value) {
        // Stored as given; Boolean values are immutable, so the stored flag cannot change behind
        // this object.
        this.canUpdateProperties = value;
    }

    /**
     * Gets the value of the canGetProperties property.
     */
    public Boolean isCanGetProperties() {
        return canGetProperties;
    }

    /**
     * Sets the value of the canGetProperties property.
     */
    public void setCanGetProperties(Boolean value) {
        this.canGetProperties = value;
    }

    /**
     * Gets the value of the canGetObjectRelationships property.
     */
    public Boolean isCanGetObjectRelationships() {
        // Returns null when the sender omitted the element; no default of false is filled in on
        // unmarshal.
        return canGetObjectRelationships;
    }

    /**
     * Sets the value of the canGetObjectRelationships property.
     */
    public void setCanGetObjectRelationships(Boolean value) {
        this.canGetObjectRelationships = value;
    }

    /**
     * Gets the value of the canGetObjectParents property.
     */
    public Boolean isCanGetObjectParents() {
        // Like every getter here, it reads only its own field; no flag is derived from another.
        return canGetObjectParents;
    }

    /**
     * Sets the value of the canGetObjectParents property.
     */
    public void setCanGetObjectParents(Boolean value) {
        this.canGetObjectParents = value;
    }

    /**
     * Gets the value of the canGetFolderParent property.
     */
    public Boolean isCanGetFolderParent() {
        return canGetFolderParent;
    }

    /**
     * Sets the value of the canGetFolderParent property.
     */
    public void setCanGetFolderParent(Boolean value) {
        this.canGetFolderParent = value;
    }

    /**
     * Gets the value of the canGetDescendants property.
     */
    public Boolean isCanGetDescendants() {
        // A null here means the element was absent; treating it as false or true is the caller's
        // choice, since this class sets no default.
        return canGetDescendants;
    }

    /**
     * Sets the value of the canGetDescendants property.
     */
    public void setCanGetDescendants(Boolean value) {
        this.canGetDescendants = value;
    }

    /**
     * Gets the value of the canMoveObject property.
     */
    public Boolean isCanMoveObject() {
        // The getter uses the is prefix even though the type is boxed; JAXB binds by field here,
        // so the method name has no effect on XML.
        return canMoveObject;
    }

    /**
     * Sets the value of the canMoveObject property.
     */
    public void setCanMoveObject(Boolean value) {
        this.canMoveObject = value;
    }

    /**
     * Gets the value of the canDeleteContentStream property.
     */
    public Boolean isCanDeleteContentStream() {
        return canDeleteContentStream;
    }

    /**
     * Sets the value of the canDeleteContentStream property.
     */
    public void setCanDeleteContentStream(Boolean value) {
        this.canDeleteContentStream = value;
    }

    /**
     * Gets the value of the canCheckOut property.
     */
    public Boolean isCanCheckOut() {
        // Example: an unmarshalled document with canCheckOut false and no canCheckIn gives FALSE
        // here and null from isCanCheckIn.
        return canCheckOut;
    }

    /**
     * Sets the value of the canCheckOut property.
     */
    public void setCanCheckOut(Boolean value) {
        // Setting the same value twice leaves one element; each flag is a single field, never a
        // list.
        this.canCheckOut = value;
    }

    /**
     * Gets the value of the canCancelCheckOut property.
     */
    public Boolean isCanCancelCheckOut() {
        return canCancelCheckOut;
    }

    /**
     * Sets the value of the canCancelCheckOut property.
     */
    public void setCanCancelCheckOut(Boolean value) {
        this.canCancelCheckOut = value;
    }

    /**
     * Gets the value of the canCheckIn property.
     */
    public Boolean isCanCheckIn() {
        return canCheckIn;
    }

    /**
     * Sets the value of the canCheckIn property.
     */
    public void setCanCheckIn(Boolean value) {
        this.canCheckIn = value;
    }

    /**
     * Gets the value of the canSetContentStream property.
     */
    public Boolean isCanSetContentStream() {
        return canSetContentStream;
    }

    /**
     * Sets the value of the canSetContentStream property.
     */
    public void setCanSetContentStream(Boolean value) {
        // Pass Boolean.FALSE rather than null to state explicitly that content may not be set.
        this.canSetContentStream = value;
    }

    /**
     * Gets the value of the canGetAllVersions property.
     */
    public Boolean isCanGetAllVersions() {
        return canGetAllVersions;
    }

    /**
     * Sets the value of the canGetAllVersions property.
     */
    public void setCanGetAllVersions(Boolean value) {
        this.canGetAllVersions = value;
    }

    /**
     * Gets the value of the canAddObjectToFolder property.
     */
    public Boolean isCanAddObjectToFolder() {
        // Reads the stored flag only; whether a folder accepts the object is decided by whoever
        // filled this instance.
        return canAddObjectToFolder;
    }

    /**
     * Sets the value of the canAddObjectToFolder property.
     */
    public void setCanAddObjectToFolder(Boolean value) {
        this.canAddObjectToFolder = value;
    }

    /**
     * Gets the value of the canRemoveObjectFromFolder property.
     */
    public Boolean isCanRemoveObjectFromFolder() {
        return canRemoveObjectFromFolder;
    }

    /**
     * Sets the value of the canRemoveObjectFromFolder property.
     */
    public void setCanRemoveObjectFromFolder(Boolean value) {
        this.canRemoveObjectFromFolder = value;
    }

    /**
     * Gets the value of the canGetContentStream property.
     */
    public Boolean isCanGetContentStream() {
        return canGetContentStream;
    }

    /**
     * Sets the value of the canGetContentStream property.
     */
    public void setCanGetContentStream(Boolean value) {
        this.canGetContentStream = value;
    }

    /**
     * Gets the value of the canApplyPolicy property.
     */
    public Boolean isCanApplyPolicy() {
        // Example: unmarshalling an element whose text is 1 gives TRUE, since xsd:boolean accepts
        // 1 and 0 as well as true and false.
        return canApplyPolicy;
    }

    /**
     * Sets the value of the canApplyPolicy property.
     */
    public void setCanApplyPolicy(Boolean value) {
        this.canApplyPolicy = value;
    }

    /**
     * Gets the value of the canGetAppliedPolicies property.
     */
    public Boolean isCanGetAppliedPolicies() {
        return canGetAppliedPolicies;
    }

    /**
     * Sets the value of the canGetAppliedPolicies property.
     */
    public void setCanGetAppliedPolicies(Boolean value) {
        this.canGetAppliedPolicies = value;
    }

    /**
     * Gets the value of the canRemovePolicy property.
     */
    public Boolean isCanRemovePolicy() {
        return canRemovePolicy;
    }

    /**
     * Sets the value of the canRemovePolicy property.
     */
    public void setCanRemovePolicy(Boolean value) {
        this.canRemovePolicy = value;
    }

    /**
     * Gets the value of the canGetChildren property.
     */
    public Boolean isCanGetChildren() {
        // Example: Boolean.TRUE.equals(isCanGetChildren()) is false both for an explicit false and
        // for an absent element.
        return canGetChildren;
    }

    /**
     * Sets the value of the canGetChildren property.
     */
    public void setCanGetChildren(Boolean value) {
        this.canGetChildren = value;
    }

    /**
     * Gets the value of the canCreateDocument property.
     */
    public Boolean isCanCreateDocument() {
        return canCreateDocument;
    }

    /**
     * Sets the value of the canCreateDocument property.
     */
    public void setCanCreateDocument(Boolean value) {
        this.canCreateDocument = value;
    }

    /**
     * Gets the value of the canCreateFolder property.
     */
    public Boolean isCanCreateFolder() {
        return canCreateFolder;
    }

    /**
     * Sets the value of the canCreateFolder property.
     */
    public void setCanCreateFolder(Boolean value) {
        // Stored without checking other create flags; canCreateDocument and canCreateFolder may
        // differ freely.
        this.canCreateFolder = value;
    }

    /**
     * Gets the value of the canCreateRelationship property.
     */
    public Boolean isCanCreateRelationship() {
        return canCreateRelationship;
    }

    /**
     * Sets the value of the canCreateRelationship property.
     */
    public void setCanCreateRelationship(Boolean value) {
        this.canCreateRelationship = value;
    }

    /**
     * Gets the value of the canCreatePolicy property.
     */
    public Boolean isCanCreatePolicy() {
        return canCreatePolicy;
    }

    /**
     * Sets the value of the canCreatePolicy property.
     */
    public void setCanCreatePolicy(Boolean value) {
        this.canCreatePolicy = value;
    }

    /**
     * Gets the value of the canDeleteTree property.
     */
    public Boolean isCanDeleteTree() {
        // Each getter is independent, so checking canDeleteTree says nothing about canDeleteObject
        // on the same instance.
        return canDeleteTree;
    }

    /**
     * Sets the value of the canDeleteTree property.
     */
    public void setCanDeleteTree(Boolean value) {
        this.canDeleteTree = value;
    }

    /**
     * Gets the value of the canGetRenditions property.
     */
    public Boolean isCanGetRenditions() {
        // Read like the rest: null if absent, otherwise the value sent.
        return canGetRenditions;
    }

    /**
     * Sets the value of the canGetRenditions property.
     */
    public void setCanGetRenditions(Boolean value) {
        this.canGetRenditions = value;
    }

    /**
     * Gets the value of the canGetACL property.
     */
    public Boolean isCanGetACL() {
        // canGetACL and canApplyACL sit last in propOrder, so they marshal after canGetRenditions.
        return canGetACL;
    }

    /**
     * Sets the value of the canGetACL property.
     */
    public void setCanGetACL(Boolean value) {
        this.canGetACL = value;
    }

    /**
     * Gets the value of the canApplyACL property.
     */
    public Boolean isCanApplyACL() {
        return canApplyACL;
    }

    /**
     * Sets the value of the canApplyACL property.
     */
    public void setCanApplyACL(Boolean value) {
        // Last setter in the class; a new flag needs a field, a getter and setter like these, and
        // an entry in propOrder.
        this.canApplyACL = value;
    }
}
