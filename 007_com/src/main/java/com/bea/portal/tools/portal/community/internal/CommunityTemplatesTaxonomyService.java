package com.bea.portal.tools.portal.community.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.community.CommunityTemplatesFacade;
import com.bea.portal.tools.portal.community.CommunityTemplatesID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy Service Manager for portal communities templates, which are
 * identified by portal path.
 */
final class CommunityTemplatesTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    public CommunityTemplatesTaxonomyService() {
        super();
    }

    /**
     * Get taxonomy for portal communities templates. The supplied object must be one of:
     * <ul>
     * <li>a {@link CommunityTemplatesFacade}</li>
     * <li>a communities templates {@link ResourceID}
     * <li>a {@link ToolsTreeElement} whose {@link ToolsTreeElement#getResourceID() ID} is one of
     * the above</li>
     * </ul>
     * The built taxonomy contains:
     * <ul>
     * <li>{@link PortalTemplatesTaxonomy} (2 elements from the root -- the portal templates)</li>
     * <li>Portal {@link CommunitiesTemplatesTaxonomy} (the parent taxonomy, which wraps the portal
     * templates taxonomy)</li>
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
        // resource ID as the object to classify. A non-ToolsTreeElement parent is ignored.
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
        if (resourceID instanceof CommunityTemplatesFacade) {
            classifier = ((CommunityTemplatesFacade) resourceID).getPortalPath();
        } else if (resourceID instanceof ResourceID) {
            // When narrow yields null the ID is not a communities templates ID, and the result is
            // null.
            final CommunityTemplatesID communityTemplatesID =
                    ResourceID.narrow(CommunityTemplatesID.class, (ResourceID) resourceID);
            if (communityTemplatesID != null)
                classifier = communityTemplatesID.getPortalPath();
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
            // With no parent taxonomy, the whole chain root, portals, portal, portal templates,
            // communities templates is built from the portal path.
            if (parent == null) {
                final PortalRootTaxonomy portalRootTaxonomy = new PortalRootTaxonomy();
                final PortalsTaxonomy portalsTaxonomy = new PortalsTaxonomy(portalRootTaxonomy);
                final PortalTaxonomy portalTaxonomy = new PortalTaxonomy(portalsTaxonomy, classifier);
                final PortalTemplatesTaxonomy portalTemplatesTaxonomy =
                        new PortalTemplatesTaxonomy(portalTaxonomy);
                taxonomy = new CommunitiesTemplatesTaxonomy(portalTemplatesTaxonomy);
            } else if (parent instanceof PortalTaxonomy) {
                // A portal parent lacks the templates level, so one is inserted before wrapping.
                final PortalTemplatesTaxonomy portalTemplatesTaxonomy =
                        new PortalTemplatesTaxonomy((PortalTaxonomy) parent);
                taxonomy = new CommunitiesTemplatesTaxonomy(portalTemplatesTaxonomy);
            } else if (parent instanceof PortalTemplatesTaxonomy) {
                // A portal templates parent is wrapped as is. This service accepts two parent
                // levels, where the sibling services accept one.
                taxonomy = new CommunitiesTemplatesTaxonomy((PortalTemplatesTaxonomy) parent);
            }
            /*
             * If still can't build taxonomy, try to build via parsing...
             */
            if (taxonomy == null) {
                final String path = classifier == null ? null : classifier.getPath();
                // Parsing is given the portal path string and the parent, which may be of an
                // unhandled type or null.
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, path);
            }
        }
        // Null whenever no portal path classifier was found.
        return taxonomy;
    }

    /**
     * Factory for this taxonomy service.
     */
    public final static class Factory
            extends
                DefaultTaxonomyServiceFactory<CommunityTemplatesTaxonomyService> {

        public Factory() {
            super(CommunityTemplatesTaxonomyService.class);
        }

    }
}
