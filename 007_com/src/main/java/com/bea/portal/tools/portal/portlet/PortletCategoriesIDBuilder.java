package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * This is used to build the identity information for the portlet categories.
 */
public final class PortletCategoriesIDBuilder extends TaggedResourceIDBuilder<PortletCategoriesID> {

	private static final long serialVersionUID = 1L;

	public PortletCategoriesIDBuilder() {

		// Every builder is bound to the single shared categories resource type.
		super(PortletCategoriesResourceType.getPortletCategoriesResourceType());

	}

	@Override
	public PortletCategoriesIDBuilder parseResourceURN(String resourceURN) {

		// Returns this typed builder so that the String constructor of PortletCategoriesID can
		// chain from it.
		super.parseResourceURN(resourceURN);

		return (this);
	}

	public int getId() {

		// The id tag must be set. An absent tag gives null, and unboxing that into int throws
		// NullPointerException.
		Integer id = (Integer) getTagValue("id", Integer.class);

		return (id);
	}

	/**
	 * Sets the id for this resource
	 */
	public PortletCategoriesIDBuilder setId(Integer id) {

		setTagValue("id", id);

		return (this);
	}

	/**
	 * Returns the Id for this resource. See {@link com.bea.netuix.application.identifier.PortletCategoryDefinitionId}.
	 * This object encapsulates the id for this resource.
	 */
	public PortletCategoryDefinitionId getPortletCategoryDefinitionId() {
		Integer id = (Integer) getTagValue("id", Integer.class);
		// An absent id maps to null here, rather than failing as getId does.
		PortletCategoryDefinitionId portletCategoryDefinitionId = (id == null) ? null : new PortletCategoryDefinitionId(id.intValue());

		return (portletCategoryDefinitionId);
	}

	/**
	 * Sets the Id for this resource
	 */
	public PortletCategoriesIDBuilder setPortletCategoryDefinitionId(PortletCategoryDefinitionId portletCategoryDefinitionId) {

		// A null argument clears the id tag.
		Integer id = (portletCategoryDefinitionId == null) ? null : portletCategoryDefinitionId.getId();

		setId(id);

		return (this);
	}

	/**
	 * This creates a new portlet categories resource identifier.
	 */
	@Override
	public PortletCategoriesID createResourceID() {

		PortletCategoriesID definitionsID = new PortletCategoriesID(this);

		return (definitionsID);
	}

}
