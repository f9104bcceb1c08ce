/*
 * Describes one property of an object class: a type code, a set of flags, the choices on offer
 * and, for nested values, the id of the nested object class. The int constants are the type codes
 * that Property, PropertyChoice and this class share. The same flag can be set through
 * isX(boolean) or setX(boolean). getNestedObjectClass reads the nested type through the type
 * manager. clone copies the choice array but not the choices themselves.
 */
package com.bea.content;

import com.bea.content.federated.ContentManagerFactory;

import java.io.Serializable;

/**
 * Defines one property of an object class: its name, value type, whether it is mandatory,
 * multi-valued, read only, restricted to its choices, the primary property of the type,
 * searchable and sortable, and the choices it offers. A nested definition (type
 * {@link #NESTED}) takes as values instances of another object class, the nested object class.
 * The reference names the repository's own storage of the property (for a database
 * repository, the column of an explicit property), or null.
 */
public class PropertyDefinition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** The type is not known. */
    public static final int UNDEFINED = -1;
    /**
     * Codes 0 to 5 match the value fields that PropertyChoice.getValueByType reads.
     */
    public static final int BOOLEAN = 0;
    public static final int LONG = 1;
    public static final int DOUBLE = 2;
    public static final int STRING = 3;
    /** A date and time, held as a Calendar. */
    public static final int DATE = 4;
    public static final int BINARY = 5;
    /** Values are instances of the nested object class. */
    public static final int NESTED = 6;
    /** Values are links (ids) to other nodes. */
    public static final int LINK = 7;

    private ID id;
    private String name;
    private String reference;
    /**
     * Stays UNDEFINED until a constructor or setType sets it.
     */
    private int type = UNDEFINED;
    private boolean readOnly;
    private boolean restricted;
    private boolean mandatory;
    private boolean multiValued;
    private boolean primary;
    /**
     * Defaults to true; the boxed isSearchable also maps null to true.
     */
    private boolean searchable = true;
    private boolean sortable;
    private boolean nested;
    private boolean objectClassReadOnly;
    private String description;
    private PropertyChoice[] propertyChoices;
    private ID nestedObjectClassId;
    private int propertyDefinitionType;

    public PropertyDefinition() {
    }

    public PropertyDefinition(PropertyChoice[] propertyChoices, ID id, String name, String reference, int type,
                              boolean isReadOnly, boolean isRestricted, boolean isMandatory,
                              boolean isMultiValued, boolean isPrimary, String description) {
        // Sets every plain attribute through the other constructor, then adds the choices.
        this(id, name, reference, type, isReadOnly, isRestricted, isMandatory, isMultiValued, isPrimary,
             description);
        this.propertyChoices = propertyChoices;
    }

    public PropertyDefinition(ID id, String name, String reference, int type, boolean isReadOnly,
                              boolean isRestricted, boolean isMandatory, boolean isMultiValued,
                              boolean isPrimary, String description) {
        this.id = id;
        this.name = name;
        this.reference = reference;
        this.type = type;
        this.readOnly = isReadOnly;
        this.restricted = isRestricted;
        this.mandatory = isMandatory;
        this.multiValued = isMultiValued;
        this.primary = isPrimary;
        this.description = description;
    }

    /**
     * A nested definition whose values are instances of the given object class.
     */
    public PropertyDefinition(ID nestedObjectClassId, ID id, String name, int type, boolean isMandatory,
                              boolean isMultiValued, String description) {
        // The caller supplies the type code; it is not forced to NESTED. Reference, read-only,
        // restricted and primary keep their defaults, and the nested flag is left false, since
        // that flag marks membership of a nested class.
        this.nestedObjectClassId = nestedObjectClassId;
        this.id = id;
        this.name = name;
        this.type = type;
        this.mandatory = isMandatory;
        this.multiValued = isMultiValued;
        this.description = description;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * The isX(boolean) setters and the matching setX methods write the same field.
     */
    public void isReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void isRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void isMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public void isMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
    }

    public void setMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void isPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void isSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void isSearchable(Boolean searchable) {
        // A null Boolean counts as searchable, matching the field default.
        this.searchable = searchable == null || searchable.booleanValue();
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /**
     * Tells whether this definition belongs to a nested object class (its name is qualified by
     * the name of the nesting definition).
     */
    public boolean isNested() {
        return nested;
    }

    public void isNested(boolean nested) {
        this.nested = nested;
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    /**
     * Tells whether the object class this definition belongs to is read only.
     */
    public boolean isObjectClassReadOnly() {
        return objectClassReadOnly;
    }

    public void setObjectClassReadOnly(boolean objectClassReadOnly) {
        this.objectClassReadOnly = objectClassReadOnly;
    }

    /**
     * The choices; never null.
     */
    public PropertyChoice[] getPropertyChoices() {
        // Returns a new empty array on each call when no choices are set.
        return propertyChoices == null ? new PropertyChoice[0] : propertyChoices;
    }

    public void setPropertyChoices(PropertyChoice[] propertyChoices) {
        this.propertyChoices = propertyChoices;
    }

    public ID getNestedObjectClassId() {
        return nestedObjectClassId;
    }

    public void setNestedObjectClassId(ID nestedObjectClassId) {
        this.nestedObjectClassId = nestedObjectClassId;
    }

    /**
     * The nested object class, read through the type manager; null for a definition that is not
     * nested.
     */
    public ObjectClass getNestedObjectClass() throws RepositoryException {
        if (nestedObjectClassId == null) {
            return null;
        }
        // Not cached: each call builds a new ContentContext and reads the type again.
        return ContentManagerFactory.getTypeManager().getType(new ContentContext(), nestedObjectClassId);
    }

    /**
     * How the repository keeps this definition (repository specific; 0 for an ordinary one).
     */
    public int getPropertyDefinitionType() {
        return propertyDefinitionType;
    }

    public void setPropertyDefinitionType(int propertyDefinitionType) {
        this.propertyDefinitionType = propertyDefinitionType;
    }

    /**
     * The default choices of this definition.
     */
    public PropertyChoice[] getDefaultPropertyChoices() {
        java.util.List<PropertyChoice> list = new java.util.ArrayList<PropertyChoice>();
        // Keeps the choices in their order and skips null entries. The result may hold several
        // defaults, or none, and then it is empty rather than null.
        for (PropertyChoice c : getPropertyChoices()) {
            if (c != null && c.isDefault()) {
                list.add(c);
            }
        }
        return list.toArray(new PropertyChoice[list.size()]);
    }

    /**
     * A copy with its own array of the same choices.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PropertyDefinition c = (PropertyDefinition) super.clone();
        // The choices themselves are shared, so changing one shows in both definitions.
        c.propertyChoices = propertyChoices == null ? null : propertyChoices.clone();
        return c;
    }

    @Override
    public String toString() {
        // Lists only flags that are true, and shows the nested id only when it is set.
        return "PropertyDefinition[id=" + id + ",name=" + name + ",type=" + type
            + (mandatory ? ",mandatory" : "") + (multiValued ? ",multiValued" : "")
            + (primary ? ",primary" : "") + (restricted ? ",restricted" : "")
            + (nestedObjectClassId != null ? ",nested=" + nestedObjectClassId : "") + "]";
    }
}
