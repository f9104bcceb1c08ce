/*
 * Declares a JSP scripting variable of type Integer, named by the tag's result attribute. A blank
 * or missing attribute declares nothing, and subclasses can reuse createResultInfo for their own
 * variable lists.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Base of the TagExtraInfo classes of the profile tags: declares an Integer page variable named
 * by the result attribute, visible from the start tag on.
 */
public class ResultTagExtraInfo extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo resultInfo = createResultInfo(data);
        // With no result variable this returns null rather than an array.
        return resultInfo == null ? null : new VariableInfo[] {resultInfo};
    }

    /**
     * Returns the variable of the result attribute, or null when there is none (or it is
     * blank).
     */
    public VariableInfo createResultInfo(TagData data) {
        String result = data.getAttributeString("result");
        // A blank name such as "  " is treated like a missing one; result="count" declares a new
        // Integer variable called count.
        if (result != null && result.trim().length() != 0) {
            // The true flag declares a new variable, and AT_BEGIN makes it visible from the start
            // tag to the end of the page.
            return new VariableInfo(result, "java.lang.Integer", true, VariableInfo.AT_BEGIN);
        }
        return null;
    }

    public boolean isValid(TagData data) {
        // Accepts any non-null tag data; attribute values are not checked here.
        return data != null;
    }
}
