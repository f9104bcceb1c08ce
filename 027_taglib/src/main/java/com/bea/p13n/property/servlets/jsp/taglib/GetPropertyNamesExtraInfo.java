/*
 * Declares, at translate time, the property-names tag's scripting variables: a String[] under the
 * tag id and, when a result attribute is given, an Integer status.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPropertyNamesExtraInfo extends ResultTagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo resultInfo = createResultInfo(data);
        String id = data.getId();
        VariableInfo idInfo = new VariableInfo(id, "java.lang.String[]", true, VariableInfo.AT_BEGIN);
        if (resultInfo == null)
            return new VariableInfo[]{idInfo};
        return new VariableInfo[]{resultInfo, idInfo};
    }

    public boolean isValid(TagData data) {
        // An id is required because the tag always stores its array under it.
        return (super.isValid(data) && data.getId() != null);
    }
}
