/*
 * Builds a taxonomy for one WSRP producer, keyed by its producer handle. getTaxonomy accepts a
 * tree element, a producer facade or a resource ID. A tree element is first replaced by its
 * resource ID, while its parent element is kept to supply a parent taxonomy. The handle then
 * becomes a ProducerTaxonomy under a remote-producers taxonomy, or a parsed classifier under any
 * other parent. The nested Factory supplies this class to the taxonomy service framework.
 */
package com.bea.portal.tools.portal.wsrp.producer.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.LibraryRemoteProducersTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.ProducerTaxonomy;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerFacade;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;
import com.bea.wsrp.config.ProducerInfo;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Creates taxonomies for WSRP producer resources
 * 
 */
final class WSRPProducerTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of this class.
	 */
	public WSRPProducerTaxonomyService() {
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
			// The parent is read before the element is replaced by its ID, because only the tree
			// element links to its parent.
			treeElementOrResource = ((ToolsTreeElement) treeElementOrResource).getResourceID();
		}
		String classifier = null;

		if (treeElementOrResource instanceof WSRPProducerFacade) {
			WSRPProducerFacade wsrpProducer = (WSRPProducerFacade) treeElementOrResource;
			classifier = wsrpProducer.getProducerHandle();
		} else if (treeElementOrResource instanceof ResourceID) {
			ResourceID resourceID = (ResourceID) treeElementOrResource;
			WSRPProducerID wsrpProducerID = null;

			try {
				// If narrowing throws, the exception is printed and wsrpProducerID stays null, so
				// no classifier is set and the method returns null.
				wsrpProducerID = ResourceID.narrow(
						WSRPProducerID.class, resourceID);
				resourceID = wsrpProducerID;
			} catch (ResourceIDException ride) {
				ride.printStackTrace(System.err);
			}

			if (null != wsrpProducerID
					&& ((((Object) resourceID) instanceof UnknownResourceID) == false)) {
				// We cannot get everything we need in the case of UnknownResourceIDs,
				// since it does not allow us access to the tags at this point in time.
				classifier = wsrpProducerID.getProducerHandle();
			}
		}
		// Input of any other type leaves the classifier null, and null is returned.
		if (classifier != null) {
			TaxonomyBuilder parent = null;
			if (parentToolsTreeElement != null) {
				parent = parentToolsTreeElement.getTaxonomyBuilder();
			}
			// With no parent, a new remote-producers taxonomy becomes the parent. For example,
			// handle myHandle yields a ProducerTaxonomy for myHandle under a fresh
			// LibraryRemoteProducersTaxonomy.
			if (parent == null) {
				ProducerInfo producerInfo = new ProducerInfo();
				producerInfo.setProducerHandle(classifier);
				taxonomy = new ProducerTaxonomy(
						new LibraryRemoteProducersTaxonomy(), producerInfo);
			} else if (parent instanceof LibraryRemoteProducersTaxonomy) {
				ProducerInfo producerInfo = new ProducerInfo();
				producerInfo.setProducerHandle(classifier);
				taxonomy = new ProducerTaxonomy(
						(LibraryRemoteProducersTaxonomy) parent, producerInfo);
			}
			// Reached when the parent is some other taxonomy; the handle is then parsed as a
			// classifier under that parent.
			if (taxonomy == null) {
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(parent, String.valueOf(classifier));
			}
		}
		return taxonomy;
	}

	/**
	 * <code>WSRPProducerTaxonomyService</code> factory.
	 */
	public static final class Factory extends DefaultTaxonomyServiceFactory<WSRPProducerTaxonomyService> {
		/**
		 * Constructs an instance of this class.
		 */
		public Factory() {
			super(WSRPProducerTaxonomyService.class);
			return;
		}

	}
}
