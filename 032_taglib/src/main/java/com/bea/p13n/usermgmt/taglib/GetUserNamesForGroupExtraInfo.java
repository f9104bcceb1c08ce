/*
 * Declares a String[] variable for the user-names-for-group tag, named by id and visible only
 * after the tag ends. It adds the result variable when createResultInfo returns one. Tags without
 * an id fail isValid.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetUserNamesForGroupExtraInfo extends ResultTagExtraInfo {
  public GetUserNamesForGroupExtraInfo() {
  }

  public VariableInfo[] getVariableInfo (TagData data) {
    String id = data.getId();
    String result = data.getAttributeString("result");
    VariableInfo idInfo = new VariableInfo(id, "java.lang.String[]", true,
                                           VariableInfo.AT_END);
    VariableInfo resultInfo = createResultInfo(data);
    if (resultInfo != null)
      return new VariableInfo[] { idInfo, resultInfo };
    else
      return new VariableInfo[] { idInfo };
  }

  public boolean isValid(TagData data) {
    return super.isValid(data) && (data.getId() != null);
  }

}
