package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The unique identifier for the defined portlets.
 */
public final class PortletDefinitionsID extends TaggedResourceID {

	private static final long serialVersionUID = 1L;

	public PortletDefinitionsID(String resourceURN) {

		// Parses the URN into a fresh builder; any parse failure surfaces from parseResourceURN.
		this(new PortletDefinitionsIDBuilder().parseResourceURN(resourceURN));

	}

	public PortletDefinitionsID(PortletDefinitionsIDBuilder builder) {

		super(builder);

	}

	@Override
	protected PortletDefinitionsIDBuilder getResourceIDBuilder() {

		// The cast holds because both constructors pass a PortletDefinitionsIDBuilder to super.
		PortletDefinitionsIDBuilder builder = (PortletDefinitionsIDBuilder) super.getResourceIDBuilder();

		return (builder);
	}

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {

		// Only the base tags are written; this container carries no id tag.
		super.setResourcePathTags(canonicalResourceURN, tags);

	}

}
