/*
 * Lists the child groups of groupName through the manager chosen by atnProvider and exposes them
 * as a String[] page attribute under id; any failure becomes a JspException.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class GetChildGroupNamesTag extends UserManagementTag {
  String groupName;
  String atnProvider;

  public GetChildGroupNamesTag() {
  }

  public void setAtnProvider(String s) {
      atnProvider = s;
  }

  public String getAtnProvider() {
      return atnProvider;
  }

  public void setGroupName(String s) {
    groupName = s;
  }

  public String getGroupName() {
    return groupName;
  }

  public int doStartTag() throws JspException {
    String[] names = null;
    AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
    // No manager, a null list or a null id leaves the page attribute untouched.
    if (null != mgr) {
      try {
        java.util.List list = mgr.getChildGroupNames(groupName);
        if (list != null) {
          names = new String[list.size()];
          // The array is sized to the list, so toArray fills it in place.
          list.toArray(names);
        }
      }
      catch (Exception e) {
        // Only the message travels with the JspException.
        throw new JspException(e.getMessage());
      }
    }

    if (id != null && names != null) {
      pageContext.setAttribute(id, names);
    }

    return Tag.SKIP_BODY;
  }

  public void release() {
    super.release();
    groupName = null;
    atnProvider = null;
  }

}
