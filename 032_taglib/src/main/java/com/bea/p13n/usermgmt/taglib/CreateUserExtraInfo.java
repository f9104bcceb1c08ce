/*
 * Declares at most the result variable for the create-user tag: one entry when createResultInfo
 * yields one, otherwise an empty array.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateUserExtraInfo extends ResultTagExtraInfo {
  public CreateUserExtraInfo() {
  }

  public VariableInfo[] getVariableInfo(TagData data) {
    VariableInfo resultInfo = createResultInfo(data);
    
    if (resultInfo != null) {
      VariableInfo myVi[] = new VariableInfo[1];
      myVi[0] = resultInfo;
      return myVi;
    }
    else {
      return new VariableInfo[0];
    }
  }

  public boolean isValid(TagData data) {
    // Adds no check beyond the base class.
    return super.isValid(data);
  }

}
