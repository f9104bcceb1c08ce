/*
 * Workflow backing for the assigned content page; it adds nothing to BaseWorkflowBacking.
 */
package content.repo.workflow.assignedContent;

import backing.base.BaseWorkflowBacking;

public class AssignedContentBacking extends BaseWorkflowBacking {
    
    private static final long serialVersionUID = 1L;

}
