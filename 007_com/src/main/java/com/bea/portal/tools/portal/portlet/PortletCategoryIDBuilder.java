package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * This is used to build the identity information for a portlet category.
 */
public final class PortletCategoryIDBuilder extends TaggedResourceIDBuilder<PortletCategoryID> {

	private static final long serialVersionUID = 1L;

	public PortletCategoryIDBuilder() {

		// Every builder is bound to the single shared category resource type.
		super(PortletCategoryResourceType.getPortletCategoryResourceType());

	}

	@Override
	public PortletCategoryIDBuilder parseResourceURN(String resourceURN) {

		super.parseResourceURN(resourceURN);

		return (this);
	}

	/**
	 * Returns a {@link com.bea.portal.tools.portal.portlet.PortletCategoryID}
	 * that represents the parent portlet category, if any.
	 */
	public PortletCategoryID getParentPortletCategoryID() {

		PortletCategoryID parentPortletCategoryID;

		// The parent is kept only as a canonical URN string, and each call rebuilds a new
		// PortletCategoryID from it.
		String parentCanonicalURN = tags.getTagValue("parent");

		if (parentCanonicalURN == null) {

			parentPortletCategoryID = null;

		} else {

			// A generic ResourceIDBuilder parses the URN, then narrow casts the result to the
			// category ID type.
			parentPortletCategoryID =
				
					(ResourceID.narrow(PortletCategoryID.class,
						new ResourceIDBuilder().
							parseResourceURN(parentCanonicalURN).
								createResourceID()));

		}

		return (parentPortletCategoryID);
	}

	/**
	 * Sets a {@link com.bea.portal.tools.portal.portlet.PortletCategoryID}
	 * that represents the parent portlet category, if any.
	 */
	public PortletCategoryIDBuilder setParentPortletCategoryID(PortletCategoryID parentPortletCategoryID) {

		// Null removes the parent. Otherwise the canonical URN stored here is what
		// getParentPortletCategoryID parses back.
		String parentCanonicalURN = (parentPortletCategoryID == null) ? null : parentPortletCategoryID.getCanonicalResourceURN();

		setTagValue("parent", parentCanonicalURN);

		return (this);
	}

	/**
	 * This is the user friendly identification for this resource.
	 */
	public int getId() {

		// The id tag must be set, or unboxing null into int throws NullPointerException.
		Integer id = (Integer) getTagValue("id", Integer.class);

		return (id);
	}

	/**
	 * Sets the id for this resource
	 */
	public PortletCategoryIDBuilder setId(Integer id) {

		setTagValue("id", id);

		return (this);
	}

	/**
	 * Returns the Id for this resource. See {@link com.bea.netuix.application.identifier.PortletCategoryDefinitionId}.
	 * This object encapsulates the id for this resource.
	 */
	public PortletCategoryDefinitionId getPortletCategoryDefinitionId() {

		Integer id = (Integer) getTagValue("id", Integer.class);

		// An absent id maps to null instead of throwing.
		PortletCategoryDefinitionId portletCategoryDefinitionId = (id == null) ? null : new PortletCategoryDefinitionId(id.intValue());

		return (portletCategoryDefinitionId);
	}

	/**
	 * Sets the Id for this resource
	 */
	public PortletCategoryIDBuilder setPortletCategoryDefinitionId(PortletCategoryDefinitionId portletCategoryDefinitionId) {

		// A null definition id clears the id tag, after which getId throws.
		Integer id = (portletCategoryDefinitionId == null) ? null : portletCategoryDefinitionId.getId();

		setId(id);

		return (this);
	}

	/**
	 * This creates a new portlet category resource identifier.
	 */
	@Override
	public PortletCategoryID createResourceID() {

		PortletCategoryID resourceID = new PortletCategoryID(this);

		return (resourceID);
	}

}
