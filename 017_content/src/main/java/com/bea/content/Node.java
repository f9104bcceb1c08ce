/*
 * Holds one repository node: its identity, path, audit data, object class, properties and workflow
 * state. Two parts may be read lazily. The object class can be fetched by id through the type
 * manager. Properties can be fetched by the node's id, either through node operations handed to
 * the node or through the operations registered for its repository. Property lookups search nested
 * values at any depth by name or by indexed name. Workflow and binary reads go through the content
 * manager services, each with a fresh context that has no request. Equality is by id, or by path
 * when the id is null.
 */
package com.bea.content;

import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.bea.content.federated.internal.delegate.SPIObjectHelper;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.workflow.Workflow;

import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A node of a content repository. A node of type hierarchy (0) is a folder that holds other
 * nodes; a node of type content (1) holds content. Either kind may have an object class and
 * then carries the properties its definitions describe. The path of a node that the content
 * manager hands out starts with the name of its repository (<code>/Repository/a/b</code>).
 * <p>
 * A repository may hand out a node with only some of its properties (or without its object
 * class); the rest is read when first asked for.
 */
public class Node implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The system properties every node has, by which nodes can be searched and sorted.
     */
    public enum SYSTEM_PROPERTIES {
        cm_uid, cm_parent_uid, cm_createdDate, cm_createdBy, cm_modifiedDate, cm_modifiedBy,
        cm_nodeName, cm_path, cm_isHierarchy, cm_isContent, cm_objectClass, cm_objectClassInstance,
        cm_contentType, cm_binarySize, cm_binaryName
    }

    private ID id;
    private ID parentId;
    private String name;
    private String path;
    private int type;
    private Calendar createdDate;
    private String createdBy;
    private Calendar modifiedDate;
    private String modifiedBy;
    private boolean hasChildren;
    private ObjectClass objectClass;
    private ID objectClassId;
    /**
     * True means the objectClass field holds the answer; false together with an objectClassId
     * makes getObjectClass read the class once.
     */
    private boolean objectClassConfigured = true;
    private Property[] properties;
    /**
     * When true, the properties array is incomplete and the next getProperties replaces it with a
     * full read.
     */
    private boolean partiallyLoadedProperties;
    private ID workflowId;
    private int workflowStatus;
    private boolean retired;
    /**
     * Transient: after serialization this is gone, and loadProperties falls back to the
     * repository's registered node operations.
     */
    private transient com.bea.content.spi.NodeOps nodeOps;

    /**
     * A hierarchy (folder) node.
     */
    public Node(Calendar createdDate, String createdBy, boolean hasChildren, ID id, String modifiedBy,
                Calendar modifiedDate, ObjectClass objectClass, ID parentId, String path,
                Property[] properties) {
        // Type 0 and a complete property set: the node is a hierarchy node whose properties are
        // all given.
        this(createdDate, createdBy, hasChildren, id, modifiedBy, modifiedDate, objectClass, parentId, path,
             properties, 0, false);
    }

    public Node(Calendar createdDate, String createdBy, boolean hasChildren, ID id, String modifiedBy,
                Calendar modifiedDate, ObjectClass objectClass, ID parentId, String path,
                Property[] properties, int type) {
        this(createdDate, createdBy, hasChildren, id, modifiedBy, modifiedDate, objectClass, parentId, path,
             properties, type, false);
    }

    /**
     * @param partiallyLoadedProperties true when the properties given are not all the node has;
     *                                  the rest is read when the properties are asked for
     */
    public Node(Calendar createdDate, String createdBy, boolean hasChildren, ID id, String modifiedBy,
                Calendar modifiedDate, ObjectClass objectClass, ID parentId, String path,
                Property[] properties, int type, boolean partiallyLoadedProperties) {
        this.createdDate = createdDate;
        this.createdBy = createdBy;
        this.hasChildren = hasChildren;
        this.id = id;
        this.modifiedBy = modifiedBy;
        this.modifiedDate = modifiedDate;
        // Goes through the setter so the class id and configured flag follow the class given; a
        // null class leaves them at their defaults.
        setObjectClass(objectClass);
        this.parentId = parentId;
        this.path = path;
        this.properties = properties;
        this.type = type;
        this.partiallyLoadedProperties = partiallyLoadedProperties;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public ID getParentId() {
        return parentId;
    }

    public void setParentId(ID parentId) {
        this.parentId = parentId;
    }

    /**
     * The name: the one set, else the last element of the path.
     */
    public String getName() {
        // An explicitly set name wins over the path.
        if (name != null) {
            return name;
        }
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        // For example, path "/Repo/a/b" gives "b"; a path without a slash is returned whole.
        return index < 0 ? path : path.substring(index + 1);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The path with each element URL encoded (UTF-8), the separators kept.
     */
    public String getURLEncodedPath() {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The limit of -1 keeps empty elements, so leading and trailing slashes and double slashes
        // survive: "/Repo/my doc/" comes out as "/Repo/my%20doc/".
        String[] parts = path.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            try {
                // URLEncoder does form encoding, which writes a space as '+'; a literal '+' has
                // already become %2B, so replacing '+' afterwards turns only spaces into %20.
                sb.append(URLEncoder.encode(parts[i], "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                // If the charset is not available, the element is appended unencoded.
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 0 for a hierarchy (folder) node, 1 for a content node.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Calendar getCreatedDate() {
        return createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Calendar getModifiedDate() {
        return modifiedDate;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void hasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * The object class, read through the type manager when the node was handed out with only
     * its id; null for a node without one.
     */
    public ObjectClass getObjectClass() {
        // Read only when no class is held, the node was marked unconfigured and an id is known; a
        // node built with a class never reads.
        if (objectClass == null && !objectClassConfigured && objectClassId != null) {
            try {
                // The lookup uses a fresh context with no request, so its security checks do not
                // see the caller's request.
                objectClass = ContentManagerFactory.getTypeManager().getType(new ContentContext(), objectClassId);
            } catch (RepositoryException e) {
                throw new RepositoryRuntimeException(e);
            }
            // Set even when the type manager returns null, so a missing class is not looked up
            // again on every call.
            objectClassConfigured = true;
        }
        return objectClass;
    }

    public void setObjectClass(ObjectClass objectClass) {
        this.objectClass = objectClass;
        if (objectClass != null) {
            // Keeps the id in step with the class so toString and lazy reads agree with the class
            // that was set.
            this.objectClassId = objectClass.getId();
            this.objectClassConfigured = true;
        }
    }

    public ID getObjectClassId() {
        return objectClassId;
    }

    /**
     * This does not clear a held class or the configured flag; setObjectClassConfigured(false)
     * must also be called for getObjectClass to read by this id.
     */
    public void setObjectClassId(ID objectClassId) {
        this.objectClassId = objectClassId;
    }

    /**
     * Tells the node whether its object class is set (true) or is to be read by id when asked
     * for (false).
     */
    public void setObjectClassConfigured(boolean objectClassConfigured) {
        this.objectClassConfigured = objectClassConfigured;
    }

    /**
     * Tells whether the node was handed out without properties.
     */
    public boolean isPropertiesNull() {
        return properties == null;
    }

    /**
     * The properties; read from the repository first when the node was handed out with only
     * some of them. Never null.
     */
    public Property[] getProperties() throws AuthorizationException {
        loadProperties();
        // Never returns null, so callers can iterate without a check.
        return properties == null ? new Property[0] : properties;
    }

    /**
     * Has the node read its properties, when first asked for, through the given node
     * operations of its repository instead of through the content manager.
     */
    public void setNodeOps(com.bea.content.spi.NodeOps nodeOps) {
        this.nodeOps = nodeOps;
        // A node handed out without properties is marked partial so the first getProperties reads
        // them through these operations.
        if (properties == null && nodeOps != null) {
            partiallyLoadedProperties = true;
        }
    }

    private void loadProperties() throws AuthorizationException {
        // The node's own operations take priority; a node with no id is never read.
        if (partiallyLoadedProperties && nodeOps != null && id != null) {
            try {
                properties = nodeOps.getProperties(id);
            } catch (NoSuchNodeException e) {
                // The node has vanished from under a node object that still exists, which is
                // reported as a runtime failure.
                throw new RepositoryRuntimeException(e);
            }
            // Read properties are configured with the repository name before use.
            SPIObjectHelper.configure(properties, id.getRepositoryName());
            partiallyLoadedProperties = false;
            // Returning here keeps the fallback below from reading the same properties a second
            // time.
            return;
        }
        // a node its repository handed out without properties reads them too
        if ((partiallyLoadedProperties || properties == null) && id != null && id.hasUid()) {
            try {
                properties = RepositoryHelper.getNodeOps(id.getRepositoryName()).getProperties(id);
                SPIObjectHelper.configure(properties, id.getRepositoryName());
                partiallyLoadedProperties = false;
            } catch (AuthorizationException e) {
                // Caught first so an authorization failure reaches the caller as the checked
                // exception it declares, not wrapped.
                throw e;
            } catch (RepositoryException e) {
                throw new RepositoryRuntimeException(e);
            }
        }
    }

    public void setProperties(Property[] properties) {
        this.properties = properties;
        // Clearing the flag makes the given array final; without it a later getProperties would
        // overwrite the caller's properties.
        this.partiallyLoadedProperties = false;
    }

    /**
     * The property of the given name (or indexed name, for a property within nested
     * properties), or null. The indexed name of one value of a multi-valued container
     * (<code>parts[1]</code>) gives the container with only that value.
     */
    public Property getProperty(String name) throws AuthorizationException {
        // Direct matches come first. The index fallback is tried only when nothing carries this
        // exact name or indexed name.
        Property[] found = getProperties(name);
        if (found.length == 0 && NestedHelper.isIndexedContainer(name)) {
            // Recurses with the last index trimmed by NestedHelper, so nested indexes such as
            // "a[0].b[1]" resolve one level at a time.
            Property container = getProperty(NestedHelper.trimLastIndex(name));
            // Reads the number between the last '[' and the final character: "parts[1]" gives 1.
            int index = Integer.parseInt(name.substring(name.lastIndexOf('[') + 1, name.length() - 1));
            // An index outside the container's values gives null instead of an exception.
            if (container != null && index >= 0 && index < container.getValues().length) {
                // A new property with the container's id, name and type holding just that one
                // value; the container itself is not changed.
                Property value = new Property(container.getId(), container.getName(), container.getType(),
                                              new Value[] {container.getValues()[index]});
                value.setIndexedName(name);
                return value;
            }
        }
        // With several matches, the first in depth-first order (top-level properties before the
        // nested ones after them) is returned.
        return found.length == 0 ? null : found[0];
    }

    /**
     * All properties, at any nesting depth, whose name or indexed name is the given one.
     */
    public Property[] getProperties(String name) throws AuthorizationException {
        List<Property> result = new ArrayList<Property>();
        // Goes through getProperties(), so lazily held properties are read before searching.
        collect(getProperties(), name, result);
        return result.toArray(new Property[result.size()]);
    }

    private static void collect(Property[] props, String name, List<Property> result) {
        if (props == null) {
            return;
        }
        for (Property p : props) {
            if (p == null) {
                continue;
            }
            // A property matches by plain name or by indexed name, so "parts.title" finds every
            // value's title, while "parts[1].title" finds only one.
            if (name.equals(p.getName()) || name.equals(p.getIndexedName())) {
                result.add(p);
            }
            // Nested properties are searched right after their parent, giving a depth-first,
            // pre-order result.
            for (Value v : p.getValues()) {
                if (v != null && v.getNestedValue() != null) {
                    collect(v.getNestedValue(), name, result);
                }
            }
        }
    }

    /**
     * Sets a property, replacing the top level property of the same name.
     */
    public void setProperty(Property property) throws AuthorizationException {
        // Only top-level names are compared, so a nested property with the same name is never
        // replaced. A new property is appended at the end.
        List<Property> list = new ArrayList<Property>();
        boolean replaced = false;
        for (Property p : getProperties()) {
            if (p != null && p.getName() != null && p.getName().equals(property.getName())) {
                list.add(property);
                // Every top-level property with that name is replaced by the same object, so
                // duplicates stay duplicated.
                replaced = true;
            } else {
                list.add(p);
            }
        }
        if (!replaced) {
            list.add(property);
        }
        // Through setProperties, so the node is no longer treated as partially loaded after this
        // call.
        setProperties(list.toArray(new Property[list.size()]));
    }

    /**
     * The property of the primary property definition of the node's object class, or null.
     */
    public Property getPrimaryProperty() throws AuthorizationException {
        // A node without an object class has no primary property.
        ObjectClass oc = getObjectClass();
        if (oc == null) {
            return null;
        }
        PropertyDefinition pd = oc.getPrimaryPropertyDefinition();
        // Looked up by the definition's name, so the nested and indexed-container rules of
        // getProperty apply.
        return pd == null ? null : getProperty(pd.getName());
    }

    /**
     * The bytes of a binary property of this node, read through the node manager. Repository
     * failures other than a refused or unknown property come as RepositoryRuntimeException.
     */
    public InputStream getPropertyBytes(ID propertyId) throws AuthorizationException, NoSuchPropertyException {
        try {
            // Read with a fresh context that has no request, like the other lazy reads here.
            return ContentManagerFactory.getNodeManager().getPropertyBytes(new ContentContext(), propertyId);
        } catch (AuthorizationException e) {
            // Authorization and missing-property failures are rethrown as declared; any other
            // repository failure is wrapped.
            throw e;
        } catch (NoSuchPropertyException e) {
            throw e;
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
    }

    public ID getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(ID workflowId) {
        this.workflowId = workflowId;
    }

    /**
     * The workflow of the node, read through the workflow manager: its own, else the one it
     * inherits (from its type or a node above it), else the default workflow of its repository;
     * null when its repository has no workflows.
     */
    public Workflow getWorkflow() throws RepositoryException {
        ContentContext context = new ContentContext();
        // An explicit workflow id wins; nothing is inherited then.
        if (workflowId != null) {
            return ContentManagerFactory.getWorkflowManager().getWorkflow(context, workflowId);
        }
        // A node without an id cannot inherit a workflow, so it has none.
        if (id == null) {
            return null;
        }
        try {
            Workflow workflow = ContentManagerFactory.getWorkflowManager().getWorkflowForNode(context, id);
            // Falls back to the repository's default workflow when nothing is inherited.
            return workflow != null ? workflow
                : ContentManagerFactory.getWorkflowManager().getDefaultWorkflow(context, id.getRepositoryName());
        } catch (UnsupportedRepositoryOperationException e) {
            // A repository that does not support workflows gives null instead of an exception.
            return null;
        }
    }

    public int getWorkflowStatus() {
        return workflowStatus;
    }

    public void setWorkflowStatus(int workflowStatus) {
        this.workflowStatus = workflowStatus;
    }

    /**
     * Tells whether the node is retired (its workflow took it out of use).
     */
    public boolean isRetired() {
        return retired;
    }

    public void isRetired(boolean retired) {
        this.retired = retired;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Node)) {
            return false;
        }
        Node n = (Node) o;
        // With an id, equality is by id alone. Without one, both ids must be null and the paths
        // must match, which agrees with hashCode.
        return id == null ? n.id == null && (path == null ? n.path == null : path.equals(n.path)) : id.equals(n.id);
    }

    @Override
    public int hashCode() {
        // Uses the same field that equals uses in each case, so equal nodes always hash alike.
        return id != null ? id.hashCode() : (path == null ? 0 : path.hashCode());
    }

    @Override
    public String toString() {
        // Reads the field, not getObjectClass, so printing a node never triggers a type manager
        // lookup; only the class id is shown when the class is not held.
        return "Node[id=" + id + ",path=" + path + ",type=" + type + ",objectClass="
            + (objectClass != null ? objectClass.getName() : objectClassId) + "]";
    }
}
