/*
 * Deletes a user from the provider's authentication manager and then the user's profile, storing
 * an Integer status in the page attribute named by result; release clears the fields for reuse.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;

/**
 * Remove a user from an authentication provider.
 */
public class RemoveUserTag extends ResultTag 
{

    /**
     * The user to remove.
     */
    String username;

    /**
     * The name of the atn provider.
     */
     String atnProvider;

     private static final Debug debug = Debug.getInstance(RemoveUserTag.class);

    public void setAtnProvider (String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setUsername(String newUsername)
    {
        this.username = newUsername;
    }

    public int doStartTag() throws JspException
    {
        // 202 signals success, 203 failure
        int res = REMOVE_USER_FAILED;

        try
        {
            // Looked up directly on each call, not through the inherited cached lookup; a lookup
            // failure is caught below and reported as the failure code rather than thrown.
            AtnManagerProxy mgr = AtnProxyHelper.getAtnProxy(atnProvider);
            // A null proxy skips both removals and keeps the failure code.
            if (mgr != null)
            {
                mgr.removeUser (username);
                ProfileHelper ph = ProfileHelper.getInstance();
                // Runs only after the provider removal returns; if it throws, the user is already
                // removed but the failure code is reported.
                ph.removeUserProfile(username);
                res = REMOVE_USER_OK;
            }
        }catch (Exception e) {
         e.printStackTrace();
        res = REMOVE_USER_FAILED;
        }
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        username = null;
        atnProvider = null;
    }
}
