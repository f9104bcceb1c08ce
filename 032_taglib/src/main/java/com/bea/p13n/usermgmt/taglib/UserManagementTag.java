package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A base class for all user management tags
 */
public abstract class UserManagementTag extends TagSupport 
    implements UserManagementTagConstants 
{
   private static final Debug debug = Debug.getInstance(UserManagementTag.class);

   /**
    * The var that the atn proxy object will be stored in.
    */
   private AtnManagerProxy proxy;

    public void release()
    {
        super.release();
        id = null;
    }

    /**
     * The first non-null proxy is kept for the life of the instance. Later atnProvider values are
     * ignored, and release() does not clear it. A null proxy is not kept, so the lookup is tried
     * again on the next call.
     */
    protected AtnManagerProxy getAtnManagerProxy(String atnProvider)
        throws JspException
    {
        if (proxy == null) {
             try {
                  proxy = AtnProxyHelper.getAtnProxy(atnProvider);
             }
             catch (Throwable t) {
                  if (debug.ON) {
                       t.printStackTrace();
                  }
                  throw new JspException
                       ("Cannot get AtnManagerProxy because " + t.toString(), t);
             }
        }
        return proxy;
    }


}
