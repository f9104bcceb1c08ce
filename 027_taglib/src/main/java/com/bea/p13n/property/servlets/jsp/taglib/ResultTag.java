/*
 * Adds the result attribute, naming where subclasses store their Integer status code; when it is
 * null, no code is stored.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

public abstract class ResultTag extends PropertyTag implements PropertySetTagConstants {

    protected String result;

    public void release() {
        super.release();
        result = null;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }
}
