/*
 * Holds the fields of a workflow upload form: a workflow id and a default-workflow flag, both
 * passed through inherited helpers in their setters, plus the uploaded file, which is stored
 * exactly as given.
 */
package com.bea.jsptools.content.repo.workflow.details.forms;

import com.bea.portal.tools.pageflow.form.Form;

import org.apache.struts.upload.FormFile;

/**
 * <p><code>UploadForm</code> is the struts <code>ActionForm</code> for the action in charge of saving
 * a new workflow to the server.</p>
 */
public class UploadForm extends Form {
    
    private static final long serialVersionUID = 1L;

    private String workflowId;
    
    private Boolean isDefaultWorkflow = Boolean.FALSE;
    
    private FormFile workflow;

    public String getWorkflowId() {
        return workflowId;
    } 
 
    public void setWorkflowId(String workflowId) {
        this.workflowId = trim(workflowId);
    }


    public Boolean getIsDefaultWorkflow() {
        return isDefaultWorkflow;
    } 
 
    public void setIsDefaultWorkflow(Boolean isDefaultWorkflow) {
        // Passes false as the fallback to the inherited booleanValue, the same value the field
        // starts with.
        this.isDefaultWorkflow = booleanValue(isDefaultWorkflow, Boolean.FALSE.booleanValue());
    }


    public FormFile getWorkflow() {
        return workflow;
    }
    
    public void setWorkflow(FormFile workflow) {
        this.workflow = workflow;
    }

}
