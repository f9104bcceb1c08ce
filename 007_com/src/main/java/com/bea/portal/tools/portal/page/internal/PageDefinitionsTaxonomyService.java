package com.bea.portal.tools.portal.page.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryPagesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.page.PageDefinitionsFacade;
import com.bea.portal.tools.portal.page.PageDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * This class is the default implementation of the Taxonomy Service for a
 * PageDefinitions resource
 * 
 */
final class PageDefinitionsTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor
	 */
	public PageDefinitionsTaxonomyService() {
		super();
	}
	
	/**
	 * This method does the actual work to determine a resource's taxonomy
	 * by looking at the Resource ID or the Tree Element
	 */
	@Override
	public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
		TaxonomyBuilder	taxonomy = null;
		String          classifier = null;
		ToolsTreeElement    parentElement = null;
		
		// A tree element is swapped for its resource ID so that both kinds of input go through the
		// same classification below. Its parent is kept only when it is also a ToolsTreeElement,
		// and that parent supplies the taxonomy to build on.
		if (treeElementOrResource instanceof ToolsTreeElement) {
			TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
			
			if (parentTreeElement instanceof ToolsTreeElement) {
				parentElement = (ToolsTreeElement) parentTreeElement;
			}
			
			treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
		}

		// Only a PageDefinitionsFacade or a ResourceID of the PageDefinitions type gets a
		// classifier. Any other input, including a null resource ID from a tree element, leaves it
		// null and the method returns null.
		if (treeElementOrResource instanceof PageDefinitionsFacade) {
			classifier = "Pages";
		}
		else if (treeElementOrResource instanceof ResourceID) {
			//
			// Get our resource type and compare it with the PageDefinitions resource type.
			//
			ResourceID    resourceID = (ResourceID) treeElementOrResource;
			ResourceType  resourceType = resourceID.getResourceType();
			PageDefinitionsResourceType libraryResourceType = PageDefinitionsResourceType.getPageDefinitionsResourceType();
			
			if (libraryResourceType.equals(resourceType)) {
				classifier = "Pages";
			}
		}

		//
		// This is where we perform the work to build our Taxonomy 
		// from the parent's taxonomy and the classifier.
		//
		if (classifier != null) {
			
			TaxonomyBuilder parent = null;
			if (parentElement != null) {
				parent = parentElement.getTaxonomyBuilder();
			}
			
			// "Pages" with no parent, or under a LibraryTaxonomy, gets the fixed
			// LibraryPagesTaxonomy. Under any other parent it falls through to the generic parse
			// below.
			if ("Pages".equals(classifier)) {
				// Without a parent, or with a Library parent, return LibraryPagesTaxonomy
				if (parent == null || parent instanceof LibraryTaxonomy) {
					taxonomy = new LibraryPagesTaxonomy();
				} 
			}
			
			if (taxonomy == null) {
				// Reached when no LibraryPagesTaxonomy was chosen, so the classifier is parsed
				// relative to the parent's taxonomy.
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, classifier);
			}
		}
		
		return taxonomy;
	}

	/**
	 * Implementation of DefaultTaxonomyServiceFactory for Page Definitions
	 */
	public static final class Factory extends DefaultTaxonomyServiceFactory<PageDefinitionsTaxonomyService> {
		public Factory() {
			super(PageDefinitionsTaxonomyService.class);
		}
	}
}
