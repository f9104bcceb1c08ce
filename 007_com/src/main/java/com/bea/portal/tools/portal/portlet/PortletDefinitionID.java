package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The unique identifier for a portlet definition.
 */
public final class PortletDefinitionID extends TaggedResourceID {

	private static final long serialVersionUID = 1L;

	public PortletDefinitionID(String resourceURN) {

		// Parses the URN into a fresh builder; any parse failure surfaces from parseResourceURN.
		this(new PortletDefinitionIDBuilder().parseResourceURN(resourceURN));

	}

	public PortletDefinitionID(PortletDefinitionIDBuilder builder) {

		super(builder);

	}

	@Override
	protected PortletDefinitionIDBuilder getResourceIDBuilder() {

		// The cast holds because both constructors pass a PortletDefinitionIDBuilder to super.
		PortletDefinitionIDBuilder builder = (PortletDefinitionIDBuilder) super.getResourceIDBuilder();

		return (builder);
	}

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {

		// The base tags come first, then the id tag is added.
		super.setResourcePathTags(canonicalResourceURN, tags);

		PortletDefinitionId portletDefinitionId = getPortletDefinitionId();

		// Written as decimal text, so definition id 15 gives the tag "15", which the builder
		// parses back.
		String id = ((portletDefinitionId == null) ? null : String.valueOf(portletDefinitionId.getId()));

		tags.setTag("id", id);

	}

	/**
	 * Returns the Id for this definition. See {@link com.bea.netuix.application.identifier.PortletDefinitionId}.
	 * This object encapsulates the id for this resource.
	 */
	public PortletDefinitionId getPortletDefinitionId() {

		PortletDefinitionIDBuilder builder = getResourceIDBuilder();

		PortletDefinitionId portletDefinitionId = builder.getPortletDefinitionId();

		return (portletDefinitionId);
	}

}
