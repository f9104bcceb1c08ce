/*
 * Static argument checks that the manager implementations run before they delegate: each validate
 * method either returns or throws RepositoryException (InvalidNodeNameException for names), so
 * callers put them first and let the exception end the call. validateNode and validateObjectClass
 * reuse validateId, so a node or type must carry an ID that names a repository. normalizePath
 * trims a path before handing it to PathHelper, and isManaged reads a repository's configuration.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.InvalidNodeNameException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.internal.delegate.RepositoryHelper;

/**
 * Checks the arguments of the content manager's calls.
 */
public class NodeValidator {

    /**
     * Private constructor, since only the static members are meant to be used.
     */
    private NodeValidator() {
    }

    public static void validateContext(ContentContext context) throws RepositoryException {
        if (context == null) {
            throw new RepositoryException("The content context must not be null");
        }
    }

    public static void validateId(ID id) throws RepositoryException {
        if (id == null) {
            throw new RepositoryException("The id must not be null");
        }
        // Null and the empty string both count as naming no repository; a name of only spaces
        // passes because it is not trimmed here.
        if (id.getRepositoryName() == null || id.getRepositoryName().length() == 0) {
            throw new RepositoryException("The id " + id + " names no repository");
        }
    }

    public static void validateNode(Node node) throws RepositoryException {
        if (node == null) {
            throw new RepositoryException("The node must not be null");
        }
        // A node with a null ID fails here with the id message, not a node message.
        validateId(node.getId());
    }

    public static void validateObjectClass(ObjectClass objectClass) throws RepositoryException {
        if (objectClass == null) {
            throw new RepositoryException("The content type must not be null");
        }
        validateId(objectClass.getId());
        // The name is trimmed before the length test, so a name of only spaces is rejected, unlike
        // the repository name in validateId.
        if (objectClass.getName() == null || objectClass.getName().trim().length() == 0) {
            throw new RepositoryException("The content type has no name");
        }
    }

    public static void validateSearch(Search search) throws RepositoryException {
        if (search == null) {
            throw new RepositoryException("The search must not be null");
        }
    }

    /**
     * A node name must not be empty nor contain the path separator.
     */
    public static void validateNodeName(String name) throws RepositoryException {
        // For example 'a/b' and '   ' both fail, while ' a' passes, since trimming only decides
        // emptiness and the name is not changed.
        if (name == null || name.trim().length() == 0 || name.indexOf('/') >= 0) {
            throw new InvalidNodeNameException("Invalid node name: '" + name + "'");
        }
    }

    /**
     * A path of the content manager in its plain form: one leading separator, no trailing one,
     * no empty elements. Null stays null.
     */
    public static String normalizePath(String path) {
        // Trimming comes first, so ' /a/b ' reaches PathHelper as '/a/b'.
        return PathHelper.normalizePath(path == null ? null : path.trim());
    }

    /**
     * Tells whether library services are on for the repository.
     */
    public static boolean isManaged(String repositoryName) throws RepositoryException {
        // A lookup that returns null gives false, and any RepositoryException from the lookup
        // propagates to the caller.
        IRepositoryConfig config = RepositoryHelper.getRepositoryConfig(repositoryName);
        return config != null && config.isManaged();
    }
}
