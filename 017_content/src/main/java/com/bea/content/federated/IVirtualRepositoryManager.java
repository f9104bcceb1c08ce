/*
 * Declares the management of repository configurations and of the credentials used to connect to
 * them. Configurations are keyed by repository name and can be read whole, read without secrets,
 * created, updated and removed; removal is limited to repositories that isRemovable allows. Which
 * credential a connection uses follows the active RepositoryCredentialScope: in repository scope
 * the configuration's user name and password, in user scope the caller's RepositoryCredential set
 * through setUserCredential.
 */
package com.bea.content.federated;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;

import java.util.List;
import java.util.Map;

/**
 * The configured repositories: their configurations, and the credentials a user connects to
 * each with.
 */
public interface IVirtualRepositoryManager {

    /**
     * The names of the configured repositories, in configuration order.
     */
    List<String> getRepositoryNames(ContentContext context) throws RepositoryException;

    /**
     * The configurations by repository name.
     */
    Map<String, IRepositoryConfig> getRepositoryConfigMap(ContentContext context) throws RepositoryException;

    /**
     * One configuration by name with its secrets included; getPublicRepositoryConfig gives the
     * form without them.
     */
    IRepositoryConfig getRepositoryConfig(ContentContext context, String repositoryName) throws RepositoryException;

    /**
     * The configuration without its secrets (password, and the properties the repository does
     * not list as public).
     */
    IRepositoryConfig getPublicRepositoryConfig(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * The vendor, version and description the repository implementation gives.
     */
    Map<String, String> getRepositoryDescription(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * The repository is named by the configuration's own getName(); there is no separate name
     * argument.
     */
    void createRepositoryConfig(ContentContext context, IRepositoryConfig config) throws RepositoryException;

    /**
     * Replaces the stored configuration of the repository that config.getName() names.
     */
    void updateRepositoryConfig(ContentContext context, IRepositoryConfig config) throws RepositoryException;

    /**
     * Removes a configuration by name; check isRemovable first, as only repositories added at run
     * time may be removed.
     */
    void removeRepositoryConfig(ContentContext context, String repositoryName) throws RepositoryException;

    /**
     * Tells whether the repository may be removed (only ones added at run time).
     */
    boolean isRemovable(ContentContext context, String repositoryName) throws RepositoryException;

    /**
     * Tells whether library services (versions, check out and in, workflow) are on for the
     * repository.
     */
    boolean isLibraryServiceEnabled(ContentContext context, String repositoryName) throws RepositoryException;

    /**
     * Pings the repository: 0 when it answers, else 1.
     */
    int pingRepository(String repositoryName);

    /**
     * Checks a VirtualRepositoryCapability such as MANAGE for the caller on one repository; it
     * signals only AuthorizationException.
     */
    boolean hasCapability(ContentContext context, String repositoryName, VirtualRepositoryCapability capability)
        throws AuthorizationException;

    /**
     * Whose credentials are used to connect to the repository: the repository's own, or each
     * user's.
     */
    RepositoryCredentialScope getActiveCredentialScope(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * Switches the scope that getActiveCredentialScope reports, and so whether connections use the
     * configuration's credentials or each user's.
     */
    void setActiveCredentialScope(ContentContext context, String repositoryName, RepositoryCredentialScope scope)
        throws RepositoryException;

    /**
     * The credential the calling user connects to the repository with, or null.
     */
    RepositoryCredential getUserCredential(ContentContext context, String repositoryName) throws RepositoryException;

    /**
     * Stores the calling user's credential for the repository, the one getUserCredential returns;
     * it is used when the scope is UserScope.
     */
    void setUserCredential(ContentContext context, String repositoryName, RepositoryCredential credential)
        throws RepositoryException;
}
