/*
 * Maps ids and paths to configured repository names through RepositoryManager, and turns paths
 * between the content manager's form "/Repo/a" and the repository's form "/a". It also fetches
 * typed operation interfaces from the repository's ticket, which RepositoryManagerThreadLocal
 * gives per thread. Each operation getter looks up one key and tests the result's type. The result
 * is then either returned cast, reported as null, or turned into
 * UnsupportedRepositoryOperationException, depending on whether callers can do without it.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.ID;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoRepositoriesDefinedException;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.SPITicketInterfaces;
import com.bea.content.spi.flexspi.ticket.NodeOpsV2;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV1;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV2;
import com.bea.content.spi.flexspi.ticket.RepositoryOpsV1;
import com.bea.content.spi.flexspi.ticket.SearchOpsV2;
import com.bea.content.spi.flexspi.ticket.WorkflowOpsV2;

/**
 * Finds the repository of an id or path and the operation interfaces of its tickets.
 */
public class RepositoryHelper {

    private RepositoryHelper() {
    }

    /**
     * The configuration of the named repository, or null when none of that name is configured.
     *
     * @throws NoRepositoriesDefinedException when no repository at all is configured
     */
    public static IRepositoryConfig getRepositoryConfig(String repositoryName) throws RepositoryException {
        // Only a missing named configuration becomes null; other failures from RepositoryManager
        // propagate.
        try {
            return RepositoryManager.getInstance().getConfig(repositoryName);
        } catch (NoSuchRepositoryConfigException e) {
            return null;
        }
    }

    /**
     * The repository name of an id; fails when the id names none, or names one that is not
     * configured.
     */
    public static String getRepositoryName(ID id) throws RepositoryException {
        // A null id, a null repository name and an empty one are all refused.
        if (id == null || id.getRepositoryName() == null || id.getRepositoryName().length() == 0) {
            throw new RepositoryException("The id " + id + " names no repository");
        }
        // The configuration is fetched only so that an unconfigured name fails here.
        RepositoryManager.getInstance().getConfig(id.getRepositoryName());
        return id.getRepositoryName();
    }

    /**
     * The repository name of a path (its first element); fails when the path names none, or
     * names one that is not configured.
     */
    public static String getRepositoryName(String path) throws RepositoryException {
        String name = PathHelper.getFirst(path);
        // A path whose first element is empty, such as "/", names no repository.
        if (name.length() == 0) {
            throw new RepositoryException("The path " + path + " names no repository");
        }
        RepositoryManager.getInstance().getConfig(name);
        return name;
    }

    /**
     * The path within its repository of a path of the content manager:
     * <code>/Repository/a/b</code> gives <code>/a/b</code>, <code>/Repository</code> gives
     * <code>/</code>.
     */
    public static String getRepositoryPath(String path) {
        // The path is normalized before its first element is dropped; an empty remainder is the
        // repository's own root "/".
        String rest = PathHelper.removeFirst(PathHelper.normalizePath(path));
        return rest.length() == 0 ? "/" : rest;
    }

    /**
     * The path of the content manager of a path within the named repository.
     */
    public static String getFederatedPath(String repositoryName, String repositoryPath) {
        // A null, empty or "/" repository path gives "/Repo". Otherwise a slash is added only when
        // missing: ("Repo", "a/b") gives "/Repo/a/b" and ("Repo", "/a") gives "/Repo/a".
        if (repositoryPath == null || repositoryPath.length() == 0 || repositoryPath.equals("/")) {
            return "/" + repositoryName;
        }
        return "/" + repositoryName + (repositoryPath.startsWith("/") ? "" : "/") + repositoryPath;
    }

    public static Ticket getTicket(String repositoryName) throws RepositoryException {
        // The ticket comes from RepositoryManagerThreadLocal, so all the lookups below act on the
        // current thread's tickets.
        return RepositoryManagerThreadLocal.getTicket(repositoryName);
    }

    private static ISPIMarker find(String repositoryName, String interfaceName) throws RepositoryException {
        // The ticket may answer null for a key it lacks; the instanceof tests below treat null
        // like a wrong type.
        return getTicket(repositoryName).getInterface(interfaceName);
    }

    private static UnsupportedRepositoryOperationException unsupported(String repositoryName, String what) {
        return new UnsupportedRepositoryOperationException("The content repository " + repositoryName
                                                           + " does not support " + what);
    }

    public static NodeOpsV2 getNodeOps(String repositoryName) throws RepositoryException {
        ISPIMarker m = find(repositoryName, SPITicketInterfaces.NODE_OPS_V2);
        // The V2 key is tried first, but whichever key answers, the object must implement
        // NodeOpsV2.
        if (m == null) {
            // the file-system repositories advertise their node operations under the first key
            m = find(repositoryName, SPITicketInterfaces.NODE_OPS_V1);
        }
        if (!(m instanceof NodeOpsV2)) {
            throw unsupported(repositoryName, "node operations");
        }
        return (NodeOpsV2) m;
    }

    /**
     * The type operations that write types; fails for a repository whose types are read only.
     */
    public static ObjectClassOpsV1 getObjectClassOps(String repositoryName) throws RepositoryException {
        ISPIMarker m = find(repositoryName, SPITicketInterfaces.OBJECT_CLASS_OPS_V1);
        // A missing interface and an object of another type both give the same unsupported
        // exception.
        if (!(m instanceof ObjectClassOpsV1)) {
            throw unsupported(repositoryName, "changing content types");
        }
        return (ObjectClassOpsV1) m;
    }

    /**
     * The read-only type operations, or null when the repository offers the full ones.
     */
    public static ObjectClassOpsV2 getReadOnlyObjectClassOps(String repositoryName) throws RepositoryException {
        ISPIMarker m = find(repositoryName, SPITicketInterfaces.OBJECT_CLASS_OPS_V2);
        // Null when the key is absent or holds another type; callers use null to fall back to the
        // V1 operations.
        return m instanceof ObjectClassOpsV2 ? (ObjectClassOpsV2) m : null;
    }

    public static boolean hasObjectClassOps(String repositoryName) throws RepositoryException {
        // Tells callers whether type writes are possible, without throwing as getObjectClassOps
        // would.
        return find(repositoryName, SPITicketInterfaces.OBJECT_CLASS_OPS_V1) instanceof ObjectClassOpsV1;
    }

    public static SearchOpsV2 getSearchOps(String repositoryName) throws RepositoryException {
        ISPIMarker m = find(repositoryName, SPITicketInterfaces.SEARCH_OPS_V2);
        if (!(m instanceof SearchOpsV2)) {
            throw unsupported(repositoryName, "search");
        }
        return (SearchOpsV2) m;
    }

    public static WorkflowOpsV2 getWorkflowOps(String repositoryName) throws RepositoryException {
        ISPIMarker m = find(repositoryName, SPITicketInterfaces.WORKFLOW_OPS_V2);
        if (!(m instanceof WorkflowOpsV2)) {
            throw unsupported(repositoryName, "workflows");
        }
        return (WorkflowOpsV2) m;
    }

    /**
     * The repository operations, or null when the ticket has none.
     */
    public static RepositoryOpsV1 getRepositoryOps(String repositoryName) throws RepositoryException {
        ISPIMarker m = find(repositoryName, SPITicketInterfaces.REPOSITORY_OPS_V1);
        // Callers must handle null; unlike search and workflow operations, a missing interface
        // does not throw here.
        return m instanceof RepositoryOpsV1 ? (RepositoryOpsV1) m : null;
    }
}
