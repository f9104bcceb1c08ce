/*
 * Wraps an AssignedItemsWorkspaceID as a resource facade; only the base class constructor is used.
 */
package com.bea.portal.tools.content.workspace.internal;

import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalAssignedItemsWorkspaceFacade
    extends
        ResourceFacadeBase<AssignedItemsWorkspaceID>
    implements
        AssignedItemsWorkspaceFacade
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so code in this package, such as InternalWorkspaceManager, creates it.
     */
    InternalAssignedItemsWorkspaceFacade
    (
        final AssignedItemsWorkspaceID assignedItemsWorkspaceID
    )
    {
        super(assignedItemsWorkspaceID);
    }
}
