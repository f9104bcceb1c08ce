/*
 * Tells the JSP translator which scripting variables the property-set-names tag defines: a
 * String[] named by id, plus an Integer named by result.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPropertySetNamesExtraInfo extends ResultTagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo resultInfo = createResultInfo(data);
        String id = data.getId();
        VariableInfo idInfo = new VariableInfo(id, "java.lang.String[]", true, VariableInfo.AT_BEGIN);
        // createResultInfo returns null when the result attribute is missing or blank, so only the
        // id variable is declared.
        if (resultInfo == null)
            return new VariableInfo[]{idInfo};
        return new VariableInfo[]{resultInfo, idInfo};
    }

    public boolean isValid(TagData data) {
        return (super.isValid(data) && data.getId() != null);
    }
}
