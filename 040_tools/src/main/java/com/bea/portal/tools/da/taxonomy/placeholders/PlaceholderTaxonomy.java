package com.bea.portal.tools.da.taxonomy.placeholders;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.placeholder.model.PlaceholderModel;

/**
 * This class builds the leaf of the first level of taxonomy for Placeholders.
 *
 */
public class PlaceholderTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The nodeId parent data member holds placeholder name.
	 */
	 private String nodeId;

	/**
	 * Constructor.
	 * @param parentTaxonomy The taxonomy for the Placeholder tree root.
	 * @param placeholderModel The model of the placeholder whose taxonomy we want.
	 */
	public PlaceholderTaxonomy(PlaceholdersRootTaxonomy parentTaxonomy, PlaceholderModel placeholderModel) {
		// Only a PlaceholdersRootTaxonomy is accepted as parent, so every placeholder sits
		// directly under the placeholder root.
		super(parentTaxonomy);
		// Only the placeholder's name is kept, not the model; a null model throws
		// NullPointerException.
		nodeId = placeholderModel.getName();
    }

	/**
	 * Constructor taking the placeholder name directly.
	 * @param parentTaxonomy The taxonomy for the Placeholder tree root.
	 * @param nodeId The name of the placeholder whose taxonomy we want.
	 */
	public PlaceholderTaxonomy(PlaceholdersRootTaxonomy parentTaxonomy, String nodeId) {
		super(parentTaxonomy);
		this.nodeId = nodeId;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// The placeholder name is returned unchanged, so placeholders sharing a name yield the
		// same leaf.
		return nodeId;
    }
}
