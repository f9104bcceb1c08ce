/*
 * Carries the input for defining a new property: its name, description, an explicit column name
 * and seven Boolean flags. String setters pass input through the inherited trim helper, and flag
 * setters pass it through booleanValue with false as the second argument. The constructor starts
 * all seven flags at FALSE, so the getters return a Boolean rather than null before any setter
 * runs.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class AddPropertyForm extends Form {

    private static final long serialVersionUID = 1L;

    private String newPropertyName;
    private String newPropertyDescription;
    private Boolean isRequired;
    private Boolean isReadOnly;
    private Boolean isPrimary;
    private Boolean isSearchable;
    private Boolean isExplicit;
    private Boolean isMultiValued;
    private Boolean isRestricted;
    private String explicitColumnName;
    
    /**
     * Sets every flag up front, since the Boolean fields would otherwise start as null and a
     * reader of getIsRequired() and the others would see null until the matching setter ran.
     */
    public AddPropertyForm() {
        isRequired = Boolean.FALSE;
        isReadOnly = Boolean.FALSE;
        isPrimary = Boolean.FALSE;
        isSearchable = Boolean.FALSE;
        isExplicit = Boolean.FALSE;
        isMultiValued = Boolean.FALSE;
        isRestricted = Boolean.FALSE;
    }

    public String getNewPropertyName() {
        return newPropertyName;
    }

    public void setNewPropertyName(String newPropertyName) {
        this.newPropertyName = trim(newPropertyName);
    }

    public String getNewPropertyDescription() {
        return newPropertyDescription;
    }

    public void setNewPropertyDescription(String newPropertyDescription) {
        this.newPropertyDescription = trim(newPropertyDescription);
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    /**
     * Each flag setter hands its argument to booleanValue with false as the second argument, the
     * same value the constructor starts with; the setters below follow this pattern.
     */
    public void setIsRequired(Boolean isRequired) {
        this.isRequired = booleanValue(isRequired, false);
    }

    public Boolean getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(Boolean isReadOnly) {
        this.isReadOnly = booleanValue(isReadOnly, false);
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = booleanValue(isPrimary, false);
    }

    public Boolean getIsSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(Boolean isSearchable) {
        this.isSearchable = booleanValue(isSearchable, false);
    }

    public Boolean getIsExplicit() {
        return isExplicit;
    }

    /**
     * The explicit flag is stored on its own; nothing here ties it to explicitColumnName or checks
     * that a column name is given.
     */
    public void setIsExplicit(Boolean isExplicit) {
        this.isExplicit = booleanValue(isExplicit, false);
    }

    public Boolean getIsMultiValued() {
        return isMultiValued;
    }

    public void setIsMultiValued(Boolean isMultiValued) {
        this.isMultiValued = booleanValue(isMultiValued, false);
    }

    public Boolean getIsRestricted() {
        return isRestricted;
    }

    public void setIsRestricted(Boolean isRestricted) {
        this.isRestricted = booleanValue(isRestricted, false);
    }

    public String getExplicitColumnName() {
        return explicitColumnName;
    }

    /**
     * The column name is trimmed like the other String inputs.
     */
    public void setExplicitColumnName(String name) {
        this.explicitColumnName = trim(name);
    }
}
