package com.bea.portal.tools.portal.page.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.portal.internal.DesktopParentedTaxonomyHelper;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.page.PageInstanceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * This class is the default implementation of the Taxonomy Service for a
 * PageInstance resource
 * 
 */
public class PageInstanceTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1L;

	public static final class Factory
	extends DefaultTaxonomyServiceFactory<PageInstanceTaxonomyService>
	{
		public Factory() {
			super(PageInstanceTaxonomyService.class);
		}
	}

	@Override
	public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
		TaxonomyBuilder	taxonomy = null;
		ToolsTreeElement    parentElement = null;
		
		if (treeElementOrResource instanceof ToolsTreeElement) {
			TreeElement parentTreeElement = ((ToolsTreeElement)treeElementOrResource).getParent();
			
			if (parentTreeElement instanceof ToolsTreeElement) {
				parentElement = (ToolsTreeElement) parentTreeElement;
			}
			
			treeElementOrResource = ((ToolsTreeElement)treeElementOrResource).getResourceID();
		}

		//
		// Get our resource id and its Class, which might be either a facade or a resource id.  If
		// this is a ResourceID, narrow it to a PageID.
		//
		PageInstanceId classifier = null;
		PageID     pageID        = null;
		
		if (treeElementOrResource instanceof PageInstanceFacade) {
			classifier = ((PageInstanceFacade) treeElementOrResource).getPageInstanceId();
			pageID = ((PageInstanceFacade) treeElementOrResource).getResourceID();
		}
		else if (treeElementOrResource instanceof ResourceID) {
			ResourceID resourceID = (ResourceID) treeElementOrResource;

			try {
				 // A failed narrow is only logged. pageID stays null, so the classifier stays null
				 // and the method returns null instead of throwing.
				 pageID = ResourceID.narrow(PageID.class, resourceID);

				 resourceID = pageID;
			}
			catch (ResourceIDException ride) {
				ride.printStackTrace(System.err);
			}

			// resourceID now refers to the narrowed ID, so this check rejects a narrowed ID that
			// is an UnknownResourceID.
			if ((null != pageID) && !(resourceID instanceof UnknownResourceID)) {
				classifier = pageID.getPageInstanceId();
			}
		}

		//
		// This is where we perform the work to build our Taxonomy 
		// of all the Page's supported taxonomies,
		//
		if (classifier != null) {

			Taxonomy parent = null;
			if (parentElement != null) {
				// This uses the parent's Taxonomy, not its TaxonomyBuilder, because
				// parseTaxonomyFromClassifier is given a Taxonomy here.
				parent = parentElement.getTaxonomy();
			}

			// pageID comes from the facade or from the narrowed ResourceID.
			if (null == parent) {
				//
				// Without a parent taxonomy, build it from the page's resource id
				//
				taxonomy = DesktopParentedTaxonomyHelper.createPageTaxonomyRecursive(pageID);
			}
			else {
				// A child page is classified by its instance id in string form, so an id of 42
				// becomes the classifier "42" under the parent's taxonomy.
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier.getId()));
			}
		}
		return taxonomy;
	}
}
