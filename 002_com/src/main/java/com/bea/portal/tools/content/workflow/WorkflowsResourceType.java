/*
 * Defines the resource type shared by every WorkflowsID, the ID of a repository's workflows
 * folder: one instance bound to "::content:workflows" and passed to WorkflowsIDBuilder's
 * superclass constructor. Its capabilities match those of a single workflow node plus can_create
 * and can_vis_create, each implying view. The DA entitlement class adds the quiescence key
 * "workflow". Only can_view sets shouldBeQuiesced to false; the other capabilities keep the
 * annotation's default.
 */
package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This type represents a Workflow folder.
 * 
 */
@VisitorResource(
    @VisitorResource.EntitlementClass(
        description = "These are the entitlement capabilities for the content repo workflows folder",
        capabilities = {
            @VisitorResource.Capability(
                name = "can_vis_create",
                key = "can.create.key",
                impliedCapabilities = @VisitorResource.Capability.Reference(
                    name = "can_vis_view")),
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
        quiescenceKey = "workflow",
        description = "These are the DA capabilities for the content repo workflows folder",
        capabilities = {
            @DAResource.Capability(
                name = "can_create",
                key = "can.create.key",
                impliedCapabilities = @DAResource.Capability.Reference(
                    name = "can_view")),
            @DAResource.Capability(
                name = "can_view",
                key = "can.view.key",
                shouldBeQuiesced = false),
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
public class WorkflowsResourceType extends ResourceType
{
    // Kept fixed so serialized instances stay compatible when the class is recompiled.
    private static final long serialVersionUID = 1L;
    
    // Differs from the single-workflow namespace "::content:workflow" only by the trailing s, so
    // an edit to either must keep the two distinct.
    private static final String NAMESPACE_URI = "::content:workflows";
    
    private static final String TREE_MODE = "modeRepo";
    
    // Created at class initialization. Because NAMESPACE_URI is a compile-time constant, it is set
    // before this constructor reads it. A computed value would need to stay declared above this
    // field.
    private static final WorkflowsResourceType defaultWorkflowsResourceType = new WorkflowsResourceType();
    
    /**
     * Static method to retrieve default, shared instance of
     * the WorkflowsResourceType.
     * 
     * @return the default WorkflowsResourceType
     */
    public static final WorkflowsResourceType getWorkflowsResourceType() 
    {
        return defaultWorkflowsResourceType;
    }
    
    // Returns the same "modeRepo" value as WorkflowResourceType, so the folder and the workflows
    // under it sit in the same tree mode.
    public String getTreeMode()
    {
        return TREE_MODE;
    }
    
    // Private so no other class can create one; callers use the shared instance from
    // getWorkflowsResourceType.
    private WorkflowsResourceType()
    {
        super(NAMESPACE_URI);
    }
}
