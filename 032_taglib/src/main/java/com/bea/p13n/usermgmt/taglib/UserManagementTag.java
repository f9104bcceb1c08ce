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

   /**
    * The atnProvider the proxy was got for.
    */
   private String proxyProvider;

    public void release()
    {
        super.release();
        id = null;
    }

    /**
     * A non-null proxy is kept while later calls name the same atnProvider; another atnProvider,
     * as a reused handler may be given, gets its own proxy. A null proxy is not kept, so the
     * lookup is tried again on the next call.
     */
    protected AtnManagerProxy getAtnManagerProxy(String atnProvider)
        throws JspException
    {
        if (proxy == null || (atnProvider == null ? proxyProvider != null : !atnProvider.equals(proxyProvider))) {
             try {
                  proxy = AtnProxyHelper.getAtnProxy(atnProvider);
                  proxyProvider = atnProvider;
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
