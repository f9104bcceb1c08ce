package com.bea.portal.tools.interaction.placeholder.query.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholderTaxonomy;
import com.bea.portal.tools.da.taxonomy.placeholders.PlaceholdersRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.placeholders.QueryDefinitionTaxonomy;
import com.bea.portal.tools.interaction.placeholder.PlaceholderID;
import com.bea.portal.tools.interaction.placeholder.query.QueryDefinitionID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import com.bea.portal.tools.resource.compat.framework.DefaultTaxonomyServiceFactory;
import com.bea.portal.tools.resource.compat.framework.TaxonomyServiceBase;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Provides the taxonomy of query definition resources.
 */
final class QueryTaxonomyService extends TaxonomyServiceBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance.
	 */
	public QueryTaxonomyService() {
	}

	/**
	 * {@inheritDoc}
	 */
	public TaxonomyBuilder getTaxonomy(Object resource) {
		// Returns null unless resource is a query definition ID, given directly or through a tree
		// element; otherwise the result is a query definition taxonomy under a placeholder
		// taxonomy.
		Object taxonomy = null;

		ToolsTreeElement parentTreeElement = null;

		// obtain resource ID from tree element
		if (resource instanceof ToolsTreeElement) {
			TreeElement treeElementParent = ((ToolsTreeElement)resource).getParent();

			if (treeElementParent instanceof ToolsTreeElement) {
				parentTreeElement = (ToolsTreeElement)treeElementParent;
			}

			// The parent is read before resource is replaced by the element's resource ID, since only
			// the element knows its parent.
			resource = ((ToolsTreeElement)resource).getResourceID();
		}

		PlaceholderID placeholderID = null;
		String queryName = null;

		if (resource instanceof ResourceID) {
			QueryDefinitionID queryDefinitionID = QueryDefinitionID
			        .narrow(QueryDefinitionID.class, (ResourceID)resource);

			if (queryDefinitionID != null) {
				placeholderID = queryDefinitionID.getPlaceholderID();
				queryName = queryDefinitionID.getQueryDefinitionName();
			}
		}

		if (queryName != null) {
			TaxonomyBuilder builder = null;

			// The builder stays null when there is no parent element or the parent is not a
			// ToolsTreeElement.
			if (parentTreeElement != null) {
				builder = parentTreeElement.getTaxonomyBuilder();
			}

			if (queryName != null && placeholderID != null) {
				// With no parent builder, the whole chain is built new: placeholders root, then
				// placeholder, then query.
				if (builder == null) {
					String placeholderName = placeholderID.getPlaceholderName();

					taxonomy = new QueryDefinitionTaxonomy(
					        new PlaceholderTaxonomy(new PlaceholdersRootTaxonomy(), placeholderName),
					        queryName);
				}
				else if (builder instanceof PlaceholdersRootTaxonomy) {
					String placeholderName = placeholderID.getPlaceholderName();

					taxonomy = new QueryDefinitionTaxonomy(
					        new PlaceholderTaxonomy((PlaceholdersRootTaxonomy)builder, placeholderName),
					        queryName);
				}
				else if (builder instanceof PlaceholderTaxonomy) {
					// The parent already is the placeholder level, so it is reused as is.
					taxonomy = new QueryDefinitionTaxonomy((PlaceholderTaxonomy)builder, queryName);
				}
			}

			// This fallback covers a null placeholder ID or a parent builder of another type;
			// builder may be null here.
			if (taxonomy == null) {
				taxonomy = Taxonomy.parseTaxonomyFromClassifier(builder, queryName);
			}
		}

		return (TaxonomyBuilder)taxonomy;
	}

	/**
	 * Factory for {@link QueryTaxonomyService}.
	 */
	public static final class Factory extends DefaultTaxonomyServiceFactory<QueryTaxonomyService> {

		/**
		 * Creates a new instance.
		 */
		public Factory() {
			super(QueryTaxonomyService.class);
		}
	}
}
