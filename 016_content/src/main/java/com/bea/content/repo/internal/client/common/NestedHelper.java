/*
 * Answers questions about nested properties, where a container property names another type by its
 * nested type id and that type's definitions appear in the container's type under dotted names
 * such as "address.street". The boolean checks read either a definition's nested type id or the
 * dotted form of a name. The collection methods filter definitions by the "container." prefix.
 * constructNestedRepoPropertyDefinitions builds the prefixed child definitions from the nested
 * type, and getNestedGroupIds reads a stored node through Node and Type to map each property value
 * to its nested group id.
 */
package com.bea.content.repo.internal.client.common;

import com.bea.content.AuthorizationException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class NestedHelper extends com.bea.content.internal.client.common.NestedHelper {
    private static final Debug DEBUG = Debug.getInstance(NestedHelper.class);

    // ----- Static type methods -----///

    public static boolean hasNested(PropertyData prop, Type type)
    throws RepositoryException {
        boolean hasNested = false;
        // The property's own data is not consulted; the answer comes from the definition that the
        // type holds under the property's definition id.
        PropertyDefinitionData propDef = type.getPropertyDefinition(prop.getPropertyDefinitionId());
        if (hasNested(propDef)) {
            hasNested = true;
        }
        return hasNested;
    }

    public static boolean hasNested(PropertyDefinitionData propertyDefinition) {
        // A definition is a container exactly when it names a nested type id; a null definition
        // gives false rather than an exception.
        return propertyDefinition != null && propertyDefinition.getNestedTypeId() != null;
    }

    public static boolean checkForNested(Collection<PropertyDefinitionData> propertyDefinitions) {
        // Stops at the first container found; a null or empty collection gives false.
        boolean hasNested = false;
        if (propertyDefinitions != null) {
            for (PropertyDefinitionData propertyDefinition : propertyDefinitions) {
                if (NestedHelper.hasNested(propertyDefinition)) {
                    hasNested = true;
                    break;
                }
            }
        }
        return hasNested;
    }

    public static boolean isNested(PropertyData prop) {
        boolean isNested = false;

        // Decided by the property's name alone, through the string form of isNested.
        if (isNested(prop.getName())) {
            isNested = true;
        }

        return isNested;
    }

    public static boolean isNested(PropertyDefinitionData propDef) {
        boolean isNested = false;

        if (isNested(propDef.getName())) {
            isNested = true;
        }

        return isNested;
    }

    // -------------------------------///


    public static String getParentGroupId(PropertyValueData propValueData) {
        // Stays "" rather than null when the value's nested group id is not in nested form.
        String parentGroupId = "";

        String nestedGroupId = propValueData.getNestedGroupId();
        if (isNested(nestedGroupId)) {
            parentGroupId = getParentName(nestedGroupId);
        }

        return parentGroupId;
    }

    public static Collection<PropertyDefinitionData> getNestedPropertyDefinitions(
            Collection<PropertyDefinitionData> propDefs,
            String containerName) {

        Collection<PropertyDefinitionData> nestedPropDefs = new ArrayList<PropertyDefinitionData>();

        // Keeps only those prefix matches that isDirectlyNestedBy accepts for this container.
        for (PropertyDefinitionData propDef : getAllNestedPropertyDefinitions(propDefs, containerName)) {
            // Only interested in direct children
            if (isDirectlyNestedBy(propDef.getName(), containerName)) {
                nestedPropDefs.add(propDef);
            }
        }
        return nestedPropDefs;
    }

    public static Collection<PropertyDefinitionData> getAllNestedPropertyDefinitions(
            Collection<PropertyDefinitionData> propDefs,
            String containerName) {

        Collection<PropertyDefinitionData> nestedPropDefs = new ArrayList<PropertyDefinitionData>();

        for (PropertyDefinitionData propDef : propDefs) {
            // The dot is appended so that a container "address" matches "address.street" and
            // "address.geo.lat" but not a sibling named "addressLine"; matching is case-sensitive,
            // keeps input order and needs a non-null name on each definition.
            if (propDef.getName().startsWith(containerName + ".")) {
                nestedPropDefs.add(propDef);
            }
        }
        return nestedPropDefs;
    }

    public static Collection<PropertyDefinitionData> constructNestedRepoPropertyDefinitions(
            PropertyDefinitionData propDefData,
            Integer typeId,
            RepositoryId repositoryId) throws AuthorizationException,
            RepositoryException {
        // For this property def, figure out its nested definitions and return.
        Collection<PropertyDefinitionData> defDatas = new ArrayList<PropertyDefinitionData>();

        // get the Type definition for the nested type definition ID
        Type daoType = new Type(repositoryId);
        // The lookup uses the container's nested type id, so the given definition must be a
        // container (see hasNested).
        daoType = daoType.findByPrimaryKey(propDefData.getNestedTypeId());
        if (DEBUG.ON) {
            // This count is taken before loadPropertyDefinitions runs, so it can differ from the
            // count logged after loading.
            DEBUG.out("Retrieved type: " + daoType.getData().getName() + ", with "
                      + daoType.getData().getPropertyDefinitions().size() + " prop defs");

        }
        // load the property definitions of the nested type
        daoType.loadPropertyDefinitions();

        if (DEBUG.ON) {
            DEBUG.out("Loaded PropDefs for type: " + daoType.getData().getName() + ", loaded " + daoType.getData().getPropertyDefinitions().size() + " prop defs" );
        }

        // each nested propDef gets the container's name as prefix and the given type ID
        for (PropertyDefinitionData propDef : daoType.getData().getPropertyDefinitions()) {
            // The nested type's definitions are changed in place: each moves to the container's
            // type id, gains the container's name as a prefix and becomes non-primary, so a
            // container "address" with a nested "street" yields "address.street".
            propDef.setTypeId(typeId);
            propDef.setName(propDefData.getName() + "." + propDef.getName());
            propDef.setPrimary(false);
            defDatas.add(propDef);
            if (DEBUG.ON) {
                DEBUG.out("adding propDef: " + propDef.getName());
            }
        }
        return defDatas;
    }

    public static HashMap<String, String> getNestedGroupIds(Integer nodeId, RepositoryId repositoryId)
    throws RepositoryException {

        // Keys are value ids as strings, mapped to each value's nested group id; the map stays
        // empty when nodeId is null or the node has no type id.
        HashMap<String, String> nestedGroupIds = new HashMap<String, String>();

        if (nodeId != null) {
            Node repoNode = new Node(repositoryId);
            repoNode = repoNode.findByPrimaryKey(nodeId);

            if (repoNode.getData().getTypeId() != null) {
                // Properties are fetched without binaries and without streaming; only names, value
                // ids and group ids are read from them.
                Collection<PropertyData> propDatas = repoNode.getProperties(nodeId, false, false);
                Type type = new Type(repositoryId);
                type = type.findByPrimaryKey(repoNode.getData().getTypeId());

                for (PropertyData propData : propDatas) {
                    boolean propDataHasNested = hasNested(propData, type);
                    for (PropertyValueData valueData : propData.getValues()) {

                        if (valueData.getId() != null) {
                            String key = valueData.getId().toString();
                            String ngi = valueData.getNestedGroupId();

                            // A value of a container property that has no group id, on a node that
                            // stores dotted children of that property, is keyed by the property
                            // name with an empty group id instead of by its value id. All such
                            // values of one property share that key, so the last put wins. For
                            // example, container "address" with value id 7 plus a stored
                            // "address.street" gives "address" -> "".
                            if (propDataHasNested && ngi == null && repoNestedExist(propDatas, propData.getName())) {
                                key = propData.getName();
                                ngi = "";
                            }

                            nestedGroupIds.put(key, ngi);
                        }
                    }
                }
            }
        }

        return nestedGroupIds;
    }

    private static boolean repoNestedExist(Collection<PropertyData> propDatas, String containerName) {
        // Applies the same dotted-prefix test as getAllNestedPropertyDefinitions to stored
        // properties, returning at the first match.
        String name = containerName + ".";
        boolean exists = false;
        for (PropertyData propData : propDatas) {
            if (propData.getName().startsWith(name)) {
                exists = true;
                break;
            }
        }
        return exists;
    }
}
