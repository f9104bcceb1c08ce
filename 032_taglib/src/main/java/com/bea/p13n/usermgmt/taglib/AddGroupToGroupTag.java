/*
 * Nests one group under another through the authentication manager chosen by atnProvider. It
 * reports the outcome as an Integer page attribute named by the inherited result field. The
 * setters run first, then doStartTag does the work and skips the body. release clears the fields
 * so a reused instance starts empty.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class AddGroupToGroupTag extends ResultTag {

  String parentGroupName;
  String childGroupName;
  String atnProvider;


  public AddGroupToGroupTag() {
  }

  public void setAtnProvider(String s) {
    atnProvider = s;
  }

  public String getAtnProvider() {
    return atnProvider;
  }

  public void setParentGroupName(String s) {
    parentGroupName = s;
  }

  public String getParentGroupName() {
    return parentGroupName;
  }

  public void setChildGroupName(String s) {
    childGroupName = s;
  }

  public String getChildGroupName() {
    return childGroupName;
  }

  public int doStartTag() throws JspException {
    // 306: not performed, 305: success
    int res = ADD_GROUP_TO_GROUP_FAILED;
    // An empty parent name becomes null before the call, so an empty attribute and an omitted one
    // reach the manager alike. The field itself is changed and stays null until a setter or
    // release resets it.
    if (parentGroupName != null && parentGroupName.length() == 0) parentGroupName = null;
    AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
    // With no manager found the call is skipped, and res keeps the failure code.
    if (mgr != null) {
      try {
        mgr.addGroupToGroup(parentGroupName, childGroupName);
        res = ADD_GROUP_TO_GROUP_OK;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    pageContext.setAttribute (result, new Integer (res));
    return Tag.SKIP_BODY;
  }

  public void release() {
    super.release();
    atnProvider = null;
    childGroupName = null;
    parentGroupName = null;
  }
}
