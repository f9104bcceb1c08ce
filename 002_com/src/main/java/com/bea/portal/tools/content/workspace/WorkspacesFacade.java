/*
 * Resource facade type for the workspaces collection, keyed by its identifier.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.ResourceFacade;

public interface WorkspacesFacade extends ResourceFacade<WorkspacesID> {

}
