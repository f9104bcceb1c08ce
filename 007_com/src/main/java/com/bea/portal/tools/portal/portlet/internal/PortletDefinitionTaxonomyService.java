/*
 * Builds the taxonomy node for one portlet definition. getTaxonomy unwraps a tree element to its
 * resource ID and parent element. It then takes the PortletDefinitionId from a
 * PortletDefinitionFacade, or from a ResourceID narrowed to PortletDefinitionID, and returns null
 * for anything else. The result is a PortletTaxonomy under a new or existing
 * LibraryPortletsTaxonomy root. Other parents fall back to parsing the string form of the
 * definition ID's getId value against the parent.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletTaxonomy;
import com.bea.portal.tools.portal.portlet.PortletDefinitionFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class PortletDefinitionTaxonomyService extends TaxonomyServiceBase {
    
    public PortletDefinitionTaxonomyService() {
    }

    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;        
        ToolsTreeElement parentToolsTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement) {
            TreeElement parentTreeElement =
                ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        PortletDefinitionId classifier = null;
        if (treeElementOrResource instanceof PortletDefinitionFacade) {
            classifier = ((PortletDefinitionFacade) treeElementOrResource).
                getPortletDefinitionId();
        } else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            PortletDefinitionID portletDefinitionID = null;
            // A failed narrow is printed to stderr and leaves portletDefinitionID null, which
            // keeps classifier null and makes the method return null.
            try {
                portletDefinitionID = 
                    ResourceID.narrow(PortletDefinitionID.class , resourceID);
                resourceID = portletDefinitionID;
            } catch (ResourceIDException ride) {
                ride.printStackTrace(System.err);
            }            
            if (null != portletDefinitionID) {
                // An UnknownResourceID produces no classifier, even when narrowing succeeded.
                if (!(resourceID instanceof UnknownResourceID)) {
                    classifier = portletDefinitionID.getPortletDefinitionId();
                }
            }
        }
        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                // Unlike the folder services, the parent here is read with getTaxonomy rather than
                // getTaxonomyBuilder.
                parent = parentToolsTreeElement.getTaxonomy();
            }
            // With no parent, a fresh LibraryPortletsTaxonomy root is created, so the result is a
            // two-level chain: root, then portlet.
            if (parent == null) {
                taxonomy = new PortletTaxonomy(new LibraryPortletsTaxonomy(),
                    classifier);
            } else if (parent instanceof LibraryPortletsTaxonomy) {
                taxonomy = new PortletTaxonomy(
                    (LibraryPortletsTaxonomy) parent, classifier);
            }
            // Reached only when the parent exists but is not a LibraryPortletsTaxonomy.
            if (taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(
                    parent, String.valueOf(classifier.getId()));
            }
        }
        return taxonomy;
    }

    /**
     * Supplies this service class to DefaultTaxonomyServiceFactory.
     */
    public static final class Factory
        extends
            DefaultTaxonomyServiceFactory<PortletDefinitionTaxonomyService> {
        public Factory() {
            super(PortletDefinitionTaxonomyService.class);
        }
    }

    private static final long serialVersionUID = 1L;

}
