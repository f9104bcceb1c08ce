/*
 * Builds IDs of the segments resource type, which have no tags of their own; parseResourceURN
 * returns this builder, so SegmentsID(String) can parse and construct in one expression.
 */
package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class SegmentsIDBuilder extends TaggedResourceIDBuilder<SegmentsID> {

	private static final long serialVersionUID = 1;

	public SegmentsIDBuilder() {
		super(SegmentsResourceType.getSegmentsResourceType());
	}

	@Override
    public SegmentsIDBuilder parseResourceURN(String resourceURN) {
    	super.parseResourceURN(resourceURN);
		return this;
    }
	
	public SegmentsID createResourceID() {
		return new SegmentsID(this);
	}

}
