package com.bea.p13n.property.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ResultTagExtraInfo extends TagExtraInfo {

  /**
   * 作用?JSPC to find out about scripting variables defined by actions and directives.
   * The JSPC calls this method to find out what variables to declare in the generated java file,
   * and on which lines. The number of VariableInfo objects returned is assumed to be the same as the number of scripting variables.
   *
   * @param data The tag attributes.
   *
   * @returns The VariableInfo[] descriptions for the scripting variables.
   */
  public VariableInfo[] getVariableInfo(TagData data) {
    return new VariableInfo[] { createResultInfo(data) };
  }

  /**
   * 作用?Translate-time validation of the tag attributes.
   *
   * @param data The tag attributes.
   *
   * @returns true if valid.
   */
  public boolean isValid(TagData data) {
    // Rejects only a null TagData, and subclasses add the id requirement.
    return (data != null);
  }

  /**
   * 作用?Create a VariableInfo for the result attribute
   */
  protected VariableInfo createResultInfo(TagData data) {
	     String result = data.getAttributeString("result");
	     // An absent or whitespace-only result returns null, so no scripting variable is declared
	     // for it.
	     if (result == null || result.trim().length() == 0) return null;
	     // Declared as Integer from AT_BEGIN, which matches the Integer the tags store under this
	     // name in doStartTag.
	     return new VariableInfo(result, "Integer", true, VariableInfo.AT_BEGIN);
  }
}
