package com.bea.portal.tools.da.taxonomy.segments;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.p13n.rules.model.RuleModel;

/**
 * This class builds the leaf of the first level of taxonomy for Segments.
 *
 */
public class SegmentTaxonomy extends ParentedTaxonomyBuilder {

	/**
	 * Define class explicitly for serialization purposes
	 */
    private static final long serialVersionUID = 1L;
	
	/**
	 * The nodeId parent data member holds segment name.
	 */
	 private String nodeId;

	/**
	 * Constructor.
	 * @param parentTaxonomy The taxonomy for the Segment tree root.
	 * @param segmentModel The model of the segment whose taxonomy we want.
	 */
	public SegmentTaxonomy(SegmentsRootTaxonomy parentTaxonomy, RuleModel segmentModel) {
		// Only a SegmentsRootTaxonomy is accepted as parent, so every segment sits directly under
		// the segment root.
		super(parentTaxonomy);
		// Only the segment's name is kept, not the model; a null model throws
		// NullPointerException.
		nodeId = segmentModel.getName();
    }

	/**
	 * Constructor taking the segment name directly.
	 * @param parentTaxonomy The taxonomy for the Segment tree root.
	 * @param nodeId The name of the segment whose taxonomy we want.
	 */
	public SegmentTaxonomy(SegmentsRootTaxonomy parentTaxonomy, String nodeId) {
		super(parentTaxonomy);
		this.nodeId = nodeId;
    }

	/* (non-Javadoc)
	 * @see com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder#getLeafTaxonomy()
	 */
	public String getLeafTaxonomy() {
		// The segment name is returned unchanged, so segments sharing a name yield the same leaf.
		return nodeId;
    }
}
