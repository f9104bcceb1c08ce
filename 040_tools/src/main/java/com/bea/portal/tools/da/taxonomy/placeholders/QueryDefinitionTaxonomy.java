package com.bea.portal.tools.da.taxonomy.placeholders;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;

/**
 * This class builds the leaf of the second level of taxonomy for QueryDefinition objects.
 *
 */
public class QueryDefinitionTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The nodeId parent data member holds query definition name.
	 */
	 private String nodeId;

	/**
	 * Constructor.
	 * @param parentTaxonomy The taxonomy for the Placeholder.
	 * @param toolQueryDefModel The model of the placeholder's query definition whose taxonomy we want.
	 */
	public QueryDefinitionTaxonomy(PlaceholderTaxonomy parentTaxonomy, ToolQueryDefinitionModel toolQueryDefModel) {
		// Only a PlaceholderTaxonomy is accepted as parent, so each query definition sits beneath
		// its placeholder.
		super(parentTaxonomy);
		// This name is never null or blank: a nameless definition gets the generated prefix plus
		// its index, so each node still has a leaf.
		nodeId = toolQueryDefModel.getName();
    }

	/**
	 * Constructor taking the query definition name directly.
	 * @param parentTaxonomy The taxonomy for the Placeholder.
	 * @param nodeId The name of the query definition whose taxonomy we want.
	 */
	public QueryDefinitionTaxonomy(PlaceholderTaxonomy parentTaxonomy, String nodeId) {
		super(parentTaxonomy);
		this.nodeId = nodeId;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// The leaf is the name captured at construction, real or generated.
		return nodeId;
    }
}
