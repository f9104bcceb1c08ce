/*
 * Holds user input for creating a node: folder or content name, type, workflow, node type, parent
 * path and UID, and check-in status. Most setters pass values through the inherited trim helper
 * before storing them.
 */
package com.bea.jsptools.content.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class AddNodeForm extends Form {
	
    private static final long serialVersionUID = 1L;
    private String folderName;
    private String contentName;
    private String type;
    private String workflow;
    /**
     * Starts at -1, the same value setNodeType passes to intValue as its second argument.
     */
    private Integer nodeType = Integer.valueOf(-1);
    private String parentPath;
    private String parentUid;
    private String checkInStatus;
    
    /**
     * Check-in choices as an enum, while the form itself keeps checkInStatus as a plain String.
     */
    public static enum CheckInStatus {

        PUBLISHED, 
        BEGINNING,
        DO_NOT_CHECK_IN
    }
    
    public String getFolderName() {
        return folderName;
    }
    public void setFolderName(String folderName) {
        this.folderName = trim(folderName);
    }
    public String getContentName() {
        return contentName;
    }
    public void setContentName(String contentName) {
        this.contentName = trim(contentName);
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = trim(type);
    }
    public String getWorkflow() {
        return workflow;
    }
    public void setWorkflow(String workflow) {
        this.workflow = trim(workflow);
    }
    public Integer getNodeType() {
        return this.nodeType;
    }
    public void setNodeType(Integer nodeType) {
        this.nodeType = intValue(nodeType, -1);
    }
    public String getParentPath() {
        return parentPath;
    }
    public void setParentPath(String parentPath) {
        this.parentPath = trim(parentPath);
    }
    public String getParentUid() {
        return parentUid;
    }
    public void setParentUid(String parentUid) {
        // Unlike the other String setters, this stores the UID as given, without passing it
        // through trim.
        this.parentUid = parentUid;
    }
    public String getCheckInStatus() {
        return checkInStatus;
    }
    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = trim(checkInStatus);
    }
}
