package com.bea.p13n.tracking.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Provides extra information about the creator of the scripting variable
 * created by the clickContentTag tag.
 *
 * @documented
 * @see com.bea.p13n.tracking.tags.ClickContentTag
 */
public class ClickContentExtraInfo extends TagExtraInfo {

  /**
   * Specifies the attributes of the scripting variable created by the clickContentTag tag.
   *
   * @param data							TagData object that gives access to the translation information
   *			                at translation time.
   * @return                VariableInfo[]
   */
  public VariableInfo[] getVariableInfo(TagData data) {

    // Without an id attribute the tag prints the query string itself, so no scripting variable is
    // declared.
    if (data.getId() == null) {
   	    return new VariableInfo[0];
    }
        
    // AT_END matches ClickContentTag, which stores the query under the id in doStartTag; the
    // variable can be used after the tag.
    return new VariableInfo[] {
				   new VariableInfo(data.getId(),
				   "String",
				   true,
				   VariableInfo.AT_END)
    };   
  }

  /**
   * Checks if a TagData object is valid.
   * @return true if data is not null
   */
  public boolean isValid(TagData data) {
    return data != null;
  }
}
