/*
 * Creates a group, its profile and optionally its link to a parent, and reports the outcome in the
 * result page attribute. On success it can also expose the new group's ProfileWrapper under id.
 * Settings come through the setters before doStartTag, and release clears them.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class CreateGroupTag extends ResultTag {
  String groupName;
  String parentName;
  String atnProvider;
  public CreateGroupTag() {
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

  public void setParentName(String s) {
    parentName = s;
  }

  public String getParentName() {
    return parentName;
  }

  public int doStartTag() throws JspException {
    // 300: success, 301: failed, 304: group exists, -1: no manager
    int res = -1;
    AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
    // Without a manager no step runs, and the result attribute is -1.
    if (null != mgr) {
      try {
        // The steps run in order; an exception in a later step gives the failure code even though
        // earlier steps already took effect.
        mgr.createGroup (groupName);
        ProfileHelper.getInstance().createGroupProfile(groupName);
        // Only null skips nesting; an empty parentName is passed on.
        if (parentName != null) mgr.addGroupToGroup(parentName, groupName);
        res = CREATE_GROUP_OK;
      } catch (GroupAlreadyExistsException uaee) {
          res = GROUP_EXISTS;
      } catch (Exception ex) {
        ex.printStackTrace();
        res = CREATE_GROUP_FAILED;
      }
    }
    pageContext.setAttribute (result, new Integer (res));
    // The profile is fetched only for a created group and only when id is set; if this fetch
    // throws a JspException, the result attribute is already stored.
    if (id != null && res == CREATE_GROUP_OK) {

      try {
        ProfileWrapper profile = ProfileFactory.getProfile(null, groupName);
          pageContext.setAttribute(id, profile);
      }
      catch (Exception e) {
        throw new JspException(e.getMessage());
      }
    }

    return Tag.SKIP_BODY;
  }

  public void release() {
    super.release();
    groupName = null;
    parentName = null;
    atnProvider = null;
  }
}
