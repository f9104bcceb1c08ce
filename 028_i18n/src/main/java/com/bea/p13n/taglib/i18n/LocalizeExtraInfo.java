package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class LocalizeExtraInfo extends I18nTagExtraInfo {

  /**
   * This class is the extra information of the Localize Tag
   *
   */

  public LocalizeExtraInfo() {
  }

  /**
   * Declares BUNDLE, LANGUAGE, COUNTRY and VARIANT as scripting variables, usable only after the
   * tag ends. These are the request names getmessage reads.
   */
  public VariableInfo[] getVariableInfo (TagData data) {
    return new
      VariableInfo[] {
	new VariableInfo("BUNDLE", "java.util.ResourceBundle", true,
			 VariableInfo.AT_END),
	new VariableInfo("LANGUAGE", "java.lang.String", true,
			 VariableInfo.AT_END),
	new VariableInfo("COUNTRY", "java.lang.String", true,
			 VariableInfo.AT_END),
	new VariableInfo("VARIANT", "java.lang.String", true,
			 VariableInfo.AT_END)
      };
  }
  /**
   * Hook to validate tag attributes at translation time.<p>
   *
   * All attributes are accepted.
   *
   */
  public boolean isValid(TagData data) {
      return true;
  }
}
