/*
 * Carries one version of a node, or content to be saved or checked in, with its properties,
 * comments and status. The full constructor describes a stored version; the short one builds
 * content for a save or check in with no node or version id yet. Property lookups by name also
 * search nested values, depth first. getVirtualNode reaches back through the version manager to
 * the node the version belongs to.
 */
package com.bea.content.virtual.version;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.virtual.VirtualNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A version of a node kept by the library services: its properties, comment, workflow status,
 * who made it and when. Versions are numbered from 1 (the version id); the version name is
 * what the user called it.
 */
public class Version implements VersionableContent, Serializable {

    private static final long serialVersionUID = 1L;

    private ID nodeId;
    private String versionId;
    private String versionName;
    private String comment;
    private String versionComment;
    private String modifiedBy;
    private Calendar modifiedDate;
    private Property[] properties;
    /**
     * The -1 start value means no status, as in VersionableContent; both constructors overwrite it
     * with the status they are given.
     */
    private int status = -1;

    public Version(ID nodeId, String versionId, String versionName, String modifiedBy, Calendar modifiedDate,
                   Property[] properties, int status) {
        this.nodeId = nodeId;
        this.versionId = versionId;
        this.versionName = versionName;
        this.modifiedBy = modifiedBy;
        this.modifiedDate = modifiedDate;
        this.properties = properties;
        this.status = status;
    }

    /**
     * Content for a check in or save: properties, comment and status, no version yet.
     */
    public Version(Property[] properties, String comment, int status) {
        this.properties = properties;
        this.comment = comment;
        this.status = status;
    }

    public ID getNodeId() {
        return nodeId;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The comment of the check out or save that made the version.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The comment given when the version was checked in.
     */
    public String getVersionComment() {
        // Falls back to the save or check out comment when no check-in comment was set, so older
        // versions still show some comment.
        return versionComment != null ? versionComment : comment;
    }

    public void setVersionComment(String versionComment) {
        this.versionComment = versionComment;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public Calendar getModifiedDate() {
        return modifiedDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The properties; never null.
     */
    public Property[] getProperties() {
        // A null array becomes a new empty one on each call; a set array is returned as it is, so
        // changes to its elements reach this version.
        return properties == null ? new Property[0] : properties;
    }

    public void setProperties(Property[] properties) {
        this.properties = properties;
    }

    /**
     * The property of the given name or indexed name, or null.
     */
    public Property getProperty(String name) {
        // Takes the first match in depth-first order. Example: with properties A, whose value
        // nests B named x, and then C named x, the search for x returns B. A's nested values are
        // searched before C is looked at.
        Property[] found = getProperties(name);
        return found.length == 0 ? null : found[0];
    }

    /**
     * All properties at any nesting depth with the given name or indexed name.
     */
    public Property[] getProperties(String name) {
        // Collects into a list and then copies it into an array of exact size; nothing found gives
        // an empty array.
        List<Property> result = new ArrayList<Property>();
        collect(getProperties(), name, result);
        return result.toArray(new Property[result.size()]);
    }

    /**
     * Each property is matched on its name or indexed name, then every value holding a nested
     * property array is searched the same way. Null properties and null values are skipped. name
     * must not be null, since equals is called on it.
     */
    private static void collect(Property[] props, String name, List<Property> result) {
        for (Property p : props) {
            if (p == null) {
                continue;
            }
            if (name.equals(p.getName()) || name.equals(p.getIndexedName())) {
                result.add(p);
            }
            // The loop needs getValues to return an array; a null there would throw.
            for (Value v : p.getValues()) {
                if (v != null && v.getNestedValue() != null) {
                    collect(v.getNestedValue(), name, result);
                }
            }
        }
    }

    /**
     * The versioned node this is a version of, read through the version manager.
     */
    public VirtualNode getVirtualNode() {
        try {
            // Uses a new ContentContext, and wraps a RepositoryException in the unchecked
            // RepositoryRuntimeException so this getter needs no throws clause.
            return ContentManagerFactory.getVersionManager().getNode(new ContentContext(), nodeId);
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return "Version[node=" + nodeId + ",id=" + versionId + ",name=" + versionName + ",status=" + status + "]";
    }
}
