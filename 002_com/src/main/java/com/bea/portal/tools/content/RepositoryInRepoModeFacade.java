/*
 * Repository facade typed by RepositoryInRepoModeID, adding no members beyond the base.
 */
package com.bea.portal.tools.content;

import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;

public interface RepositoryInRepoModeFacade 
	extends RepositoryFacadeBase<RepositoryInRepoModeID>
{
}
