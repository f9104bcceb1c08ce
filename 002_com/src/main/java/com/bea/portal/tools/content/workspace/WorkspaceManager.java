/*
 * Interface for the workspace resource manager; its nested Factory fetches the registered
 * implementation from the generic resource manager factory by interface class.
 */
package com.bea.portal.tools.content.workspace;

import com.bea.portal.tools.resource.ResourceManager;

public interface WorkspaceManager extends ResourceManager {
	
	public static final class Factory {
		/**
		 * Get the WorkspaceManager resource manager.
		 */
		public static WorkspaceManager getWorkspaceManager() {
			return(ResourceManager.Factory.getResourceManager(WorkspaceManager.class));
		}
	}

}
