package com.bea.p13n.usermgmt.taglib;

/**
 * A base class for a user management result tag. 
 * 
 */
public abstract class ResultTag extends UserManagementTag {

    /**
     * The result of this operation.
     */
    protected String result;

    public void release()
    {
        super.release();
        result = null;
    }

    public String getResult() {
        return result;
    }

    /**
     * Names the page attribute that receives the Integer status code.
     */
    public void setResult(String result)
    {
        this.result = result;
    }
}
