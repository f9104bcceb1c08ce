/*
 * Static helpers for nested properties, built on naming rules: qualified names joined by '.',
 * indexed names ending in '[i]', and nested group ids kept in a map owned by the caller. The name
 * tests (isNested, getParentName, getChildName, isDirectlyNestedBy) support the definition filters
 * and the two validators. getFlattenedProperties walks container values recursively.
 * calculateNestedGroupId allocates group ids and records them in the caller's map. Callers pass
 * the same map across calls, so the properties of one group get the same id.
 */
package com.bea.content.internal.client.common;

import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Helps with nested properties. The definitions of a nested object class appear in the
 * including type under qualified names (<code>container.child</code>); values of nested
 * properties are grouped by nested group ids (<code>1</code>, <code>1.2</code>...), one group
 * per value of the container. Indexed names address one value of a container:
 * <code>container[i].child</code>.
 */
public class NestedHelper {

    private static final String SEPARATOR = ".";

    protected NestedHelper() {
    }

    /**
     * Tells whether a name (or group id) is qualified by a container.
     */
    public static boolean isNested(String name) {
        // The check is indexOf > 0, so a name starting with '.' does not count as nested; null is
        // not nested.
        return name != null && name.indexOf(SEPARATOR) > 0;
    }

    /**
     * Tells whether the property is a container of nested properties.
     */
    public static boolean hasNested(Property property) {
        if (property == null) {
            return false;
        }
        // A property is a container either by its NESTED type or, for any other type, by having a
        // value that carries nested properties.
        if (property.getType() == PropertyDefinition.NESTED) {
            return true;
        }
        for (Value v : property.getValues()) {
            if (v != null && v.getNestedValue() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether the definition takes instances of a nested object class.
     */
    public static boolean hasNested(PropertyDefinition definition) {
        // Requires a nested object class id that has a uid; an id without a uid counts as no
        // nested class.
        return definition != null && definition.getNestedObjectClassId() != null
            && definition.getNestedObjectClassId().hasUid();
    }

    /**
     * The container part of a qualified name (<code>a.b.c</code> gives <code>a.b</code>); ""
     * for an unqualified one.
     */
    public static String getParentName(String name) {
        if (name == null) {
            return "";
        }
        int i = name.lastIndexOf(SEPARATOR);
        // 'a.b.c' splits at the last '.' and gives 'a.b'; a name without '.' gives ''.
        return i < 0 ? "" : name.substring(0, i);
    }

    /**
     * The last part of a qualified name (<code>a.b.c</code> gives <code>c</code>).
     */
    public static String getChildName(String name) {
        if (name == null) {
            return null;
        }
        // Without a separator, lastIndexOf returns -1 and the +1 keeps the whole name, so 'a'
        // gives 'a'.
        return name.substring(name.lastIndexOf(SEPARATOR) + 1);
    }

    /**
     * Tells whether the name is directly within the container (<code>container.child</code>,
     * not deeper).
     */
    public static boolean isDirectlyNestedBy(String name, String containerName) {
        // The name must start with the container followed by '.', so 'ab.c' is not within 'a'.
        if (name == null || containerName == null || !name.startsWith(containerName + SEPARATOR)) {
            return false;
        }
        // No further separator may follow the prefix: 'a.b' is directly within 'a', while 'a.b.c'
        // is not.
        return name.indexOf(SEPARATOR, containerName.length() + 1) < 0;
    }

    /**
     * Tells whether any definition is nested in the container of the given name.
     */
    public static boolean nestedDefsPresent(PropertyDefinition[] definitions, String containerName) {
        if (definitions != null) {
            for (PropertyDefinition pd : definitions) {
                // Stops at the first definition whose name starts with the container prefix, at
                // any depth.
                if (pd != null && pd.getName() != null && pd.getName().startsWith(containerName + SEPARATOR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The definitions nested in the container of the given name, at any depth
     * (<code>container.a</code>, <code>container.a.b</code>).
     */
    public static Collection<PropertyDefinition> getAllNestedPropertyDefinitions(PropertyDefinition[] definitions,
                                                                                 String containerName) {
        List<PropertyDefinition> result = new ArrayList<PropertyDefinition>();
        if (definitions != null) {
            for (PropertyDefinition pd : definitions) {
                if (pd != null && pd.getName() != null && pd.getName().startsWith(containerName + SEPARATOR)) {
                    result.add(pd);
                }
            }
        }
        return result;
    }

    /**
     * The definitions that are not nested in another (the top level ones).
     */
    public static Collection<PropertyDefinition> removeNestedPropertyDefinitions(PropertyDefinition[] definitions) {
        List<PropertyDefinition> result = new ArrayList<PropertyDefinition>();
        if (definitions != null) {
            for (PropertyDefinition pd : definitions) {
                // Definitions with a null name are kept, since isNested is false for null.
                if (pd != null && !isNested(pd.getName())) {
                    result.add(pd);
                }
            }
        }
        return result;
    }

    /**
     * The properties and, in place of each container, the properties nested in its values, at
     * any depth.
     */
    public static Property[] getFlattenedProperties(Property[] properties) {
        List<Property> result = new ArrayList<Property>();
        flatten(properties, result);
        return result.toArray(new Property[result.size()]);
    }

    private static void flatten(Property[] properties, List<Property> result) {
        if (properties == null) {
            return;
        }
        for (Property p : properties) {
            if (p == null) {
                continue;
            }
            // A container is replaced by the flattened properties of each of its values,
            // recursively, so only leaf properties are returned, in their order. Null properties
            // and null values are skipped.
            if (hasNested(p)) {
                for (Value v : p.getValues()) {
                    if (v != null) {
                        flatten(v.getNestedValue(), result);
                    }
                }
            } else {
                result.add(p);
            }
        }
    }

    /**
     * Tells whether an indexed name ends with an index (<code>a[1]</code>).
     */
    public static boolean isIndexedContainer(String indexedName) {
        // lastIndexOf('[') > 0 requires text before the bracket, so '[1]' alone is not an indexed
        // container; the text between the brackets is not checked.
        return indexedName != null && indexedName.endsWith("]") && indexedName.lastIndexOf('[') > 0;
    }

    /**
     * An indexed name without its last index (<code>a[1]</code> gives <code>a</code>).
     */
    public static String trimLastIndex(String indexedName) {
        // Only the last index is removed: 'a[1].b[2]' gives 'a[1].b'.
        return isIndexedContainer(indexedName) ? indexedName.substring(0, indexedName.lastIndexOf('[')) : indexedName;
    }

    /**
     * The nested group id stored for a property: by its name (a container), else by the id of
     * its value (the last part of its uid); null when none is stored.
     */
    public static String getNestedGroupId(Map<String, String> nestedGroupIds, Property property) {
        if (nestedGroupIds == null || property == null) {
            return null;
        }
        // The name is looked up first; containsKey means a name stored with a null id returns null
        // instead of falling back to the value id.
        if (nestedGroupIds.containsKey(property.getName())) {
            return nestedGroupIds.get(property.getName());
        }
        if (property.getId() != null && property.getId().getUid() != null) {
            String uid = property.getId().getUid();
            // Falls back to the part of the uid after its last '/', or to the whole uid when it
            // has no '/': uid 'x/y/17' looks up '17'.
            return nestedGroupIds.get(uid.substring(uid.lastIndexOf('/') + 1));
        }
        return null;
    }

    /**
     * The nested group id of a new group: the existing one when there is one, else the
     * proposed one, its last number raised while another group already has it. The id given
     * is kept for the proposal, so the properties of one group get the same id and the next
     * group another (two recipients of a message updated merged into one).
     */
    public static String calculateNestedGroupId(Map<String, String> nestedGroupIds, String existingNestedGroupId,
                                                String proposedNestedGroupId) {
        // An existing group id wins, and the map is left unchanged.
        if (existingNestedGroupId != null) {
            return existingNestedGroupId;
        }
        String id = proposedNestedGroupId;
        if (id == null || nestedGroupIds == null) {
            return id;
        }
        // Proposals are stored under '#' plus the id, which keeps them apart from the name and id
        // keys that getNestedGroupId reads. A repeated proposal returns the id first allocated for
        // it.
        String proposal = "#" + id;
        if (nestedGroupIds.containsKey(proposal)) {
            return nestedGroupIds.get(proposal);
        }
        // Raises the last numeric part while any value in the map equals the id. With '1.2' and
        // '1.3' taken, proposal '1.2' becomes '1.3' and then '1.4'.
        while (nestedGroupIds.containsValue(id)) {
            int i = id.lastIndexOf(SEPARATOR);
            String prefix = i < 0 ? "" : id.substring(0, i + 1);
            String last = i < 0 ? id : id.substring(i + 1);
            try {
                id = prefix + (Integer.parseInt(last) + 1);
            } catch (NumberFormatException e) {
                // A last part that is not a number cannot be raised, so the id reached so far is
                // returned and the proposal is not recorded.
                return id;
            }
        }
        // Records the allocation, so a later call with the same proposal returns this id, and
        // '1.4' now counts as taken for other proposals.
        nestedGroupIds.put(proposal, id);
        return id;
    }

    /**
     * Fails when the child is not directly within the container.
     */
    public static void validateNestedName(String containerName, String childName) throws RepositoryException {
        // A null child passes; a child nested more than one level down, or under another
        // container, fails.
        if (childName != null && !isDirectlyNestedBy(childName, containerName)) {
            throw new RepositoryException("The property " + childName + " is not nested in " + containerName);
        }
    }

    /**
     * Fails when a property without a container name is given as nested (it has a group id).
     */
    public static void validatePropertyNestingLayer(String name, String nestedGroupId) throws RepositoryException {
        // A group id is allowed only on a qualified name; without a group id, any name passes.
        if (nestedGroupId != null && !isNested(name)) {
            throw new RepositoryException("The property " + name + " cannot be nested");
        }
    }
}
