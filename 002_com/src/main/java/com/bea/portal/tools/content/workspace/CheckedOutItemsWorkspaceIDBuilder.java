/*
 * Builder bound to the checked-out-items workspace resource type; it parses URNs and creates
 * identifiers from its own state.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class CheckedOutItemsWorkspaceIDBuilder extends TaggedResourceIDBuilder<CheckedOutItemsWorkspaceID> {
	private static final long serialVersionUID = 1L;
	
	public CheckedOutItemsWorkspaceIDBuilder() {
		super(CheckedOutItemsWorkspaceResourceType.getCheckedOutItemsWorkspaceResourceType());
	}
	
	/**
	 * Returns this, so a parse can be passed straight into the identifier constructor.
	 */
	public CheckedOutItemsWorkspaceIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		return(this);
	}
	
	/**
	 * The new identifier receives this builder itself.
	 */
	public CheckedOutItemsWorkspaceID createResourceID() {
		CheckedOutItemsWorkspaceID groupResourceID = new CheckedOutItemsWorkspaceID(this);
		return(groupResourceID);
	}
}
