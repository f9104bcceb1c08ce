package com.bea.content.federated;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;

/**
 * Tells which capabilities the configured repositories support.
 */
public interface ICapabilityManager {

    /**
     * Tells whether the repository fully supports the capability.
     */
    boolean checkRepositoryCapability(ContentContext context, ICapabilityDefinition capability, String repositoryName)
        throws RepositoryException;
}
