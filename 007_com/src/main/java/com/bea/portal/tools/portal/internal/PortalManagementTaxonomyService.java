/*
 * Maps the portal-management node or resource to a taxonomy builder. A tree element is reduced to
 * its resource ID, and its parent element is kept for the parent taxonomy. The input counts as
 * portal management if it is a PortalManagementFacade or an ID of that resource type. It then gets
 * the classifier "portalTopLevelNode". With no parent the result is a new PortalRootTaxonomy;
 * otherwise the classifier is parsed against the parent. Other input returns null.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.portal.PortalManagementFacade;
import com.bea.portal.tools.portal.PortalManagementResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PortalManagementTaxonomyService
    extends TaxonomyServiceBase {


    private static final long serialVersionUID = 1L;



    public PortalManagementTaxonomyService() {
    }



    /**
     * Example: a PortalManagementID passed directly has no parent, so a new PortalRootTaxonomy is
     * returned. Inside a tree under a parent node, the result comes from
     * Taxonomy.parseTaxonomyFromClassifier instead.
     */
    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {

        TaxonomyBuilder taxonomy = null;

        //
        // normalize resource id (reference the portal manager) with its relative taxonomy tree element node
        //

        ToolsTreeElement parentToolsTreeElement = null;

        // The parent element is captured before treeElementOrResource is replaced, because its taxonomy is passed
        // as the parent below.
        if(treeElementOrResource instanceof ToolsTreeElement) {

            // parent tree element
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();

            // A parent of another tree type is ignored, which leaves the parent taxonomy null.
            if(parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }

            // normalized object
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }

        //
        // if the root resource is a specific resource, map it to a well known classifier string
        //

        String classifier = null;

        // A facade is recognised by its interface alone; a plain ResourceID must carry the
        // portal-management resource type.
        if(treeElementOrResource instanceof PortalManagementFacade) {

            classifier = "portalTopLevelNode";

        } else if(treeElementOrResource instanceof ResourceID) {

            ResourceID resourceID = (ResourceID)treeElementOrResource;

            ResourceType resourceType = resourceID.getResourceType();

            PortalManagementResourceType portalManagementResourceType =
                PortalManagementResourceType.getPortalManagementResourceType();

            // A non-matching type leaves the classifier null, so null is returned.
            if(portalManagementResourceType.equals(resourceType)) {
                classifier = "portalTopLevelNode";
            }
        }

        //
        // generate taxonomy from root taxonomy node
        //

        if(classifier != null) {

            TaxonomyBuilder parent = null;

            // Only a tree element with a ToolsTreeElement parent supplies a parent builder.
            if(parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }

            // With no parent, this node itself becomes a new taxonomy root.
            if("portalTopLevelNode".equals(classifier) && parent == null) {
                taxonomy = new PortalRootTaxonomy();
            }

            // Reached only when a parent exists; the parse then receives both the parent and
            // "portalTopLevelNode".
            if(taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }

        return taxonomy;
    }



    /**
     * Registers this service class with DefaultTaxonomyServiceFactory.
     */
    public static final class Factory
        extends DefaultTaxonomyServiceFactory<PortalManagementTaxonomyService> {

        public Factory() {
            super(PortalManagementTaxonomyService.class);
        }
    }
}
