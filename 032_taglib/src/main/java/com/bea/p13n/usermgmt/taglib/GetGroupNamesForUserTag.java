/*
 * Looks up the groups a user belongs to through the manager chosen by atnProvider and stores them
 * as a String[] page attribute under id. Errors are rethrown as a JspException carrying the
 * message. release clears the user and the provider.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class GetGroupNamesForUserTag extends UserManagementTag {
    String username;
    String atnProvider;

    public GetGroupNamesForUserTag() {
    }

    public int doStartTag() throws JspException {
        String[] names = null;
        try {
            // The lookup and the query share the try, so a failure in either reaches the page as a
            // JspException.
            AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
            java.util.List list = mgr.getGroupNamesForUser(username);
            if (list != null) {
                names = new String[list.size()];
                list.toArray(names);
            }
        } catch (Exception ex) {
            throw new JspException(ex.getMessage());
        }
        // A null list or a missing id leaves the attribute unset.
        if (names != null && id != null) {
            pageContext.setAttribute(id, names);
        }
        return Tag.SKIP_BODY;
    }

    public void release() {
        super.release();
        username = null;
        atnProvider = null;
    }

    public void setAtnProvider(String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}
