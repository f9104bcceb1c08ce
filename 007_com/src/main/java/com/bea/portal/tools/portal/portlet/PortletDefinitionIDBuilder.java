package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.ThrowableUtilities;

/**
 * This is used to build the identity information for a portlet definition.
 */
public final class PortletDefinitionIDBuilder extends TaggedResourceIDBuilder<PortletDefinitionID> {

	private static final long serialVersionUID = 1L;

	public PortletDefinitionIDBuilder() {

		super(PortletDefinitionResourceType.getPortletDefinitionResourceType());

	}

	@Override
	public PortletDefinitionIDBuilder parseResourceURN(String resourceURN) {

		super.parseResourceURN(resourceURN);

		return (this);
	}

	/**
	 * Returns the Id for this definition. See {@link com.bea.netuix.application.identifier.PortletDefinitionId}.
	 * This object encapsulates the id for this resource.
	 */
	public PortletDefinitionId getPortletDefinitionId() {

		// Stays null when the id tag is absent or is not a valid int.
		PortletDefinitionId portletDefinitionId = null;

		try {

			// The id is read as raw text and parsed here, not through a typed tag read.
			String id = getTagValue("id");

			if (id != null) {

				// Text such as "abc", or "3000000000" (beyond int range), throws
				// NumberFormatException here.
				int idValue = Integer.parseInt(id);

				portletDefinitionId = new PortletDefinitionId(idValue);

			}

		} catch (NumberFormatException ignored) {

			// A malformed id yields a null result instead of an exception.
			ThrowableUtilities.ignored(ignored);

		}

		return (portletDefinitionId);
	}

	/**
	 * Sets the Id for this portlet definition.
	 */
	public PortletDefinitionIDBuilder setPortletDefinitionId(PortletDefinitionId portletDefinitionId) {

		// Stores the decimal text that getPortletDefinitionId parses; null clears the tag.
		String id = ((portletDefinitionId == null) ? null : String.valueOf(portletDefinitionId.getId()));

		tags.setTag("id", id);

		return (this);
	}

	/**
	 * This creates a new portlet definition resource identifier.
	 */
	@Override
	public PortletDefinitionID createResourceID() {

		PortletDefinitionID definitionsID = new PortletDefinitionID(this);

		return (definitionsID);
	}

}
