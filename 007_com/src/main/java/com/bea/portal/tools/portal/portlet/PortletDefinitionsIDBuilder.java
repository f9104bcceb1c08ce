package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * This is used to build the identity information for the portlet definitions.
 */
public final class PortletDefinitionsIDBuilder extends TaggedResourceIDBuilder<PortletDefinitionsID> {

	private static final long serialVersionUID = 1L;

	public PortletDefinitionsIDBuilder() {

		// Every builder is bound to the single shared definitions resource type.
		super(PortletDefinitionsResourceType.getPortletDefinitionsResourceType());

	}

	@Override
	public PortletDefinitionsIDBuilder parseResourceURN(String resourceURN) {

		// Returns this typed builder so that the String constructor of PortletDefinitionsID can
		// chain from it.
		super.parseResourceURN(resourceURN);

		return (this);
	}

	/**
	 * This creates a new portlet definitions resource identifier.
	 */
	@Override
	public PortletDefinitionsID createResourceID() {

		PortletDefinitionsID definitionsID = new PortletDefinitionsID(this);

		return (definitionsID);
	}

}
