package com.bea.content.cmis.rest.converters;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;

import java.util.Calendar;

/**
 *   Converts a nested feed (one multi-value property) by extracting the
 *  nested node (providing list of all the values as nested properties (named properties)
 * 
 */
public class NestedFeedTypeConverter extends ConverterBase {

    private final NestedEntryTypeConverter nestedEntryTypeConverter;
    /**
     * Constructor
     * The base resource initializes the content context and request context.
     *
     * @param resource base CMIS resource
     * @throws RepositoryException  if a repository error occurs
     *
     */
    public NestedFeedTypeConverter(BaseCMISResource resource) throws RepositoryException {
        super(resource);
        nestedEntryTypeConverter = new NestedEntryTypeConverter(resource);
    }
    /**
     * Converts the nested container property identified by the id into a feed
     *   
     * @param id - the id of the nested container
     * @return the feed  <feed type="nestedproperties"
     * @throws RepositoryException  if a repository error occurs
     */
    public FeedType toFeed(
            String id)
            throws RepositoryException {


        // Always false here, so every nested entry is built for a single repository.
        boolean isFederated = false;

        // id is a path whose last element names the container property. The path without that
        // element is the owning node's UUID.
        ID containerId = CmisId.fromString(id);
        String indexedName = PathHelper.getLast(id);
        ID nodeId = CmisId.fromString(PathHelper.removeLast(id));
        Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(context, nodeId);
        // The feed header is built from the node before the entries are added.
        FeedTypeWrapper feed = initNestedFeed(node, indexedName, containerId);
        Property containerProperty = ConverterHelper.getContainerProperty(node, indexedName);
        ObjectClass type = ConverterHelper.getNestedType(node, containerProperty.getName());
        Value[] cpValues =containerProperty.getValues();
        int valueIndex = 0;
        for (Value cpValue : cpValues) {
            // Each container value must hold a Property[]; any other value type throws
            // ClassCastException.
            Property [] nestedProperties = (Property[]) cpValue.getValue();
            // Unindexed ids get the zero-based value position: "x" with three values gives "x[0]",
            // "x[1]" and "x[2]". An already indexed id is reused for every entry.
            String indexedId = NestedHelper.isIndexedContainer(id) ? id : id + "[" + valueIndex + "]"; 
            ID indexedContainerId = CmisId.fromString(indexedId);
            EntryType entry = nestedEntryTypeConverter.toEntry(type,
                    node, 
                    nestedProperties, indexedContainerId, isFederated);
            feed.addEntry(entry);
            valueIndex ++;          
        }
        
        return feed.getFeedType();       
    }
    
    private FeedTypeWrapper initNestedFeed(Node node, String indexedName, ID nestedId) throws RepositoryException {

        String createdBy = getUser(node.getCreatedBy());
        String modifiedBy = getUser(node.getModifiedBy());
        Calendar modifiedDate = node.getModifiedDate();
        // FeedTypeWrapper's NestedProperties links need a non-null parentId, which is derived from
        // the indexed name and node id.
        ID parentId = ConverterHelper.getNestedParentId(indexedName, node.getId());
        FeedTypeWrapper feed = new FeedTypeWrapper(nestedId, TypeOfEntry.NestedProperty,
                TypeOfFeed.NestedProperties,
                uriService,
                context,
                parentId);

        feed.setName(indexedName);
        feed.addAuthor(createdBy);
        // The contributor is added only when getUser yields a name other than "cmis.unknown".
        if (!modifiedBy.equals("cmis.unknown")) {
            feed.setContributor(modifiedBy);
        }
        feed.setUpdated(modifiedDate);
        return feed;
    }
}
