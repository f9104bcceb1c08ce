/*
 * The JSP container uses this to expose the tag's pageContext success flag as a page variable
 * named by its id.
 */
package com.bea.portal.entitlement.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares the Boolean scripting variable set by SetEntitlementsTag.
 */
public class SetEntitlementsTagExtraInfo extends TagExtraInfo
{
    public VariableInfo[] getVariableInfo(TagData data)
   {
      data.getId();
      // With true a fresh variable is declared, and AT_BEGIN makes it usable right after the start
      // tag.
      VariableInfo[] varInfo =
      {
         new VariableInfo(data.getId(),"java.lang.Boolean",true,VariableInfo.AT_BEGIN)
      };

      return varInfo;
   }
}
