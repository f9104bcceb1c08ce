/*
 * Defines the resource type shared by every WorkflowID: a single instance bound to the namespace
 * "::content:workflow", which WorkflowIDBuilder passes to its superclass constructor. The class
 * annotations declare the visitor and DA capabilities for a workflow node. In both sets, update
 * and delete each imply view, and associate implies nothing. getTreeMode gives the same "modeRepo"
 * tree mode as the workflows folder type.
 */
package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This type represents a Workflow.
 * 
 */
@VisitorResource(
    @VisitorResource.EntitlementClass(
        description = "These are the entitlement capabilities for a content repo workflow node",
        capabilities = {
            @VisitorResource.Capability(
                name = "can_vis_view",
                key = "can.view.key"),
            @VisitorResource.Capability(
                name = "can_vis_update",
                key = "can.update.key",
                impliedCapabilities = @VisitorResource.Capability.Reference(
                    name = "can_vis_view")),
            @VisitorResource.Capability(
                name = "can_vis_delete",
                key = "can.delete.key",
                impliedCapabilities = @VisitorResource.Capability.Reference(
                    name = "can_vis_view")),
            @VisitorResource.Capability(
                name = "can_vis_associate",
                key = "can.associate.key")
        }
    )
)
@DAResource(
    @DAResource.EntitlementClass(
        description = "These are the DA capabilities for a content repo workflow node",
        capabilities = {
            @DAResource.Capability(
                name = "can_view",
                key = "can.view.key"),
            @DAResource.Capability(
                name = "can_update",
                key = "can.update.key",
                impliedCapabilities = @DAResource.Capability.Reference(
                    name = "can_view")),
            @DAResource.Capability(
                name = "can_delete",
                key = "can.delete.key",
                impliedCapabilities = @DAResource.Capability.Reference(
                    name = "can_view")),
            @DAResource.Capability(
                name = "can_associate",
                key = "can.associate.key")
        }
    )
)
public class WorkflowResourceType extends ResourceType
{
    // Kept fixed so serialized instances stay compatible when the class is recompiled.
    private static final long serialVersionUID = 1L;
    
    private static final String NAMESPACE_URI = "::content:workflow";
    
    private static final String TREE_MODE = "modeRepo";
    
    // Built during class initialization. NAMESPACE_URI is a compile-time constant, so its value is
    // already in place when this constructor runs. A computed namespace would have to stay
    // declared above this field.
    private static final WorkflowResourceType defaultWorkflowResourceType = new WorkflowResourceType();
    
    /**
     * Static method to retrieve default, shared instance of
     * the WorkflowResourceType.
     * 
     * @return the default WorkflowResourceType
     */
    public static final WorkflowResourceType getWorkflowResourceType() 
    {
        return defaultWorkflowResourceType;
    }
    
    // Returns the same constant on every call, matching WorkflowsResourceType, so a workflow and
    // its folder share one tree mode.
    public String getTreeMode()
    {
        return TREE_MODE;
    }
    
    // Private so no other class can construct one; callers obtain the shared instance through
    // getWorkflowResourceType.
    private WorkflowResourceType()
    {
        super(NAMESPACE_URI);
    }
}
