/*
 * Holds the properties-page submission: check-in choices, plus two strings naming inputs and array
 * positions to delete on save.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * 
 * Form for processing the properties input fields.
 *
 */
public class SaveForm extends Form
{
    public SaveForm()
    {
    }
    
    /**
     * A Boolean wrapper, so it can be null if set to null, though it starts as FALSE.
     */
    public Boolean getCheckInNow()
    {
        return checkInNow;
    }
    
    public void setCheckInNow(Boolean checkInNow)
    {
        this.checkInNow = checkInNow;
    }
    
    public String getCheckInStatus()
    {
        return checkInStatus;
    }
    
    public void setCheckInStatus(String checkInStatus)
    {
        this.checkInStatus = checkInStatus;
    }
    
    public String getCheckInComment()
    {
        return checkInComment;
    }
    
    public void setCheckInComment(String checkInComment)
    {
        this.checkInComment = checkInComment;
    }
    
    public String getDeletedplaceholders()
    {
        return deletedplaceholders;
    }
    
    public void setDeletedplaceholders(String deletedplaceholders)
    {
        this.deletedplaceholders = deletedplaceholders;
    }
    
    public String getDeletearrayindex()
    {
        return deletearrayindex;
    }
    
    /**
     * Kept as the raw submitted string; no parsing into indices happens in this class.
     */
    public void setDeletearrayindex(String deletearrayindex)
    {
        this.deletearrayindex = deletearrayindex;
    }
    
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to FALSE, so a form that never sets it reads as not checking in.
     */
    private Boolean checkInNow = Boolean.FALSE;
    
    private String checkInStatus;
    
    private String checkInComment;
    
    // Inputs that should get deleted at save
    private String deletedplaceholders;
    
    // Array index used for deleting values from a property array
    private String deletearrayindex;
}
