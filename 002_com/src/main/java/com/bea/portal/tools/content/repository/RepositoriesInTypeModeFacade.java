package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * This class represents a user-visible facade on an Repositories object in
 * the server application.
 *
 */
public interface RepositoriesInTypeModeFacade
    extends ResourceFacade<RepositoriesInTypeModeID>
{

}
