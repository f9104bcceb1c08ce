package com.bea.portal.tools.content;

import com.bea.portal.tools.content.internal.RepositoryInTypeModeFacadeManagerImpl;

import java.io.Serializable;

public abstract class RepositoryInTypeModeFacadeManager
	implements Serializable
{
	private static final long serialVersionUID = 1L;


	/**
	 * Created eagerly when the class loads; getRepositoryFacadeManager always returns this same
	 * instance.
	 */
	private static RepositoryInTypeModeFacadeManager instance = new RepositoryInTypeModeFacadeManagerImpl();


	public static RepositoryInTypeModeFacadeManager getRepositoryFacadeManager() {
		return instance;
	}


	/**
	 * Protected so that only subclasses, such as the internal implementation, can be created.
	 */
	protected RepositoryInTypeModeFacadeManager() {
	}


	/**
	 * Returns a RepositoryInTypeModeFacade for the named repository.
	 * 
	 * @param repositoryName
	 * 	the repository to return
	 * 
	 * @return
	 * 	the repository facade for the repository
	 */
	public abstract RepositoryInTypeModeFacade getRepositoryFacade(String repositoryName);


}
