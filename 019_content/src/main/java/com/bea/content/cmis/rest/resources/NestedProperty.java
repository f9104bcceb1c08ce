/*
 * Returns one nested property as an entry: the id's last segment names a container property,
 * possibly with an index, and the rest identifies the node. The node's container property supplies
 * the nested properties that NestedEntryTypeConverter turns into the entry.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.rest.converters.ConverterHelper;
import com.bea.content.cmis.rest.converters.NestedEntryTypeConverter;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.schema.cmis.atom.EntryType;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@Path("nestedProperty")
public class NestedProperty extends BaseCMISResource {
    
    /**
     * Get information for a specific nested property
     * @param id A unique id for the specified container property including index
     * @return EntryType
     * @throws RepositoryException when all else fails
     */
    @GET
    public EntryType getNestedProperty(
            @QueryParam("id") String id) throws RepositoryException {
                
                
        boolean isFederated = false;
        
        // For an id such as nodeId/addr, "addr" is the indexed name and "nodeId" is parsed as the
        // node's id.
        String indexedName = PathHelper.getLast(id);
        
        ID nodeId = CmisId.fromString(PathHelper.removeLast(id));
        Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(getContentContext(), nodeId);
        Property containerProperty = ConverterHelper.getContainerProperty(node, indexedName);
        ObjectClass type = ConverterHelper.getNestedType(node, containerProperty.getName());
        
        // The lookup above uses the raw name; only the returned entry id uses the adjusted name.
        indexedName = massageIndexedName(node.getObjectClass(), containerProperty.getName(), indexedName);
        
        Value cpValue = containerProperty.getValue();
        Property[] nestedProperties = (Property[]) cpValue.getValue();

        // The entry id is the node id plus the adjusted name, e.g. nodeId/addr[0] for a
        // multi-valued property.
        ID indexedContainerId = CmisId.fromString(nodeId + "/" + indexedName);
        return new NestedEntryTypeConverter(this).toEntry(type, node, nestedProperties, indexedContainerId, isFederated);               
    }
    
    /**
     * Makes the index match the property definition: an index on a single-valued property is
     * trimmed, and a multi-valued property without one gets [0] (so "addr" becomes "addr[0]").
     */
    private String massageIndexedName(ObjectClass type, String name, String indexedName) throws RepositoryException {
        PropertyDefinition pd = type.getPropertyDefinition(name);
        if ((NestedHelper.isIndexedContainer(indexedName)) && (!pd.isMultiValued())) 
            indexedName = NestedHelper.trimLastIndex(indexedName);

        if ((!NestedHelper.isIndexedContainer(indexedName)) && (pd.isMultiValued())) 
            indexedName = indexedName + "[0]";

        return indexedName;
    }
    

}
