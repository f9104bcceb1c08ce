/*
 * Builds PortletsID values for the portlets resource type, narrowing the return types of the base
 * parse and create methods.
 */
package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class PortletsIDBuilder extends
		TaggedResourceIDBuilder<PortletsID> {
	private static final long serialVersionUID = 1L;

	public PortletsIDBuilder() {
		super(PortletsResourceType.getPortletsResourceType());
	}

	@Override
	public PortletsIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		// Returning this as PortletsIDBuilder lets calls chain without a cast.
		return this;
	}

	@Override
	public PortletsID createResourceID() {
		return new PortletsID(this);
	}
}
