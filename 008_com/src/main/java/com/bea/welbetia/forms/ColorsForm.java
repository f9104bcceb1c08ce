/*
 * Holds a desktop instance id, a desktop title and a lafId. Each setter normalizes its value
 * through the inherited Form helpers: the ids pass through intValue with -1 as the fallback
 * argument, and the title passes through trim.
 */
package com.bea.welbetia.forms;

import com.bea.portal.tools.pageflow.form.Form;

public class ColorsForm extends Form {
    
    private static final long serialVersionUID = 1L;
    private Integer desktopInstId;
    private String desktopTitle;
    private Integer lafId;
    
    public Integer getDesktopInstId() {
        return desktopInstId;
    }
    
    public void setDesktopInstId(Integer desktopInstId) {
        this.desktopInstId = intValue(desktopInstId, -1);
    }
    
    public String getDesktopTitle() {
        return desktopTitle;
    }
    
    public void setDesktopTitle(String desktopTitle) {
        this.desktopTitle = trim(desktopTitle);
    }
    
    public Integer getLafId() {
        return lafId;
    }
    
    public void setLafId(Integer lafId) {
        this.lafId = intValue(lafId, -1);
    }
}
