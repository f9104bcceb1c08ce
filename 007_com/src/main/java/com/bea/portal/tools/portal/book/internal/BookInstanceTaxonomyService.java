/*
 * Builds the taxonomy for a book instance, meaning a book placed within a portal structure. Input
 * handling matches the other book services: a tree node is reduced to its resource ID after its
 * parent node is noted. A BookInstanceFacade supplies both its BookInstanceId and its BookID,
 * while a plain ResourceID must narrow to BookID. With a parent taxonomy, the instance's numeric
 * id is parsed as a classifier under it. Without one, DesktopParentedTaxonomyHelper builds the
 * whole chain from the BookID, and null is returned when no instance id is found.
 */
package com.bea.portal.tools.portal.book.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookInstanceFacade;
import com.bea.portal.tools.portal.internal.DesktopParentedTaxonomyHelper;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * A taxonomy service for portal book instances. Allows the creation of portal book instance taxonomies.
 */
public class BookInstanceTaxonomyService extends TaxonomyServiceBase {
	
    private static final long serialVersionUID = 1L;

    public static final class Factory extends DefaultTaxonomyServiceFactory<BookInstanceTaxonomyService> {
        public Factory() {
            super(BookInstanceTaxonomyService.class);
        }
    }

    /**
     * {@inheritDoc}
     */
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder tax = null;
        ToolsTreeElement parentTreeElement = null;
        if (treeElementOrResource instanceof ToolsTreeElement) {
            TreeElement treeParent = ((ToolsTreeElement) treeElementOrResource).getParent();
            if (treeParent instanceof ToolsTreeElement) {
                parentTreeElement = (ToolsTreeElement) treeParent;
            }

            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        
        BookInstanceId bookInstanceId = null;

        // Taken from the facade, or set when a ResourceID narrows to a BookID.
        BookID id = null;
        if (treeElementOrResource instanceof BookInstanceFacade) {
            // Facades are not ResourceID found via recursive ResourceTree
            BookInstanceFacade facade = (BookInstanceFacade) treeElementOrResource;
            bookInstanceId = facade.getBookInstanceId();
            id = facade.getResourceID();
        }
        else if (treeElementOrResource instanceof ResourceID) {
            ResourceID resourceId = (ResourceID) treeElementOrResource;
            
            // Should never fail...but just in case...
            try {
                // A successful narrow sets id; if it throws, id stays null and no taxonomy is
                // built.
                resourceId = id = ResourceID.narrow(BookID.class, resourceId);
            }
            catch (ResourceIDException ride) {
                ride.printStackTrace(System.err);
            }
            // Make sure we found a book and it isn't unknown
            if (!(null == id || resourceId instanceof UnknownResourceID)) {
                bookInstanceId = id.getBookInstanceId();
            }
        }

        if (bookInstanceId != null) {
        	Taxonomy parent = null;
            if (parentTreeElement != null) {
                parent = parentTreeElement.getTaxonomy();
            }
            if (null == parent) {
                // With no parent, the full ancestry has to be rebuilt from the BookID alone, which
                // is why id is kept alongside the instance id.
                tax = DesktopParentedTaxonomyHelper.createBookTaxonomyRecursive(id);
            } else {
                // For example, instance id 7 gives the classifier "7", which is parsed under the
                // parent's taxonomy.
                String classifier = String.valueOf(bookInstanceId.getId());
                tax = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
            
        }
        return tax;
    }
}
