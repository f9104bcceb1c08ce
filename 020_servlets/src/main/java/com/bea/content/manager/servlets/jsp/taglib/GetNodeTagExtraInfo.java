/*
 * Declares, for the JSP translator, a page variable named by the tag's id and typed as Node,
 * visible after the tag ends, matching the attribute GetNodeTag stores under that id.
 */
package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.Node;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetNodeTagExtraInfo 
    extends TagExtraInfo {

    public VariableInfo[] getVariableInfo (TagData data) {
        String id = data.getId();
        if (id == null) {
            // With no id, no variable name exists, so translation fails with an error.
            throw new InternalError("id not specified in cm:getNode");
        }

        VariableInfo[] info =
        {
            new VariableInfo(id,
                             Node.class.getName(), 
                             true, VariableInfo.AT_END),
        };

        return info;
    }

}
