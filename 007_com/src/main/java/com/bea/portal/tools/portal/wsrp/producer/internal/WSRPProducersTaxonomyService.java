/*
 * Builds the taxonomy for the WSRP producers container node. getTaxonomy accepts a tree element, a
 * producers facade or a resource ID. A tree element is swapped for its resource ID after its
 * parent element is kept. A producers facade, or an ID whose type equals the producers resource
 * type, gets the classifier Remote Producers; any other input yields null.
 */
package com.bea.portal.tools.portal.wsrp.producer.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryRemoteProducersTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTaxonomy;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersFacade;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Creates taxonomies for WSRP producers resources
 * 
 */
final class WSRPProducersTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of this class.
	 */
	public WSRPProducersTaxonomyService() {
		super();
		return;
	}

	/**
	 * Get a taxonomy for a given resource object.
	 **/
	public TaxonomyBuilder getTaxonomy(Object treeElementOrResource) {
		TaxonomyBuilder taxonomy = null;
		ToolsTreeElement parentToolsTreeElement = null;
		if (treeElementOrResource instanceof ToolsTreeElement) {
			TreeElement parentTreeElement = ((ToolsTreeElement) treeElementOrResource)
					.getParent();
			if (parentTreeElement instanceof ToolsTreeElement) {
				parentToolsTreeElement = (ToolsTreeElement) parentTreeElement;
			}
			// The parent is taken before the element is replaced by its ID, since the ID alone has
			// no link to the tree.
			treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
		}
		String classifier = null;

		if (treeElementOrResource instanceof WSRPProducersFacade) {
			classifier = "Remote Producers";
		} else if (treeElementOrResource instanceof ResourceID) {
			ResourceID resourceID = (ResourceID) treeElementOrResource;
			ResourceType resourceType = resourceID.getResourceType();
			WSRPProducersResourceType libraryResourceType = WSRPProducersResourceType
					.getWSRPProducersResourceType();
			// The container is chosen by comparing resource types, not by narrowing; IDs of any
			// other type leave the classifier null.
			if (libraryResourceType.equals(resourceType)) {
				classifier = "Remote Producers";
			}
		}
		if (classifier != null) {
			TaxonomyBuilder parent = null;
			if (parentToolsTreeElement != null) {
				parent = parentToolsTreeElement.getTaxonomyBuilder();
			}
			// Under no parent or a library taxonomy, a LibraryRemoteProducersTaxonomy is built
			// directly. This is the parent type WSRPProducerTaxonomyService checks for when it
			// builds ProducerTaxonomy nodes.
			if ("Remote Producers".equals(classifier)
					&& ((parent == null) || (parent instanceof LibraryTaxonomy))) {
				taxonomy = new LibraryRemoteProducersTaxonomy();
			}
			// Any other parent falls back to parsing the classifier under that parent.
			if (taxonomy == null) {
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent,
						classifier);
			}
		}
		return taxonomy;
	}

	/**
	 * <code>WSRPProducersTaxonomyService</code> factory.
	 */
	public static final class Factory extends DefaultTaxonomyServiceFactory<WSRPProducersTaxonomyService> {
		/**
		 * Constructs an instance of this class.
		 */
		public Factory() {
			super(WSRPProducersTaxonomyService.class);
			return;
		}

	}
}
