/*
 * Declares the hooks the content manager calls when a repository configuration of this kind is
 * created, changed or removed. Removal goes by name, while the other two take the whole
 * configuration.
 */
package com.bea.content.spi.flexspi.repository;

import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.spi.flexspi.common.ISPIMarker;

/**
 * Lets a repository take part when the content manager creates, changes or removes the
 * configuration of a repository of its kind.
 */
public interface RepositoryConfigOpsV1 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        /**
         * The constant names match the method names, for use with MethodCapabilityDefinition.
         */
        createRepository,
        updateRepository,
        removeRepository
    }

    void createRepository(IRepositoryConfig config) throws RepositoryException;

    void updateRepository(IRepositoryConfig config) throws RepositoryException;

    void removeRepository(String name) throws RepositoryException;
}
