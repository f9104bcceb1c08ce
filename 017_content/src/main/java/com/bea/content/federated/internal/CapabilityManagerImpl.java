/*
 * Answers a capability question for one named repository. Method capabilities are asked of the
 * connection returned by RepositoryManager.connect, and all other capabilities are asked of the
 * repository object. A missing answer becomes NotSupported rather than null.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ICapabilityManager;
import com.bea.content.federated.internal.delegate.RepositoryManager;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.CapabilityType;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.MethodCapabilityDefinition;

import java.util.Collections;
import java.util.Map;

/**
 * Asks the repositories which capabilities they support: feature capabilities the repository,
 * method capabilities its tickets.
 */
public class CapabilityManagerImpl implements ICapabilityManager {

    public CapabilityLevel checkRepositoryCapability(ContentContext context, ICapabilityDefinition capability,
                                             String repositoryName) throws RepositoryException {
        Map<ICapabilityDefinition, CapabilityLevel> m;
        // Only a capability that has the Method type and is also a MethodCapabilityDefinition goes
        // to the connection; a Method-typed definition of another class is asked of the
        // repository.
        if (capability.getType() == CapabilityType.Method && capability instanceof MethodCapabilityDefinition) {
            m = RepositoryManager.getInstance().connect(repositoryName)
                .getCapabilitySupport(Collections.singleton(capability));
        } else {
            m = RepositoryManager.getInstance().getRepository(repositoryName)
                .getCapabilitySupport(Collections.singleton(capability));
        }
        // A null map or a map without the capability gives NotSupported, so callers never get
        // null.
        CapabilityLevel level = m == null ? null : m.get(capability);
        return level == null ? CapabilityLevel.NotSupported : level;
    }
}
