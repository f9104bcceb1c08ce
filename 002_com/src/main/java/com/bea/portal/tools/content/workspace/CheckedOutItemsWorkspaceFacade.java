/*
 * Resource facade type for the checked-out-items workspace, keyed by its identifier.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.ResourceFacade;

public interface CheckedOutItemsWorkspaceFacade extends ResourceFacade<CheckedOutItemsWorkspaceID> {

}
