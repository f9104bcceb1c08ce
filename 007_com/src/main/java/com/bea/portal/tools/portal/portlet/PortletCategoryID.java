package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The unique identifier for a portlet category.
 */
public final class PortletCategoryID extends TaggedResourceID {

	private static final long serialVersionUID = 1L;

	public PortletCategoryID(String resourceURN) {

		// Parses the URN into a fresh builder; any parse failure surfaces from parseResourceURN.
		this(new PortletCategoryIDBuilder().parseResourceURN(resourceURN));

	}

	public PortletCategoryID(PortletCategoryIDBuilder builder) {

		super(builder);

	}

	@Override
	protected PortletCategoryIDBuilder getResourceIDBuilder() {

		// The cast holds because both constructors pass a PortletCategoryIDBuilder to super.
		PortletCategoryIDBuilder builder = (PortletCategoryIDBuilder) super.getResourceIDBuilder();

		return (builder);
	}

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {

		// The base tags are written first, and the id and parent are added after them.
		super.setResourcePathTags(canonicalResourceURN, tags);

		PortletCategoryDefinitionId portletCategoryDefinitionId = getPortletCategoryDefinitionId();

		// The id is stored as decimal text, so definition id 7 gives the tag "7". No definition id
		// writes a null tag.
		String id = ((portletCategoryDefinitionId == null) ? null : String.valueOf(portletCategoryDefinitionId.getId()));

		tags.setTag("id", id);

		PortletCategoryID parentPortletCategoryID = getParentPortletCategoryID();

		// The parent is embedded by its canonical URN; a missing parent writes a null tag.
		String parentCanonicalURN = (parentPortletCategoryID == null) ? null : String.valueOf(parentPortletCategoryID.getCanonicalResourceURN());

		tags.setTag("parent", parentCanonicalURN);
	}

	/**
	 * This returns a {@link com.bea.portal.tools.portal.portlet.PortletCategoryID}
	 * that represents the parent portlet category, if any.
	 */
	public PortletCategoryID getParentPortletCategoryID() {

		PortletCategoryIDBuilder builder = getResourceIDBuilder();

		PortletCategoryID parentPortletCategoryID = builder.getParentPortletCategoryID();

		return (parentPortletCategoryID);
	}

	/**
	 * This is the user friendly identification for this resource.
	 */
	public int getId() {

		PortletCategoryIDBuilder builder = getResourceIDBuilder();

		// Throws NullPointerException if the builder holds no id tag.
		int id = builder.getId();

		return (id);
	}

	/**
	 * Returns the Id for this resource. See {@link com.bea.netuix.application.identifier.PortletCategoryDefinitionId}.
	 * This object encapsulates the id for this resource.
	 */
	public PortletCategoryDefinitionId getPortletCategoryDefinitionId() {

		PortletCategoryIDBuilder builder = getResourceIDBuilder();

		PortletCategoryDefinitionId portletCategoryDefinitionId = builder.getPortletCategoryDefinitionId();

		return (portletCategoryDefinitionId);
	}

}
