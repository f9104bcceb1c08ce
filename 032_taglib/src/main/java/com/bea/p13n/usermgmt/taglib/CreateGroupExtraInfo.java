/*
 * Tells the JSP translator which scripting variables the create-group tag introduces: the result
 * variable, plus a ProfileWrapper named by id when id is set.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateGroupExtraInfo extends ResultTagExtraInfo {
  private static boolean verbose = false;

  public VariableInfo[] getVariableInfo(TagData data) {
    VariableInfo resultInfo = createResultInfo(data);
    String id = data.getId();
    // A null or blank id declares only the result variable; otherwise the id variable is visible
    // from the tag's start.
    if (id == null || id.trim().length() == 0) {
      return new VariableInfo[] { resultInfo };
    }
    return new VariableInfo[] { resultInfo,
        new VariableInfo(id, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_BEGIN) };

  }

  public boolean isValid(TagData data) {
    // Requires the base checks to pass and createResultInfo to yield a value.
    return super.isValid(data) && createResultInfo(data) != null;
  }

}
