/*
 * Rewrites the ids and paths of objects a repository hands out, in place, so that they carry the
 * repository name, and builds repository-side copies of nodes for calls into a repository.
 * configureId is the base step: it fills in a missing repository name and leaves a name already
 * set. The toFederated overloads walk a node, object class, property definition or workflow and
 * apply configureId to every id they hold, recursing through nested property values. toRepository
 * goes the other way for a node's path.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.virtual.workflow.Workflow;

/**
 * Turns the objects a repository hands out into the objects of the content manager: every id
 * names the repository, and node and type paths start with the repository name. Repositories get
 * their own paths back.
 */
public class SPIObjectHelper {

    private SPIObjectHelper() {
    }

    /**
     * Sets the repository name on an id that has none.
     */
    public static ID configureId(ID id, String repositoryName) {
        // An id already naming a repository, even another one, is kept, so a repeated call has no
        // further effect on ids.
        if (id != null && (id.getRepositoryName() == null || id.getRepositoryName().length() == 0)) {
            id.setRepositoryName(repositoryName);
        }
        return id;
    }

    /**
     * The node as the content manager hands it out (changed in place): to be called once, on a
     * node just handed out by the repository.
     */
    public static Node toFederated(Node node, String repositoryName) {
        if (node == null) {
            return null;
        }
        configureId(node.getId(), repositoryName);
        configureId(node.getParentId(), repositoryName);
        configureId(node.getObjectClassId(), repositoryName);
        configureId(node.getWorkflowId(), repositoryName);
        // Unlike the ids, the path is rewritten on every call.
        node.setPath(RepositoryHelper.getFederatedPath(repositoryName, node.getPath()));
        // Only properties already present on the node are visited.
        if (!node.isPropertiesNull()) {
            try {
                configure(node.getProperties(), repositoryName);
            } catch (com.bea.content.AuthorizationException e) {
                // properties not loaded yet; they are configured when read through the manager
            }
        }
        return node;
    }

    public static Node[] toFederated(Node[] nodes, String repositoryName) {
        if (nodes != null) {
            for (Node n : nodes) {
                toFederated(n, repositoryName);
            }
        }
        return nodes;
    }

    /**
     * Sets the repository name on the ids of the properties (nested ones and link values too).
     */
    public static void configure(Property[] properties, String repositoryName) {
        if (properties == null) {
            return;
        }
        for (Property p : properties) {
            if (p == null) {
                continue;
            }
            configureId(p.getId(), repositoryName);
            // Link value ids and nested properties get the name too, and nesting is followed by
            // recursion to any depth.
            for (Value v : p.getValues()) {
                if (v == null) {
                    continue;
                }
                if (v.getLinkValue() != null) {
                    configureId(v.getLinkValue(), repositoryName);
                }
                if (v.getNestedValue() != null) {
                    configure(v.getNestedValue(), repositoryName);
                }
            }
        }
    }

    /**
     * The object class as the content manager hands it out (changed in place).
     */
    public static ObjectClass toFederated(ObjectClass oc, String repositoryName) {
        if (oc == null) {
            return null;
        }
        configureId(oc.getId(), repositoryName);
        configureId(oc.getParentObjectClassId(), repositoryName);
        configureId(oc.getWorkflowId(), repositoryName);
        // An object class path may be null; only a path that is set gets the repository name.
        if (oc.getPath() != null) {
            oc.setPath(RepositoryHelper.getFederatedPath(repositoryName, oc.getPath()));
        }
        if (oc.getPrimaryPropertyDefinition() != null) {
            toFederated(oc.getPrimaryPropertyDefinition(), repositoryName);
        }
        // An AuthorizationException while reading the definitions is rethrown unchecked here, not
        // skipped as it is for node properties.
        if (oc.hasPropertyDefinitions()) {
            try {
                for (PropertyDefinition pd : oc.getPropertyDefinitions()) {
                    toFederated(pd, repositoryName);
                }
            } catch (AuthorizationException e) {
                throw new RepositoryRuntimeException(e);
            }
        }
        return oc;
    }

    public static ObjectClass[] toFederated(ObjectClass[] ocs, String repositoryName) {
        if (ocs != null) {
            for (ObjectClass oc : ocs) {
                toFederated(oc, repositoryName);
            }
        }
        return ocs;
    }

    public static PropertyDefinition toFederated(PropertyDefinition pd, String repositoryName) {
        if (pd == null) {
            return null;
        }
        configureId(pd.getId(), repositoryName);
        configureId(pd.getNestedObjectClassId(), repositoryName);
        // Each choice carries its own id; null entries are skipped.
        for (PropertyChoice c : pd.getPropertyChoices()) {
            if (c != null) {
                configureId(c.getId(), repositoryName);
            }
        }
        return pd;
    }

    public static Workflow toFederated(Workflow w, String repositoryName) {
        if (w != null) {
            configureId(w.getId(), repositoryName);
        }
        return w;
    }

    /**
     * A copy of a node of the content manager with the path of its repository, to hand to the
     * repository.
     */
    public static Node toRepository(Node node) {
        // A node without a path is handed back as it is, not copied.
        if (node == null || node.getPath() == null) {
            return node;
        }
        // A new node is built so that the content manager's node keeps its federated path; only
        // the path is translated on the way in.
        Node copy = new Node(node.getCreatedDate(), node.getCreatedBy(), node.hasChildren(), node.getId(),
                             node.getModifiedBy(), node.getModifiedDate(), null, node.getParentId(),
                             RepositoryHelper.getRepositoryPath(node.getPath()), null, node.getType());
        copy.setObjectClassId(node.getObjectClassId());
        copy.setObjectClassConfigured(false);
        if (!node.isPropertiesNull()) {
            try {
                // The properties come over as they are, ids included.
                copy.setProperties(node.getProperties());
            } catch (com.bea.content.AuthorizationException e) {
                throw new com.bea.content.RepositoryRuntimeException(e);
            }
        }
        copy.setName(node.getName());
        copy.setWorkflowId(node.getWorkflowId());
        copy.setWorkflowStatus(node.getWorkflowStatus());
        copy.isRetired(node.isRetired());
        return copy;
    }
}
