/*
 * Wraps a PropertyDefinitionData and serves its values read-through until the first change, after
 * which it keeps a local copy. Every getter checks hasLocalValues: while it is false the getter
 * delegates to propDefData, and afterwards it returns the fields inherited from the base class.
 * Every setter and choice mutator first calls setLocalValues(), which hands the conversion to the
 * owning TypeDataFacade. The copy itself runs only in setLocalValues(true), which also converts
 * each wrapped choice and then drops the wrapped object. Choices are wrapped in
 * PropertyChoiceDataFacade instances at construction so they can join that conversion.
 */
package com.bea.content.repo.internal.client.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyDefinitionDataFacade extends PropertyDefinitionData implements Serializable {

    private static final long serialVersionUID = 234987237166117L;
    
    /**
     * False while values are read from propDefData. Once setLocalValues(true) sets it to true it
     * never goes back, and getters read the inherited fields from then on.
     */
    private boolean hasLocalValues = false;
    /**
     * Wrapped source of values; it is set to null after the local copy is made, so nothing may
     * read it once hasLocalValues is true.
     */
    private PropertyDefinitionData propDefData;
    /**
     * Owning type facade; setLocalValues() delegates to it, so it must be non-null before any
     * setter or choice mutator runs.
     */
    private TypeDataFacade typeDataFacade;
    
    public PropertyDefinitionDataFacade (PropertyDefinitionData propertyDefinitionData, TypeDataFacade typeDataFacade) {
        
        propDefData = propertyDefinitionData;
        
        this.typeDataFacade = typeDataFacade;
        
        // Each source choice is wrapped with a back-reference to this facade, so three choices
        // give three PropertyChoiceDataFacade entries and an empty source list gives an empty
        // list. The source propertyChoices field must be non-null for the loop. The wrapped list
        // goes into the inherited propertyChoices field, which setLocalValues(true) later walks
        // and casts.
        List<PropertyChoiceData> propChoices = new ArrayList<PropertyChoiceData>();
        for ( PropertyChoiceData propChoice : propertyDefinitionData.propertyChoices ) {
            propChoices.add( new PropertyChoiceDataFacade( propChoice, this ) );
        }
        propertyChoices = propChoices;
    }
    
    /* ----- Getters and setters ----- */
    @Override
    public Integer getId() {
        // Every getter below follows the same pattern: before conversion the value comes from the
        // wrapped object, after it from the inherited field.
        return hasLocalValues ? id : propDefData.getId();
    }
    @Override
    public void setId(Integer id) {
        // Conversion runs first because the copy overwrites id from propDefData, so assigning
        // before it could lose the new value. Every setter below keeps this order.
        setLocalValues();
        this.id = id;
    }
    
    @Override
    public String getColumnName() {
        return hasLocalValues ? columnName : propDefData.getColumnName();
    }
    @Override
    public void setColumnName(String columnName) {
        setLocalValues();
        this.columnName = columnName;
    }
    
    @Override
    public String getDescription() {
        return hasLocalValues ? description : propDefData.getDescription();
    }
    @Override
    public void setDescription (String description) {
        setLocalValues();
        this.description = description;
    }
    
    @Override
    public boolean isReadOnly() {
        return hasLocalValues ? readOnly : propDefData.isReadOnly();
    }
    @Override
    public void setReadOnly(boolean readOnly) {
        setLocalValues();
        this.readOnly = readOnly;
    }
    
    @Override
    public boolean isRestricted() {
        return hasLocalValues ? restricted : propDefData.isRestricted();
    }
    @Override
    public void setRestricted(boolean restricted) {
        setLocalValues();
        this.restricted = restricted;
    }
    
    @Override
    public boolean isMultiValued() {
        return hasLocalValues ? multiValued : propDefData.isMultiValued();
    }
    @Override
    public void setMultiValued(boolean multiValued) {
        setLocalValues();
        this.multiValued = multiValued;
    }
    
    @Override
    public boolean isMandatory() {
        return hasLocalValues ? mandatory : propDefData.isMandatory();
    }
    @Override
    public void setMandatory(boolean mandatory) {
        setLocalValues();
        this.mandatory = mandatory;
    }
    
    @Override
    public boolean isPrimary() {
        return hasLocalValues ? primary : propDefData.isPrimary();
    }
    @Override
    public void setPrimary(boolean primary) {
        setLocalValues();
        this.primary = primary;
    }
    
    @Override
    public String getName() {
        return hasLocalValues ? name : propDefData.getName();
    }
    @Override
    public void setName(String name) {
        setLocalValues();
        this.name = name;
    }
    
    @Override
    public Integer getTypeId() {
        return hasLocalValues ? typeId : propDefData.getTypeId();
    }
    @Override
    public void setTypeId(Integer typeId) {
        setLocalValues();
        this.typeId = typeId;
    }
    
    @Override
    public Integer getNestedTypeId() {
        return hasLocalValues ? nestedTypeId : propDefData.getNestedTypeId();
    }
    @Override
    public void setNestedTypeId(Integer nestedTypeId) {
        setLocalValues();
        this.nestedTypeId = nestedTypeId;
    }
    
    @Override
    public int getType() {
        return hasLocalValues ? type : propDefData.getType();
    }
    @Override
    public void setType(int type) {
        setLocalValues();
        this.type = type;
    }

    @Override
    public void addPropertyChoice(PropertyChoiceData data) {
        // Conversion runs first so the change lands in the local list rather than in state that
        // the copy may replace.
        setLocalValues();
        this.propertyChoices.add(data);
    }
    
    @Override
    public void addPropertyChoices(Collection<PropertyChoiceData> choices) {
        setLocalValues();
        this.propertyChoices.addAll(choices);
    }
    
    @Override
    public void removePropertyChoice(PropertyChoiceData data) {
        setLocalValues();
        this.propertyChoices.remove(data);
    }
    @Override
    public void removePropertyChoices(Collection<PropertyChoiceData> choices) {
        setLocalValues();
        this.propertyChoices.removeAll(choices);
    }
    @Override
    public void removePropertyChoices() {
        setLocalValues();
        // Replaces the list instead of clearing it, so any caller still holding the old list keeps
        // its entries.
        this.propertyChoices = new ArrayList<PropertyChoiceData>();
    }
    @Override
    public List<PropertyChoiceData> getPropertyChoices() {
        // Before conversion this returns the wrapped object's own list, not the facade list built
        // in the constructor.
        return hasLocalValues ? propertyChoices : propDefData.getPropertyChoices();
    }

    @Override
    public int getDefinitionType() {
        return hasLocalValues ? definitionType : propDefData.getDefinitionType();
    }
    @Override
    public void setDefinitionType(int definitionType) {
        setLocalValues();
        this.definitionType = definitionType;
    }

    @Override
    public boolean isSearchable() {
        return hasLocalValues ? searchable : propDefData.isSearchable();
    }
    @Override
    public void setSearchable(boolean searchable) {
        setLocalValues();
        this.searchable = searchable;
    }

    
    /*
     * Data Setting/Conversion Methods
     */
    protected void setLocalValues() {
        setLocalValues(false);
    }
    protected void setLocalValues(boolean fromType) {
        
        // Does nothing once values are local, so repeated setter calls cost a single check.
        if (!hasLocalValues) {
            // This branch leaves the flag unchanged; the copy depends on the owning type facade
            // reaching setLocalValues(true).
            if (!fromType) {
                // Conversion is driven by the owning type facade
                typeDataFacade.setLocalValues();
            } else {
                // Set before copying; from here on every getter reads the local fields below.
                hasLocalValues = true;
                  
                id = propDefData.getId();
                columnName = propDefData.getColumnName();
                description = propDefData.getDescription();
                readOnly = propDefData.isReadOnly();
                restricted = propDefData.isRestricted();
                multiValued = propDefData.isMultiValued();
                mandatory = propDefData.isMandatory();
                primary = propDefData.isPrimary();
                name = propDefData.getName();
                typeId = propDefData.getTypeId();
                nestedTypeId = propDefData.getNestedTypeId();
                type = propDefData.getType();
                definitionType = propDefData.getDefinitionType();
                searchable = propDefData.isSearchable();
                
                // The cast holds for the entries placed by the constructor, which are all
                // PropertyChoiceDataFacade instances, and each one is switched to local values in
                // the same pass.
                if (propertyChoices != null) {
                    for ( PropertyChoiceData propChoiceData : propertyChoices ) {
                        PropertyChoiceDataFacade facade = (PropertyChoiceDataFacade) propChoiceData;
                        facade.setLocalValues(true);
                    }
                }
                
                // Don't need remote data anymore
                propDefData = null;
            }
        }
    }
    
    /*
     * Debug Methods
     */
    @Override
    public String toString() {
        
        StringBuilder sb = new StringBuilder("[");
        sb.append("(PDDF): ");
        sb.append(" hasLocalValues=" + hasLocalValues);
        // In the local state this prints the inherited fields via the base toString; in the remote
        // state it prints the wrapped object instead.
        if (hasLocalValues) {
            sb.append(", (local) " + super.toString()).append(":") ;
        } else {
            sb.append(", (remote) propDefData=" + propDefData);
        }
        sb.append ("]");
        
        return sb.toString();
    }
    
}
