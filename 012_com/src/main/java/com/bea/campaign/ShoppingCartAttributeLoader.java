/*
 * Copies a shopping cart object into a personalization Request attribute when a commerce license
 * is present, and finds the cart entirely through reflection so no commerce class is needed at
 * compile time. A static initializer decides once, when the class loads, whether the license check
 * passes and whether the pipeline session class can be loaded. loadAttributes uses those two flags
 * to choose its path. It first asks the pipeline session on the servlet request for a
 * session-scoped attribute in that session's default namespace. Failing that, it tries plain
 * request attributes and then HTTP session attributes, using each get name in array order.
 */
package com.bea.campaign;

import com.bea.p13n.http.Request;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.license.LicensedComponent;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A generic shopping cart attribute loader.  Use reflection so that it doesn't
 * depend on commerce services always being present.
 * 
 */
public class ShoppingCartAttributeLoader implements Request.AttributeLoader {
    
    /**
     * Servlet request attribute under which getPipelineSession expects to find the pipeline
     * session object.
     */
    private static final String PIPELINE_SESSION_ATTRIBUTE_NAME = "p13n_webflow_pipeline_session"; // p13ni18n
    
    private static final Debug debug = Debug.getInstance(ShoppingCartAttributeLoader.class);
    
    /**
     * True only when the licensed component was found and checkLicense returned without throwing;
     * when false, loadAttributes does nothing at all.
     */
    private static final boolean hasCommerceLicense;
    
    /**
     * Null when the pipeline session class could not be loaded, which makes loadAttributes skip
     * the pipeline lookup and getPipelineSession return null.
     */
    private static final Class pipelineSessionClass;
    static {
        // Starts false so that any failure below, a LicenseError or anything else, leaves the
        // license flag unset.
        boolean b = false;
        try {
            // load the CommerceProduct class without a reference at compile time
            final Class cl = Class.forName("com.bea.commerce.common.CommerceProduct");
            // Reads the public static CORE field; passing null to get works because the field is
            // static.
            final Field f = cl.getField("CORE");
            final LicensedComponent comp = (LicensedComponent) f.get(null);
            debug.out("checking license:", comp);
            // Throws LicenseError when the component is not licensed, which skips the assignment
            // of true below.
            LicenseHelper.getInstance().checkLicense(comp);
            b = true;
        } catch (LicenseError er) {
            // ignore
        } catch (Throwable t) {
            // Catching Throwable also covers a missing class or field when the commerce classes
            // are absent, so class initialization still completes with the flag false.
            debug.out("Failed to check commerce license:", t);
        }
        hasCommerceLicense = b;
        debug.out("hasCommerceLicense: ", hasCommerceLicense);
        // Probed independently of the license result, so each flag reflects only its own check.
        Class cl = null;
        try {
            cl = Class.forName("com.bea.p13n.appflow.common.PipelineSession"); // p13ni18n
        } catch (Throwable t) {
            debug.out("Didn't find PipelineSession class in classpath, assuming not deployed", t);
            cl = null;
        }
        pipelineSessionClass = cl;
        
    }

    public static final String DEF_SHOPPING_CART_SET_NAME = "wlcs_shoppingCart"; // p13ni18n
    public static final String SHOPPING_CART = "wlcs_shoppingCart";
    /**
     * The default get names hold the same key as the set name, so by default the cart is read and
     * republished under one key; a subclass can supply several names, and the first non-null hit
     * wins.
     */
    public static final String [] DEF_SHOPPING_CART_GET_NAMES = { "wlcs_shoppingCart" }; // p13ni18n
    
    /**
     * Returns without change when unlicensed, or when the Request already holds a value under the
     * set name. An existing cart is therefore never overwritten, and repeated calls on one Request
     * cost only that single lookup.
     */
    public void loadAttributes(Request request, HttpServletRequest origRequest) {
        if (! hasCommerceLicense) {
            return;
        }
        Object cart = null;
        if (request.getAttribute(getShoppingCartSetName()) != null) {
            return;
        }
        
        if (pipelineSessionClass != null) {
            cart = getShoppingCart(origRequest);
        }
        
        /*
         * Fallback: look for the cart as a plain request attribute, then as a
         * session attribute.
         */
        
        if (cart == null) {
            final String[] names = getShoppingCartGetNames();
            for (int i = 0; i < names.length; i++) {
                // Assigns and tests in one expression; the break leaves cart holding the first
                // non-null attribute.
                if ((cart = origRequest.getAttribute(names[i])) != null) {
                    break;
                }
            }
            
            HttpSession session = null;
            // getSession(false) avoids creating an HTTP session just to look for a cart; with no
            // session, cart stays null.
            if (cart == null && (session = origRequest.getSession(false)) != null) {
                for (int i = 0; i < names.length; i++) {
                    if ((cart = session.getAttribute(names[i])) != null) {
                        break;
                    }
                }
            }
        }
        
        if (cart != null) {
            if (debug.ON) {
                debug.out("Setting shopping cart to '" + getShoppingCartSetName() + "':", cart);
            }
            // Stored under the set name, which a subclass may make differ from the names read.
            request.setAttribute(getShoppingCartSetName(), cart);
        } else {
            debug.out("Couldn't find shopping cart");
        }
    }
    
    protected String getShoppingCartSetName() { return DEF_SHOPPING_CART_SET_NAME; }
    
    protected String[] getShoppingCartGetNames() { return DEF_SHOPPING_CART_GET_NAMES; }
    
    /**
     * Calls a no-argument getDefaultNamespace reflectively; lookup or invocation failures
     * propagate to getShoppingCart(Object), which logs them and returns null.
     */
    protected String getShoppingCartNamespace(Object session) throws Exception {
        Method m = session.getClass().getMethod("getDefaultNamespace");
        return (String) m.invoke(session);
    }
    
    public Object getPipelineSession(HttpServletRequest req) {
        try {
            final Object o = req.getAttribute(PIPELINE_SESSION_ATTRIBUTE_NAME);
            // The isAssignableFrom check rejects an object of another type stored under the same
            // attribute name, returning null instead of passing it to the reflective calls.
            return (o != null && pipelineSessionClass != null && pipelineSessionClass.isAssignableFrom(o.getClass())) ? o : null;
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Receives the object returned by getPipelineSession. A failing namespace lookup aborts the
     * whole search. A failing lookup for one name is logged, and the next name is tried.
     */
    public Object getShoppingCart(Object pSession) {
        try {
            final String namespace = getShoppingCartNamespace(pSession);
            final String[] names = getShoppingCartGetNames();
            if (debug.ON) {
                debug.out("Looking for shopping cart in pipeline session namespace '" + namespace + "'");
            }
            Object o = null;
            // The null guard on names means a subclass returning null simply finds nothing.
            for (int i = 0; names != null && i < names.length; i++) {
                try {
                    o = getSessionAttribute(names[i], namespace, pSession);
                    if (o != null) {
                        return o;
                    }
                } catch (Exception ignore) {
                    if (debug.ON) {
                        debug.out("Error looking at attribute '" + names[i] + "'");
                    }
                }
            }
            return null;
        } catch (Exception ex) {
            Throwable t = ex;
            // Unwraps InvocationTargetException so the log shows what the invoked method threw
            // rather than the reflection wrapper.
            if (ex instanceof InvocationTargetException && ex.getCause() != null)  {
                t = ex.getCause();
            }
            debug.out("Unable to get shopping cart from pipeline session", t);
            return null;
        }
    }
    
    /**
     * Entry point used by loadAttributes; returns null whenever the request carries no pipeline
     * session of the expected type.
     */
    public Object getShoppingCart(HttpServletRequest req) {
        try { 
            final Object ps = getPipelineSession(req);
            if (debug.ON) {
                debug.out("Got pipeline session: " + ps);
            }
            return ps != null ? getShoppingCart(ps) : null;
        } catch (Exception ex) {
            Throwable t = ex;
            if (ex instanceof InvocationTargetException && ex.getCause() != null)  {
                t = ex.getCause();
            }
            debug.out("Unable to get shopping cart from request", t);
            return null;
        }
    }
     
    /**
     * Invokes getSessionScopedAttribute(String, Object) with the key and the namespace; any
     * failure is logged and turned into null, so the caller's loop just moves on to the next name.
     */
    private static Object getSessionAttribute(String key, String namespace, Object pSession) {
        try {
            final Method m = pSession.getClass().getMethod("getSessionScopedAttribute", 
                new Class[] { String.class, Object.class });
            return m.invoke(pSession, new Object[] { key, namespace });
        } catch (Exception ex) {
            Throwable t = ex;
            if (ex instanceof InvocationTargetException) {
                t = ex.getCause();
            }
            // getCause can be null, so the wrapper itself is logged in that case.
            if (t == null) {
                t = ex;
            }
            debug.out("Failed to call getSessionScopedAttribute(String, Object) on PipelineSession object", t);  
            return null;
        }
    }
}
