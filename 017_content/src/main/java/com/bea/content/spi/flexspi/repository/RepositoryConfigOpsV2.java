package com.bea.content.spi.flexspi.repository;

import java.util.List;

/**
 * {@link RepositoryConfigOpsV1} plus the configuration keys a repository lets every user see.
 */
public interface RepositoryConfigOpsV2 extends RepositoryConfigOpsV1 {

    /**
     * The keys of the repository configuration properties that are not secret (shown in the
     * public configuration).
     */
    List<String> getRepositoryPublicConfigKeys();
}
