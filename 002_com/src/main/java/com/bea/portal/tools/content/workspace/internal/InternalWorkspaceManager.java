/*
 * Resource manager for the three workspace resource types: assigned items, checked-out items and
 * the workspaces root. The constructor passes those types to the caching base class, and for each
 * type the class offers a pair of overloads, getResourceID to read a facade's ID and
 * createResource to build the matching package-private facade from an ID. The nested Factory links
 * the public WorkspaceManager interface to this implementation class.
 */
package com.bea.portal.tools.content.workspace.internal;

import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceID;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceResourceType;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceID;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceResourceType;
import com.bea.portal.tools.content.workspace.WorkspaceManager;
import com.bea.portal.tools.content.workspace.WorkspacesFacade;
import com.bea.portal.tools.content.workspace.WorkspacesID;
import com.bea.portal.tools.content.workspace.WorkspacesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public final class InternalWorkspaceManager
    extends
        CachingResourceManagerBase
    implements
        WorkspaceManager
{
    /**
     * The three overload pairs below share one pattern, so adding a resource type means adding it
     * to the constructor array plus a matching pair of overloads.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Passes both the WorkspaceManager interface and this implementation class to its superclass.
     */
    public static final class
    Factory
    extends
        DefaultResourceManagerFactory<WorkspaceManager>
    {
        public
        Factory()
        {
            super
            (
                WorkspaceManager.class,
                InternalWorkspaceManager.class
            );
        }
    }

    public
    InternalWorkspaceManager()
    {
        // The array lists every resource type this manager handles, each taken from its type's
        // static accessor.
        super
            (
                new ResourceType[]
                {
                    AssignedItemsWorkspaceResourceType.
                        getAssignedItemsWorkspaceResourceType(),
                    CheckedOutItemsWorkspaceResourceType.
                        getCheckedOutItemsWorkspaceResourceType(),
                    WorkspacesResourceType.
                        getWorkspacesResourceType()
                }
            );
    }

    /**
     * Returns null for a null facade instead of dereferencing it; the other two getResourceID
     * overloads behave the same way.
     */
    protected ResourceID
    getResourceID(

        final AssignedItemsWorkspaceFacade resource

    )
    {
        ResourceID resourceID = null;

        if(resource != null)
            resourceID = resource.getResourceID();

        return resourceID;
    }

    /**
     * The placeholder argument is not read; each call returns a new facade wrapping the given ID.
     */
    protected AssignedItemsWorkspaceFacade
    createResource(

        final AssignedItemsWorkspaceFacade placeholder,
        final AssignedItemsWorkspaceID workspaceID

    )
    {
        final InternalAssignedItemsWorkspaceFacade workspace =
            new InternalAssignedItemsWorkspaceFacade(workspaceID);

        return workspace;
    }

    protected ResourceID
    getResourceID(

        final CheckedOutItemsWorkspaceFacade resource

    )
    {
        ResourceID resourceID = null;

        if(resource != null)
            resourceID = resource.getResourceID();

        return resourceID;
    }

    /**
     * As with the assigned-items overload, placeholder is ignored and a new facade is built around
     * workspaceID.
     */
    protected CheckedOutItemsWorkspaceFacade
    createResource(

        final CheckedOutItemsWorkspaceFacade placeholder,
        final CheckedOutItemsWorkspaceID workspaceID

    )
    {
        final InternalCheckedOutItemsWorkspaceFacade workspace =
            new InternalCheckedOutItemsWorkspaceFacade(workspaceID);

        return workspace;
    }

    protected ResourceID
    getResourceID(

        final WorkspacesFacade resource

    )
    {
        ResourceID resourceID = null;

        if(resource != null)
            resourceID = resource.getResourceID();

        return resourceID;
    }

    /**
     * Builds the root workspaces facade; placeholder is unused here too.
     */
    protected WorkspacesFacade
    createResource(

        final WorkspacesFacade placeholder,
        final WorkspacesID workspaceID

    )
    {
        final InternalWorkspacesFacade workspace =
            new InternalWorkspacesFacade(workspaceID);

        return workspace;
    }
}
