package com.bea.content.manager.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This tag describes defined "result" variables for <code>get:property</code>
 *
 */
public class GetPropertyTagExtraInfo extends TagExtraInfo
{
    public GetPropertyTagExtraInfo() {
    }

    /**
     * Gets variable information for "resultId" attribute.
     *
     * @param data
     * @return the scripting variable for "resultId", or none if it is not set
     */
    public VariableInfo[] getVariableInfo(TagData data) {
        // If there is no resultId, no scripting variable is declared.
        String resultId = (String) data.getAttribute("resultId");
        if (null == resultId)
            return new VariableInfo[0];

        // Boolean.valueOf is true only for "true" in any case, so an omitted isMultiple attribute
        // declares the resultType or Object type, not Collection.
        Boolean isMultiple = Boolean.valueOf((String)data.getAttribute("isMultiple"));
        String type = "java.util.Collection" ;
        if( !isMultiple.booleanValue())
        {
            String resultType = (String) data.getAttribute("resultType");
            if (resultType == null)
            {
                // return the default java type
                type = "java.lang.Object";
            }
            else
            {
                type = resultType;
            }
        }
        VariableInfo[] info = new VariableInfo[1];
        // AT_BEGIN makes the variable visible from the start tag to the end of the page, and true
        // declares it as a new variable.
        info[0] = new VariableInfo(resultId, type, true, VariableInfo.AT_BEGIN);
        return info;
    }    
}
