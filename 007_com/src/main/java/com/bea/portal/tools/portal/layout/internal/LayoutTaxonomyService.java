package com.bea.portal.tools.portal.layout.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LayoutTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryLayoutsTaxonomy;
import com.bea.portal.tools.portal.layout.LayoutFacade;
import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Taxonomy service for the LayoutFacade and LayoutID
 */
final class LayoutTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1L;

    // default constructor.
    public LayoutTaxonomyService() {
        super();
    }


    // @see com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase#getTaxonomy(java.lang.Object)
    @Override
    public TaxonomyBuilder getTaxonomy(Object resource) {

        TaxonomyBuilder result = null;
        ToolsTreeElement parentElement = null;

        // Check for our Parent - if we've got it, its taxonomy becomes our parent taxonomy.
        if (resource instanceof ToolsTreeElement) {

            // Get the Parent
            TreeElement parent = ((ToolsTreeElement) resource).getParent();
            // Only a ToolsTreeElement parent can supply a taxonomy builder; any other parent is
            // treated as no parent.
            if (parent instanceof ToolsTreeElement) {
                parentElement = (ToolsTreeElement) parent;
            }

            // Get the resource id
            resource = ((ToolsTreeElement) resource).getResourceID();
        }
        // Map the tree-element and all forms of ID into the ID - if possible.
        LayoutDefinitionId lDefId = null;

        // A LayoutFacade, or a ResourceID that narrows to a LayoutID, yields a definition id;
        // anything else leaves it null and the method returns null.
        if (resource instanceof LayoutFacade) {
            lDefId = ((LayoutFacade) resource).getLayoutDefinitionId();
        }
        else if (resource instanceof ResourceID) {

            // Get the ID and narrow it, if possible.
            ResourceID id = (ResourceID) resource;

            LayoutID lId = null;
            try {
                // A failed narrow is printed and swallowed, leaving lId null so no taxonomy is
                // built.
                lId = ResourceID.narrow(LayoutID.class, id);
                id = lId;
            }
            catch (ResourceIDException ride) {
                ride.printStackTrace(System.err);
            }

            // Check for success
            if (null != lId && !(id instanceof UnknownResourceID)) {
                // A narrowed id that is an UnknownResourceID also yields no definition id.
                lDefId = lId.getLayoutDefinitionId();
            }

        }

        // If we've got it...
        if (lDefId != null) {
            // note, parent may be null which is ok.

            TaxonomyBuilder parent = null;
            if (parentElement != null) {
                parent = parentElement.getTaxonomyBuilder();
            }

            // With no parent taxonomy, the layout is placed under a fresh LibraryLayoutsTaxonomy
            // root.
            if (parent == null) {
                // top level taxonomy
                result = new LayoutTaxonomy(new LibraryLayoutsTaxonomy(), lDefId);
            }
            else if (parent instanceof LibraryLayoutsTaxonomy) {
                // An existing LibraryLayoutsTaxonomy parent is reused as the layout's container.
                result = new LayoutTaxonomy((LibraryLayoutsTaxonomy)parent, lDefId);
            }
            
            // Any other parent type falls back to a taxonomy parsed from the numeric id, e.g.
            // definition id 42 becomes classifier "42".
            if (result == null) {
                result = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(lDefId.getId()));
            }
        }

        // Done
        return result;
    }



    public static final class Factory extends DefaultTaxonomyServiceFactory<LayoutTaxonomyService> {

        public Factory() {
            super(LayoutTaxonomyService.class);
        }
    }

}
