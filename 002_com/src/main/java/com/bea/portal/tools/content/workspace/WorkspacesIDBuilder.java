/*
 * Builder bound to the workspaces resource type; it parses URNs and creates identifiers from its
 * own state.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class WorkspacesIDBuilder extends TaggedResourceIDBuilder<WorkspacesID> {
	private static final long serialVersionUID = 1L;
	
	public WorkspacesIDBuilder() {
		super(WorkspacesResourceType.getWorkspacesResourceType());
	}
	
	/**
	 * Returns this, so a parse can be passed straight into the identifier constructor.
	 */
	public WorkspacesIDBuilder parseResourceURN(String resourceURN) {
		super.parseResourceURN(resourceURN);
		return(this);
	}
	
	/**
	 * The new identifier receives this builder itself.
	 */
	public WorkspacesID createResourceID() {
		WorkspacesID groupResourceID = new WorkspacesID(this);
		return(groupResourceID);
	}
}
