package com.bea.content.federated;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;

/**
 * Tells which capabilities the configured repositories support.
 */
public interface ICapabilityManager {

    /**
     * Tells how far the repository supports the capability.
     */
    CapabilityLevel checkRepositoryCapability(ContentContext context, ICapabilityDefinition capability, String repositoryName)
        throws RepositoryException;
}
