package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifies the segments collection; unlike SegmentID, it exposes no tag getters.
 */
public final class SegmentsID extends TaggedResourceID {

	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs the instance of this class from the resource URN string.
	 * 
	 * @param resourceURN the resource URN string.
	 */
	public SegmentsID(String resourceURN){
		this(new SegmentsIDBuilder().parseResourceURN(resourceURN));
	}

	SegmentsID(SegmentsIDBuilder builder){
		super(builder);
	}

    // Derived getter specific for this class
    protected SegmentsIDBuilder getResourceIDBuilder() {
        // The cast holds because every constructor takes a SegmentsIDBuilder.
        return (SegmentsIDBuilder)super.getResourceIDBuilder();
    }
    
    protected void setResourcePathTags(boolean canonical, TagMap tagMap) {
    	super.setResourcePathTags(canonical, tagMap);
    }
    
}
