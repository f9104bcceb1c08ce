/*
 * Workflow backing for the assigned types page; it adds nothing to BaseWorkflowBacking.
 */
package content.repo.workflow.assignedTypes;

import backing.base.BaseWorkflowBacking;

public class AssignedTypesBacking extends BaseWorkflowBacking {
    
    private static final long serialVersionUID = 1L;

}
