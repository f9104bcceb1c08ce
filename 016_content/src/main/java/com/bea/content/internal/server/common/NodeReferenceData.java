/*
 * Holds a link target as a repository name and node uid pair. The pair is compared and hashed by
 * value, with null-safe fields, so equal targets act as the same key in hash collections.
 */
package com.bea.content.internal.server.common;

import java.io.Serializable;

/**
 * The target of a link property as it is stored: the name of the repository holding the linked
 * node and the node's uid in that repository.
 */
public class NodeReferenceData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Either field may be null; equals and hashCode treat two nulls as equal.
     */
    private String repositoryName;
    private String nodeUid;

    public NodeReferenceData(String repositoryName, String nodeUid) {
        this.repositoryName = repositoryName;
        this.nodeUid = nodeUid;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public String getNodeUid() {
        return nodeUid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NodeReferenceData)) {
            return false;
        }
        NodeReferenceData other = (NodeReferenceData) o;
        return (repositoryName == null ? other.repositoryName == null : repositoryName.equals(other.repositoryName))
            && (nodeUid == null ? other.nodeUid == null : nodeUid.equals(other.nodeUid));
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with 31 and counts a null field as 0, in line with equals.
        return (repositoryName == null ? 0 : repositoryName.hashCode()) * 31
            + (nodeUid == null ? 0 : nodeUid.hashCode());
    }

    @Override
    public String toString() {
        // Gives the form "/repository/uid", for example "/r1/42"; a null field prints as "null".
        return "/" + repositoryName + "/" + nodeUid;
    }
}
