/*
 * Subclasses BaseWorkflowBacking unchanged, adding only a serialization version identifier.
 */
package content.repo.workflow.details;

import backing.base.BaseWorkflowBacking;

public class WorkflowDetailsBacking extends BaseWorkflowBacking {
    private static final long serialVersionUID = 1L;
}
