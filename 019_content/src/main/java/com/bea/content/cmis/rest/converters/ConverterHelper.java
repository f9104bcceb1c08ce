/*
 * Static helpers for the CMIS converters. They decide whether an object class or an ID is a
 * folder, and they resolve IDs for nested properties. A nested ID is a node UID followed by the
 * indexed property name as its last path segment. getNestedNodeId strips that segment to get the
 * owning node. getNestedParentId maps the indexed name to its container: the node itself when the
 * property has no parent, otherwise the node ID extended by "/" and the parent name.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.internal.TypeManagerHelper;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;

public class ConverterHelper {

  /**
   * Determines if the objectType is a folder.
   */
  public static boolean isFolder(ObjectClass objectClass) {
    boolean isFolder = false;
    // CMIS base classes are judged by their base object type. Any other non-null class is judged
    // by TypeManagerHelper, and a null class yields false.
    if (objectClass instanceof BaseCMISObjectClass) {
      isFolder = (((BaseCMISObjectClass)objectClass).getObjectType() == EnumBaseObjectTypeIds.CMIS_FOLDER);
    } else if (objectClass != null) {
      isFolder = TypeManagerHelper.isFolder(objectClass);
    }
    return isFolder;
  }

  public static boolean isFolder(ID id, ContentContext context) throws RepositoryException {
    // An ID without a UID counts as a folder without any lookup.
    if (!id.hasUid()) {
      return true;
    }
    if (id instanceof BaseTypeId) {
      return (((BaseTypeId) id).getType() == EnumBaseObjectTypeIds.CMIS_FOLDER);
    } else {
      // Other IDs need the node loaded from the node manager. A node whose object class is null
      // counts as a document, not a folder.
      Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(context, id);
      ObjectClass objectClass = node.getObjectClass();
      if(objectClass != null) {
        return TypeManagerHelper.isFolder(objectClass);
      } else {
        return false;
      }
    }
  }

  public static Property getContainerProperty(Node node, String indexedName) throws RepositoryException {
    // Returns the property only when it exists and is nested; a missing property and a non-nested
    // property each raise RepositoryException naming the indexed name.
    Property property = node.getProperty(indexedName);
    if (property == null) {
      throw new RepositoryException("No such Property: " + indexedName);
    }
    // type 6 is the nested property type
    if (property.getType() != PropertyDefinition.NESTED) {
      throw new RepositoryException("Property must be of type NESTED: "
          + indexedName);
    }
    return property;
  }

  public static ID getNestedParentId(String indexedName, ID nodeId) {
    ID containerId = null;
    String containerName = NestedHelper.getParentName(indexedName);
    // A null or blank parent name means the property sits directly on the node. Otherwise, for
    // node ID N and parent name "c", the container ID is parsed from "N/c".
    if (containerName == null || containerName.trim().equals("")) {
      containerId = nodeId;
    } else {
      containerId = CmisId.fromString(nodeId + "/" + containerName);
    }
    return containerId;
  }

  public static ID getNestedParentId(String nestedId) {
    // The last path segment of the nested ID string is the indexed property name; the rest locates
    // the owning node.
    String indexedName = PathHelper.getLast(nestedId);
    ID nestedCmisId = CmisId.fromString(nestedId);
    ID nodeId = getNestedNodeId(nestedCmisId);
    return getNestedParentId(indexedName, nodeId);
  }

  public static ID getNestedNodeId(ID nestedId) {
      // Drops the last segment of the UID and keeps the repository name, so the result addresses
      // the node that owns the nested property.
      String nodeUid = PathHelper.removeLast(nestedId.getUid());
      return new ID(nestedId.getRepositoryName(), nodeUid);
  }

  public static ObjectClass getNestedType(Node node, String propertyName) throws RepositoryException {
    // Finds the property definition on the node's own object class and returns the class that
    // defines the nested value's structure.
    PropertyDefinition propertyDefinition = node.getObjectClass().getPropertyDefinition(propertyName);
    ObjectClass type = propertyDefinition.getNestedObjectClass();
    return type;
  }

}
