package com.bea.portal.tools.da.taxonomy.contentselectors;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.rules.model.RuleModel;

/**
 * This class builds the leaf of the first level of taxonomy for Content Selector objects.
 *
 */
public class ContentSelectorTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The nodeId parent data member holds selector name.
	 */
	 private String nodeId;

	/**
	 * Constructor.
	 * @param parentTaxonomy The taxonomy for the Content Selector tree root.
	 * @param selectorModel The model of the selector whose taxonomy we want.
	 */
	public ContentSelectorTaxonomy(ContentSelectorsRootTaxonomy parentTaxonomy, RuleModel selectorModel) {
		// Only a ContentSelectorsRootTaxonomy is accepted as parent, so every selector sits
		// directly under the selector root.
		super(parentTaxonomy);
		// Only the selector's name is kept, not the model; a null model throws
		// NullPointerException.
		nodeId = selectorModel.getName();
    }

	/**
	 * Constructor taking the selector name directly.
	 * @param parentTaxonomy The taxonomy for the Content Selector tree root.
	 * @param nodeId The name of the selector whose taxonomy we want.
	 */
	public ContentSelectorTaxonomy(ContentSelectorsRootTaxonomy parentTaxonomy, String nodeId) {
		super(parentTaxonomy);
		this.nodeId = nodeId;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// The selector name is returned unchanged, so selectors sharing a name yield the same
		// leaf.
		return nodeId;
    }
}
