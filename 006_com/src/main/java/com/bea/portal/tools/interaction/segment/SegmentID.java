package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class SegmentID extends TaggedResourceID {

	private static final long serialVersionUID = 1;
	
	/**
	 * Constructs the instance of this class from the resource URN string.
	 * 
	 * @param s the resource URN string.
	 */
	public SegmentID(String s){
		// The URN is parsed into a builder first, and the builder is then wrapped by the
		// package-level constructor.
		this(new SegmentIDBuilder().parseResourceURN(s));
	}

	SegmentID(SegmentIDBuilder rib){
		super(rib);
	}

    // Derived getter specific for this class
    protected SegmentIDBuilder getResourceIDBuilder() {
        // The cast holds because every constructor takes a SegmentIDBuilder.
        SegmentIDBuilder gib = (SegmentIDBuilder)super.getResourceIDBuilder();
        return gib;
    }
    // Tags getters
    public String getSegmentName(){
    	SegmentIDBuilder rib = getResourceIDBuilder();
		// This is the "name" tag, the one set through SegmentIDBuilder.setSegmentName.
		String v = rib.getSegmentName();
		return v;
    }
    
    protected void setResourcePathTags(boolean canonical, TagMap tagMap) {
    	super.setResourcePathTags(canonical, tagMap);
    }
    
}
