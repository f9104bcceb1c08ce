package com.bea.portal.tools.portal.page.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPortletInstancesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageTaxonomy;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesFacade;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Default implementation of the {@link TaxonomyService} interface for
 * {@link LibraryPortletInstancesFacade library portlet instances} objects.
 *
 */
public class LibraryPortletInstancesTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    /**
     * Factory class for creating library portlet instances taxonomy services.
     *
     */
    public static final class Factory extends DefaultTaxonomyServiceFactory<LibraryPortletInstancesTaxonomyService> {

        /**
         * Create a new library portlet instances taxonomy service factory.
         */
        public Factory() {
            super(LibraryPortletInstancesTaxonomyService.class);
        }

    }

    /**
     * Create a new library portlet instances taxonomy service.
     */
    public LibraryPortletInstancesTaxonomyService() { }

    /**
     * Accepts a ToolsTreeElement, a LibraryPortletInstancesFacade or a ResourceID. Any other
     * input, including null, gives a null taxonomy.
     */
    @Override
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {

        //
        // If we have a tree element in input...
        //
        TaxonomyBuilder taxonomy = null;
        ToolsTreeElement parentToolsTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement) {

            //
            // Get the parent tree element of the input tree element (which will
            // be of use as a parent taxonomy object of the returned taxonomy
            // object).
            //
            TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource).getParent();
            // A parent that is not a ToolsTreeElement is ignored, and the taxonomy is then built
            // without a parent.
            if (parentTreeElement instanceof ToolsTreeElement) {
                parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
            }

            //
            // Get the resource identifier from the tree element.
            //
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();

        }

        //
        // Next, if we have a library portlet instances facade...
        //
        String classifier = null;
        if (treeElementOrResource instanceof LibraryPortletInstancesFacade) {

            //
            // Use the portlets classifier.
            //
            classifier = "Portlets";

        //
        // Or we have a library portlet instances resource identifier...
        //
        } else if (treeElementOrResource instanceof ResourceID) {

            ResourceID resourceID = (ResourceID) treeElementOrResource;

            ResourceType resourceType = resourceID.getResourceType();
            LibraryPortletInstancesResourceType libraryResourceType = LibraryPortletInstancesResourceType.getLibraryPortletInstancesResourceType();

            // Only IDs of the library portlet instances type get a classifier. IDs of any other
            // type return null.
            if (libraryResourceType.equals(resourceType)) {
                classifier = "Portlets";
            }
        }

        //
        // At this point if we have a classifier...
        //
        if (null != classifier) {

            //
            // Get the parent taxonomy object, if a parent was provided.
            //
            TaxonomyBuilder parent = null;
            if (null != parentToolsTreeElement) {
                parent = parentToolsTreeElement.getTaxonomyBuilder();
            }

            //
            // Now, build the library portlet instances taxonomy object.
            //
            if (("Portlets".equals(classifier)) && ((null == parent) || (parent instanceof PageTaxonomy))) {

                //
                // Create the library portlet instances taxonomy for the parent
                // taxonomy object...
                //
                taxonomy = new LibraryPortletInstancesTaxonomy((PageTaxonomy) parent);

            }
            // Reached with a null taxonomy only when the parent exists but is not a PageTaxonomy.
            if (null == taxonomy) {

                //
                // No supported taxonomy objects could be built, so build the
                // default taxonomy object.
                //
                taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);

            }
        }

        //
        // Return the taxonomy...
        //
        return taxonomy;

    }

}
