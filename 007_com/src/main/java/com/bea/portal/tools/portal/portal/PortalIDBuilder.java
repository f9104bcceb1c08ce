package com.bea.portal.tools.portal.portal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Implementation of ResourceIDBuilder for PortalID
 */
public final class PortalIDBuilder extends TaggedResourceIDBuilder<PortalID> {
	
	private static final long serialVersionUID = 1L;

	public PortalIDBuilder() {
		super(PortalResourceType.getPortalResourceType());
	}
	
	/**
	 * Type safe override of the super class method
	 * @see ResourceIDBuilder#parseResourceURN(String)
	 */
	@Override
	public PortalIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		// Returning this lets PortalID(String) parse and construct in a single expression.
		return this;
	}

	/**
	 * Retrieves the PortalPath from this portal resource id.
	 * @return the PortalPath from this portal resource id.
	 */
	public PortalPath getPortalPath() {
        // The "path" key must match the tag PortalID writes in setResourcePathTags.
        String	path = getTagValue("path");
        return PortalPath.createPortalPath(path);
	}

	/**
	 * Sets the PortalPath onto this portal resource id.
	 * @return a reference to this portal resource id builder.
	 */
	public PortalIDBuilder setPortalPath(PortalPath portalPath) {
		// A null PortalPath stores a null "path" tag value.
		String  path = (portalPath == null) ? null : portalPath.getPath();
		setTagValue("path", path);
		return this;
	}

	public String getWebapp() {
        // Returns null when no "webapp" tag was parsed or set.
        return getTagValue("webapp");
	}

	public PortalIDBuilder setWebapp(String webapp) {
		setTagValue("webapp", webapp);
		return this;
	}
	
	@Override
	public PortalID createResourceID() {
		// The ID is constructed around this builder, which then holds its state.
		return new PortalID(this);
	}
}
