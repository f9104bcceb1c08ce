/*
 * Records a directed link between two inventory nodes: a master and a slave, each identified by a
 * taxonomy and a type string, plus a relationship type, modifier strings and a reason code. The
 * constructor stores every value as given and logs the link; the getters hand back the stored
 * fields, and containsModifier checks the modifier list.
 */
package com.bea.propagation.framework;

import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.ArrayList;
import java.util.List;

public class InventoryNodeRelationship {
    protected InventoryTaxonomy slaveTaxonomy = null;
    protected String slaveType = null;
    protected InventoryTaxonomy masterTaxonomy = null;
    protected String masterType = null;
    // Note, the relationship is always from the master to the slave
    protected String relationshipType = TYPE_DEPENDENCY;
    /**
     * Also the default relationship type, although the constructor always overwrites it with its
     * argument.
     */
    public static final String TYPE_DEPENDENCY = "TYPE_DEPENDENCY";
    
    /**
     * This empty list is only a starting value: the constructor replaces it with the caller's
     * list, which may be null.
     */
    protected List<String> relationshipTypeModifiers = new ArrayList<String>();
    public static final String TYPE_MODIFIER_STRONG = "TYPE_MODIFIER_STRONG";
    public static final String TYPE_MODIFIER_WEAK = "TYPE_MODIFIER_WEAK";
    public static final String TYPE_MODIFIER_INHERITS_IMPOSSIBLE = "TYPE_MODIFIER_INHERITS_IMPOSSIBLE";
    public static final String TYPE_MODIFIER_DEPENDENCY_EXISTS = "TYPE_MODIFIER_DEPENDENCY_EXISTS";
    
    protected String reasonCode = null;
    
    public InventoryNodeRelationship(InventoryTaxonomy masterTaxonomy, String masterType,
                                     InventoryTaxonomy slaveTaxonomy, String slaveType,
                                     String relationshipType, List<String> relationshipTypeModifiers,
                                     String reasonCode) {
        super();
        this.masterTaxonomy = masterTaxonomy;
        this.masterType = masterType;
        this.slaveTaxonomy = slaveTaxonomy;
        this.slaveType = slaveType;
        this.relationshipType = relationshipType;
        // Only the reference is stored, so later changes the caller makes to that list show up in
        // this relationship.
        this.relationshipTypeModifiers = relationshipTypeModifiers;
        this.reasonCode = reasonCode;
        InventoryLogger.debug("Relationship created, master: " + masterTaxonomy + " slave: " + slaveTaxonomy +
                              " type: " + relationshipType);
    }

    // Getters
    
    public InventoryTaxonomy getSlaveTaxonomy() {
        return slaveTaxonomy;
    }

    public String getSlaveType() {
        return slaveType;
    }

    public InventoryTaxonomy getMasterTaxonomy() {
        return masterTaxonomy;
    }

    public String getMasterType() {
        return masterType;
    }

    public String getRelationshipType() {
        return relationshipType;
    }
    
    /**
     * Returns the held list itself, not a copy, so edits made through it change this relationship.
     */
    public List<String> getRelationshipTypeModifiers() {
        return relationshipTypeModifiers;
    }
    
    public void setRelationshipTypeModifiers(List<String> newList) {
        this.relationshipTypeModifiers = newList;
    }
    /**
     * Returns false when no list is held; otherwise membership uses List.contains, which compares
     * strings with equals.
     */
    public boolean containsModifier(String modifer) {
        if (relationshipTypeModifiers == null)
            return false;
        return relationshipTypeModifiers.contains(modifer);
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
