/*
 * Answers capability questions about content repositories for the CMIS layer. Each repository's
 * public config comes from the virtual repository manager, and its searchable or sortable system
 * properties come from the search manager. The per-repository checks feed the federated ones. A
 * repository counts as searchable when search is enabled and it can search at least one of four
 * system properties. The federated property set is the intersection over all searchable
 * repositories. Each method catches RepositoryException, logs it here and falls back to false or
 * an empty set, or to true for isReadOnly.
 */
package com.bea.content.cmis;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;
import com.bea.p13n.util.debug.Debug;

import java.util.HashSet;
import java.util.Set;

//TODO: Make sure null/blank repositories are not allowed.
public class RepositoryCapability {

    /**
     * Receives each caught RepositoryException, since no method in this class rethrows.
     */
    private static final Debug debug = Debug.getInstance(RepositoryCapability.class);

    public static boolean isFederatedRepoSearchable(ContentContext cc) {
        try {
            // Stops at the first searchable repository, so later ones are not queried; an empty
            // repository list gives false.
            for (String repoName : ContentManagerFactory.getVirtualRepositoryManager().getRepositoryNames(cc)) {
                debug.out("Federated config, pinging", repoName);
                if (isRepositorySearchable(cc, repoName)) {
                    return true;
                }
            }
            return false;
        } catch (RepositoryException re) {
            debug.out(re);
            return false;
        }
    }

    public static boolean isRepositorySearchable(ContentContext cc, String repositoryId) {
        try {
            IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(
                    cc, repositoryId);
            // A disabled search flag returns before the search manager is asked for properties.
            if (!config.getSearchIsEnabled()) {
                return false;
            }
            // An empty set here makes the repository unsearchable, and that includes the empty set
            // returned when the property lookup fails.
            Set<Node.SYSTEM_PROPERTIES> sp = getSearchableSystemProperties(cc, repositoryId);
            return sp.contains(Node.SYSTEM_PROPERTIES.cm_isContent)
                    || sp.contains(Node.SYSTEM_PROPERTIES.cm_isHierarchy)
                    || sp.contains(Node.SYSTEM_PROPERTIES.cm_objectClass)
                    || sp.contains(Node.SYSTEM_PROPERTIES.cm_objectClassInstance);
        } catch (RepositoryException re) {
            debug.out(re);
            return false;
        }
    }

    public static Set<String> getSearchableRepositories(ContentContext cc) {
        Set<String> searchableRepos = new HashSet<String>();
        try {
            for (String repositoryId : ContentManagerFactory.getVirtualRepositoryManager()
                    .getRepositoryNames(cc)) {
                if (isRepositorySearchable(cc, repositoryId)) {
                    searchableRepos.add(repositoryId);
                }
            }
        } catch (RepositoryException re) {
            // If listing repository names fails, the set holds whatever was gathered before the
            // failure, possibly nothing.
            debug.out(re);
        }
        return searchableRepos;
    }

    public static Set<Node.SYSTEM_PROPERTIES> getFederatedSearchableSystemProperties(ContentContext cc) {
        // Starts from every system property and narrows by intersection, so with no searchable
        // repositories nothing is removed and all properties come back.
        Set<Node.SYSTEM_PROPERTIES> props = new HashSet<Node.SYSTEM_PROPERTIES>();
        for (Node.SYSTEM_PROPERTIES p : Node.SYSTEM_PROPERTIES.values()) {
            props.add(p);
        }
        // For example, repositories searching {cm_isContent, cm_isHierarchy} and {cm_isContent}
        // leave {cm_isContent}.
        for (String repositoryId : getSearchableRepositories(cc)) {
            props.retainAll(getSearchableSystemProperties(cc, repositoryId));
        }
        return props;
    }

    public static boolean inculdeInSupetypeQuery(ContentContext cc, String repositoryId) {
        // True only when the repository can search cm_objectClassInstance.
        return isSystemPropertySearchable(cc, repositoryId, Node.SYSTEM_PROPERTIES.cm_objectClassInstance);
    }

    public static boolean baseTypeIsSearchable(ContentContext cc, String repositoryId, EnumBaseObjectTypeIds type) {
        Node.SYSTEM_PROPERTIES prop;
        // Documents map to cm_isContent and folders to cm_isHierarchy; every other base type is
        // reported unsearchable.
        switch (type) {
            case CMIS_DOCUMENT:
                prop = Node.SYSTEM_PROPERTIES.cm_isContent;
                break;
            case CMIS_FOLDER:
                prop = Node.SYSTEM_PROPERTIES.cm_isHierarchy;
                break;
            default:
                // XXX: should add in to support constraints
                return false;
        }
        return isSystemPropertySearchable(cc, repositoryId, prop);
    }

    public static boolean federatedBaseTypeIsSearchable(ContentContext cc, EnumBaseObjectTypeIds type) {
        Node.SYSTEM_PROPERTIES prop;
        switch (type) {
            case CMIS_DOCUMENT:
                prop = Node.SYSTEM_PROPERTIES.cm_isContent;
                break;
            case CMIS_FOLDER:
                prop = Node.SYSTEM_PROPERTIES.cm_isHierarchy;
                break;
            default:
                // XXX: should add in to support constraints
                return false;
        }
        // Tests against the intersection, so a type passes only if every searchable repository
        // supports its property. When no repository is searchable the intersection holds all
        // properties, so documents and folders both return true.
        return (getFederatedSearchableSystemProperties(cc).contains(prop));

    }

    public static boolean canSearchObjectClasses(ContentContext cc, String repositoryId) {
        // Unlike isRepositorySearchable, this ignores the config's search-enabled flag.
        Set<Node.SYSTEM_PROPERTIES> p = getSearchableSystemProperties(cc, repositoryId);
        return p.contains(Node.SYSTEM_PROPERTIES.cm_objectClassInstance)
                || p.contains(Node.SYSTEM_PROPERTIES.cm_objectClass);
    }

    public static boolean isSystemPropertySearchable(ContentContext cc, String repositoryId,
            Node.SYSTEM_PROPERTIES prop) {
        try {
            // Linear scan of the search manager's result; a lookup failure yields false.
            for (Node.SYSTEM_PROPERTIES p : ContentManagerFactory.getSearchManager().getSearchableSystemProperties(
                    cc, repositoryId)) {
                if (p.equals(prop)) {
                    return true;
                }
            }
            return false;
        } catch (RepositoryException re) {
            debug.out(re);
            return false;
        }
    }

    public static Set<Node.SYSTEM_PROPERTIES> getSearchableSystemProperties(ContentContext cc,
            String repositoryId) {
        // Copied into a HashSet for contains checks and intersection. An empty result means either
        // no searchable properties or a failed lookup, and callers cannot tell the two apart.
        Set<Node.SYSTEM_PROPERTIES> props = new HashSet<Node.SYSTEM_PROPERTIES>();
        try {
            for (Node.SYSTEM_PROPERTIES p : ContentManagerFactory.getSearchManager().getSearchableSystemProperties(
                    cc, repositoryId)) {
                props.add(p);
            }
        } catch (RepositoryException re) {
            debug.out(re);
        }
        return props;
    }

    public static Set<Node.SYSTEM_PROPERTIES> getOrderableSystemProperties(ContentContext cc,
            String repositoryId) {
        // Reads the sortable properties, for ORDER BY, in the same way that
        // getSearchableSystemProperties reads the searchable ones.
        Set<Node.SYSTEM_PROPERTIES> props = new HashSet<Node.SYSTEM_PROPERTIES>();
        try {
            for (Node.SYSTEM_PROPERTIES p : ContentManagerFactory.getSearchManager().getSortableSystemProperties(
                    cc, repositoryId)) {
                props.add(p);
            }
        } catch (RepositoryException re) {
            debug.out(re);
        }
        return props;
    }

    public static boolean isReadOnly(ContentContext cc, String repositoryId) {
        // Starts as read-only so that a failed config lookup never reports the repository as
        // writable.
        boolean readOnly = true;
        try {
            IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(
                    cc, repositoryId);
            readOnly = config.getReadOnly();
        } catch (RepositoryException re) {
            debug.out(re);
        }
        return readOnly;
    }

    private RepositoryCapability() {
        // prevent instantiation of utility class
    }
}
