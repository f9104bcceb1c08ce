/*
 * Wraps the CommunityVisitorHelperControl interface in a control bean that forwards each call to
 * the implementation obtained from ensureControl. Every call runs preInvoke, then the target
 * method, then postInvoke in a finally block, and rethrows failures within the method's declared
 * exception types. Reflected Method objects for both operations are looked up once in static
 * blocks. They serve as keys for the invoke hooks and for a parameter-name map. The
 * controlImplementation property is read and written through the base class's property store,
 * backed by one annotation cache shared by the whole class.
 */
package com.bea.welbetia.controls;

import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portlet.GenericURL;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

public class CommunityVisitorHelperControlBean
    extends ControlBean
    implements CommunityVisitorHelperControl
{
    final static Method _getCommunityTitleMethod;
    static 
    {
        try 
        {
            // The lookup needs exactly these parameter types; if the interface changes,
            // ExceptionInInitializerError makes loading this class fail.
            _getCommunityTitleMethod = CommunityVisitorHelperControl.class.getMethod(
                    "getCommunityTitle", new Class[] {CommunityMembership.class, 
                    HttpServletRequest.class });
        } catch (NoSuchMethodException __bc_nsme) {
            throw new ExceptionInInitializerError(__bc_nsme);
        }
    }

    final static Method _getCommunityURLMethod;
    static
    {
        try
        {
            _getCommunityURLMethod = CommunityVisitorHelperControl.class.getMethod(
                    "getCommunityURL", new Class[] {HttpServletRequest.class,
                    HttpServletResponse.class, CommunityDefinitionId.class});
        } catch (NoSuchMethodException __bc_nsme) {
            throw new ExceptionInInitializerError(__bc_nsme);
        }
    }
    
    /**
     * Static blocks run in textual order, so both Method fields are already set when this map is
     * filled; the name arrays must list parameters in declared order.
     */
    static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();
    static
    {
    _methodParamMap.put(_getCommunityTitleMethod, new String[] {
    "membership", 
    "request" });

    _methodParamMap.put(_getCommunityURLMethod, new String[] {
    "request",
    "response", 
    "id" });
    }

    @Override
    protected String[] getParameterNames(Method m)
    {
        // Methods not in the map, for example any inherited from the base class, fall back to the
        // superclass's parameter names.
        if (_methodParamMap.containsKey(m)) 
        {
            return _methodParamMap.get(m);
        }
    return super.getParameterNames(m);
    }

    /** key to reference the controlImplementation property */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Static, so every bean instance returns this same cache from getPropertyMapCache.
     */
    private static ConcurrentHashMap __bc_annotCache = new ConcurrentHashMap();

    private static final long serialVersionUID = 1L;

    public CommunityVisitorHelperControlBean(ControlBeanContext context, String id, PropertyMap props)
    {
        this(context, id, props, CommunityVisitorHelperControl.class);
    }

    public CommunityVisitorHelperControlBean()
    {
        // Passing null for context, id and props leaves the bean without a containing context at
        // construction.
        this(null, null, null);
    }

    protected CommunityVisitorHelperControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlClass)
    {
        super(context, id, props, controlClass);
    }


    public String getCommunityTitle( CommunityMembership membership, HttpServletRequest request ) 
        throws EntitlementsException, RemoteException 
    {
        Object[] __bc_argArray = new Object[] {membership, request };

        Throwable __bc_thrown = null;
        // ensureControl runs before the try, so a failure here skips both preInvoke and
        // postInvoke.
        CommunityVisitorHelperControl __bc_target = (CommunityVisitorHelperControl)ensureControl();
        String __bc_retval = null;
        try
        {
            // preInvoke sits inside the try, so if it throws, the failure is still recorded and
            // postInvoke still runs.
            preInvoke( _getCommunityTitleMethod, __bc_argArray );
            __bc_retval = __bc_target.getCommunityTitle( membership, request );
        }
        catch (Throwable __bc_t)
        {
            // Recorded before rethrowing so that the finally block can hand the failure to
            // postInvoke.
            __bc_thrown = __bc_t;

            if (__bc_t instanceof java.lang.Error) throw (java.lang.Error)__bc_t;
            if (__bc_t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)__bc_t;
            if (__bc_t instanceof com.bea.p13n.entitlements.common.EntitlementsException) throw (com.bea.p13n.entitlements.common.EntitlementsException)__bc_t;
            if (__bc_t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__bc_t;
            // Any checked exception the interface does not declare is wrapped, so callers see only
            // Error, RuntimeException, the two declared types or UndeclaredThrowableException.
            throw new UndeclaredThrowableException( __bc_t );
        }
        finally
        {
        // On failure the return value is still null, so postInvoke receives a null result together
        // with the non-null throwable.
        Object __bc_rv = __bc_retval;
        postInvoke( _getCommunityTitleMethod, __bc_argArray, __bc_rv, __bc_thrown );
        }
    return __bc_retval;
    }

    public GenericURL getCommunityURL( HttpServletRequest request, HttpServletResponse response, CommunityDefinitionId id ) 
        throws RemoteException 
    {
        Object[] __bc_argArray = new Object[] {request, response, id };

        Throwable __bc_thrown = null;
        CommunityVisitorHelperControl __bc_target = (CommunityVisitorHelperControl)ensureControl();
        GenericURL __bc_retval = null;
        try
        {
            preInvoke( _getCommunityURLMethod, __bc_argArray );
            __bc_retval = __bc_target.getCommunityURL( request, response, id );
        }
        catch (Throwable __bc_t)
        {
            __bc_thrown = __bc_t;

            if (__bc_t instanceof java.lang.Error) throw (java.lang.Error)__bc_t;
            if (__bc_t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)__bc_t;
            // This method declares only RemoteException, so any other checked exception,
            // EntitlementsException included, ends up wrapped below.
            if (__bc_t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)__bc_t;
            throw new UndeclaredThrowableException( __bc_t );
        }
        finally
        {
        Object __bc_rv = __bc_retval;
        postInvoke( _getCommunityURLMethod, __bc_argArray, __bc_rv, __bc_thrown );
        }
    return __bc_retval;
    }

    /**
     * Synchronized, so concurrent setters on one bean write the property one at a time.
     */
    public synchronized void setControlImplementation(String value)
    {
        setControlProperty(ControlImplementationKey, value);
    }

    protected Map getPropertyMapCache()
    {
        return __bc_annotCache;
    }

    public String getControlImplementation()
    {
        return (String)(getControlProperty(ControlImplementationKey));
    }
}
