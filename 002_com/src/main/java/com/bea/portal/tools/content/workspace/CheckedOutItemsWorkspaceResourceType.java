/*
 * Singleton resource type for the checked-out-items workspace, created with its namespace URI and
 * mapped to the content workspace tree mode.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.ResourceType;

public final class CheckedOutItemsWorkspaceResourceType extends ResourceType {
	private static final long serialVersionUID = 1L;
	
	private static final String NAMESPACE_URI = "::content:workspace:checked-out";
	/**
	 * The same tree mode string is used by the other two workspace resource types.
	 */
	private static final String TREE_MODE = "modeContentWorkspace";

	/**
	 * Because the constructor is private, this shared instance is the only one, and callers get it
	 * through the static accessor.
	 */
	private static final CheckedOutItemsWorkspaceResourceType defaultCheckedOutItemsWorkspaceResourceType = new CheckedOutItemsWorkspaceResourceType();
	
	public static CheckedOutItemsWorkspaceResourceType getCheckedOutItemsWorkspaceResourceType() {
		return(defaultCheckedOutItemsWorkspaceResourceType);
	}

    public String getTreeMode() {
        return(TREE_MODE);
    }

	private CheckedOutItemsWorkspaceResourceType() {
		super(NAMESPACE_URI);
	}

}
