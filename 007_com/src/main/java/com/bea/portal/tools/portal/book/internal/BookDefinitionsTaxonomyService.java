/*
 * Builds the taxonomy for the collection node that holds book definitions. A tree node is reduced
 * to its resource ID after its parent node is noted. A BookDefinitionsFacade, or a ResourceID
 * whose type equals the BookDefinitionsResourceType, selects the "Books" classifier. When there is
 * no parent or the parent is a LibraryTaxonomy, a new LibraryBooksTaxonomy is returned; any other
 * parent gets "Books" parsed beneath it. Inputs of any other kind return null.
 */
package com.bea.portal.tools.portal.book.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryBooksTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.book.BookDefinitionsFacade;
import com.bea.portal.tools.portal.book.BookDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * A taxonomy service for portal book definitions. Allows the creation of portal book definition taxonomies.
 */
final class BookDefinitionsTaxonomyService extends TaxonomyServiceBase {

    private static final long serialVersionUID = 1l;

    public static final class Factory extends DefaultTaxonomyServiceFactory<BookDefinitionsTaxonomyService> {
        public Factory() {
            super(BookDefinitionsTaxonomyService.class);
        }
    }

    /**
     * Construct the taxonomy service. Called by the factory.
     */
    public BookDefinitionsTaxonomyService() {
    	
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
        
        String classifier = null;
        if (treeElementOrResource instanceof BookDefinitionsFacade) {
            classifier = "Books";
        }
        else if (treeElementOrResource instanceof ResourceID) {
            // ResourceID has been passed in
            ResourceID resourceId = (ResourceID) treeElementOrResource;
            ResourceType type = resourceId.getResourceType();
            BookDefinitionsResourceType bookResType = BookDefinitionsResourceType.getBookDefinitionsResourceType();

            // Matching is done by comparing resource types rather than by narrowing. Calling
            // equals on the known type means a null type simply fails to match.
            if (bookResType.equals(type)) {
                classifier = "Books";
            }
        }

        if (classifier != null) {
            TaxonomyBuilder parent = null;
            if (parentTreeElement != null) {
                // Unlike the book definition and instance services, this one reads the parent
                // through getTaxonomyBuilder.
                parent = parentTreeElement.getTaxonomyBuilder();
            }
            if ("Books".equals(classifier)) {
            	if (parent == null || parent instanceof LibraryTaxonomy) {
            		tax = new LibraryBooksTaxonomy();
            	}
            }
            if (tax == null) { // parent had neither a null value nor the right type
            	// For example, under a parent that is not a LibraryTaxonomy, "Books" is parsed as
            	// a child classifier of that parent.
            	tax = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
            }
        }
        return tax;
    }
}
