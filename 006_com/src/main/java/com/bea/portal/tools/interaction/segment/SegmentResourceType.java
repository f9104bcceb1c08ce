/*
 * Defines the one shared resource type for a single user segment, with namespace URI
 * "::interaction:segment" and tree mode "segment". Its annotations mark it as a visitor resource
 * and as a DA resource with one "Can Manage" capability.
 */
package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(@DAResource.EntitlementClass(
        description = "These are the DA capabilities for a User Segment",
        capabilities = {@DAResource.Capability(name = "Can Manage",
                key = "can.manage.full.key")}))
public final class SegmentResourceType extends ResourceType {

	private static final long serialVersionUID = 1;

	private static final String NAMESPACE_URI = "::interaction:segment";
	
	private static final String TREE_MODE = "segment";
	// Created once at class load through the private constructor, and getSegmentResourceType
	// always returns this instance.
	private static final SegmentResourceType defaultSegmentResourceType = new SegmentResourceType();

	public static SegmentResourceType getSegmentResourceType() {
		return defaultSegmentResourceType;
	}

	public String getTreeMode() {return TREE_MODE;}

	/**
	 * Constructs the only allowed instance of this class.
	 */
	private SegmentResourceType(){
		super(NAMESPACE_URI);
	}

}
