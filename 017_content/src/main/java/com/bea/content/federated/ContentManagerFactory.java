/*
 * Hands out one instance of each content manager, created when this class is first loaded and kept
 * in static final fields. Every getter returns that same instance, so all callers share it and no
 * getter call creates anything. There is no way to replace an implementation at run time.
 */
package com.bea.content.federated;

import com.bea.content.federated.internal.CapabilityManagerImpl;
import com.bea.content.federated.internal.NodeManagerImpl;
import com.bea.content.federated.internal.SearchManagerImpl;
import com.bea.content.federated.internal.TypeManagerImpl;
import com.bea.content.federated.internal.VersionManagerImpl;
import com.bea.content.federated.internal.VirtualRepositoryManagerImpl;
import com.bea.content.federated.internal.WorkflowManagerImpl;

/**
 * The entry to the content manager: the managers of nodes, types, searches, versions,
 * workflows, repository configurations and capabilities across all configured repositories.
 * The managers hold no state of their own and may be shared.
 */
public class ContentManagerFactory {

    /**
     * Created during class initialisation, before any getter can run, so the getters need no
     * locking and never return null.
     */
    private static final INodeManager nodeManager = new NodeManagerImpl();
    private static final ITypeManager typeManager = new TypeManagerImpl();
    private static final ISearchManager searchManager = new SearchManagerImpl();
    private static final IVersionManager versionManager = new VersionManagerImpl();
    private static final IWorkflowManager workflowManager = new WorkflowManagerImpl();
    private static final IVirtualRepositoryManager virtualRepositoryManager = new VirtualRepositoryManagerImpl();
    private static final ICapabilityManager capabilityManager = new CapabilityManagerImpl();

    /**
     * Only static access is offered, so no instances are made.
     */
    private ContentManagerFactory() {
    }

    /**
     * Returns the shared node manager; ContentHelper also reaches nodes through it.
     */
    public static INodeManager getNodeManager() {
        return nodeManager;
    }

    public static ITypeManager getTypeManager() {
        return typeManager;
    }

    public static ISearchManager getSearchManager() {
        return searchManager;
    }

    public static IVersionManager getVersionManager() {
        return versionManager;
    }

    public static IWorkflowManager getWorkflowManager() {
        return workflowManager;
    }

    public static IVirtualRepositoryManager getVirtualRepositoryManager() {
        return virtualRepositoryManager;
    }

    public static ICapabilityManager getCapabilityManager() {
        return capabilityManager;
    }
}
