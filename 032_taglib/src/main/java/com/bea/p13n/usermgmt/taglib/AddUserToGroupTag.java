/*
 * Adds a user to a group through the manager chosen by atnProvider and stores a success or failure
 * code as a page attribute named by the inherited result field; the body is skipped.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.tagext.Tag;

public class AddUserToGroupTag extends ResultTag {
  String username;
  String groupName;
  String atnProvider;

  public void setAtnProvider(String s) {
    atnProvider = s;
  }

  public String getAtnProvider() {
    return atnProvider;
  }


  public int doStartTag() {
    // 206: not performed, 205: success
    int res = ADD_USER_TO_GROUP_FAILED;
    try {
      // The lookup sits inside the try, so a failing lookup and a failing add both end as the
      // failure code.
      AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
      // The arguments go group first, then user.
      mgr.addUserToGroup(groupName, username);
      res = ADD_USER_TO_GROUP_OK;
    } catch (Exception e) {
      e.printStackTrace();
      res = ADD_USER_TO_GROUP_FAILED;
    }
    pageContext.setAttribute (result, new Integer (res));
    return Tag.SKIP_BODY;
  }

  public void release() {
    super.release();
    atnProvider = null;
    username = null;
    groupName = null;
  }

  public void setUsername(String s) {
    username = s;
  }

  public String getUsername() {
    return username;
  }

  public void setGroupName(String s) {
    groupName = s;
  }

  public String getGroupName() {
    return groupName;
  }
}
