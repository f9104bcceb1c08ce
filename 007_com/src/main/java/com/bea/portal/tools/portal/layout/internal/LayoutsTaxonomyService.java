/*
 * Maps a layouts collection to a taxonomy builder, whether it arrives as a tree element, a
 * LayoutsFacade or a ResourceID of the layouts type. A tree element is first unwrapped to its
 * resource ID, and its parent element, if that is a ToolsTreeElement, supplies the parent
 * taxonomy. With no parent taxonomy, or a library parent, the result is a LibraryLayoutsTaxonomy.
 * Any other parent gets a taxonomy parsed from the "Layouts" classifier under that parent, and
 * input of any other kind gives null.
 */
package com.bea.portal.tools.portal.layout.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLayoutsTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.layout.LayoutsFacade;
import com.bea.portal.tools.portal.layout.LayoutsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy service for the LayoutsFacade and LayoutsID
 */
final class LayoutsTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    public LayoutsTaxonomyService() {
        super();
    }


    // @see com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase#getTaxonomy(java.lang.Object)
    @Override
    public TaxonomyBuilder getTaxonomy(Object container) {
        
        TaxonomyBuilder result = null;
        ToolsTreeElement parentElement = null;

        // Grab ResourceID if it's a TreeElement
        if (container instanceof ToolsTreeElement) {

            // Get the Parent
            TreeElement parent = ((ToolsTreeElement) container).getParent();
            // A parent that is not a ToolsTreeElement is ignored, leaving parentElement null so
            // the top-level case applies below.
            if (parent instanceof ToolsTreeElement) {
                parentElement = (ToolsTreeElement) parent;
            }

            // Get the resource id
            container = ((ToolsTreeElement) container).getResourceID();
        }
        
        String classifier = null;

        if (container instanceof LayoutsFacade) {
            classifier = "Layouts";
        }
        else if (container instanceof ResourceID) {
            ResourceID id = (ResourceID) container;

            ResourceType rType = id.getResourceType();
            LayoutsResourceType lType = LayoutsResourceType.getLayoutsResourceType();

            // Calling equals on the known layouts type means a ResourceID whose type is null fails
            // the test instead of throwing here.
            if (lType.equals(rType)) {
                classifier = "Layouts";
            }
        }

        // For unrecognised input the classifier stays null, so the method returns null.
        if (classifier != null) {

            TaxonomyBuilder parent = null;
            if (parentElement != null) {
                parent = parentElement.getTaxonomyBuilder();
            }

            if ("Layouts".equals(classifier)) {

                // Example: no parent taxonomy, or a LibraryTaxonomy parent, gives a fresh
                // LibraryLayoutsTaxonomy. A parent of any other kind leaves result null and falls
                // through to parsing.
                if (parent == null || parent instanceof LibraryTaxonomy) {
                    result = new LibraryLayoutsTaxonomy();
                }
            }

            // Last call - unknown, just make it a parsed taxonomy.

            if (result == null) {
                // Here parent is any non-library taxonomy, used as the base for the parsed
                // "Layouts" entry.
                result = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
        // Done
        return result;
    }


    public static final class Factory extends DefaultTaxonomyServiceFactory<LayoutsTaxonomyService> {

        public Factory() {
            super(LayoutsTaxonomyService.class);
        }
    }
}
