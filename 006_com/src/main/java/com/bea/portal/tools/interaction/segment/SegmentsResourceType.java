/*
 * Defines the one shared resource type for the collection of user segments, with namespace URI
 * "::interaction:segments". Its annotations mark it as a visitor resource and as a DA resource
 * with one "Can Manage" capability.
 */
package com.bea.portal.tools.interaction.segment;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(@DAResource.EntitlementClass(
        description = "These are the DA capabilities for User Segments",
        capabilities = {@DAResource.Capability(name = "Can Manage",
                key = "can.manage.full.key")}))
public final class SegmentsResourceType extends ResourceType {

	private static final long serialVersionUID = 1;

	private static final String NAMESPACE_URI = "::interaction:segments";
	
	// Holds the same tree mode value as the single-segment resource type.
	private static final String TREE_MODE = "segment";
	// Built once at class load; because the constructor is private, getSegmentsResourceType is the
	// only way to get an instance.
	private static final SegmentsResourceType defaultSegmentsResourceType = new SegmentsResourceType();

	public static SegmentsResourceType getSegmentsResourceType() {
		return defaultSegmentsResourceType;
	}
	
	public String getTreeMode() {return TREE_MODE;}

	/**
	 * Constructs the only allowed instance of this class.
	 */
	private SegmentsResourceType(){
		super(NAMESPACE_URI);
	}

}
