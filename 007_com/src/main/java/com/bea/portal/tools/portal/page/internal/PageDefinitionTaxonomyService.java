package com.bea.portal.tools.portal.page.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.portal.page.PageDefinitionFacade;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Default implementation of the {@link TaxonomyService} interface for
 * {@link PageDefinitionFacade page definition} objects.
 */
final class PageDefinitionTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    /**
     * Factory class for creating portal page definition taxonomy services.
     */
    public static final class Factory extends DefaultTaxonomyServiceFactory<PageDefinitionTaxonomyService> {
        /**
         * Create a new portal page definition taxonomy service factory.
         */
        public Factory() {
            super(PageDefinitionTaxonomyService.class);
        }
    }

    /**
     * Create a new portal page definition taxonomy service.
     */
    public PageDefinitionTaxonomyService() {
    }

    /**
     * Input handling matches the library portlet instances service. The difference is that the
     * classifier here is the page definition id's number rather than a fixed string.
     */
    @Override
    public Taxonomy getTaxonomy(Object treeElementOrResource) {

        //
        // If we have a tree element in input...
        //
        Taxonomy taxonomy = null;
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
        // Next, if we have a portal page definition...
        //
        PageDefinitionId classifier = null;
        // A facade whose page definition id is null also gives a null taxonomy.
        if (treeElementOrResource instanceof PageDefinitionFacade) {

            //
            // Get the portal page definition identifier.
            //
            classifier = ((PageDefinitionFacade) treeElementOrResource).getPageDefinitionId();

            //
            // Or we have a portal page definition ID...
            //
        } else if (treeElementOrResource instanceof ResourceID) {

            ResourceID resourceID = (ResourceID) treeElementOrResource;

            //
            // Narrow the resource identifier to a page definition resource
            // identifier.
            //
            PageDefinitionID pageDefinitionID = null;
            try {
                // A failed narrow is printed to standard error and leaves pageDefinitionID null,
                // so no taxonomy is built.
                pageDefinitionID = ResourceID.narrow(PageDefinitionID.class, resourceID);
                // Reassigned so that the UnknownResourceID check below tests the narrowed ID
                // rather than the original.
                resourceID = pageDefinitionID;
            } catch (ResourceIDException ride) {
                ride.printStackTrace(System.err);
            }

            //
            // If we have a portal page definition resource identifier, then
            // use its page definition identifier as the classifier.
            //
            if ((null != pageDefinitionID) && (!(resourceID instanceof UnknownResourceID))) {

                //
                // Get the portal page definition identifier.
                //
                PageDefinitionId pageDefinitionId = pageDefinitionID.getPageDefinitionId();

                //
                // Handle the representation of the page definition.
                //
                classifier = pageDefinitionId;

            }
        }

        //
        // At this point if we have a portal page definition identifier...
        //
        if (null != classifier) {

            //
            // Get the parent taxonomy object, if a parent was provided.
            //
            Taxonomy parent = null;
            if (null != parentToolsTreeElement) {
                // This service uses getTaxonomy where the library portlet instances service uses
                // getTaxonomyBuilder.
                parent = parentToolsTreeElement.getTaxonomy();
            }

            //
            // Now, build the page definition taxonomy object.
            //
            taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
        }

        //
        // Return the taxonomy...
        //
        return taxonomy;

    }

}
