package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class SegmentID extends TaggedResourceID {

	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs the instance of this class from the resource URN string.
	 * 
	 * @param resourceURN the resource URN string.
	 */
	public SegmentID(String resourceURN){
		// The URN is parsed into a builder first, and the builder is then wrapped by the
		// package-level constructor.
		this(new SegmentIDBuilder().parseResourceURN(resourceURN));
	}

	SegmentID(SegmentIDBuilder builder){
		super(builder);
	}

    // Derived getter specific for this class
    protected SegmentIDBuilder getResourceIDBuilder() {
        // The cast holds because every constructor takes a SegmentIDBuilder.
        return (SegmentIDBuilder)super.getResourceIDBuilder();
    }
    // Tags getters
    public String getSegmentName(){
    	SegmentIDBuilder builder = getResourceIDBuilder();
		// This is the "name" tag, the one set through SegmentIDBuilder.setSegmentName.
		return builder.getSegmentName();
    }
    
    protected void setResourcePathTags(boolean canonical, TagMap tagMap) {
    	super.setResourcePathTags(canonical, tagMap);
    }
    
}
