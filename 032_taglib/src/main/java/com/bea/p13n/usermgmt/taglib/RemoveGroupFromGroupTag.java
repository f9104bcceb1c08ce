/*
 * Removes a child group from a parent group through the authentication manager proxy for the
 * chosen provider and stores 302 or 303 as an Integer in the page attribute named by result.
 * Setters fill the fields from tag attributes, doStartTag checks them and makes the call, and
 * release clears them so a reused handler starts empty.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;

/**
 * Remove a group from a parent group.
 */
public class RemoveGroupFromGroupTag extends ResultTag
{
    /**
     * The name of the parent group
     */
    String parentGroupName;

    /**
     * The name of the child group
     */
    String childGroupName;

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

    public void setParentGroupName(String newParentGroupName)
    {
        this.parentGroupName = newParentGroupName;
    }

    public String getParentGroupName()
    {
        return this.parentGroupName;
    }

    public void setChildGroupName(String newChildGroupName)
    {
        this.childGroupName = newChildGroupName;    
    }

    public String getChildGroupName()
    {
        return this.childGroupName;
    }

    public int doStartTag()
        throws JspException
    {
        // 302 signals success, 303 failure
        int res = 303;

        // Checked before any lookup, so a missing or empty child name throws without touching the
        // provider or setting the result attribute.
        if (this.childGroupName == null || this.childGroupName.length() == 0)
        {
            throw new JspException
                ("A child group name must be provided to the addgrouptogroup tag.");
        }

        // An empty parent name becomes null in the field itself, so it stays null until the setter
        // or release runs again.
        if ( this.parentGroupName != null  &&  this.parentGroupName.length() == 0 )
        {
            this.parentGroupName = null;
        }

        // A lookup failure is thrown as a JspException; a null proxy skips the call and leaves
        // 303.
        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        if (mgr != null)
        {
            try
            {
                mgr.removeGroupFromGroup (parentGroupName, childGroupName);
                res = 302;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        this.childGroupName = null;
        this.parentGroupName = null;
        atnProvider = null;
    }
}
