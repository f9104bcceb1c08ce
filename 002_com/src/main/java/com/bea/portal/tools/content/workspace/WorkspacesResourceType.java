/*
 * Singleton resource type for the workspaces collection, created with its namespace URI and mapped
 * to the content workspace tree mode.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.ResourceType;

public final class WorkspacesResourceType extends ResourceType {
	private static final long serialVersionUID = 1L;
	
	private static final String NAMESPACE_URI = "::content:workspaces";
	/**
	 * Shares its tree mode with both item workspace types.
	 */
	private static final String TREE_MODE = "modeContentWorkspace";

	/**
	 * Because the constructor is private, this instance is the only one, and callers reach it
	 * through the static accessor.
	 */
	private static final WorkspacesResourceType defaultWorkspacesResourceType = new WorkspacesResourceType();
	
	public static WorkspacesResourceType getWorkspacesResourceType() {
		return(defaultWorkspacesResourceType);
	}

    public String getTreeMode() {
        return(TREE_MODE);
    }

	private WorkspacesResourceType() {
		super(NAMESPACE_URI);
	}

}
