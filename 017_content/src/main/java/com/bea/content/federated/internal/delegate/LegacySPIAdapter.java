/*
 * Wraps a repository of the com.bea.content.spi interface, and the tickets it issues, so that they
 * answer the flexspi Repository and Ticket contracts. RepositoryAdapter connects through the
 * wrapped repository and wraps each ticket returned; TicketAdapter builds its node, type and
 * search adapters once and serves them by interface name. Most adapter methods forward a single
 * call. Where flexspi asks for more, such as ranges, query results, lookup by name or saving a
 * whole object, the adapter builds it from full-list reads and single-item calls of the wrapped
 * operations. Query criteria are attached to each QueryResult unapplied, and every capability is
 * reported as NotSupported.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.Credentials;
import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.NoSuchNodeException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.spi.flexspi.Repository;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;
import com.bea.content.spi.flexspi.common.SPITicketInterfaces;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.ticket.NodeOpsV2;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV1;
import com.bea.content.spi.flexspi.ticket.SearchOpsV2;
import com.bea.content.expression.Search;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Lets the content manager use a repository of the first service provider interface as a
 * repository of the flexible one: its tickets advertise node, type and search operations made
 * of the first interface's operations. What the first interface has no operation for is not
 * supported (workflows, references, ordering); sorting and filtering of lists is left to the
 * content manager.
 */
@SuppressWarnings("deprecation")
public class LegacySPIAdapter {

    /**
     * Never instantiated; the class only groups the nested adapters and the shared exception
     * helper.
     */
    private LegacySPIAdapter() {
    }

    /**
     * Builds the exception thrown by every operation with no wrapped counterpart; for example
     * "Ordering nodes" gives the message "Ordering nodes is not supported by this repository".
     */
    private static UnsupportedRepositoryOperationException unsupported(String what) {
        return new UnsupportedRepositoryOperationException(what + " is not supported by this repository");
    }

    /**
     * A first interface repository seen as a flexible one.
     */
    public static class RepositoryAdapter implements Repository {

        private static final long serialVersionUID = 1L;

        /**
         * Name and properties are read and written straight through to this repository; the
         * adapter keeps no copy of them.
         */
        private final com.bea.content.spi.Repository repository;

        public RepositoryAdapter(com.bea.content.spi.Repository repository) {
            this.repository = repository;
        }

        /**
         * Hands back the wrapped repository for callers that need the first interface directly.
         */
        public com.bea.content.spi.Repository getAdaptedRepository() {
            return repository;
        }

        /**
         * Each connection wraps its own new ticket, so adapters are never shared between
         * connections.
         */
        public Ticket connect(Credentials credentials) throws RepositoryException {
            return new TicketAdapter(repository.connect(credentials));
        }

        public Ticket connect(String userName, String password) throws RepositoryException {
            return new TicketAdapter(repository.connect(userName, password));
        }

        public String getName() {
            return repository.getName();
        }

        public void setName(String name) {
            repository.setName(name);
        }

        public Properties getProperties() {
            return repository.getProperties();
        }

        public void setProperties(Properties properties) {
            repository.setProperties(properties);
        }

        /**
         * Answers NotSupported for every capability asked about, whatever the wrapped repository
         * can do; an empty set gives an empty map.
         */
        public Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(Set<ICapabilityDefinition> capabilities) {
            Map<ICapabilityDefinition, CapabilityLevel> m = new HashMap<ICapabilityDefinition, CapabilityLevel>();
            for (ICapabilityDefinition d : capabilities) {
                m.put(d, CapabilityLevel.NotSupported);
            }
            return m;
        }

        public Set<ICapabilityDefinition> getRepositoryDefinedCapabilities() {
            return Collections.emptySet();
        }

        /**
         * The repository itself offers no interfaces; operations are reached only through a
         * connected ticket.
         */
        public Map<String, ISPIMarker> getAllInterfaces() {
            return Collections.emptyMap();
        }

        public ISPIMarker getInterface(String interfaceName) {
            return null;
        }

        /**
         * Describes the repository only by the class name of the wrapped implementation.
         */
        public Map<String, String> getDescription() {
            Map<String, String> m = new HashMap<String, String>();
            m.put("Description", repository.getClass().getName());
            return m;
        }
    }

    /**
     * A first interface ticket seen as a flexible one.
     */
    public static class TicketAdapter implements Ticket {

        private static final long serialVersionUID = 1L;

        /**
         * Maps interface names to adapters; it is filled by the constructor and handed out as is
         * by getAllInterfaces, so callers receive this same map.
         */
        private final Map<String, ISPIMarker> interfaces = new HashMap<String, ISPIMarker>();

        /**
         * The three operation objects are read from the ticket once and kept for the life of this
         * adapter; only node V2, type V1 and search V2 are registered, so a lookup of any other
         * interface name, workflow operations included, returns null.
         */
        public TicketAdapter(com.bea.content.spi.Ticket ticket) {
            interfaces.put(SPITicketInterfaces.NODE_OPS_V2, new NodeOpsAdapter(ticket.getNodeOps()));
            interfaces.put(SPITicketInterfaces.OBJECT_CLASS_OPS_V1, new ObjectClassOpsAdapter(ticket.getObjectClassOps()));
            interfaces.put(SPITicketInterfaces.SEARCH_OPS_V2, new SearchOpsAdapter(ticket.getSearchOps()));
        }

        public Map<String, ISPIMarker> getAllInterfaces() {
            return interfaces;
        }

        public ISPIMarker getInterface(String interfaceName) {
            return interfaces.get(interfaceName);
        }

        /**
         * Same answer as the repository adapter: every capability asked about is NotSupported.
         */
        public Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(Set<ICapabilityDefinition> capabilities) {
            Map<ICapabilityDefinition, CapabilityLevel> m = new HashMap<ICapabilityDefinition, CapabilityLevel>();
            for (ICapabilityDefinition d : capabilities) {
                m.put(d, CapabilityLevel.NotSupported);
            }
            return m;
        }
    }

    static class NodeOpsAdapter implements NodeOpsV2 {

        private final com.bea.content.spi.NodeOps ops;

        NodeOpsAdapter(com.bea.content.spi.NodeOps ops) {
            this.ops = ops;
        }

        public Node getNodeWithId(ID nodeId) throws RepositoryException {
            return ops.getNode(nodeId);
        }

        public Node getNodeWithPath(String path) throws RepositoryException {
            return ops.getNode(path);
        }

        public Node[] getNodesWithIds(ID[] nodeIds) throws RepositoryException {
            return ops.getNodes(nodeIds);
        }

        /**
         * Reads nodes one at a time so a missing one can be skipped: with failSilently a
         * NoSuchNodeException drops that ID and loading goes on, otherwise the first one is
         * rethrown; other repository exceptions always propagate. For example IDs a, b, c with b
         * missing give [a, c] when failing silently. The criteria are attached, not applied.
         */
        public QueryResult<Node> getNodesWithIdsAndQueryCriteria(ID[] nodeIds, QueryCriteria queryCriteria,
                                                                 boolean failSilently) throws RepositoryException {
            List<Node> nodes = new ArrayList<Node>();
            for (ID id : nodeIds) {
                try {
                    nodes.add(ops.getNode(id));
                } catch (NoSuchNodeException e) {
                    if (!failSilently) {
                        throw e;
                    }
                }
            }
            return new QueryResult<Node>(nodes, queryCriteria);
        }

        public Node[] getNodeChildren(ID parentId, int type) throws RepositoryException {
            return ops.getNodeChildren(parentId, type);
        }

        public ID[] getNodeChildrenAsNodeIds(ID parentId, int type) throws RepositoryException {
            Node[] children = ops.getNodeChildren(parentId, type);
            // A null children array gives an empty ID array; otherwise IDs follow the order of the
            // children.
            ID[] ids = new ID[children == null ? 0 : children.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = children[i].getId();
            }
            return ids;
        }

        public QueryResult<Node> getNodeChildrenWithQueryCriteria(ID parentId, int type, QueryCriteria queryCriteria)
            throws RepositoryException {
            Node[] children = ops.getNodeChildren(parentId, type);
            // A null array gives an empty result; the criteria are attached unapplied.
            return new QueryResult<Node>(children == null ? new ArrayList<Node>()
                                                           : new ArrayList<Node>(Arrays.asList(children)), queryCriteria);
        }

        public QueryResult<Node> getNodeChildrenWithRangeAndQueryCriteria(IContentContext context, ID parentId,
                                                                          int startPos, int numItems,
                                                                          QueryCriteria queryCriteria)
            throws RepositoryException {
            // Reads every child, passing -1 as the type, and cuts the range in memory.
            Node[] children = ops.getNodeChildren(parentId, -1);
            List<Node> all = children == null ? new ArrayList<Node>() : Arrays.asList(children);
            // startPos is clamped into 0..size and a negative numItems means to the end; for
            // example five children with startPos 3 and numItems 4 give from 3 and to min(5, 7) =
            // 5, so the last two children, and startPos 9 gives from 5 and an empty list.
            int from = Math.min(Math.max(startPos, 0), all.size());
            int to = numItems < 0 ? all.size() : Math.min(all.size(), from + numItems);
            // subList is a view of the array-backed list, so the range is copied into a list of
            // its own.
            return new QueryResult<Node>(new ArrayList<Node>(all.subList(from, to)), queryCriteria);
        }

        public Property[] getProperties(ID nodeId) throws RepositoryException {
            return ops.getProperties(nodeId);
        }

        public InputStream getPropertyBytes(ID propertyId) throws RepositoryException {
            return ops.getPropertyBytes(propertyId);
        }

        public ID[] getNodeReferences(ID nodeId) throws RepositoryException {
            // Every node reports no references.
            return new ID[0];
        }

        public boolean canAccessNode(IContentContext context, ID nodeId) throws RepositoryException {
            // Grants access to every node without asking the wrapped operations.
            return true;
        }

        /**
         * The four create methods map onto the createNode overload taking the same arguments.
         */
        public Node createNodeWithNodeType(ID parentId, String newNodeName, int type) throws RepositoryException {
            return ops.createNode(parentId, newNodeName, type);
        }

        public Node createNodeWithNodeTypeAndObjectClass(ID parentId, String newNodeName, int type, ID objectClassId,
                                                         Property[] properties) throws RepositoryException {
            return ops.createNode(parentId, newNodeName, type, objectClassId, properties);
        }

        public Node createNodeWithNodeTypeAndWorkflow(ID parentId, String newNodeName, int type, ID workflowId)
            throws RepositoryException {
            return ops.createNode(parentId, newNodeName, type, workflowId);
        }

        public Node createNodeWithNodeTypeAndObjectClassAndWorkflow(ID parentId, String newNodeName, int type,
                                                                    ID objectClassId, Property[] properties,
                                                                    ID workflowId) throws RepositoryException {
            return ops.createNode(parentId, newNodeName, type, objectClassId, properties, workflowId);
        }

        /**
         * Saves through the operations of the first interface: rename, type and properties.
         */
        public Node save(Node node) throws RepositoryException {
            // The stored node is read first; each change is detected by comparing against it.
            Node stored = ops.getNode(node.getId());
            // A null name means no rename; only a non-null name that differs renames.
            if (node.getName() != null && !node.getName().equals(stored.getName())) {
                ops.renameNode(node.getId(), node.getName());
            }
            ID ocId = node.getObjectClassId();
            // A new non-null type replaces the content together with the node's properties and
            // returns at once, so updateProperties is not called as well.
            if (ocId != null && !ocId.equals(stored.getObjectClassId())) {
                return ops.addNodeContent(node.getId(), ocId, node.getProperties());
            }
            // Properties are written only when the node carries them; a node holding null
            // properties leaves the stored ones untouched.
            if (!node.isPropertiesNull()) {
                return ops.updateProperties(node.getId(), node.getProperties());
            }
            // Neither type nor properties changed: the node is read again so a rename done above
            // shows in the result.
            return ops.getNode(node.getId());
        }

        public Node updateProperties(ID nodeId, Property[] properties) throws RepositoryException {
            return ops.updateProperties(nodeId, properties);
        }

        public Node addNodeContent(ID nodeId, ID objectClassId, Property[] properties) throws RepositoryException {
            return ops.addNodeContent(nodeId, objectClassId, properties);
        }

        public Node removeNodeContent(ID nodeId) throws RepositoryException {
            return ops.removeNodeContent(nodeId);
        }

        public void deleteNode(ID nodeId) throws RepositoryException {
            ops.deleteNode(nodeId);
        }

        public Node moveNode(ID sourceId, ID destinationId) throws RepositoryException {
            return ops.moveNode(sourceId, destinationId);
        }

        public Node copyNode(ID sourceId, ID destinationId) throws RepositoryException {
            return ops.copyNode(sourceId, destinationId);
        }

        public Node renameNode(ID nodeId, String newName) throws RepositoryException {
            return ops.renameNode(nodeId, newName);
        }

        public void orderBefore(ID parentNodeId, ID srcChildNodeId, ID destChildNodeId) throws RepositoryException {
            // Always throws; the wrapped operations have no ordering.
            throw unsupported("Ordering nodes");
        }

        /**
         * Nothing is sortable or filterable natively; each call returns a new empty set.
         */
        public Set<String> getNativeSortableProperties(String repositoryName) {
            return new HashSet<String>();
        }

        public Set<String> getNativeFilterableProperties(String repositoryName) {
            return new HashSet<String>();
        }
    }

    static class ObjectClassOpsAdapter implements ObjectClassOpsV1 {

        private final com.bea.content.spi.ObjectClassOps ops;

        ObjectClassOpsAdapter(com.bea.content.spi.ObjectClassOps ops) {
            this.ops = ops;
        }

        public ObjectClass getObjectClassWithId(ID objectClassId) throws RepositoryException {
            return ops.getObjectClass(objectClassId);
        }

        /**
         * Scans every type for an exact, case-sensitive name; the first match wins, a type with a
         * null name never matches, and no match throws NoSuchObjectClassException.
         */
        public ObjectClass getObjectClassWithName(String name) throws RepositoryException {
            for (ObjectClass oc : ops.getObjectClasses()) {
                if (oc.getName() != null && oc.getName().equals(name)) {
                    return oc;
                }
            }
            throw new com.bea.content.NoSuchObjectClassException("No content type named " + name);
        }

        public ObjectClass[] getAllObjectClasses() throws RepositoryException {
            return ops.getObjectClasses();
        }

        public ObjectClass[] getObjectClassesWithQueryCriteria(QueryCriteria queryCriteria) throws RepositoryException {
            // The criteria are ignored; every type is returned.
            return ops.getObjectClasses();
        }

        public QueryResult<ObjectClass> getChildObjectClasses(ID objectClassId, QueryCriteria queryCriteria)
            throws RepositoryException {
            List<ObjectClass> list = new ArrayList<ObjectClass>();
            for (ObjectClass oc : ops.getObjectClasses()) {
                ID parent = oc.getParentObjectClassId();
                // A null ID or one without a UID asks for top-level types, those whose parent is
                // null or has no UID; otherwise a type is kept when its parent equals the given
                // ID. For example with A (no parent), B (parent A) and C (parent B), no ID gives
                // [A] and A's ID gives [B].
                boolean top = objectClassId == null || !objectClassId.hasUid();
                if (top ? parent == null || !parent.hasUid() : objectClassId.equals(parent)) {
                    list.add(oc);
                }
            }
            return new QueryResult<ObjectClass>(list, queryCriteria);
        }

        public PropertyDefinition getPropertyDefinition(ID propertyDefinitionId) throws RepositoryException {
            return ops.getPropertyDefinition(propertyDefinitionId);
        }

        public PropertyDefinition[] getPropertyDefinitions(ID objectClassId) throws RepositoryException {
            return ops.getPropertyDefinitions(objectClassId);
        }

        public InputStream getPropertyChoiceBytes(ID propertyChoiceId) throws RepositoryException {
            return ops.getPropertyChoiceBytes(propertyChoiceId);
        }

        public ObjectClass createObjectClass(ObjectClass objectClass) throws RepositoryException {
            return ops.createObjectClass(objectClass);
        }

        /**
         * Saves through the operations of the first interface: rename, then each property
         * definition created, updated or deleted.
         */
        public ObjectClass save(ObjectClass objectClass) throws RepositoryException {
            // The stored type is read first; a non-null name that differs renames it before the
            // definitions are compared.
            ObjectClass stored = ops.getObjectClass(objectClass.getId());
            if (objectClass.getName() != null && !objectClass.getName().equals(stored.getName())) {
                ops.renameObjectClass(objectClass.getId(), objectClass.getName());
            }
            // Stored definitions keyed by name; each definition of the saved type removes its
            // match, so what remains afterwards no longer exists and is deleted. Matching is by
            // name only, so a renamed definition is deleted and created anew rather than updated,
            // and duplicate stored names keep only the last.
            Map<String, PropertyDefinition> old = new HashMap<String, PropertyDefinition>();
            for (PropertyDefinition pd : stored.getPropertyDefinitions()) {
                old.put(pd.getName(), pd);
            }
            for (PropertyDefinition pd : objectClass.getPropertyDefinitions()) {
                PropertyDefinition o = old.remove(pd.getName());
                // No stored definition of that name, so it is created on the type.
                if (o == null) {
                    ops.createPropertyDefinition(objectClass.getId(), pd);
                } else {
                    // A definition without an ID takes the stored one's ID so the update can find
                    // it; this sets the ID on the caller's own object.
                    if (pd.getId() == null) {
                        pd.setId(o.getId());
                    }
                    ops.updatePropertyDefinition(pd);
                }
            }
            // Deletions run after all creates and updates.
            for (PropertyDefinition pd : old.values()) {
                ops.deletePropertyDefinition(pd.getId());
            }
            // The type is read again so the result reflects every change made above.
            return ops.getObjectClass(objectClass.getId());
        }

        public ObjectClass renameObjectClass(ID objectClassId, String newName) throws RepositoryException {
            return ops.renameObjectClass(objectClassId, newName);
        }

        public void deleteObjectClass(ID objectClassId) throws RepositoryException {
            ops.deleteObjectClass(objectClassId);
        }

        public PropertyDefinition createPropertyDefinition(ID objectClassId, PropertyDefinition propertyDefinition)
            throws RepositoryException {
            return ops.createPropertyDefinition(objectClassId, propertyDefinition);
        }

        public PropertyDefinition updatePropertyDefinition(PropertyDefinition propertyDefinition)
            throws RepositoryException {
            return ops.updatePropertyDefinition(propertyDefinition);
        }

        public void deletePropertyDefinition(ID propertyDefinitionId) throws RepositoryException {
            ops.deletePropertyDefinition(propertyDefinitionId);
        }

        public Set<String> getNativeSortableProperties(String repositoryName) {
            return new HashSet<String>();
        }

        public Set<String> getNativeFilterableProperties(String repositoryName) {
            return new HashSet<String>();
        }
    }

    static class SearchOpsAdapter implements SearchOpsV2 {

        private final com.bea.content.spi.SearchOps ops;

        SearchOpsAdapter(com.bea.content.spi.SearchOps ops) {
            this.ops = ops;
        }

        public ID[] search(Search search) throws RepositoryException {
            // Returns the IDs of the wrapped search unchanged.
            return ops.search(search);
        }

        public List<Node> nodeSearch(Search search, int startIdx, int maxResults) throws RepositoryException {
            // Always throws; only ID searches are forwarded.
            throw unsupported("Searching for nodes");
        }

        public void indexContentByPath(String folderNodePath) throws RepositoryException {
            throw unsupported("Full text indexing");
        }

        public void indexContentByType(ID typeId) throws RepositoryException {
            throw unsupported("Full text indexing");
        }

        public Node.SYSTEM_PROPERTIES[] getSearchableSystemProperties() {
            // the first SPI's searches match a node's own type (cm_objectClass), not the types it inherits
            List<Node.SYSTEM_PROPERTIES> p = new ArrayList<Node.SYSTEM_PROPERTIES>(Arrays.asList(Node.SYSTEM_PROPERTIES.values()));
            // values() returns a fresh array and the copy is a growable list, so one entry can be
            // removed; every other system property stays searchable.
            p.remove(Node.SYSTEM_PROPERTIES.cm_objectClassInstance);
            return p.toArray(new Node.SYSTEM_PROPERTIES[p.size()]);
        }

        public Node.SYSTEM_PROPERTIES[] getSortableSystemProperties() {
            // Every system property is reported as sortable, including the one not searchable.
            return Node.SYSTEM_PROPERTIES.values();
        }
    }
}
