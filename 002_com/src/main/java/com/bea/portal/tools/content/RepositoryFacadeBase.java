package com.bea.portal.tools.content;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.federated.RepositoryCredential;
import com.bea.content.federated.RepositoryCredentialScope;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;

import java.util.Map;

/**
 * T is the resource ID type each facade flavour exposes: RepositoryID, RepositoryInRepoModeID or
 * RepositoryInTypeModeID.
 */
public interface RepositoryFacadeBase<T extends ResourceID> 
	extends ResourceFacade<T>
{
	/**
	 * Content ID of the repository, a different type from the ResourceID type T.
	 */
	public ID getID();


	public String getRepositoryName();


	/**
	 * Returns the path to the repository
	 * 
	 * @return
	 * 	the path to the repository
	 */
	public String getPath();


	/**
	 * Returns an indication of whether a repository can support managed nodes.
	 * 
	 * @return
	 * 	<code>true</code> if the repository can support managed nodes
	 * 
	 * @throws ContentException
	 * 	if accessing the repository results in error
	 */
	public boolean isManaged() throws ContentException;


	/**
	 * Returns the currently active credential scope for the repository
	 * 
	 * @return
	 * 	currently active credential scope for the repository
	 * 
	 * @throws AuthorizationException
	 * 	
	 * @throws NoSuchRepositoryConfigException
	 * 	if the specified repository does not have a configuration
	 * @throws RepositoryException
	 * 	other error encountered while accessing repository
	 */
	public RepositoryCredentialScope getActiveCredentialScope()
		throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException;


	/**
	 * Returns the {@link RepositoryCredential} for the user credential scope
	 * 
	 * @return
	 * 	the {@link RepositoryCredential} for the user scope
	 * 
	 * @throws AuthorizationException
	 * @throws NoSuchRepositoryConfigException
	 * @throws RepositoryException
	 */
	public RepositoryCredential getUserCredential()
		throws AuthorizationException, NoSuchRepositoryConfigException, RepositoryException;


	/**
	 * These workflow and type lookups return maps keyed by content ID with one String per entry.
	 * They report failures as RepositoryException, not ContentException.
	 */
	public Map<ID, String> getAvailableWorkflows()
		throws RepositoryException;


	public Map<ID, String> getInstantiableTypes()
		throws RepositoryException;


	public Map<ID, String> getInstantiableFolderTypes()
		throws RepositoryException;


	public Map<ID, String> getInstantiableNonFolderTypes()
		throws RepositoryException;


	public Map<ID, String> getViewableTypes()
		throws RepositoryException;


	/**
	 * Both configuration getters may fail with either the repository's own exception or
	 * ContentException.
	 */
	public IRepositoryConfig getRepositoryConfig()
		throws RepositoryException, ContentException;


	public IRepositoryConfig getPublicRepositoryConfig()
		throws RepositoryException, ContentException;


	public void destroy()
		throws ContentException;
}
