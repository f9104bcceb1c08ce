/*
 * Deletes a group from the provider's authentication manager and then its group profile, storing
 * an Integer status in the page attribute named by result; release clears the fields for reuse.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import javax.servlet.jsp.JspException;

/**
 * Remove a group from an authentication provider.
 */
public class RemoveGroupTag extends ResultTag 
{
    /**
     * The group to be removed.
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

    public void setGroupName(String newGroupName)
    {
        this.groupName = newGroupName;
    }

    public String getGroupName()
    {
        return this.groupName;
    }

    public int doStartTag()
        throws JspException
    {
        // 302 signals success, 303 failure
        int res = REMOVE_GROUP_FAILED;

        // A lookup failure propagates as a JspException; a null proxy skips both removals and
        // leaves the failure code.
        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        if (null != mgr)
        {
            try
            {
                mgr.removeGroup (groupName);
                // The profile is removed only after the provider removal returns, so if this step
                // throws, the group is already gone from the provider yet the failure code is
                // reported.
                ProfileHelper helper = ProfileHelper.getInstance();
                helper.removeGroupProfile(groupName);
                res = REMOVE_GROUP_OK;
            }
            catch (Exception e)
            {
              e.printStackTrace();
              res = REMOVE_GROUP_FAILED;
            } 
        }
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        groupName = null;
        atnProvider = null;
    }
}
