/*
 * Maps a library node or resource to its taxonomy builder. A tree element is first replaced by its
 * resource ID, and its parent element is kept for the parent taxonomy. The input is then
 * classified as a library if it is a LibraryFacade or an ID of the library resource type. A
 * LibraryTaxonomy is built under a fresh or given portal root, with a classifier-based parse as
 * the fallback. Input that is not a library gets null.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.portal.LibraryFacade;
import com.bea.portal.tools.portal.LibraryResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

final class LibraryTaxonomyService
    extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;



    public LibraryTaxonomyService() {

    }



    /**
     * Example: a tree element whose parent's builder is a PortalRootTaxonomy and whose ID has the
     * library type returns a LibraryTaxonomy under that root. The same ID passed with no tree
     * element gets a LibraryTaxonomy under a new PortalRootTaxonomy.
     */
    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {

        TaxonomyBuilder taxonomy = null;

        //
        // normalize resource id (reference the library) with its relative taxonomy tree element node
        //

        ToolsTreeElement parentToolsTreeElement = null;

        // The parent element is captured before treeElementOrResource is replaced, because the parent's taxonomy
        // becomes the parent of the result.
        if(treeElementOrResource instanceof ToolsTreeElement) {

            // parent tree element
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();

            // A parent that is not a ToolsTreeElement leaves the parent null, which later makes a
            // new portal root.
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

        // A facade is matched by its interface; a bare ResourceID needs the library resource type.
        if(treeElementOrResource instanceof LibraryFacade) {

            classifier = "library";

        } else if(treeElementOrResource instanceof ResourceID) {

            ResourceID resourceID = (ResourceID) treeElementOrResource;

            ResourceType resourceType = resourceID.getResourceType();

            LibraryResourceType libraryResourceType =
                LibraryResourceType.getLibraryResourceType();

            // Any other resource type leaves the classifier null, so the method returns null.
            if(libraryResourceType.equals(resourceType)) {
                classifier = "library";
            }
        }

        //
        // generate taxonomy from root taxonomy node
        //

        if(classifier != null) {

            TaxonomyBuilder parent = null;

            // When the input was not a tree element, or had no usable parent, parent stays null
            // here.
            if(parentToolsTreeElement != null) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }

            if("library".equals(classifier)) {
                // A null parent gets a new PortalRootTaxonomy as the library's parent.
                if(parent == null) {

                    taxonomy = new LibraryTaxonomy(new PortalRootTaxonomy());

                } else if(parent instanceof PortalRootTaxonomy) {

                    taxonomy = new LibraryTaxonomy((PortalRootTaxonomy) parent);
                }
            }

            // This runs when the parent exists but is not a PortalRootTaxonomy, and defers to
            // Taxonomy.parseTaxonomyFromClassifier with the "library" classifier.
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
        extends DefaultTaxonomyServiceFactory<LibraryTaxonomyService> {

        public Factory() {
            super(LibraryTaxonomyService.class);
        }
    }
}
