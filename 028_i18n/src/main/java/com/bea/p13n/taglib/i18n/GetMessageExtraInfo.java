/*
 * Declares at translation time a String scripting variable named by the tag's id attribute,
 * visible from the start tag onward.
 */
package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetMessageExtraInfo extends I18nTagExtraInfo {

  public GetMessageExtraInfo() {
  }

  public VariableInfo[] getVariableInfo (TagData data) {
    String name = data.getId();
    
    // Without an id no variable is declared.
    if(name == null) return null;
    
    return new VariableInfo[] {
      new VariableInfo(name, "java.lang.String", true, VariableInfo.AT_BEGIN)
    };
  }

  public boolean isValid(TagData data) {
    if(data == null)
      return false;
    else
      return true;
  }
}
