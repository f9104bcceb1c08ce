/*
 * Works out the taxonomy builder for a tree node or resource that stands for a content repository,
 * or returns null when it names none. A ToolsTreeElement is first reduced to its resource ID, and
 * its parent is kept if that parent is also a ToolsTreeElement. The repository name then comes
 * from a RepositoryFacade, or from a ResourceID of the repository resource type. With a kept
 * parent, the taxonomy is parsed from the parent's builder. Without one, it is built under a new
 * virtual content repository root.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryResourceType;
import com.bea.portal.tools.da.taxonomy.content.RepositoryTaxonomy;
import com.bea.portal.tools.da.taxonomy.content.VirtualContentRepositoryRootTaxonomy;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * The RepositoryTaxonomyService provides the specialized taxonomy service
 * used to determined RepositoryTaxonomies from RepositoryFacades and
 * RepositoryIDs.
 */
public final class RepositoryTaxonomyService extends TaxonomyServiceBase {
    private static final long serialVersionUID = 1;

    /**
     * @see com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase#getTaxonomy(java.lang.Object)
     */
    @Override
    public TaxonomyBuilder getTaxonomy(Object treeNodeOrResource) {
        // Stays null for any input that yields no repository name, such as a ResourceID of another
        // resource type or an unrelated object.
        TaxonomyBuilder repositoryTaxonomy = null;
        ToolsTreeElement parent = null;
        if (treeNodeOrResource instanceof ToolsTreeElement) {
            // The parent must be read before the parameter is replaced, because after that only
            // the resource ID is left.
            TreeElement treeParent = ((ToolsTreeElement)treeNodeOrResource).getParent();
            if (treeParent instanceof ToolsTreeElement) {
                parent = (ToolsTreeElement)treeParent;
            }
            // Reassigning the parameter lets tree nodes and bare resources share the checks below.
            treeNodeOrResource = ((ToolsTreeElement)treeNodeOrResource).getResourceID();
        }
        String repositoryName = null;
        if (treeNodeOrResource instanceof RepositoryFacade) {
            repositoryName = ((RepositoryFacade)treeNodeOrResource).getRepositoryName();
        } else if (treeNodeOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID)treeNodeOrResource;
            ResourceType resourceType = resourceID.getResourceType();        
            RepositoryResourceType repositoryResourceType = RepositoryResourceType.getRepositoryResourceType();
            // Only IDs of the repository resource type reach narrow, so RepositoryID.narrow never
            // sees a foreign ID.
            if (repositoryResourceType.equals(resourceType)) {
                RepositoryID userID = RepositoryID.narrow(RepositoryID.class, resourceID);
                repositoryName = userID.getRepositoryName();
            }
        }
        // For example, a RepositoryFacade with no tree parent skips the parent branch and ends up
        // in a RepositoryTaxonomy whose root is freshly built.
        if (repositoryName != null) {
            TaxonomyBuilder parentTaxonomy = null;
            if (parent != null) {
                parentTaxonomy = parent.getTaxonomyBuilder();
                // The repository name serves as the classifier under the parent node's own
                // taxonomy, so the result follows the tree's position.
                repositoryTaxonomy = Taxonomy.parseTaxonomyFromClassifier(parentTaxonomy, repositoryName);
            } else {
                // A new root is created on every call, and no root instance is shared between
                // results.
                VirtualContentRepositoryRootTaxonomy root = new VirtualContentRepositoryRootTaxonomy();
                repositoryTaxonomy = new RepositoryTaxonomy(root, repositoryName);
            }
        }
        return repositoryTaxonomy;
    }
    
    /**
     * The Factory nested class creates RepositoryTaxonomyService instances.
     */
    public static final class Factory extends DefaultTaxonomyServiceFactory<RepositoryTaxonomyService> {
        /**
         * Constructs a Factory for the RepositoryTaxonomyService.
         */
        public Factory() {
            // Passes the service class to the generic factory base, which ties this factory to
            // RepositoryTaxonomyService.
            super(RepositoryTaxonomyService.class);
        }
    }
}
