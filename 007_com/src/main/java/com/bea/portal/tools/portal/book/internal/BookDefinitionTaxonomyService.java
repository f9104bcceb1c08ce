/*
 * Builds the taxonomy for a single book definition from either a tree node or a resource object. A
 * tree node gives up its parent node, when that parent is also a ToolsTreeElement, and is then
 * replaced by its resource ID. A BookDefinitionFacade, or a ResourceID that narrows to
 * BookDefinitionID, then yields the BookDefinitionId. With that id the result is a
 * BookDefinitionTaxonomy under the parent's LibraryBooksTaxonomy, or under a new one when there is
 * no parent. Otherwise the id is parsed as a classifier under the parent, and null is returned
 * when no book definition id is found.
 */
package com.bea.portal.tools.portal.book.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.BookDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryBooksTaxonomy;
import com.bea.portal.tools.portal.book.BookDefinitionFacade;
import com.bea.portal.tools.portal.book.BookDefinitionID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * A taxonomy service for portal books. Allows the creation of portal book taxonomies.
 */
final class BookDefinitionTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1l;

    public static final class Factory extends DefaultTaxonomyServiceFactory<BookDefinitionTaxonomyService> {
        public Factory() {
            super(BookDefinitionTaxonomyService.class);
        }
    }

    /**
     * Construct the taxonomy service. Called by the factory.
     */
    public BookDefinitionTaxonomyService() {
    }

    /**
     * {@inheritDoc}
     */
    public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
        TaxonomyBuilder tax = null;
        ToolsTreeElement parentTreeElement = null;
        // The parent must be captured here, because the next step replaces the argument with its
        // resource ID and the tree node is no longer reachable.
        if (treeElementOrResource instanceof ToolsTreeElement) {
            TreeElement treeParent = ((ToolsTreeElement) treeElementOrResource).getParent();
            if (treeParent instanceof ToolsTreeElement) {
                parentTreeElement = (ToolsTreeElement) treeParent;
            }

            // From here on, the type checks below see the node's resource ID rather than the node
            // itself.
            treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
        }
        
        BookDefinitionId bookDefinitionId = null;
        if (treeElementOrResource instanceof BookDefinitionFacade) {
            // Facades are not ResourceID found via recursive ResourceTree
            BookDefinitionFacade facade = (BookDefinitionFacade) treeElementOrResource;
            bookDefinitionId = facade.getBookDefinitionId();
        }
        else if (treeElementOrResource instanceof ResourceID) {
            ResourceID id = (ResourceID) treeElementOrResource;
            BookDefinitionID portalBookId = null;
            // Should never fail...but just in case...
            try {
                // The narrowed result is assigned to both variables. If narrowing throws,
                // portalBookId stays null and the method returns null.
                id = portalBookId = ResourceID.narrow(BookDefinitionID.class, id);
            }
            catch (ResourceIDException ride) {
                ride.printStackTrace(System.err);
            }
            // Make sure we found a portal book and it isn't unknown
            if (!(null == portalBookId || id instanceof UnknownResourceID)) {
                bookDefinitionId = portalBookId.getBookDefinitionId();
            }
        }

        if (bookDefinitionId != null) {
            TaxonomyBuilder parent = null;
            if (parentTreeElement != null) {
                parent = parentTreeElement.getTaxonomy();
            }
            // With no parent, such as a bare resource or a root node, a new LibraryBooksTaxonomy
            // stands in as the parent.
            if(parent == null){
                tax = new BookDefinitionTaxonomy(new LibraryBooksTaxonomy(), bookDefinitionId);
            } else if (parent instanceof LibraryBooksTaxonomy) {
                tax = new BookDefinitionTaxonomy( (LibraryBooksTaxonomy) parent, bookDefinitionId);
            }
            // This is reached only when a parent exists but is not a LibraryBooksTaxonomy. The
            // numeric id becomes the classifier; for example, id 42 gives "42", which is parsed
            // relative to that parent.
            if (tax == null) {
                String classifier = String.valueOf(bookDefinitionId.getId());
                tax = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
        return tax;
    }
}
