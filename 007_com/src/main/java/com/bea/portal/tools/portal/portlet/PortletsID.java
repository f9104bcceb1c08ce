/*
 * Identifies the portlets collection resource; it adds no tags of its own and relies on the
 * tagged-ID base for parsing and rendering, with its state held in a PortletsIDBuilder.
 */
package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class PortletsID extends TaggedResourceID {
	private static final long serialVersionUID = 1L;

	public PortletsID(String resourceURN) {
		// The URN is parsed by a fresh builder before the builder constructor runs.
		this(new PortletsIDBuilder().parseResourceURN(resourceURN));
	}

	public PortletsID(PortletsIDBuilder builder) {
		super(builder);
	}

	@Override
	protected PortletsIDBuilder getResourceIDBuilder() {
		return (PortletsIDBuilder) super.getResourceIDBuilder();
	}

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
		// Only the base tags are written.
		super.setResourcePathTags(canonicalResourceURN, tags);
	}

}
