/*
 * Adds the result attribute, the page-attribute name under which subclasses store their Integer
 * status code.
 */
package com.bea.p13n.usermgmt.profile.taglib;

public abstract class ResultTag extends ProfileManagementTag {

    protected String result;

    public void release() {
        super.release();
        this.result = null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String s) {
        result = s;
    }
    
}
