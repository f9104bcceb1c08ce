package com.bea.portal.tools.content;

import com.bea.portal.tools.content.internal.RepositoryInRepoModeFacadeManagerImpl;

import java.io.Serializable;

public abstract class RepositoryInRepoModeFacadeManager
	implements Serializable
{
	private static final long serialVersionUID = 1L;


	/**
	 * Created eagerly when the class loads; getRepositoryFacadeManager always returns this same
	 * instance.
	 */
	private static RepositoryInRepoModeFacadeManager instance = new RepositoryInRepoModeFacadeManagerImpl();


	public static RepositoryInRepoModeFacadeManager getRepositoryFacadeManager() {
		return instance;
	}


	/**
	 * Protected so that only subclasses, such as the internal implementation, can be created.
	 */
	protected RepositoryInRepoModeFacadeManager() {
	}


	/**
	 * Returns a RepositoryInRepoModeFacade for the named repository.
	 * 
	 * @param repositoryName
	 * 	the repository to return
	 * 
	 * @return
	 * 	the repository facade for the repository
	 */
	public abstract RepositoryInRepoModeFacade getRepositoryFacade(String repositoryName);


}
