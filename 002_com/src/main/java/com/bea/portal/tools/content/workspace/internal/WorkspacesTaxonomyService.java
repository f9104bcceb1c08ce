/*
 * Works out the root taxonomy of the content workspaces tree. getTaxonomy unwraps a
 * ToolsTreeElement to its resource ID, then recognises either a WorkspacesFacade or a ResourceID
 * of the workspaces resource type. Both cases return a taxonomy parsed from a new
 * ContentWorkSpaceRootTaxonomy; anything else, null included, returns null. The nested Factory
 * registers this class with its generic factory superclass.
 */
package com.bea.portal.tools.content.workspace.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.workspace.WorkspacesFacade;
import com.bea.portal.tools.content.workspace.WorkspacesResourceType;
import com.bea.portal.tools.da.taxonomy.content.ContentWorkSpaceRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

public final class WorkspacesTaxonomyService
    extends
        TaxonomyServiceBase
{
    private static final long serialVersionUID = 1L;

    @Override
    public Taxonomy
    getTaxonomy(

        final Object object

    )
    {
        Taxonomy taxonomy = null;

        Object target = object;

        // Unlike the assigned and checked-out services, no parent is captured, since the root
        // taxonomy is built without one.
        if(target instanceof ToolsTreeElement)
            target = ((ToolsTreeElement)target).getResourceID();

        if(target instanceof WorkspacesFacade)
        {
            // A fresh ContentWorkSpaceRootTaxonomy instance is built on every call.
            taxonomy =
                Taxonomy.
                    parseTaxonomyFromClassifiers
                        (
                            new ContentWorkSpaceRootTaxonomy()
                        );
        }
        else if(target instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID)target;
            ResourceType resourceType = resourceID.getResourceType();

            WorkspacesResourceType userResourceType =
                WorkspacesResourceType.getWorkspacesResourceType();

            // Any other resource type leaves taxonomy null.
            if(userResourceType.equals(resourceType))
            {
                taxonomy =
                    Taxonomy.
                        parseTaxonomyFromClassifiers
                            (
                                new ContentWorkSpaceRootTaxonomy()
                            );
            }
        }

        return taxonomy;
    }

    /**
     * Hands this service class to the factory superclass.
     */
    public static final class
    Factory
    extends
        DefaultTaxonomyServiceFactory<WorkspacesTaxonomyService>
    {
        public
        Factory()
        {
            super(WorkspacesTaxonomyService.class);
        }
    }
}
