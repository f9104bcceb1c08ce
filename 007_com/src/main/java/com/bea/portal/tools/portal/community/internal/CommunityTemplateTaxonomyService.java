package com.bea.portal.tools.portal.community.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.CommunityTemplateTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;
import com.bea.portal.tools.portal.community.CommunityTemplateFacade;
import com.bea.portal.tools.portal.community.CommunityTemplateID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy Service Manager for community templates, which are
 * identified by community definition ID.
 */
public class CommunityTemplateTaxonomyService
        extends
            TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    /**
     * Get taxonomy for a community template. The supplied object must be one of:
     * <ul>
     * <li>a {@link CommunityTemplateFacade}</li>
     * <li>a community template {@link ResourceID}
     * <li>a {@link ToolsTreeElement} whose {@link ToolsTreeElement#getResourceID() ID} is one of
     * the above</li>
     * </ul>
     * The built taxonomy contains:
     * <ul>
     * <li>{@link PortalTaxonomy} (2 elements from the root)</li>
     * <li>{@link PortalTemplatesTaxonomy}</li>
     * <li>Portal {@link CommunitiesTemplatesTaxonomy} (the parent taxonomy)</li>
     * <li>{@link CommunityTemplateTaxonomy}</li>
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
        CommunityTemplateID communityTemplateID = null;
        if (resourceID instanceof CommunityTemplateFacade) {
            // The facade supplies both the typed template ID, used below for the portal path and
            // desktop definition, and the classifier. The cast expects its resource ID to be a
            // CommunityTemplateID.
            communityTemplateID = ((CommunityTemplateFacade) resourceID).getResourceID();
            classifier = ((CommunityTemplateFacade) resourceID).getCommunityDefinitionId();
        } else if (resourceID instanceof ResourceID) {
            // A null from narrow leaves the classifier null, so the method returns null.
            communityTemplateID = ResourceID.narrow(CommunityTemplateID.class, (ResourceID) resourceID);
            if (communityTemplateID != null)
                classifier = communityTemplateID.getCommunityDefinitionId();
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
            // The chain is built from communityTemplateID, not from the classifier. Both are set
            // together above.
            if (parent == null) {
                final PortalRootTaxonomy portalRootTaxonomy = new PortalRootTaxonomy();
                final PortalsTaxonomy portalsTaxonomy = new PortalsTaxonomy(portalRootTaxonomy);
                // Chain: root, portals, portal, portal templates, communities templates, template.
                // Unlike community definitions, templates sit under the portal templates level.
                final PortalTaxonomy portalTaxonomy = new PortalTaxonomy(portalsTaxonomy, communityTemplateID.getPortalPath());
                final PortalTemplatesTaxonomy portalTemplatesTaxonomy = new PortalTemplatesTaxonomy(portalTaxonomy);
                final CommunitiesTemplatesTaxonomy communitiesTemplatesTaxonomy = new CommunitiesTemplatesTaxonomy(portalTemplatesTaxonomy);
                // The web application name is read from the same desktop definition ID as the one
                // passed beside it.
                taxonomy = new CommunityTemplateTaxonomy(communitiesTemplatesTaxonomy, 
                        communityTemplateID.getDesktopDefinitionId(), communityTemplateID.getDesktopDefinitionId().getWebAppName(),false);
            } else if (parent instanceof CommunitiesTemplatesTaxonomy) {
                    // Only a CommunitiesTemplatesTaxonomy parent is reused. A PortalTaxonomy or
                    // PortalTemplatesTaxonomy parent falls through to parsing.
                    taxonomy = new CommunityTemplateTaxonomy((CommunitiesTemplatesTaxonomy) parent, 
                            communityTemplateID.getDesktopDefinitionId(), communityTemplateID.getDesktopDefinitionId().getWebAppName(), false);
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
                DefaultTaxonomyServiceFactory<CommunityTemplateTaxonomyService> {

        public Factory() {
            super(CommunityTemplateTaxonomyService.class);
        }

    }
}
