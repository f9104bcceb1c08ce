package com.bea.portal.tools.portal.community.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.community.CommunityDefinitionFacade;
import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy Service Manager for portal community definitions, which are
 * identified by community definition ID.
 */
public class CommunityDefinitionTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    /**
     * Get taxonomy for a portal community definition. The supplied object must be one of:
     * <ul>
     * <li>a {@link CommunityDefinitionFacade}</li>
     * <li>a community definition {@link ResourceID}
     * <li>a {@link ToolsTreeElement} whose {@link ToolsTreeElement#getResourceID() ID} is one of
     * the above</li>
     * </ul>
     * The built taxonomy contains:
     * <ul>
     * <li>{@link PortalTaxonomy} (2 elements from the root)</li>
     * <li>Portal {@link CommunitiesTaxonomy}</li>
     * <li>{@link CommunityDefinitionTaxonomy}</li>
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
         * Get the classifier for the object: the community definition ID...
         */
        CommunityDefinitionId classifier = null;
        CommunityDefinitionID communityDefinitionID = null;
        if (resourceID instanceof CommunityDefinitionFacade) {
            // The facade supplies both the typed ID, used below for the portal path and desktop
            // definition, and the classifier. The cast expects its resource ID to be a
            // CommunityDefinitionID.
            communityDefinitionID = ((CommunityDefinitionFacade) resourceID).getResourceID();
            classifier = ((CommunityDefinitionFacade) resourceID).getCommunityDefinitionId();
        } else if (resourceID instanceof ResourceID) {
            // A null from narrow leaves the classifier null, so the method returns null.
            communityDefinitionID = ResourceID.narrow(CommunityDefinitionID.class, (ResourceID) resourceID);
            if (communityDefinitionID != null)
                classifier = communityDefinitionID.getCommunityDefinitionId();
        }
        /*
         * If we have a classifier (community definition ID), create taxonomy...
         */
        if (classifier != null) {
            /*
             * If we have a parent taxonomy and that is a root taxonomy in my hierarchy, create my
             * taxonomy specifically based on that relationship (if possible).
             */
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null)
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            // The chain is built from communityDefinitionID, not from the classifier. Both are set
            // together above.
            if (parent == null) {
                final PortalRootTaxonomy portalRootTaxonomy = new PortalRootTaxonomy();
                final PortalsTaxonomy portalsTaxonomy = new PortalsTaxonomy(portalRootTaxonomy);
                final PortalTaxonomy portalTaxonomy = new PortalTaxonomy(portalsTaxonomy, communityDefinitionID.getPortalPath());
                final CommunitiesTaxonomy communitiesTaxonomy = new CommunitiesTaxonomy(portalTaxonomy);
                // Chain: root, portals, portal, communities, definition. The web application name
                // is read from the same desktop definition ID.
                taxonomy = new CommunityDefinitionTaxonomy(communitiesTaxonomy, 
                        communityDefinitionID.getDesktopDefinitionId(), communityDefinitionID.getDesktopDefinitionId().getWebAppName());
            } else if (parent instanceof CommunitiesTaxonomy) {
                // Only a CommunitiesTaxonomy parent is reused. Other parent types fall through to
                // parsing.
                taxonomy = new CommunityDefinitionTaxonomy((CommunitiesTaxonomy) parent, communityDefinitionID.getDesktopDefinitionId(), 
                        communityDefinitionID.getDesktopDefinitionId().getWebAppName());
            }
            /*
             * If still can't build taxonomy, try to build via parsing...
             */
            if (taxonomy == null) {
                // Fallback that parses the classifier's id as text via String.valueOf, with the
                // parent possibly null.
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
            }
        }
        // Null whenever no community definition classifier was found.
        return taxonomy;
    }

    /**
     * Factory for this taxonomy service.
     */
    public final static class Factory
            extends
                DefaultTaxonomyServiceFactory<CommunityDefinitionTaxonomyService> {

        public Factory() {
            super(CommunityDefinitionTaxonomyService.class);
        }

    }

}
