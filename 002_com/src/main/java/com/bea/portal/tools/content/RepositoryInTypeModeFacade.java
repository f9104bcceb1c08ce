/*
 * Repository facade typed by RepositoryInTypeModeID, adding no members beyond the base.
 */
package com.bea.portal.tools.content;

import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;

public interface RepositoryInTypeModeFacade 
	extends RepositoryFacadeBase<RepositoryInTypeModeID>
{
}
