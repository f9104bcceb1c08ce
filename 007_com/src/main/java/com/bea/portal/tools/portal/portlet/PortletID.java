/*
 * Identifies a portlet instance that sits under a desktop-parented resource, keeping all its state
 * in a PortletIDBuilder and reading it back through typed getters. When the resource path is
 * rendered, the parent's tags are written first, then "id" and "pagedefid" from the builder's
 * instance and page definition numbers.
 */
package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.portal.tools.portal.DesktopParentedResourceID;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class PortletID extends DesktopParentedResourceID {
	private static final long serialVersionUID = 1L;

	public PortletID(String resourceURN) {
		// The URN is parsed into a fresh builder first, so both constructors reach the parent with
		// a PortletIDBuilder.
		this(new PortletIDBuilder().parseResourceURN(resourceURN));
	}

	public PortletID(PortletIDBuilder builder) {
		super(builder);
	}

	@Override
	protected PortletIDBuilder getResourceIDBuilder() {
		// The cast relies on both constructors handing the parent a PortletIDBuilder.
		PortletIDBuilder builder = (PortletIDBuilder) super
				.getResourceIDBuilder();
		return builder;
	}

	/**
	 * Sets the resource path tags based on canonical state.
	 * 
	 * @param canonicalResourceURN
	 *            indicates if the desired resource path is meant to be
	 *            canonical.
	 * @param tags
	 *            to add the path tags into.
	 */
	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN,
			TaggedResourceID.TagMap tags) {
		super.setResourcePathTags(canonicalResourceURN, tags);

		PortletInstanceId portletInstanceId = getPortletInstanceId();
		// For instance 42 the "id" tag becomes "42"; with no instance, a null value is passed to
		// setTag.
		String id = portletInstanceId == null ? null : String
				.valueOf(portletInstanceId.getId());
		tags.setTag("id", id);

		PageDefinitionID pageDefinitionID = getPageDefinitionID();
		// The page definition is itself rebuilt from the "pagedefid" tag, so this writes back the
		// number that was read; it is null when that tag is absent or not an integer.
		String pagedefid = pageDefinitionID == null ? null : String
				.valueOf(pageDefinitionID.getPageDefinitionId().getId());
		tags.setTag("pagedefid", pagedefid);
	}

	public PageDefinitionID getPageDefinitionID() {
		PortletIDBuilder builder = getResourceIDBuilder();
		return builder.getPageDefinitionID();
	}

	public PageDefinitionId getPageDefinitionId() {
		PortletIDBuilder builder = getResourceIDBuilder();
		return builder.getPageDefinitionId();
	}

	public PortletInstanceId getPortletInstanceId() {
		PortletIDBuilder builder = getResourceIDBuilder();
		return builder.getPortletInstanceId();
	}
}
