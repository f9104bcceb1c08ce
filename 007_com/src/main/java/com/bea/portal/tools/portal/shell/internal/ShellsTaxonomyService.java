/*
 * Works out the taxonomy for the shell library node. The input may be a tools tree node, a
 * ShellsFacade or a resource ID. A tree node is replaced by its resource ID after its parent node
 * is kept. The input counts as the library if it is a ShellsFacade or its resource type equals the
 * shells resource type, and either way the classifier is the fixed "Shells". With no parent, or a
 * LibraryTaxonomy parent, the result is a new LibraryShellsTaxonomy. Otherwise the generic parser
 * builds one from the parent and "Shells".
 */
package com.bea.portal.tools.portal.shell.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryShellsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.shell.ShellsFacade;
import com.bea.portal.tools.portal.shell.ShellsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class ShellsTaxonomyService extends TaxonomyServiceBase {
    
    private static final long serialVersionUID = 1L;

    public ShellsTaxonomyService() {
    }

    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement) {
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }
            // The parent node is already saved above, since only the node can supply it; a null
            // resource ID then matches nothing and yields null.
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        String classifier = null;
        if (treeElementOrResource instanceof ShellsFacade) {
            classifier = "Shells";
        }
        else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceID = (ResourceID) treeElementOrResource;
            // Matching is by resource type alone, so any ID of the library type qualifies and no
            // narrowing is needed.
            ResourceType resourceType = resourceID.getResourceType();
            ShellsResourceType libraryResourceType = ShellsResourceType.getShellsResourceType();
            if (libraryResourceType.equals(resourceType)) {
                classifier = "Shells";
            }
        }
        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }
            // Example: a library node whose parent node holds a LibraryTaxonomy gets a new
            // LibraryShellsTaxonomy, built without that parent object.
            if ("Shells".equals(classifier)
                && (parent == null || parent instanceof LibraryTaxonomy)) {
                taxonomy = new LibraryShellsTaxonomy();
            }
            // Reached when a parent taxonomy of some other kind exists.
            if (taxonomy == null) {
            	taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
        // Null for any input not recognised as the shell library.
        return taxonomy;
    }

    /**
     * Gives DefaultTaxonomyServiceFactory the class to instantiate for this service.
     */
    public static final class Factory extends DefaultTaxonomyServiceFactory<ShellsTaxonomyService> {
        public Factory() {
            super(ShellsTaxonomyService.class);
        }
    }
}
