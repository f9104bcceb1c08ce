package com.bea.portal.tools.portal.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Implementation of ResourceIDBuilder for PortalsID which is responsible 
 * for instantiating the resource ID that represents the top level Portals node.
 *
 */
public final class PortalsIDBuilder extends TaggedResourceIDBuilder<PortalsID> {

	private static final long serialVersionUID = 1L;

	public PortalsIDBuilder() {
		// Every PortalsID built here is bound to the single shared PortalsResourceType instance.
		super(PortalsResourceType.getPortalsResourceType());
	}
	
	/**
	 * Type safe override of the super class method
	 * @see ResourceIDBuilder#parseResourceURN(String)
	 */
	@Override
	public PortalsIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		// Returning this lets PortalsID(String) parse and construct in a single expression.
		return this;
	}
		
	@Override
	public PortalsID createResourceID() {
		return new PortalsID(this);
	}
}
