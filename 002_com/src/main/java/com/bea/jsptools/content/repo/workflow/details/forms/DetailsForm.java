/*
 * Form bean whose id, name and description each go through the inherited trim helper as the
 * framework sets them. Values are therefore read back as that helper left them, not as they were
 * posted.
 */
package com.bea.jsptools.content.repo.workflow.details.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * The edited details of a workflow: its id, name and description.
 */
public class DetailsForm extends Form {

    private static final long serialVersionUID = 1L;

    private String workflowId;
    private String name;
    private String description;

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        // The id goes through the same trim as the text fields, so an id posted with surrounding
        // spaces reads back without them.
        this.workflowId = trim(workflowId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = trim(name);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = trim(description);
    }
}
