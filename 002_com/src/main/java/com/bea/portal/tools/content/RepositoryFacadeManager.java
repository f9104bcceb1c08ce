package com.bea.portal.tools.content;

import com.bea.portal.tools.content.internal.RepositoryFacadeManagerImpl;

import java.io.Serializable;

public abstract class RepositoryFacadeManager
	implements Serializable
{
	private static final long serialVersionUID = 1L;


	/**
	 * Created eagerly when the class loads; getRepositoryFacadeManager always returns this same
	 * instance.
	 */
	private static RepositoryFacadeManager instance = new RepositoryFacadeManagerImpl();


	public static RepositoryFacadeManager getRepositoryFacadeManager() {
		return instance;
	}


	/**
	 * Protected so that only subclasses, such as the internal implementation, can be created.
	 */
	protected RepositoryFacadeManager() {
	}


	/**
	 * Returns a RepositoryFacade for the named repository.
	 * 
	 * @param repositoryName
	 * 	the repository to return
	 * 
	 * @return
	 * 	the repository facade for the repository
	 */
	public abstract RepositoryFacade getRepositoryFacade(String repositoryName);


}
