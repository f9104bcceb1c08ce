/*
 * Removes a user from a group through the authentication manager proxy for the chosen provider and
 * stores 202 or 203 as an Integer in the page attribute named by result; release clears the fields
 * for a reused handler.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

/**
 * Remove a user from a group.
 */
public class RemoveUserFromGroupTag extends ResultTag 
{

    /**
     * The user to be removed.
     */
    String username;

    /**
     * The group to be removed from.
     */
    String groupName;

    /**
     * The name of the atn provider.
     */
    String atnProvider;

    public void setAtnProvider (String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public void setUsername(String newUsername)
    {
        this.username = newUsername;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setGroupName(String newGroupName)
    {
        this.groupName = newGroupName;
    }

    public String getGroupName()
    {
        return this.groupName;
    }

    public int doStartTag()
    {
        // 202 signals success, 203 failure
        int res = 203;

        // The lookup sits inside the try, so its JspException, or the NullPointerException from a
        // null proxy, is caught and reported as 203 instead of reaching the page.
        try
        {
            AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
            // The proxy takes the group name first and the user name second.
            mgr.removeUserFromGroup (groupName, username);
            res = 202;
        }
        catch  (Exception e)
        {
            e.printStackTrace();
            res = 203;
        }

        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        username = null;
        groupName = null;
        atnProvider = null;
    }
}
