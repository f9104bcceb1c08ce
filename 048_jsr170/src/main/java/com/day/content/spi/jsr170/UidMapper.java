package com.day.content.spi.jsr170;

import com.bea.content.RepositoryException;

import javax.jcr.Node;

/**
 * The <code>UidMapper</code> interface handles the mapping of JSR170
 * Nodes to content node ids (uid). This needs to be consistent within a
 * repository. A ticket is always created with a single uid mapper. The mapper
 * itself is responsible for the correct mapping in this ticket context.
 * E.g. the uuid might be used here or a property such as
 * com.mycompany.myapp.uid. The opaque uid must not change within this context.
 */
interface UidMapper {

    /**
     * Returns <code>true</code> if the given node has a content node uid.
     * <code>false</code> otherwise.
     * @param jcrNode the jcr node
     * @return see above
     */
    boolean hasUid(Node jcrNode) throws RepositoryException;

    /**
     * Returns the content node uid of the given node. If the node has no
     * mapable uid <code>null</code> is returned.
     * @param jcrNode the jcr node
     * @return see above
     */
    String getUid(Node jcrNode) throws RepositoryException;

    /**
     * Returns the JSR170 node identified by the given content node uid.
     * @param uid the content node uid
     * @return see above
     */
    Node getNode(String uid) throws RepositoryException;

    /**
     * Returns the node property that contains the uid.
     * @return see above
     */
    String getUidColumn();
}
