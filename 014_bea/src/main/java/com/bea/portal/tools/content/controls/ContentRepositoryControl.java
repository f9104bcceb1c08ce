/*
 * Declares the control for repository-level operations. It checks whether repositories are managed
 * and pings one. It lists names and configurations, and creates, reads, updates and removes
 * configurations. It also checks manage capability and removability, and gets or sets credential
 * scope and per-user credentials. Repositories are identified by name or id strings, and most
 * methods take a ContentContext.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.federated.RepositoryConfigExistsException;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.util.List;
import java.util.Map;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface ContentRepositoryControl {
    
	boolean isRepositoryManaged(ContentContext context, String repositoryId)
			throws RepositoryException;
	
	boolean isAnyRepositoryManaged(ContentContext context)
			throws RepositoryException;

	/**
	 * Takes only the repository name, with no context.
	 */
	int pingRepository(String repositoryName)
			throws NoSuchRepositoryConfigException, RepositoryException;

	Map<String, IRepositoryConfig> getRepositoryConfigMap(ContentContext context)
			throws RepositoryException, AuthorizationException;

	/**
	 * Paged counterpart of the list form below, taking a numberOfRows argument.
	 */
	SortableFilterablePagedResult<String> getRepositoryNames(
			ContentContext context, int numberOfRows)
			throws RepositoryException;

	List<String> getRepositoryNames(ContentContext context)
			throws RepositoryException;

	SortableFilterablePagedResult<IRepositoryConfig> getRepositoryConfigs(
			ContentContext context, int numberOfRows)
			throws RepositoryException, AuthorizationException;

	/**
	 * Declares RepositoryConfigExistsException for a duplicate config, whereas update and remove
	 * declare NoSuchRepositoryConfigException for a missing one.
	 */
	void createRepositoryConfig(ContentContext context,
			IRepositoryConfig repositoryConfig) throws RepositoryException,
			AuthorizationException, RepositoryConfigExistsException;

	/**
	 * Both lookups declare NoSuchRepositoryConfigException for an unknown name;
	 * getPublicRepositoryConfig is a separate variant with the same parameters.
	 */
	IRepositoryConfig getRepositoryConfig(ContentContext context,
			String repositoryName) throws RepositoryException,
			AuthorizationException, NoSuchRepositoryConfigException;
	
	IRepositoryConfig getPublicRepositoryConfig(ContentContext context,
			String repositoryName) throws RepositoryException,
			AuthorizationException, NoSuchRepositoryConfigException;

	void updateRepositoryConfig(ContentContext context,
			IRepositoryConfig repositoryConfig) throws RepositoryException,
			AuthorizationException, NoSuchRepositoryConfigException;

	void removeRepositoryConfig(ContentContext context, String repositoryName)
			throws RepositoryException, AuthorizationException, NoSuchRepositoryConfigException;

	/**
	 * Declares only AuthorizationException, so no RepositoryException can surface from it.
	 */
	boolean hasManageCapability(ContentContext context, String repositoryName)
			throws AuthorizationException;

	String getTaxonomy(String repositoryId);
	
	boolean isRemovable(ContentContext context, String repositoryName) throws RepositoryException;
		
    /**
     * The credential scope and user credential calls come in get/set pairs, all declaring
     * NoSuchRepositoryConfigException for an unknown repository name.
     */
    RepositoryCredentialScope getActiveCredentialScope(ContentContext context, String repositoryName)
    	throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException;

    void setActiveCredentialScope(ContentContext context, String repositoryName, RepositoryCredentialScope credentialScope)
    	throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException;

    RepositoryCredential getUserCredential(ContentContext context, String repositoryName)
    	throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException;

    void setUserCredential(ContentContext context, String repositoryName, RepositoryCredential repositoryCredential)
    	throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException;

}
