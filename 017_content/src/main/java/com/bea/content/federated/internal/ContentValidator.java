/*
 * Offers repository setting checks to repository implementations by passing them on to
 * NodeValidator.
 */
package com.bea.content.federated.internal;

import com.bea.content.RepositoryException;

/**
 * Checks of repository settings that repository implementations need.
 */
public class ContentValidator {

    private ContentValidator() {
    }

    /**
     * Tells whether library services (versions, check out and in) are on for the repository.
     */
    public static boolean isManaged(String repositoryName) throws RepositoryException {
        // Any RepositoryException from NodeValidator reaches the caller unchanged.
        return NodeValidator.isManaged(repositoryName);
    }
}
