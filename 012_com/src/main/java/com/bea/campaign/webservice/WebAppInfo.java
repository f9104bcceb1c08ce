package com.bea.campaign.webservice;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.Collection;
import java.util.LinkedList;

import javax.management.InstanceNotFoundException;

import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.servlet.internal.WebAppModule;

/**
 * Utility class to get webapp context root information
 */
public class WebAppInfo
{
    //////////////////////////////////////////////////////////////////
    // Variables
    //////////////////////////////////////////////////////////////////

    private static final Debug debug =
        Debug.getInstance(WebAppInfo.class);

    /**
     * When set by the module constructor this is "" for the root context, else starts with "/";
     * an absent context root leaves it null.
     */
    public String contextURI = null;
    public String uri = null;


    //////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////

    public WebAppInfo()
    {
        contextURI = null;
        uri = null;
    }

    /**
     * Expects the module to expose at least one component runtime MBean and reads only the first;
     * an empty array throws.
     */
    public WebAppInfo(WebAppModule mod)
    {
        // Look at real mbean
        WebAppComponentRuntimeMBean rtmb = (WebAppComponentRuntimeMBean)
            mod.getComponentRuntimeMBeans()[0];

        // Do some house keeping
        contextURI = rtmb.getContextRoot();
        if (contextURI != null)
        {
             // The root context stays "" (its uris are the bare paths); a root of "shop"
             // becomes "/shop".
            if ((contextURI.length() > 0) && !contextURI.startsWith("/"))
            {
                contextURI = "/" + contextURI;
            }
        }
        else if (debug.ON)
        {
            debug.out("null contextRoot for module", mod.getModuleURI());
        }
        // Kept exactly as the module reports it; the email listing strips it as a prefix from
        // found file names.
        uri = mod.getModuleURI();
    }

    @Override
    public String toString()
    {
        return
            "WebAppInfo[uri='" + uri + "',contextURI='" + contextURI + "']";
    }

    /**
     * Return the list of configured WebAppInfo(s) in the
     * current application (as defined by ApplicationHelper.getVersionedAppName()).
     */
    public static Collection<WebAppInfo> getWebAppInfo()
        throws IllegalStateException
    {
        return getWebAppInfo(ApplicationHelper.getVersionedAppName());
    }


    /**
     * Return the list of configured WebAppInfo(s) in the
     * given application
     */
    public static Collection<WebAppInfo> getWebAppInfo(String appName)
        throws IllegalStateException
    {
        // Modules with no context root are left out, so the result may be empty but never
        // null.
        Collection<WebAppInfo> list = new LinkedList<WebAppInfo>();

        Collection<WebAppModule> modules = null;
        try
        {
            modules = ApplicationHelper.getWebAppModules(appName);
        }
        catch (InstanceNotFoundException ex)
        {
            // Only the message is carried over, not the original exception.
            throw new IllegalStateException(ex.getMessage());
        }
        if (debug.ON)
        {
            debug.out("Found " + modules.size() + " webapps in " + appName);
        }

        for (WebAppModule mod : modules)
        {
            if (debug.ON)
            {
                debug.out("Found webapp ' " + mod.getId() + "' in " + appName);
            }
            WebAppInfo info = new WebAppInfo(mod);
            if (info.contextURI != null)
            {
                 list.add(info);
            }
        }

        return list;
    } // End of getWebAppInfo

    /**
     * Kept for backward compatibility; always returns null.
     * @deprecated
     */
    @Deprecated
    public static WebAppInfo getDefaultWebAppInfo()
    {
        return null;
    }

} // end of class
