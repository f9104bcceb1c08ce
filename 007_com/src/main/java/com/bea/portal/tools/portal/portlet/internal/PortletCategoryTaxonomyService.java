/*
 * Builds the taxonomy for a single portlet category, identified by its
 * PortletCategoryDefinitionId. getTaxonomy unwraps a tree element to its resource ID and parent
 * element. It then takes the category ID from a PortletCategoryFacade, or narrows a generic
 * ResourceID to PortletCategoryID. With no parent taxonomy it rebuilds the whole chain from the
 * library categories root down through each ancestor category; with a parent it adds one category
 * node under it. Input it does not recognise returns null.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletCategoriesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortletCategoryTaxonomy;
import com.bea.portal.tools.portal.portlet.PortletCategoryFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import java.util.LinkedList;
import java.util.List;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PortletCategoryTaxonomyService extends TaxonomyServiceBase {

    public PortletCategoryTaxonomyService() {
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
        PortletCategoryDefinitionId classifier = null;
        PortletCategoryID portletCategoryID = null;
        if (treeElementOrResource instanceof PortletCategoryFacade) {
            portletCategoryID =
                ((PortletCategoryFacade) treeElementOrResource).
                    getResourceID();
            classifier =
                portletCategoryID.getPortletCategoryDefinitionId();
        } else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            portletCategoryID = null;
            // If narrow throws, the exception is printed to stderr and portletCategoryID stays
            // null, so classifier stays null and the method returns null instead of propagating
            // the error.
            try {
                portletCategoryID = 
                    ResourceID.narrow(PortletCategoryID.class, resourceID);
                resourceID = portletCategoryID;
            } catch (ResourceIDException ride) {
                ride.printStackTrace(System.err);
            }            
            if (null != portletCategoryID) {
                // A narrowed ID that is an UnknownResourceID still yields no classifier.
                if (!(resourceID instanceof UnknownResourceID)) {
                    classifier = portletCategoryID.
                        getPortletCategoryDefinitionId();
                }
            }
        }
        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // Without a parent tree element, the ancestry has to come from the category ID itself.
            // portletCategoryID is non-null here, because every path that sets classifier also
            // sets it.
            if (parent == null) {
                List<PortletCategoryDefinitionId> classifiers =
                    new LinkedList<PortletCategoryDefinitionId>();
                PortletCategoryID current = portletCategoryID;
                while (current != null) {
                    // Inserting at index 0 puts the root-most category first. For example,
                    // category C under B under A is visited C, B, A, and the list ends as A, B, C.
                    classifiers.add(0, current.getPortletCategoryDefinitionId());
                    current = current.getParentPortletCategoryID();
                }
                // The chain starts at the library categories root. The first loop pass wraps that
                // root in a category node, and each later pass wraps the previous category node,
                // so the returned node is the deepest category.
                taxonomy = new LibraryPortletCategoriesTaxonomy();
                for (PortletCategoryDefinitionId nclassifier : classifiers) {
                    if (taxonomy instanceof
                        LibraryPortletCategoriesTaxonomy) {
                        taxonomy = new PortletCategoryTaxonomy(
                            (LibraryPortletCategoriesTaxonomy) taxonomy,
                            nclassifier);
                    } else {
                        taxonomy = new PortletCategoryTaxonomy(
                            (PortletCategoryTaxonomy) taxonomy,
                            nclassifier);
                    }
                }
            } else {
                // Only a categories root or a category node can be extended directly; any other
                // parent leaves taxonomy null for the parse fallback.
                if (parent instanceof
                    LibraryPortletCategoriesTaxonomy) {
                    taxonomy = new PortletCategoryTaxonomy(
                        (LibraryPortletCategoriesTaxonomy) parent,
                        classifier);
                } else if (parent instanceof PortletCategoryTaxonomy) {
                    taxonomy = new PortletCategoryTaxonomy(
                        (PortletCategoryTaxonomy) parent,
                        classifier);
                }
            }
            // Parses the classifier's string form against the parent, which may itself be null.
            if (taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(
                    parent, String.valueOf(classifier));
            }
        }
        return taxonomy;
    }
    
    /**
     * Supplies this service class to DefaultTaxonomyServiceFactory.
     */
    public static final class Factory
        extends DefaultTaxonomyServiceFactory
            <PortletCategoryTaxonomyService> {
        public Factory() {
            super(PortletCategoryTaxonomyService.class);
        }
    }
    
    private static final long serialVersionUID = 1L;

}
