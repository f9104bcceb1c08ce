/*
 * Finds the parent groups of groupName by passing the manager chosen by atnProvider to
 * AtnProviderUtilities, and exposes them as a String[] page attribute under id. A missing manager,
 * a null list or a null id stores nothing. Failures surface as a JspException with the cause's
 * message.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * This class requires the atn internal class AtnProviderUtilities.
 */
public class GetParentGroupNamesTag extends UserManagementTag {
  String groupName;
  String atnProvider;
  public GetParentGroupNamesTag() {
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
    if (null != mgr) {
      try {
        java.util.List list = AtnProviderUtilities.getParentGroupNames(mgr, groupName);
        if (list != null) {
          names = new String[list.size()];
          // Sizing the array to the list lets toArray fill it rather than allocate another.
          list.toArray(names);
        }
      }
      catch (Exception e) {
        throw new JspException(e.getMessage());
      }
    }

    // Both checks must pass; otherwise any existing attribute under id is left as it was.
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
