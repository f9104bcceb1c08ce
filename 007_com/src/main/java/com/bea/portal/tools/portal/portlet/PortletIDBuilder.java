/*
 * Builds PortletID values by keeping the portlet instance number and the page definition number as
 * the string tags "id" and "pagedefid" on top of the desktop-parented builder. Setters turn ids
 * into decimal strings, and a null argument passes a null tag value. Getters parse the tags back
 * and return null when a tag is absent or not an integer. The page definition getters build a new
 * PageDefinitionID on each call, and the parent resource is narrowed to a PageID.
 */
package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.portal.tools.portal.DesktopParentedResourceID;
import com.bea.portal.tools.portal.DesktopParentedResourceIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.portal.page.PageDefinitionIDBuilder;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ThrowableUtilities;

public final class PortletIDBuilder extends
		DesktopParentedResourceIDBuilder<PortletID> {
	private static final long serialVersionUID = 1L;

	public PortletIDBuilder() {
		// Binds every builder to the shared portlet resource type instance.
		super(PortletResourceType.getPortletResourceType());
	}

	@Override
	public PortletIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		// Returns this typed as PortletIDBuilder, so the PortletID(String) constructor can pass
		// the result straight on.
		return this;
	}

	public PortletInstanceId getPortletInstanceId() {
		PortletInstanceId portletInstanceId = null;

		try {
			String id = getTagValue("id");
			if (id != null) {
				// A tag of "17" gives PortletInstanceId(17), while "abc" throws
				// NumberFormatException, which is swallowed so the method returns null.
				int idValue = Integer.parseInt(id);
				portletInstanceId = new PortletInstanceId(idValue);
			}
		} catch (NumberFormatException ignored) {
			ThrowableUtilities.ignored(ignored);
		}

		return portletInstanceId;
	}

	public PortletIDBuilder setPortletInstanceId(
			PortletInstanceId portletInstanceId) {
		String id = portletInstanceId == null ? null : String
				.valueOf(portletInstanceId.getId());
		tags.setTag("id", id);
		return this;
	}

	public PageDefinitionID getPageDefinitionID() {
		PageDefinitionID pageDefinitionID = null;

		try {
			String id = getTagValue("pagedefid");
			if (id != null) {

				// Same parse rule as the instance id: text that is not an integer ends in a null
				// result, not an exception.
				int idValue = Integer.parseInt(id);

				PageDefinitionIDBuilder pidb = new PageDefinitionIDBuilder()
						.setPageDefinitionId(new PageDefinitionId(idValue));

				// A new PageDefinitionID is built on every call, so two calls return separate
				// objects for the same tag.
				pageDefinitionID = pidb.createResourceID();
			}

		} catch (NumberFormatException ignored) {
			ThrowableUtilities.ignored(ignored);
		}

		return pageDefinitionID;
	}

	public PageDefinitionId getPageDefinitionId() {
		PageDefinitionId pageDefinitionId = null;

		if (null != getPageDefinitionID()) {
			// This calls getPageDefinitionID a second time and parses the tag again; both calls
			// read the same tag value.
			pageDefinitionId = getPageDefinitionID().getPageDefinitionId();
		}

		return pageDefinitionId;
	}

	public PortletIDBuilder setPageDefinitionID(
			PageDefinitionID pageDefinitionID) {
		// Only the numeric page definition id is kept as the tag; nothing else from the passed
		// PageDefinitionID is stored.
		String id = pageDefinitionID == null ? null : String
				.valueOf(pageDefinitionID.getPageDefinitionId().getId());
		tags.setTag("pagedefid", id);
		return this;
	}

	public PortletIDBuilder setPageDefinitionId(
			PageDefinitionId pageDefinitionId) {
		String id = pageDefinitionId == null ? null : String
				.valueOf(pageDefinitionId.getId());
		tags.setTag("pagedefid", id);
		return this;
	}

	@Override
	public PortletID createResourceID() {
		return new PortletID(this);
	}

	@Override
	protected DesktopParentedResourceID narrowParentedResourceID(
			ResourceID parentedResourceID) {
		// The parent of a portlet is narrowed to a PageID.
		return (DesktopParentedResourceID) ResourceID.narrow(PageID.class,
				parentedResourceID);
	}
}
