package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The unique identifier for the portlet categories container.
 */
public final class PortletCategoriesID extends TaggedResourceID {

	private static final long serialVersionUID = 1L;

	public PortletCategoriesID(String resourceURN) {

		// Parses the URN into a fresh builder; any parse failure surfaces from parseResourceURN.
		this(new PortletCategoriesIDBuilder().parseResourceURN(resourceURN));

	}

	public PortletCategoriesID(PortletCategoriesIDBuilder builder) {

		super(builder);

	}

	@Override
	protected PortletCategoriesIDBuilder getResourceIDBuilder() {

		// The cast holds because both constructors pass a PortletCategoriesIDBuilder to super.
		PortletCategoriesIDBuilder builder = (PortletCategoriesIDBuilder) super.getResourceIDBuilder();

		return (builder);
	}

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {

		// Only the base tags are written; the builder's id tag is not added to the path.
		super.setResourcePathTags(canonicalResourceURN, tags);

	}

}
