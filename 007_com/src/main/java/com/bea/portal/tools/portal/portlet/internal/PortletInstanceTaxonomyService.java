/*
 * Builds the taxonomy for a portlet instance, identified by a PortletInstanceId, placing it either
 * under a library page or in a desktop-parented chain. getTaxonomy unwraps a tree element to its
 * resource ID and parent element. It takes the instance ID and PortletID from a
 * PortletInstanceFacade, or narrows a ResourceID to PortletID. With a parent taxonomy, the
 * instance ID is parsed against that parent. Without one, the chain is rebuilt from the
 * PortletID's page definition or its parent ID. If neither is present, or the input is not
 * recognised, null is returned.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPagesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletInstancesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletLibraryInstanceTaxonomy;
import com.bea.portal.tools.portal.internal.DesktopParentedTaxonomyHelper;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletInstanceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

public class PortletInstanceTaxonomyService extends TaxonomyServiceBase {

    public PortletInstanceTaxonomyService() {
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
        PortletInstanceId classifier = null;
        PortletID portletID = null;
        if (treeElementOrResource instanceof PortletInstanceFacade) {
            classifier = ((PortletInstanceFacade) treeElementOrResource).
                getPortletInstanceId();
            // The facade path also keeps the PortletID, because the parentless branch needs its
            // page definition and parent ID.
            portletID = ((PortletInstanceFacade) treeElementOrResource).getResourceID();
        } else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            try {
                portletID = 
                    ResourceID.narrow(PortletID.class , resourceID);
                resourceID = portletID;
            } catch (ResourceIDException ride) {
                // A failed narrow is printed to stderr and leaves portletID null, so classifier
                // stays null and null is returned.
                ride.printStackTrace(System.err);
            }            
            if (null != portletID) {
                if (!(resourceID instanceof UnknownResourceID)) {
                    classifier = portletID.getPortletInstanceId();
                }
            }
        }
        if (classifier != null) {
            Taxonomy parent = null;
            if (parentToolsTreeElement != null) {
                // parent is typed as Taxonomy here, matching the parseTaxonomyFromClassifier call
                // below.
                parent = parentToolsTreeElement.getTaxonomy();
            }
            // When the PortletID has neither a page definition nor a parent ID, taxonomy stays
            // null; unlike the other services, no parse fallback applies in this branch.
            if (null == parent) {
                // A page definition takes precedence over a parent ID. The chain becomes library
                // pages root, then the page, then its portlet-instances node, then this instance.
                if (null != portletID && null != portletID.getPageDefinitionId()) {
                    LibraryPortletInstancesTaxonomy LibraryPortletInstancesTaxonomy =
                        new LibraryPortletInstancesTaxonomy(new PageTaxonomy(
                            new LibraryPagesTaxonomy(), portletID.
                                getPageDefinitionId()));
      
                    taxonomy = new PortletLibraryInstanceTaxonomy(
                        LibraryPortletInstancesTaxonomy, classifier);
                }
                else if (null != portletID && null != portletID.getParentID()) {
                    // Otherwise the whole chain is built by DesktopParentedTaxonomyHelper from the
                    // PortletID.
                    taxonomy = DesktopParentedTaxonomyHelper.
                                 createPortletTaxonomyRecursive(portletID);
                }
            } else {
                // Any parent, whatever its type, gets the string form of the instance ID's getId
                // value parsed as the classifier.
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent,
                    String.valueOf(classifier.getId()));
            }
        }
        return taxonomy;
    }

    /**
     * Supplies this service class to DefaultTaxonomyServiceFactory.
     */
    public static final class Factory
        extends DefaultTaxonomyServiceFactory<PortletInstanceTaxonomyService> {
        public Factory() {
            super(PortletInstanceTaxonomyService.class);
        }
    }
    
    private static final long serialVersionUID = 1L;

}
