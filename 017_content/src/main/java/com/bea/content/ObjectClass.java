/*
 * Holds the metadata of one content type and its property definitions, which may arrive with the
 * object or be read lazily on first request. While the array is null, the hasPropertyDefinitions
 * flag stands in for it. getPropertyDefinitions then reads through the transient objectClassOps
 * when one was set, or otherwise through ObjectClassLogic with a fresh ContentContext, and caches
 * the result. add and remove rebuild the array and reset the flag through setPropertyDefinitions,
 * loading the definitions first if needed. Equality and hashing go by id, or by name when there is
 * no id.
 */
package com.bea.content;

import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.internal.delegate.ObjectClassLogic;
import com.bea.content.virtual.workflow.Workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * An object class (content type): the named set of property definitions that the nodes of the
 * type carry. Types form a hierarchy (the parent object class) and a folder tree (the path); a
 * type may be abstract (no nodes of it can be made), searchable, nested (only used as the
 * value type of nested properties) and have a workflow that its nodes follow.
 * <p>
 * A repository may hand out an object class without its property definitions (only telling
 * whether it has any); they are then read when first asked for.
 */
public class ObjectClass implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private ID id;
    private String name;
    private String description;
    private String path;
    private ID parentObjectClassId;
    private ID workflowId;
    private PropertyDefinition primaryPropertyDefinition;
    private PropertyDefinition[] propertyDefinitions;
    private boolean hasPropertyDefinitions;
    private boolean isAbstract;
    /**
     * Defaults to true, so a type is searchable unless told otherwise; the boxed setter also maps
     * null to true.
     */
    private boolean searchable = true;
    private boolean nested;
    private Calendar creationDate;
    private Calendar modifiedDate;
    /**
     * Transient, so a deserialized copy has none and its lazy read falls back to ObjectClassLogic.
     */
    private transient com.bea.content.spi.ObjectClassOps objectClassOps;

    public ObjectClass(ID id, String name) {
        this.id = id;
        this.name = name;
    }

    public ObjectClass(ID id, String name, PropertyDefinition primaryPropertyDefinition,
                       PropertyDefinition[] propertyDefinitions) {
        this(id, name);
        this.primaryPropertyDefinition = primaryPropertyDefinition;
        // Sets the flag from the array alone: a null or empty array leaves it false.
        setPropertyDefinitions(propertyDefinitions);
    }

    /**
     * An object class whose definitions may be left out (null) and read later; the flag tells
     * whether it has any.
     */
    public ObjectClass(ID id, String name, PropertyDefinition primaryPropertyDefinition,
                       PropertyDefinition[] propertyDefinitions, boolean hasPropertyDefinitions) {
        this(id, name, primaryPropertyDefinition, propertyDefinitions);
        // ORs the caller's flag with what the array shows. A null array with true stays unloaded
        // but will be read on first request; an empty array with false means no definitions.
        this.hasPropertyDefinitions = hasPropertyDefinitions || propertyDefinitions != null && propertyDefinitions.length > 0;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The path of the type in the type folders of its repository.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ID getParentObjectClassId() {
        return parentObjectClassId;
    }

    public void setParentObjectClassId(ID parentObjectClassId) {
        this.parentObjectClassId = parentObjectClassId;
    }

    public ID getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(ID workflowId) {
        this.workflowId = workflowId;
    }

    /**
     * The workflow assigned to this type, read through the workflow manager; null when none.
     */
    public Workflow getWorkflow() throws RepositoryException {
        if (workflowId == null) {
            return null;
        }
        // Not cached: each call builds a new empty ContentContext and asks the workflow manager
        // again.
        return ContentManagerFactory.getWorkflowManager().getWorkflow(new ContentContext(), workflowId);
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public void setAbstract(boolean isAbstract) {
        this.isAbstract = isAbstract;
    }

    public void setAbstract(Boolean isAbstract) {
        // A null Boolean counts as not abstract.
        this.isAbstract = isAbstract != null && isAbstract.booleanValue();
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setSearchable(Boolean searchable) {
        // A null Boolean counts as searchable, matching the field default.
        this.searchable = searchable == null || searchable.booleanValue();
    }

    public boolean isNested() {
        return nested;
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    /**
     * Tells whether the children of nodes of this type keep an order of their own; they do not
     * unless a subclass says so.
     */
    public boolean hasOrderableChildNodes() {
        return false;
    }

    public Calendar getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Calendar creationDate) {
        this.creationDate = creationDate;
    }

    public Calendar getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Calendar modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Tells whether the type has property definitions, whether or not they are loaded.
     */
    public boolean hasPropertyDefinitions() {
        // Once an array is present, its length decides and the flag is ignored; the flag matters
        // only while nothing is loaded.
        return propertyDefinitions != null ? propertyDefinitions.length > 0 : hasPropertyDefinitions;
    }

    /**
     * Sets only the flag, so it has an effect only while the array is still null.
     */
    public void hasPropertyDefinitions(boolean hasPropertyDefinitions) {
        this.hasPropertyDefinitions = hasPropertyDefinitions;
    }

    /**
     * The property definitions (read from the repository when they were left out); never null.
     *
     * @throws AuthorizationException when the user may not read the definitions
     */
    public PropertyDefinition[] getPropertyDefinitions() throws AuthorizationException {
        if (propertyDefinitions == null) {
            // A read is attempted only when definitions are flagged and the id carries a uid. A
            // new class without a stored id therefore gets an empty array and never reaches the
            // repository.
            if (hasPropertyDefinitions && id != null && id.hasUid()) {
                try {
                    // Repository-specific ops set through setObjectClassOps take precedence over
                    // the content manager path.
                    propertyDefinitions = objectClassOps != null ? objectClassOps.getPropertyDefinitions(id)
                        : ObjectClassLogic.getPropertyDefinitions(new ContentContext(), id);
                } catch (AuthorizationException e) {
                    // AuthorizationException is the only checked exception this method declares,
                    // so it passes through as is. Any other repository failure is wrapped
                    // unchecked.
                    throw e;
                } catch (RepositoryException e) {
                    throw new RepositoryRuntimeException(e);
                }
            }
            // Caches an empty array, whether nothing was flagged or the loader returned null, so
            // later calls do not try the read again.
            if (propertyDefinitions == null) {
                propertyDefinitions = new PropertyDefinition[0];
            }
        }
        return propertyDefinitions;
    }

    /**
     * The property definitions for this class's own bookkeeping: a refused read fails unchecked.
     */
    private PropertyDefinition[] definitions() {
        // Lets add, remove and primary lookup, which declare no checked exceptions, share the lazy
        // load.
        try {
            return getPropertyDefinitions();
        } catch (AuthorizationException e) {
            throw new RepositoryRuntimeException(e);
        }
    }

    public void setPropertyDefinitions(PropertyDefinition[] propertyDefinitions) {
        this.propertyDefinitions = propertyDefinitions;
        // The flag always follows the array, so setting null clears it and a later get returns an
        // empty array without reading.
        this.hasPropertyDefinitions = propertyDefinitions != null && propertyDefinitions.length > 0;
    }

    /**
     * The definition of the given name, or null.
     */
    public PropertyDefinition getPropertyDefinition(String name) throws RepositoryException {
        for (PropertyDefinition pd : getPropertyDefinitions()) {
            // Skips null entries and unnamed definitions, and the first match wins; a null name
            // matches nothing.
            if (pd != null && pd.getName() != null && pd.getName().equals(name)) {
                return pd;
            }
        }
        return null;
    }

    /**
     * Adds a definition, replacing one of the same name.
     */
    public void addPropertyDefinition(PropertyDefinition definition) {
        // Loads any unread definitions first, so the result keeps them. Null entries are dropped
        // and the new definition goes last: [a,b,c] plus a new b gives [a,c,b].
        List<PropertyDefinition> list = new ArrayList<PropertyDefinition>();
        for (PropertyDefinition pd : definitions()) {
            // The definition must be non-null, because its name is read for the comparison.
            if (pd != null && !(pd.getName() != null && pd.getName().equals(definition.getName()))) {
                list.add(pd);
            }
        }
        list.add(definition);
        setPropertyDefinitions(list.toArray(new PropertyDefinition[list.size()]));
    }

    /**
     * Removes the definition of the given name; returns it, or null when there is none.
     */
    public PropertyDefinition removePropertyDefinition(String name) {
        PropertyDefinition removed = null;
        List<PropertyDefinition> list = new ArrayList<PropertyDefinition>();
        for (PropertyDefinition pd : definitions()) {
            // Drops every definition with that name and returns the last one found; null entries
            // are dropped too.
            if (pd != null && pd.getName() != null && pd.getName().equals(name)) {
                removed = pd;
            } else if (pd != null) {
                list.add(pd);
            }
        }
        setPropertyDefinitions(list.toArray(new PropertyDefinition[list.size()]));
        // Clears the explicit primary when it shares the removed name, so the lookup falls back to
        // a definition marked primary. removed.getName() is non-null here, as the match required
        // it.
        if (removed != null && primaryPropertyDefinition != null && removed.getName().equals(primaryPropertyDefinition.getName())) {
            primaryPropertyDefinition = null;
        }
        return removed;
    }

    /**
     * The primary property definition: the one set as primary, else the definition marked
     * primary; null when there is none.
     */
    public PropertyDefinition getPrimaryPropertyDefinition() {
        // An explicit primary wins even if it is not among the definitions.
        if (primaryPropertyDefinition != null) {
            return primaryPropertyDefinition;
        }
        // Avoids the lazy read, and leaves the array unset, when no definitions are loaded or
        // flagged.
        if (propertyDefinitions != null || hasPropertyDefinitions) {
            for (PropertyDefinition pd : definitions()) {
                if (pd != null && pd.isPrimary()) {
                    return pd;
                }
            }
        }
        return null;
    }

    public void setPrimaryPropertyDefinition(PropertyDefinition primaryPropertyDefinition) {
        this.primaryPropertyDefinition = primaryPropertyDefinition;
    }

    /**
     * Has the object class read its property definitions, when first asked for, through the
     * given type operations of its repository instead of through the content manager.
     */
    public void setObjectClassOps(com.bea.content.spi.ObjectClassOps objectClassOps) {
        this.objectClassOps = objectClassOps;
    }

    /**
     * A copy with its own array of the same property definitions.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ObjectClass c = (ObjectClass) super.clone();
        // Only the array is copied; the definition objects are shared, so a change to one shows in
        // both classes.
        c.propertyDefinitions = propertyDefinitions == null ? null : propertyDefinitions.clone();
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectClass)) {
            return false;
        }
        ObjectClass oc = (ObjectClass) o;
        // With an id, only ids are compared. Names are compared only when both ids are null, so
        // two unsaved classes named "Article" are equal, but a saved and an unsaved one are not.
        return id == null ? oc.id == null && (name == null ? oc.name == null : name.equals(oc.name))
                          : id.equals(oc.id);
    }

    @Override
    public int hashCode() {
        // Follows equals: the id hash when there is an id, otherwise the name hash, and 0 when
        // both are null.
        return id != null ? id.hashCode() : (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "ObjectClass[id=" + id + ",name=" + name + ",path=" + path + "]";
    }
}
