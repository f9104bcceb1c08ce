/*
 * Wraps each SecurityPolicyManagerControl operation so that the Beehive control runtime's
 * preInvoke and postInvoke hooks bracket a call to the implementation object returned by
 * ensureControl. A static initializer resolves the interface's Method objects once and records
 * their parameter names in methodParamMap, which getParameterNames consults before deferring to
 * ControlBean. Every wrapper keeps the same order: pack the arguments, get the target, call
 * preInvoke, delegate, then in a finally block hand the result and any throwable to postInvoke.
 * Errors, runtime exceptions and the checked exceptions each method declares are rethrown
 * unchanged, and anything else is wrapped in UndeclaredThrowableException. The
 * controlImplementation property is stored under ControlImplementationKey, and the static
 * annotCache is the property map cache shared by every instance.
 */
package com.bea.portal.tools.entitlements.controls;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class SecurityPolicyManagerControlBean
    extends ControlBean
    implements SecurityPolicyManagerControl
{

    /*
     * Method objects
     */
    
    final static Method policyExistsMethod;
    /**
     * These Method handles are final, so the static block must assign every one of them or class
     * initialisation fails; each is passed to preInvoke and postInvoke to identify the operation
     * in progress.
     */
    final static Method updateSecurityPolicyMethod;
    final static Method getSecurityPolicyItemMethod;
    final static Method removeSecurityPolicyMethod;
    final static Method listPoliciesForResourceMethod;
    final static Method createSecurityPolicyMethod;

    /**
     * Maps each interface Method to its parameter names in declaration order; it is filled only in
     * the static block and only read afterwards, by getParameterNames.
     */
    static HashMap < Method, String [] > methodParamMap = new HashMap < Method, String [] > (); 
                                                            
    static {
            try {
                // getMethod needs the exact parameter types (SecurityPolicyItem, ResourceContext),
                // so renaming an interface method or changing its signature raises
                // NoSuchMethodException here.
                policyExistsMethod = SecurityPolicyManagerControl.class.getMethod("policyExists", new Class[] {                           com.bea.p13n.entitlements.policy.SecurityPolicyItem.class                            , com.bea.portal.tools.common.ResourceContext.class                            });
                // Class files do not normally keep parameter names, so they are recorded here by
                // hand and must stay in the same order as the Class array above.
                methodParamMap.put(policyExistsMethod, new String [] { "securityPolicyItem" , "context" });
                updateSecurityPolicyMethod = SecurityPolicyManagerControl.class.getMethod("updateSecurityPolicy", new Class[] {                           com.bea.p13n.entitlements.policy.SecurityPolicyItem.class                            , com.bea.portal.tools.common.ResourceContext.class                            });
                methodParamMap.put(updateSecurityPolicyMethod, new String [] { "securityPolicyItem" , "context" });
                getSecurityPolicyItemMethod = SecurityPolicyManagerControl.class.getMethod("getSecurityPolicyItem", new Class[] {                           com.bea.p13n.entitlements.policy.SecurityPolicyItem.class                            , com.bea.portal.tools.common.ResourceContext.class                            });
                methodParamMap.put(getSecurityPolicyItemMethod, new String [] { "securityPolicyItem" , "context" });
                removeSecurityPolicyMethod = SecurityPolicyManagerControl.class.getMethod("removeSecurityPolicy", new Class[] {                           com.bea.p13n.entitlements.policy.SecurityPolicyItem.class                            , com.bea.portal.tools.common.ResourceContext.class                            });
                methodParamMap.put(removeSecurityPolicyMethod, new String [] { "securityPolicyItem" , "context" });
                listPoliciesForResourceMethod = SecurityPolicyManagerControl.class.getMethod("listPoliciesForResource", new Class[] {                           com.bea.p13n.entitlements.policy.SecurityPolicyItem.class                            , com.bea.portal.tools.common.ResourceContext.class                            });
                methodParamMap.put(listPoliciesForResourceMethod, new String [] { "securityPolicyItem" , "context" });
                createSecurityPolicyMethod = SecurityPolicyManagerControl.class.getMethod("createSecurityPolicy", new Class[] {                           com.bea.p13n.entitlements.policy.SecurityPolicyItem.class                            , com.bea.portal.tools.common.ResourceContext.class                            });
                methodParamMap.put(createSecurityPolicyMethod, new String [] { "securityPolicyItem" , "context" });
                } catch(NoSuchMethodException e) {
                    // Rethrowing as ExceptionInInitializerError stops the class from loading,
                    // because the final Method fields would otherwise be left unassigned.
                    throw new ExceptionInInitializerError(e);
                }
    }
    
    /*
     * Property keys
     */
    
    public static final PropertyKey ControlImplementationKey = new PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, ( "controlImplementation" ));
    
    /**
     * Raw ConcurrentHashMap, static and therefore shared by all instances; getPropertyMapCache
     * returns it to the runtime, and its concurrent map allows access from several threads.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    private static final long serialVersionUID = 1L;

    /**
     * Passes the control interface class on, so the runtime binds this bean to
     * SecurityPolicyManagerControl.
     */
    public SecurityPolicyManagerControlBean (ControlBeanContext cpc, String id, PropertyMap props)
    {
        this(cpc, id, props, SecurityPolicyManagerControl.class);
    }
    
    public SecurityPolicyManagerControlBean ()
    {
        // The no-argument form supplies null for the context, id and property map and leaves their
        // handling to ControlBean.
        this(null, null, null);
    }
    
    /**
     * Protected so that a subclass can pass its own control interface class instead of
     * SecurityPolicyManagerControl.
     */
    protected SecurityPolicyManagerControlBean (ControlBeanContext cpc, String id, PropertyMap props, Class controlClass)     
    {
        super(cpc, id, props, controlClass);
    }

    /**
     * Returns actual parameter names.
     */
    protected String [] getParameterNames( Method m )
    {
        // For example, getParameterNames(policyExistsMethod) returns {"securityPolicyItem",
        // "context"}; a Method that is not in the map falls through to ControlBean's lookup.
        if( methodParamMap.containsKey(m) )
            return methodParamMap.get(m);
        else
            return super.getParameterNames(m);
    
    }

    public boolean policyExists (com.bea.p13n.entitlements.policy.SecurityPolicyItem securityPolicyItem, ResourceContext context)
    {
        // The same array goes to both preInvoke and postInvoke, so the hooks see identical
        // arguments.
        Object [] argArray = new Object [] { securityPolicyItem , context };
        Throwable thrown = null;
        // The target is obtained before the try block, so a failure in ensureControl propagates
        // without preInvoke or postInvoke running.
        SecurityPolicyManagerControl target = (SecurityPolicyManagerControl)ensureControl();
        // Stays false if the delegate throws, and that default is what postInvoke receives as the
        // result.
        boolean retval = false;
        try {
            preInvoke(policyExistsMethod, argArray);
            retval = target.policyExists (securityPolicyItem, context);
        }
        catch(Throwable t) {
            // Recording the throwable before rethrowing lets the finally block report the failure
            // to postInvoke.
            thrown = t;
            if(t instanceof Error)
                throw (Error) t;
            if(t instanceof RuntimeException)
                throw (RuntimeException) t;
            // policyExists declares no checked exceptions, so any checked throwable reaching this
            // point is wrapped.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            // Boxes the boolean into a Boolean, because postInvoke takes the result as an Object.
            final Object rv = retval;
            postInvoke(policyExistsMethod, argArray, rv, thrown);
        }
        return retval;
    }

    public void updateSecurityPolicy (com.bea.p13n.entitlements.policy.SecurityPolicyItem securityPolicyItem, ResourceContext context)
        throws PolicyNotFoundException, PolicyCreateException
    {
        Object [] argArray = new Object [] { securityPolicyItem , context };
        Throwable thrown = null;
        SecurityPolicyManagerControl target = (SecurityPolicyManagerControl)ensureControl();
        try {
            preInvoke(updateSecurityPolicyMethod, argArray);
            target.updateSecurityPolicy (securityPolicyItem, context);
        }
        catch(Throwable t) {
            thrown = t;
            if(t instanceof Error)
                throw (Error) t;
            if(t instanceof RuntimeException)
                throw (RuntimeException) t;
            // The order is Error, then RuntimeException, then the two declared checked exceptions;
            // any other checked throwable is wrapped below.
            if(t instanceof PolicyNotFoundException)
                throw (PolicyNotFoundException) t;
            if(t instanceof PolicyCreateException)
                throw (PolicyCreateException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            // A void operation always reports a null result to postInvoke.
            final Object rv = null;
            postInvoke(updateSecurityPolicyMethod, argArray, rv, thrown);
        }
    }

    public com.bea.p13n.entitlements.policy.SecurityPolicyItem getSecurityPolicyItem (com.bea.p13n.entitlements.policy.SecurityPolicyItem securityPolicyItem, ResourceContext context)
        throws PolicyNotFoundException
    {
        Object [] argArray = new Object [] { securityPolicyItem , context };
        Throwable thrown = null;
        SecurityPolicyManagerControl target = (SecurityPolicyManagerControl)ensureControl();
        // Remains null if the delegate throws, so postInvoke then sees a null result together with
        // the throwable.
        com.bea.p13n.entitlements.policy.SecurityPolicyItem retval = null;
        try {
            preInvoke(getSecurityPolicyItemMethod, argArray);
            retval = target.getSecurityPolicyItem (securityPolicyItem, context);
        }
        catch(Throwable t) {
            thrown = t;
            if(t instanceof Error)
                throw (Error) t;
            if(t instanceof RuntimeException)
                throw (RuntimeException) t;
            // PolicyNotFoundException is the only checked exception this method declares.
            if(t instanceof PolicyNotFoundException)
                throw (PolicyNotFoundException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            final Object rv = retval;
            postInvoke(getSecurityPolicyItemMethod, argArray, rv, thrown);
        }
        return retval;
    }

    public void removeSecurityPolicy (com.bea.p13n.entitlements.policy.SecurityPolicyItem securityPolicyItem, ResourceContext context)
        throws PolicyNotFoundException, PolicyRemoveException
    {
        Object [] argArray = new Object [] { securityPolicyItem , context };
        Throwable thrown = null;
        // As in the other wrappers, the target is fetched outside the try block, so the hooks are
        // skipped if ensureControl itself fails.
        SecurityPolicyManagerControl target = (SecurityPolicyManagerControl)ensureControl();
        try {
            preInvoke(removeSecurityPolicyMethod, argArray);
            target.removeSecurityPolicy (securityPolicyItem, context);
        }
        catch(Throwable t) {
            thrown = t;
            if(t instanceof Error)
                throw (Error) t;
            if(t instanceof RuntimeException)
                throw (RuntimeException) t;
            if(t instanceof PolicyNotFoundException)
                throw (PolicyNotFoundException) t;
            // PolicyRemoveException is declared only by the remove operation and is rethrown
            // unchanged.
            if(t instanceof PolicyRemoveException)
                throw (PolicyRemoveException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            final Object rv = null;
            postInvoke(removeSecurityPolicyMethod, argArray, rv, thrown);
        }
    }

    public List<ResourcePolicyBean> listPoliciesForResource (com.bea.p13n.entitlements.policy.SecurityPolicyItem securityPolicyItem, ResourceContext context)
    {
        Object [] argArray = new Object [] { securityPolicyItem , context };
        Throwable thrown = null;
        SecurityPolicyManagerControl target = (SecurityPolicyManagerControl)ensureControl();
        // Stays null if the delegate throws; on success it is the list built by the
        // implementation.
        List<ResourcePolicyBean> retval = null;
        try {
            preInvoke(listPoliciesForResourceMethod, argArray);
            retval = target.listPoliciesForResource (securityPolicyItem, context);
        }
        catch(Throwable t) {
            thrown = t;
            if(t instanceof Error)
                throw (Error) t;
            if(t instanceof RuntimeException)
                throw (RuntimeException) t;
            // No checked exceptions are declared here, so every checked throwable is wrapped.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            final Object rv = retval;
            postInvoke(listPoliciesForResourceMethod, argArray, rv, thrown);
        }
        return retval;
    }

    public void createSecurityPolicy (com.bea.p13n.entitlements.policy.SecurityPolicyItem securityPolicyItem, ResourceContext context)
        throws PolicyExistsException, PolicyCreateException
    {
        Object [] argArray = new Object [] { securityPolicyItem , context };
        Throwable thrown = null;
        SecurityPolicyManagerControl target = (SecurityPolicyManagerControl)ensureControl();
        try {
            preInvoke(createSecurityPolicyMethod, argArray);
            target.createSecurityPolicy (securityPolicyItem, context);
        }
        catch(Throwable t) {
            thrown = t;
            if(t instanceof Error)
                throw (Error) t;
            if(t instanceof RuntimeException)
                throw (RuntimeException) t;
            // Creation declares PolicyExistsException instead of the PolicyNotFoundException used
            // by update and remove.
            if(t instanceof PolicyExistsException)
                throw (PolicyExistsException) t;
            if(t instanceof PolicyCreateException)
                throw (PolicyCreateException) t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            final Object rv = null;
            postInvoke(createSecurityPolicyMethod, argArray, rv, thrown);
        }
    }

    /**
     * The setter is synchronized but the getter is not, so reads do not take this bean's lock.
     */
    public synchronized void setControlImplementation( String value )
    {
        setControlProperty( ControlImplementationKey, value );
    }

    public String getControlImplementation(  )
    {
        // Casts whatever value is stored under ControlImplementationKey to String.
        return (String)getControlProperty( ControlImplementationKey );
    }

    /**
     * Returning the static map means every instance of this bean shares one property cache.
     */
    @Override
    protected Map getPropertyMapCache ( )
    {
        return annotCache; 
    }

}
