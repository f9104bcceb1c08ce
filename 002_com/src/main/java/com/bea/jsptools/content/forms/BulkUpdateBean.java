/*
 * Backs a bulk workflow update, holding the chosen workflow ID as text, a default workflow status,
 * a message, maps of workflows and their names keyed by ID, a status-to-label map and a
 * multiple-workflows flag. Scalar setters pass input through inherited helpers, while the maps are
 * stored by reference.
 */
package com.bea.jsptools.content.forms;

import com.bea.content.ID;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.portal.tools.pageflow.form.Form;

import java.util.Map;

public class BulkUpdateBean extends Form {

    private static final long serialVersionUID = 1L;
    
    private String chosenWorkflowIdString;
    private Integer defaultWorkflowStatus;
    private String fromMessage;
    private Map<ID, Workflow> availableRepoWorkflows;
    private Map<ID, String> availableRepoWorkflowNames;
    private Map<Integer, String> workflowStatusTextMap;
    private Boolean multipleWorkflows;
    
    /**
     * These defaults match the second arguments the setters pass to intValue and booleanValue: -1
     * for the status and FALSE for the flag; the maps and the two strings start as null.
     */
    public BulkUpdateBean() {
        defaultWorkflowStatus = Integer.valueOf(-1);
        multipleWorkflows = Boolean.FALSE;
    }
    
    public String getChosenWorkflowIdString() {
        return chosenWorkflowIdString;
    }
    
    /**
     * The workflow ID is kept as a trimmed String; nothing here parses it into an ID.
     */
    public void setChosenWorkflowIdString(String value) {
        this.chosenWorkflowIdString = trim(value);
    }
    
    public Integer getDefaultWorkflowStatus() {
        return defaultWorkflowStatus;
    }
    
    public void setDefaultWorkflowStatus(Integer value) {
        defaultWorkflowStatus = intValue(value, -1);
    }

    public String getFromMessage() {
        return fromMessage;
    }
    
    public void setFromMessage(String value) {
        fromMessage = trim(value);
    }

    public Map<ID, Workflow> getAvailableRepoWorkflows() {
        return availableRepoWorkflows;
    }

    public void setAvailableRepoWorkflows(
            Map<ID, Workflow> availableRepoWorkflows) {
        // The map reference itself is kept, so later changes by the caller show through the getter
        // and vice versa; the other two map setters behave the same way.
        this.availableRepoWorkflows = availableRepoWorkflows;
    }

    public Map<ID, String> getAvailableRepoWorkflowNames() {
        return availableRepoWorkflowNames;
    }

    public void setAvailableRepoWorkflowNames(Map<ID, String> availableRepoWorkflowNames) {
        this.availableRepoWorkflowNames = availableRepoWorkflowNames;
    }

    public Map<Integer, String> getWorkflowStatusTextMap() {
       return workflowStatusTextMap;
    }
    
    /**
     * Maps a status number to its display text; nothing here checks that defaultWorkflowStatus is
     * one of its keys.
     */
    public void setWorkflowStatusTextMap(Map<Integer, String> value) {
        this.workflowStatusTextMap = value;
     }

    public Boolean getMultipleWorkflows() {
        return multipleWorkflows;
    }
    
    public void setMultipleWorkflows(Boolean value) {
        multipleWorkflows = booleanValue(value, false);
    }

}
