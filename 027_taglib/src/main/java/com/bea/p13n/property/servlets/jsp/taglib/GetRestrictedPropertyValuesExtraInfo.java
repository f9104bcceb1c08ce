/*
 * Declares the restricted-values tag's scripting variables: a String[] named by the tag id and,
 * when the result attribute is non-blank, an Integer for the status code.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetRestrictedPropertyValuesExtraInfo extends ResultTagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo resultInfo = createResultInfo(data);
        String id = data.getId();
        VariableInfo idInfo = new VariableInfo(id, "java.lang.String[]", true, VariableInfo.AT_BEGIN);
        if (resultInfo == null)
            return new VariableInfo[]{idInfo};
        return new VariableInfo[]{resultInfo, idInfo};
    }

    public boolean isValid(TagData data) {
        // Rejects tags without an id, since the restricted values are always published under it.
        return (super.isValid(data) && data.getId() != null);
    }
}
