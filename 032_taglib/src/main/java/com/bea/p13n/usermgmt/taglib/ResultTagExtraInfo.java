/*
 * Tells the JSP container which scripting variable a result tag declares: an Integer named by the
 * result attribute.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class ResultTagExtraInfo extends UserManagementTagExtraInfo 
{

  public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo viArray[] = null;
        VariableInfo uInfo = createResultInfo(data);
        if (uInfo != null) {
            viArray = new VariableInfo[] {uInfo};
        }
        return viArray;
    }

    public VariableInfo createResultInfo (TagData data) {
        VariableInfo vInfo = null;
        String result = data.getAttributeString("result");
        // A missing or blank result, such as "  ", declares no variable, and getVariableInfo then
        // returns null instead of an array.
        if (result != null  && result.trim().length() != 0) {
            // The variable is declared and visible from the start tag onward.
            vInfo = new VariableInfo(result,"Integer",true, VariableInfo.AT_BEGIN);
        }
        return vInfo;
    }

    public boolean isValid(TagData data) {
        if  (data != null) {
            return true;
        }
        else {
            return false;
        }
    }
}
