/*
 * Wraps a WorkspacesID, the root of the workspaces tree, in a resource facade.
 */
package com.bea.portal.tools.content.workspace.internal;

import com.bea.portal.tools.content.workspace.WorkspacesFacade;
import com.bea.portal.tools.content.workspace.WorkspacesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalWorkspacesFacade
    extends
        ResourceFacadeBase<WorkspacesID>
    implements
        WorkspacesFacade
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private; created only through InternalWorkspaceManager's createResource.
     */
    InternalWorkspacesFacade
    (
        final WorkspacesID workspacesID
    )
    {
        super(workspacesID);
    }
}
