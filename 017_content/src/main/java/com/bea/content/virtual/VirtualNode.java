/*
 * Holds a read-only snapshot of a versioned node: id, name, object class id, current version,
 * checking-out user and assigned user, all set once in the constructor. Only the ObjectClass is
 * fetched later, on the first getObjectClass call, through the type manager. It is then kept in a
 * transient field, so a deserialized node fetches it again.
 */
package com.bea.content.virtual;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.virtual.version.Version;

import java.io.Serializable;

/**
 * A node as the library services see it: its current version, whether it is checked out (and
 * to whom), and the user it is assigned to.
 */
public class VirtualNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ID id;
    private final String name;
    private final ID objectClassId;
    private final Version currentVersion;
    private final String checkedOutBy;
    private final String assignedToUser;
    private transient ObjectClass objectClass;

    /**
     * An empty virtual node: no id, name, type or version, not checked out.
     */
    public VirtualNode() {
        // All six fields end up null, so isLocked is false and getObjectClass returns null without
        // a lookup.
        this(null, null, null, null, null, null);
    }

    public VirtualNode(ID id, String name, ID objectClassId, Version currentVersion, String checkedOutBy,
                       String assignedToUser) {
        this.id = id;
        this.name = name;
        this.objectClassId = objectClassId;
        this.currentVersion = currentVersion;
        this.checkedOutBy = checkedOutBy;
        this.assignedToUser = assignedToUser;
    }

    public ID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The uid of the node's object class (in the node's repository), or null.
     */
    public String getObjectClassId() {
        // Hands out only the uid part of the stored ID; a null ID gives null instead of failing.
        return objectClassId == null ? null : objectClassId.getUid();
    }

    /**
     * The object class, read through the type manager; null when the node has none.
     */
    public ObjectClass getObjectClass() throws RepositoryException {
        // Fetches only when a class id exists; with a null id every call returns null and never
        // reaches the type manager. The lookup uses a new ContentContext, not one from the caller.
        if (objectClass == null && objectClassId != null) {
            objectClass = ContentManagerFactory.getTypeManager().getType(new ContentContext(), objectClassId);
        }
        return objectClass;
    }

    /**
     * The working version while checked out, else the latest version.
     */
    public Version getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Tells whether the node is checked out.
     */
    public boolean isLocked() {
        // Derived from checkedOutBy alone; there is no separate flag, so any node built with a
        // user there counts as locked.
        return checkedOutBy != null;
    }

    /**
     * The user the node is checked out to, or null.
     */
    public String getCheckedOutBy() {
        return checkedOutBy;
    }

    public String getAssignedToUser() {
        return assignedToUser;
    }

    @Override
    public String toString() {
        return "VirtualNode[id=" + id + ",name=" + name + ",checkedOutBy=" + checkedOutBy + "]";
    }
}
