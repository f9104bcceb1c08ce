/*
 * Works out the Taxonomy of the assigned-items workspace node for a tree element, facade or
 * resource ID. getTaxonomy unwraps a ToolsTreeElement into its resource ID and keeps its parent
 * element, then sets the "Assigned Items" classifier only for an AssignedItemsWorkspaceFacade or
 * an ID of the assigned-items workspace resource type. With a classifier, the taxonomy is parsed
 * under the parent element's taxonomy; any other input, null included, returns null. The nested
 * Factory hands this class to its generic factory superclass.
 */
package com.bea.portal.tools.content.workspace.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public final class AssignedItemsTaxonomyService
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
        // Stays null unless a classifier is chosen below, so unrecognised input yields null.
        Taxonomy taxonomy = null;

        ToolsTreeElement parentToolsTreeElement = null;
        Object target = object;

        // The parent must be read here, before target is replaced by the resource ID, because
        // afterwards the tree element is no longer reachable.
        if(target instanceof ToolsTreeElement)
        {
            TreeElement parentTreeElement =
                ((ToolsTreeElement)target).getParent();

            if(parentTreeElement instanceof ToolsTreeElement)
                parentToolsTreeElement = (ToolsTreeElement)parentTreeElement;

            // From here a tree element is judged only by its resource ID, the same way a raw ID
            // passed in directly would be.
            target = ((ToolsTreeElement)target).getResourceID();
        }

        String classifier = null;

        if(target instanceof AssignedItemsWorkspaceFacade)
            classifier = "Assigned Items";
        else if(target instanceof ResourceID)
        {
            ResourceID resourceID = (ResourceID)target;
            ResourceType resourceType = resourceID.getResourceType();

            AssignedItemsWorkspaceResourceType userResourceType =
                AssignedItemsWorkspaceResourceType.
                    getAssignedItemsWorkspaceResourceType();

            // An ID of any other resource type leaves classifier null, so the method returns null.
            if(userResourceType.equals(resourceType))
                classifier = "Assigned Items";
        }

        if(classifier != null)
        {
            Taxonomy parent = null;

            // A bare facade or ID, or a tree element whose parent is not a ToolsTreeElement,
            // passes a null parent.
            if(parentToolsTreeElement != null)
                parent = parentToolsTreeElement.getTaxonomy();

            taxonomy =
                Taxonomy.
                    parseTaxonomyFromClassifier
                        (
                            parent,
                            classifier
                        );
        }

        return taxonomy;
    }

    /**
     * Gives the factory superclass this service's class.
     */
    public static final class
    Factory
    extends
        DefaultTaxonomyServiceFactory<AssignedItemsTaxonomyService>
    {
        public
        Factory()
        {
            super(AssignedItemsTaxonomyService.class);
        }
    }
}
