/*
 * Accepts any non-null tag data; the variable declarations are inherited.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import javax.servlet.jsp.tagext.TagData;

public class SetPropertyTagExtraInfo extends ResultTagExtraInfo {


  public boolean isValid(TagData data) {
	return data != null;
  }

}
