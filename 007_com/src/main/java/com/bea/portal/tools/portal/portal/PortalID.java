package com.bea.portal.tools.portal.portal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * This class is the unique identifer for a Portal Resource, 
 * and may carry the following:
 *  <ul>
 *  <li>the portal path (optional)
 *  <li>the webapp associated with the Portal (optional)
 *  </ul>
 */
public final class PortalID extends TaggedResourceID implements PortalPathProvider {
	
	private static final long serialVersionUID = 1L;

	public PortalID(String resourceURN) {
		// The URN is parsed into a fresh builder first, and the resulting builder becomes this
		// ID's state.
		this(new PortalIDBuilder().parseResourceURN(resourceURN));
	}
	
	public PortalID(PortalIDBuilder builder) {
		super(builder);
	}
	
	/**
	 * Type safe override of the document builder accessor
	 */
	@Override
	protected PortalIDBuilder getResourceIDBuilder() {
		// The cast holds because both constructors accept only a PortalIDBuilder.
		return (PortalIDBuilder) super.getResourceIDBuilder();
	}
	
	/* (non-Javadoc)
	 * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
	 * Added tags are "path" and "webapp", when set.
	 */
	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
		// Inherited tags are set first. "path" and "webapp" are added only when non-null, so an
		// unset value leaves no tag at all rather than an empty one. These tag names must match
		// the keys PortalIDBuilder reads.
		super.setResourcePathTags(canonicalResourceURN, tags);
		PortalPath portalPath = getPortalPath();
		if (portalPath != null) {
			tags.setTag("path", portalPath.getPath());
		}
		String webapp = getWebapp();
		if (webapp != null) {
			tags.setTag("webapp", webapp);
		}
	}
	
	/**
	 * This method is part of the PortalPathProvider implementation.
	 * @see com.bea.portal.tools.portal.PortalPathProvider#getPortalPath()
	 */
	@Override
	public PortalPath getPortalPath() {
		// The path is read from the builder on every call rather than being cached in this ID.
		PortalIDBuilder builder = getResourceIDBuilder();	
		return builder.getPortalPath();
	}
	
	/**
	 * Returns the webapp associated with this portal resource id.
	 */
	public String getWebapp() {
		PortalIDBuilder builder = getResourceIDBuilder();	
		return builder.getWebapp();
	}
}
