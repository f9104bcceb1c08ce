package com.bea.content.federated;

/**
 * Whose credentials the content manager connects to a repository with.
 */
public enum RepositoryCredentialScope {
    /** The user name and password of the repository configuration, for every user. */
    RepositoryScope,
    /** Each user's own credential for the repository. */
    UserScope
}
