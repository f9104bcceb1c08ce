package com.bea.portal.tools.portal.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * This class is the unique identifer for the resource that represents
 * the upper-most node for the Portal Tree node.
 */
public final class PortalsID extends TaggedResourceID {
	
	private static final long serialVersionUID = 1L;

	public PortalsID(String resourceURN) {
		this(new PortalsIDBuilder().parseResourceURN(resourceURN));
	}
	
	public PortalsID(PortalsIDBuilder builder) {
		super(builder);
	}
	
	/**
	 * Type safe override of the document builder accessor
	 */
	@Override
	protected PortalsIDBuilder getResourceIDBuilder() {
		// The cast holds because both constructors accept only a PortalsIDBuilder.
		return (PortalsIDBuilder) super.getResourceIDBuilder();
	}
	
	/* (non-Javadoc)
	 * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
	 * There are no special tags beyond what we inherit.
	 */
	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
		// Only inherited tags are written. This ID carries no path or webapp.
		super.setResourcePathTags(canonicalResourceURN, tags);
	}
	
}
