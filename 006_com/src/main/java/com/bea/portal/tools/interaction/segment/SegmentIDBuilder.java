/*
 * Builds IDs of the segment resource type and keeps the segment name in the tag "name".
 * createResourceID passes this builder to a new SegmentID, which reads its name back through the
 * builder.
 */
package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class SegmentIDBuilder extends TaggedResourceIDBuilder<SegmentID> {

	private static final long serialVersionUID = 1;

	public SegmentIDBuilder() {
		super(SegmentResourceType.getSegmentResourceType());
	}

    /**
     * Returns this builder, so SegmentID(String) can parse a URN and construct itself in one
     * expression.
     */
    public SegmentIDBuilder parseResourceURN(String resourceURN) {
    	super.parseResourceURN(resourceURN);
		return this;
    }
    // Tags getters/setters
    public String getSegmentName() {
		return getTagValue("name");
	}

	public SegmentIDBuilder setSegmentName(String segmentName) {
		setTagValue("name", segmentName);
		return this;
	}
    
	public SegmentID createResourceID() {
		return new SegmentID(this);
	}

}
