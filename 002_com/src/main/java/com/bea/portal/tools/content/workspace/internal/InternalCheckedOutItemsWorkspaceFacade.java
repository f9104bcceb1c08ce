/*
 * Wraps a CheckedOutItemsWorkspaceID in a resource facade with no behaviour beyond what its base
 * supplies.
 */
package com.bea.portal.tools.content.workspace.internal;

import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalCheckedOutItemsWorkspaceFacade
    extends
        ResourceFacadeBase<CheckedOutItemsWorkspaceID>
    implements
        CheckedOutItemsWorkspaceFacade
{
    private static final long serialVersionUID = 1L;

    /**
     * Package-private; InternalWorkspaceManager builds it in its createResource overload.
     */
    InternalCheckedOutItemsWorkspaceFacade
    (
        final CheckedOutItemsWorkspaceID checkedOutItemsWorkspaceID
    )
    {
        super(checkedOutItemsWorkspaceID);
    }
}
