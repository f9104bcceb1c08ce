/*
 * Resolves the taxonomy node for the portlet-categories folder of the library tree. getTaxonomy
 * accepts a ToolsTreeElement, which it unwraps to its resource ID while keeping its parent
 * element, or a facade or resource ID passed directly. If the input is recognised as the
 * categories folder, the classifier becomes "Portlet Categories". A
 * LibraryPortletCategoriesTaxonomy root is built when there is no parent taxonomy or the parent is
 * a LibraryTaxonomy; otherwise the classifier is parsed against the parent. Any other input yields
 * null.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletCategoriesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.portlet.PortletCategoriesFacade;
import com.bea.portal.tools.portal.portlet.PortletCategoriesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class PortletCategoriesTaxonomyService extends TaxonomyServiceBase {
    
    public PortletCategoriesTaxonomyService() {
    }
    
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        // The parent is read before the argument is replaced by its resource ID, because only the
        // tree element knows its parent; a parent that is not a ToolsTreeElement leaves
        // parentToolsTreeElement null and is handled like a root.
        if (treeElementOrResource instanceof ToolsTreeElement) {
            TreeElement parentTreeElement =
                ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        String classifier = null;
        if (treeElementOrResource instanceof PortletCategoriesFacade) {
            classifier = "Portlet Categories";
        } else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            ResourceType resourceType = resourceID.getResourceType();
            PortletCategoriesResourceType libraryResourceType =
                PortletCategoriesResourceType.
                getPortletCategoriesResourceType();
            // Matches only the shared categories resource type; an ID of any other type leaves
            // classifier null, so the method returns null.
            if (libraryResourceType.equals(resourceType)) {
                classifier = "Portlet Categories";
            }
        }
        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // The classifier can only be "Portlet Categories" here, so the outcome depends on the
            // parent alone: none or a LibraryTaxonomy gives a new root, and any other parent type
            // falls through to the parse below.
            if ("Portlet Categories".equals(classifier) &&
                (parent == null || parent instanceof LibraryTaxonomy)) {
                taxonomy = new LibraryPortletCategoriesTaxonomy();
            }
            if (taxonomy == null) {
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(
                    parent, classifier);
            }
        }
        return taxonomy;
    }
    
    /**
     * Supplies this service class to DefaultTaxonomyServiceFactory.
     */
    public static final class Factory
        extends DefaultTaxonomyServiceFactory
            <PortletCategoriesTaxonomyService> {
        public Factory() {
            super(PortletCategoriesTaxonomyService.class);
        }
    }
    
    private static final long serialVersionUID = 1L;
}
