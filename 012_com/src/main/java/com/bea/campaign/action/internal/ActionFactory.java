package com.bea.campaign.action.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.util.JndiHelper;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Utility used to resolve action classes by action name.
 * <p/>
 * The class names of supported actions are looked up in the JNDI environment
 * under java:comp/env/actionTypes and cached by action name.
 *
 */
public class ActionFactory
{
    private static final String ACTION_NAME_CACHE = "actionNameCache";
    private static final String ACTION_BRANCH = "actionTypes"; 


    /**
     * Returns the class cached under actionName, resolving it through JNDI and caching it on a
     * miss. If the name is not bound, a NamingException is thrown and nothing is cached, so the
     * next call looks it up again.
     */
    public static Class getActionClass(String actionName)
            throws NamingException, ClassNotFoundException
    {
        Cache cache = CacheFactory.getCache(ACTION_NAME_CACHE);
        Class clazz = (Class) cache.get(actionName);
        if (clazz == null)
        {
            // get the value via JNDI
        	Context envCtx = 
                    (Context) JndiHelper.getContext().lookup("java:comp/env/" + ACTION_BRANCH);
        	String className = (String) envCtx.lookup(actionName);
            // Resolves the class with the loader that defined ActionFactory. A
            // ClassNotFoundException here also leaves the cache unchanged.
            clazz = Class.forName(className);
            // store it in the cache
            cache.put(actionName, clazz);
        }
            
        return clazz;
    }

}
