/*
 * Sets a user's password through the authentication manager proxy for the chosen provider and
 * stores an Integer status in the page attribute named by result; release clears the username,
 * password and provider for a reused handler.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.InvalidPasswordException;

import javax.servlet.jsp.JspException;

/**
 * Set a new password for a user
 */
public class SetPasswordTag extends ResultTag
{
    /**
     * The password to set. 
     */
    String password;

    /**
     * The username to set the password for.
     */
    String username;

    /**
     * The name of the atn provider.
     */
    String atnProvider;

    public int doStartTag()
        throws JspException
    {
        // 210 signals success, 211 failure
        int res = SET_PASSWORD_FAILED;

        // A lookup failure is thrown as a JspException; a null proxy skips the call and leaves the
        // failure code.
        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        if (null != mgr)
        {
             try
             {
                 mgr.setPassword (username, password);
                 res = SET_PASSWORD_OK;
             }
             catch (InvalidPasswordException e) {
                  // Only the fixed message is passed on, and the result attribute is not set when
                  // either exception is rethrown.
                  throw new JspException ("Invalid password");
             }
             catch  (OperationNotSupportedException e) {
                  // Carries the exception's toString text, which includes its class name.
                  throw new JspException (e.toString());
             }
         }
         pageContext.setAttribute(result, new Integer(res));
         return SKIP_BODY;
    }

    public void setAtnProvider (String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public String getPassword()
    {
        return this.password;
    }

    public void setPassword(String newPassword)
    {
        this.password = newPassword;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setUsername(String newUsername)
    {
        this.username = newUsername;
    }

    public void release()
    {
        super.release();
        username = null;
        password = null;
        atnProvider = null;
    }
}
