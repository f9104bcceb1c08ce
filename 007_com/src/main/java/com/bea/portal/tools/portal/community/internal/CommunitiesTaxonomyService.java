package com.bea.portal.tools.portal.community.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.community.CommunitiesFacade;
import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy Service Manager for portal communities, which is
 * identified by portal path only.
 */
public class CommunitiesTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    /**
     * Get taxonomy for portal communities. The supplied object must be one of:
     * <ul>
     * <li>a {@link CommunitiesFacade}</li>
     * <li>a portal communities {@link ResourceID}
     * <li>a {@link ToolsTreeElement} whose {@link ToolsTreeElement#getResourceID() ID} is one of
     * the above</li>
     * </ul>
     * The built taxonomy contains:
     * <ul>
     * <li>{@link PortalTaxonomy} (2 elements from the root)</li>
     * <li>Portal {@link CommunitiesTaxonomy} (the parent taxonomy)</li>
     * </ul>
     */
    @Override
    public TaxonomyBuilder getTaxonomy(final Object object) {
        TaxonomyBuilder taxonomy = null;
        /*
         * Check for the various object types that can be used to obtain taxonomy...
         * 
         * If we get a tree element, use parent taxonomy if supplied (assumed to be a wrapper of
         * this) and get resource ID of the tree element.
         */
        Object resourceID = object;
        ToolsTreeElement parentToolsTreeElement = null;
        // A tree element gives two things: its parent's taxonomy as a starting point, and its own
        // resource ID as the object to classify. A parent that is not a ToolsTreeElement is
        // ignored.
        if (resourceID instanceof ToolsTreeElement) {
            final TreeElement parentTreeElement = ((ToolsTreeElement) resourceID).getParent();
            if (parentTreeElement instanceof ToolsTreeElement)
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            resourceID = ((ToolsTreeElement) resourceID).getResourceID();
        }
        /*
         * Get the classifier for the object: portal path alone...
         */
        PortalPath classifier = null;
        // Only a facade or a resource ID can yield a classifier. Any other object, including null,
        // leaves the classifier null and the method returns null.
        if (resourceID instanceof CommunitiesFacade) {
            classifier = ((CommunitiesFacade) resourceID).getPortalPath();
        } else if (resourceID instanceof ResourceID) {
            // When narrow yields null the ID is not a communities ID, and the result is null.
            final CommunitiesID communitiesID =
                    ResourceID.narrow(CommunitiesID.class, (ResourceID) resourceID);
            if (communitiesID != null)
                classifier = communitiesID.getPortalPath();
        }
        /*
         * If we have a classifier (portal path), create taxonomy...
         */
        if (classifier != null) {
            /*
             * If we have a parent taxonomy and that is a root taxonomy in my hierarchy, create my
             * taxonomy specifically based on that relationship (if possible).
             */
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null)
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            // With no parent taxonomy, the whole chain root, portals, portal, communities is built
            // from the portal path.
            if (parent == null) {
                final PortalRootTaxonomy portalRootTaxonomy = new PortalRootTaxonomy();
                final PortalsTaxonomy portalsTaxonomy = new PortalsTaxonomy(portalRootTaxonomy);
                final PortalTaxonomy portalTaxonomy = new PortalTaxonomy(portalsTaxonomy, classifier);
                taxonomy = new CommunitiesTaxonomy(portalTaxonomy);
            } else if (parent instanceof PortalTaxonomy) {
                // Only a PortalTaxonomy parent is reused directly. Any other parent type falls
                // through to parsing below.
                taxonomy = new CommunitiesTaxonomy((PortalTaxonomy) parent);
            }
            /*
             * If still can't build taxonomy, try to build via parsing...
             */
            if (taxonomy == null) {
                final String path = classifier == null ? null : classifier.getPath();
                // Parsing is given the portal path string and the parent, which may be null.
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, path);
            }
        }
        // Null whenever no classifier was found.
        return taxonomy;
    }

    /**
     * Factory for this taxonomy service.
     */
    public final static class Factory
            extends
                DefaultTaxonomyServiceFactory<CommunitiesTaxonomyService> {

        public Factory() {
            super(CommunitiesTaxonomyService.class);
        }

    }

}
