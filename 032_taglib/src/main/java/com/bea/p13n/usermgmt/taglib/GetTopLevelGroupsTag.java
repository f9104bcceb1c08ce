/*
 * Asks AtnProviderUtilities for the top-level group names known to the manager chosen by
 * atnProvider and stores them as a String[] page attribute under id. A missing manager or a null
 * list stores nothing. Failures become a JspException carrying the cause's message.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class GetTopLevelGroupsTag extends UserManagementTag {
  String atnProvider;

  public GetTopLevelGroupsTag() {
  }

  public void setAtnProvider(String s) {
      atnProvider = s;
  }

  public String getAtnProvider() {
      return atnProvider;
  }

  public int doStartTag() throws JspException {
    String[] groups = null;
    AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
    if (null != mgr) {
      try {
        java.util.List list = AtnProviderUtilities.getTopLevelGroupNames(mgr);
        if (list != null) {
          groups = new String[list.size()];
          list.toArray(groups);
        }
      }
      catch (Exception e) {
        throw new JspException(e.getMessage());
      }
    }

    // The attribute is written only when both the id and the array exist.
    if (id != null && groups != null) {
      pageContext.setAttribute(id, groups);
    }

    return Tag.SKIP_BODY;
  }

  public void release() {
    super.release();
    atnProvider = null;
  }

}
