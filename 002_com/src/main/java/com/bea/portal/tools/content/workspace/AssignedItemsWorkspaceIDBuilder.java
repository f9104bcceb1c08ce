/*
 * Builder bound to the assigned-items workspace resource type; it parses URNs and creates
 * identifiers from its own state.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class AssignedItemsWorkspaceIDBuilder extends TaggedResourceIDBuilder<AssignedItemsWorkspaceID> {
	private static final long serialVersionUID = 1L;
	
	public AssignedItemsWorkspaceIDBuilder() {
		super(AssignedItemsWorkspaceResourceType.getAssignedItemsWorkspaceResourceType());
	}
	
	/**
	 * Returns this, so a parse can be passed straight into the identifier constructor.
	 */
	public AssignedItemsWorkspaceIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		return(this);
	}
	
	/**
	 * The new identifier receives this builder itself.
	 */
	public AssignedItemsWorkspaceID createResourceID() {
		AssignedItemsWorkspaceID groupResourceID = new AssignedItemsWorkspaceID(this);
		return(groupResourceID);
	}
}
