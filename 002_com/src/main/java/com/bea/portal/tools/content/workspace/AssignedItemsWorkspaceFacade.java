/*
 * Resource facade type for the assigned-items workspace, keyed by its identifier.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.ResourceFacade;

public interface AssignedItemsWorkspaceFacade extends ResourceFacade<AssignedItemsWorkspaceID> {

}
