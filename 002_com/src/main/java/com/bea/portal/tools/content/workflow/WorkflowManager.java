package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * WorkflowManager
 * 
 */
public interface WorkflowManager extends ResourceManager
{
    /**
     * The Factory class for build a WorkflowManager object.
     */
    public final static class Factory
    {
        /**
         * Get the WorkflowManager.
         * 
         * @return the WorkflowManager
         */
        public static WorkflowManager getWorkflowManager()
        {
            // The cast holds only if the factory returns an implementation of WorkflowManager;
            // anything else throws ClassCastException here.
            return ResourceManager.Factory.getResourceManager(WorkflowManager.class);
        }
    }
}
