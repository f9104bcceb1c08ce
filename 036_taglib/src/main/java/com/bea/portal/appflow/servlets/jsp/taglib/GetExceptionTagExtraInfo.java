/*
 * Tells the JSP translator which scripting variable GetExceptionTag introduces: none when no id
 * attribute is given, otherwise one variable named by the id.
 */
package com.bea.portal.appflow.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetExceptionTagExtraInfo extends TagExtraInfo{
    
    /**
     *  Creates a VariableInfo[] 
     */
    public VariableInfo[] getVariableInfo(TagData data) {
      // declare a scripting variable when "id" is given
      int resultCount = 0;

      String exception_id = (String) data.getAttribute("id");
      
      if (exception_id  != null)
	resultCount++;

      // The array has length 0 without an id and 1 with one.
      VariableInfo[] varInfo = new VariableInfo[resultCount];
		
      resultCount = 0;
      if (exception_id  != null) {
	// The type attribute names the variable's class and defaults to java.lang.Exception. The
	// variable is declared new and visible after the end tag.
	String className = (String) data.getAttribute("type");
	if (className == null)
	  className = "java.lang.Exception";
	varInfo[resultCount] = 
          new VariableInfo(exception_id , 
                           className, true, VariableInfo.AT_END);
	resultCount++;
      }
      return varInfo;
  }

}
