/*
 * Converts repository nodes and object classes into Atom entries, and applies incoming Atom
 * entries back onto nodes. Both directions go through EntryTypeWrapper. Node entries copy
 * identity, authorship, dates, path, parent and every property, plus allowable actions on request.
 * Type entries carry the class metadata and its type definition. Updates rename the node, then
 * walk the node's own properties matched by query name. Binary properties only get their file name
 * renamed, and other properties are replaced when their values differ.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.BinaryValue;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.schema.cmis.atom.EntryType;

import java.util.Arrays;
import java.util.Collection;

/**
 * Convert between CMIS Nodes and Atom entryType.
 *
 */
public class EntryTypeConverter extends ConverterBase {
  /**
   * Created once in the constructor and reused for every node entry that asks for allowable
   * actions.
   */
  private final AllowableActionsConverter allowableActionsConverter;

  public EntryTypeConverter(BaseCMISResource resource)
      throws RepositoryException {
    super(resource);
    allowableActionsConverter = new AllowableActionsConverter(resource);
  }

  /**
   * Convert a Node to an Atom entryType.
   */
  public EntryType toEntry(Node node, boolean isFederated,
      Collection<String> propertyNameFilter,
      boolean includeAllowableActions,
      TypeOfEntry eType)
      throws RepositoryException {
    ObjectClass objectClass = node.getObjectClass();
	// With no entry type given, the object class decides: folder classes become Folder entries,
	// and all others, including a null class, become Document entries.
	if (eType == null) {
      boolean isFolder = ConverterHelper.isFolder(objectClass);
      eType = isFolder ? TypeOfEntry.Folder : TypeOfEntry.Document;
    }
    EntryTypeWrapper entry = new EntryTypeWrapper(eType, objectClass, node.getId(), isFederated, uriService, context, propertyNameFilter);

    entry.setId(node.getId());
    entry.setObjectClass(objectClass);
    entry.setName(node.getName());
    String createdBy = getUser(node.getCreatedBy());
    entry.setAuthor(createdBy);
    entry.setPublished(node.getCreatedDate());
    String modifiedBy = getUser(node.getModifiedBy());
    // A modifier that resolves to "cmis.unknown" is not written as contributor, so the entry then
    // has an author but no contributor.
    if (!modifiedBy.equals("cmis.unknown")) {
    	entry.setContributor(modifiedBy);
    }
    entry.setUpdated(node.getModifiedDate());
    entry.setPath(node.getPath());
    entry.setParentId(node.getParentId());
    for (Property property : node.getProperties()) {
      entry.addProperty(property);
    }
    // TODO: Add support for renditions.
    if (includeAllowableActions) {
      entry.setAllowableActions(allowableActionsConverter.toAllowableActions(node, isFederated));
    }
    return entry.getEntryType();
  }

  /**
   * Convert a ObjectClass (type) to an Atom entryType.
   */
  public EntryType toEntry(ObjectClass type, boolean isFederated, boolean includePropertyDefinitions)
      throws RepositoryException {
    // Type entries have no node ID and no property filter, so both are passed as null.
    EntryTypeWrapper entry = new EntryTypeWrapper(TypeOfEntry.Type, type, null, isFederated, uriService, context, null);
    entry.setName(type.getName());
    entry.setId(type.getId());
    entry.setObjectClass(type);
    entry.setPublished(type.getCreationDate());
    entry.setUpdated(type.getModifiedDate());
    // TODO: Are there relationships or policies associated with object class ?
    entry.setTypeDefinition(type, includePropertyDefinitions);
    return entry.getEntryType();
  }

  /**
   * Update <var>node</var> with values from <var>entry</var>.
   */
  public void updateNodeFromEntry(Node node, EntryType entryType)
      throws RepositoryException {
    EntryTypeWrapper entry = new EntryTypeWrapper(entryType, context);
    String newNodeName = entry.getName();
    // A null or empty name leaves the node name alone. setName runs only when the name really
    // differs, so an unchanged entry triggers no rename.
    if( newNodeName != null && !"".equals(newNodeName) ) {
    	if( !node.getName().equals(newNodeName) ) node.setName(newNodeName);
    }

    Property[] nodeProperties = node.getProperties();
    for (Property nodeProperty : nodeProperties) {
      // Only the node's existing properties are visited, each matched to the entry by its encoded
      // query name. Entry properties with no counterpart on the node are ignored.
      String encodedName = nameConverter.getQueryName(nodeProperty);
      Property entryProperty = entry.getProperty(encodedName);
      // type 5 is the binary property type; only the file name is updated
      if (nodeProperty.getType() == PropertyDefinition.BINARY) {
        // The existing binary value is renamed in place and its content is never replaced. Nothing
        // happens if the node holds no binary value or if the new name is null or empty.
        if (entryProperty != null && entryProperty.getValue() != null) {
          BinaryValue newBinary = entryProperty.getValue().getBinaryValue();
          if (newBinary != null) {
            String newFileName = newBinary.getName();
            BinaryValue nodeBinary = nodeProperty.getValue() == null ? null : nodeProperty.getValue().getBinaryValue();
            if( nodeBinary != null && newFileName != null && !"".equals(newFileName) ) {
            	if( !newFileName.equals(nodeBinary.getName()) ) {
            		nodeBinary.setName(newFileName);
            	}
            }
          }
        }
      } else if(propertyValueChanged(nodeProperty, entryProperty)){
        if (entryProperty != null) {
          node.setProperty(entryProperty);
        }
      }
    }
    // TODO: Handle deleted properties.
  }

  private boolean propertyValueChanged(Property nodeProperty,
      Property entryProperty) {
    // A property missing from the entry counts as changed.
    if (entryProperty == null) {
      return true;
    }

    // compare the value of properties.
    Value[] nodeVals = nodeProperty.getValues();
    Value[] entryVals = entryProperty.getValues();
    // Exactly one side having no values counts as a change; both sides having none counts as no
    // change.
    if ((nodeVals == null && entryVals != null) || (nodeVals != null && entryVals == null)) {
      return true;
    }
    if (nodeVals == null && entryVals == null) {
      return false;
    }
    if (nodeVals.length != entryVals.length) {
      return true;
    }

    // Values of equal-length arrays are compared pairwise in order with Value.equals. For example,
    // [a, b] against [b, a] counts as a change.
    return !Arrays.asList(nodeVals).equals(Arrays.asList(entryVals));
  }
}
