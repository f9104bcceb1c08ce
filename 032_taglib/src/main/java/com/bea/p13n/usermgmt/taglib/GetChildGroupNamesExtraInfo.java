/*
 * Declares one String[] scripting variable for the child-group-names tag, named by id and visible
 * from the tag's start; a tag without an id is rejected as invalid.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetChildGroupNamesExtraInfo extends UserManagementTagExtraInfo {
  public GetChildGroupNamesExtraInfo() {
  }

  public VariableInfo[] getVariableInfo(TagData data) {
    String id = data.getId();
    return new VariableInfo[] {
        new VariableInfo(id, "java.lang.String[]", true, VariableInfo.AT_BEGIN) };
  }

  public boolean isValid(TagData data) {
    return (data != null && data.getId() != null);
  }

}
