package com.bea.content.cmis.rest.converters;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.schema.cmis.atom.EntryType;

/**
 * Converts a WCC API NestedProperties to a CMIS Entry object, 
 * assuming the correct content context is present.
 *
 */
public class NestedEntryTypeConverter extends ConverterBase {

    /**
     * Constructor
     * The base resource initializes the content context and request context.
     *
     * @param resource base CMIS resource
     * @throws RepositoryException  if a repository error occurs
     *
     */
    public NestedEntryTypeConverter(BaseCMISResource resource) throws RepositoryException {
        super(resource);
    }

    /**
     * Converts a nested property to an Entry <entry type="nestedproperties"
     *
     * @param type   the objectClass of the containing property
     * @param node   the current node
     * @param properties the nested properties
     * @param nestedId the nested id
     * @param isFederated true if the container is federated
     * @return the entry (caller will wrap in JaxElement)
     * @throws RepositoryException  if a repository error occurs
     */
    public EntryType toEntry(
            ObjectClass type,
            Node node,
            Property[] properties,
            ID nestedId,
            boolean isFederated) throws RepositoryException {
        EntryTypeWrapper entry = new EntryTypeWrapper(
                TypeOfEntry.NestedProperty,
                type,
                node.getId(),
                isFederated,
                uriService,
                context,
                null);

        entry.setId(nestedId);
        // The entry's name is the last path element of the nested uid, which may include an index
        // such as "[0]".
        String name = PathHelper.getLast(nestedId.getUid());
        entry.setName(name);
        ID containerId = ConverterHelper.getNestedParentId(name, node.getId());
        entry.setParentId(containerId);
        entry.setObjectClass(type);

        String createdBy = getUser(node.getCreatedBy());
        entry.setAuthor(createdBy);
        entry.setPublished(node.getCreatedDate());
        String modifiedBy = getUser(node.getModifiedBy());
        // The contributor is added only when getUser yields a name other than "cmis.unknown".
        if (!modifiedBy.equals("cmis.unknown")) {
            entry.setContributor(modifiedBy);
        }
        entry.setUpdated(node.getModifiedDate());
        
        
        // Properties are added in array order. An empty array gives an entry with no properties.
        for (Property property : properties) {
            entry.addProperty(property, true);
        }

        return entry.getEntryType();
    }
}
