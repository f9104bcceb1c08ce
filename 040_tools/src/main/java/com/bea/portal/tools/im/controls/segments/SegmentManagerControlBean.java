/*
 * Routes every SegmentManagerControl call through the Beehive ControlBean invocation hooks before
 * it reaches the implementation object returned by ensureControl. Each wrapper uses a Method
 * handle resolved in a static initializer, packs its arguments into an Object array, calls
 * preInvoke, delegates to the implementation, and calls postInvoke in a finally block with the
 * return value and any Throwable. The same static initializers fill methodParamMap, which
 * getParameterNames consults before falling back to the superclass. The controlImplementation
 * property is stored through the ControlBean property map, and annotCache is returned as the
 * property annotation cache shared by all instances.
 */
package com.bea.portal.tools.im.controls.segments;

import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.common.ResourceContext;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.xmlbeans.XmlException;

/**
 * The ControlBean implementation of SegmentManagerControl.
 *
 */
public class SegmentManagerControlBean extends ControlBean
        implements SegmentManagerControl {

    /**
     * Fixes the interface class to SegmentManagerControl.class, so callers of this constructor
     * cannot bind the bean to another interface.
     */
    public SegmentManagerControlBean(ControlBeanContext bcc, String id, PropertyMap props){
        this(bcc, id, props, SegmentManagerControl.class);
    }
    /**
     * Public no-argument constructor, as the JavaBeans convention requires; it passes null for
     * context, id and properties.
     */
    public SegmentManagerControlBean(){ this(null,null,null); }
    /**
     * Lets a subclass pass its own control interface class instead of SegmentManagerControl.class.
     */
    protected SegmentManagerControlBean(ControlBeanContext bcc, String id, PropertyMap props, Class cls) {
        super(bcc, id, props, cls);
    }

    /* Parameter names cache */
    //
    // The parameter names cache is used to propagate method parameter
    // info to the BDK.
    //
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    /**
     * Get parameter names for the specified method.
     *
     * @param m Method to get parameter names for.
     * @return A parameter name array.
     */
    protected String[] getParameterNames(Method m) {
        // The map holds entries only for the five interface methods registered by the static
        // initializers below, e.g. the two-argument setSegment maps to {"model","context"}; any
        // other Method goes to the superclass lookup.
        if (methodParamMap.containsKey(m)) {
            return methodParamMap.get(m);
        } else {
            return super.getParameterNames(m);
        }
    }

    /* Invocation wrappers for controls */
    //
    // - These wrappers are used to invoke methods on the implementation object.
    // - Each custom control method has a Method object, and an Object[] for
    //   the method's arguments; these are maintained to enable efficient method
    //   invocation with possible interceptors.
    // - Each method wrapper  invokes a pre/post hook in order to
    //   enable interceptors to run.  This is surrounded by a try/catch/finally
    //   block to enable interceptors to modify return values and/or catch exceptions.
    //
    static final Method setSegmentModelMethod;
    static {
        try {
            // getMethod matches parameter types exactly, so a change to the interface signature
            // throws NoSuchMethodException here, and the rethrow below makes class loading fail
            // instead of leaving a null handle.
            setSegmentModelMethod = SegmentManagerControl.class.getMethod("setSegment",new Class[]{RuleModel.class, ResourceContext.class});
            // The names must be in the same order as the argArray slots built in the wrapper
            // method.
            methodParamMap.put(setSegmentModelMethod, new String[] {"model","context"});
        } catch (NoSuchMethodException nsme) {
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Wrapper for the create-or-update overload; it returns nothing, so postInvoke receives a null
     * result.
     */
    public void setSegment(RuleModel model,ResourceContext context)
            throws IllegalArgumentException, MessageException, PersistenceException, XmlException
    {
        // The same array goes to both preInvoke and postInvoke, so hooks see identical arguments
        // on entry and exit.
        Object argArray[] = new Object[2];
        argArray[0] = model;
        argArray[1] = context;

        Object rv = null;
        Throwable t = null;
        // ensureControl runs before the try, so if it fails neither preInvoke nor postInvoke is
        // called.
        SegmentManagerControl ctrl = (SegmentManagerControl)ensureControl();
        try {
            preInvoke(setSegmentModelMethod, argArray);
            ctrl.setSegment(model,context);
        } catch (Throwable t_) {
            // Keeping the Throwable lets the finally block report the failure to postInvoke.
            t = t_;
            // The checks rethrow unchecked throwables and each declared checked type unchanged;
            // any other checked Throwable is wrapped in UndeclaredThrowableException because the
            // method cannot declare it.
            if (t instanceof Error) throw(Error)t;
            else if (t instanceof RuntimeException) throw(RuntimeException)t;
            else if (t instanceof IllegalArgumentException) throw(IllegalArgumentException)t;
            else if (t instanceof MessageException) throw(MessageException)t;
            else if (t instanceof PersistenceException) throw(PersistenceException)t;
            else if (t instanceof XmlException) throw(XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // rv is never assigned here, since the delegated call is void.
            postInvoke(setSegmentModelMethod, argArray, rv, t);
        }
    }



    static final Method getSegmentMethod;
    static {
        try {
            // Resolves getSegment(String, ResourceContext) once at class load for use by every
            // call.
            getSegmentMethod = SegmentManagerControl.class.getMethod("getSegment",new Class[]{java.lang.String.class, ResourceContext.class});
            methodParamMap.put(getSegmentMethod, new String[] {"segmentUri","context"});
        } catch (NoSuchMethodException nsme) {
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Returns whatever the implementation returns, null included, after postInvoke has run.
     */
    public RuleModel getSegment(java.lang.String segmentUri,ResourceContext context)
            throws PersistenceException, XmlException
    {
        Object argArray[] = new Object[2];
        argArray[0] = segmentUri;
        argArray[1] = context;

        Throwable t = null;
        SegmentManagerControl ctrl = (SegmentManagerControl)ensureControl();
        // Starts as null so postInvoke sees null as the result when the delegated call throws.
        RuleModel retval = null;
        try {
            preInvoke(getSegmentMethod, argArray);
            retval = ctrl.getSegment(segmentUri,context);
        } catch (Throwable t_) {
            t = t_;
            if (t instanceof Error) throw(Error)t;
            else if (t instanceof RuntimeException) throw(RuntimeException)t;
            else if (t instanceof PersistenceException) throw(PersistenceException)t;
            else if (t instanceof XmlException) throw(XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            // Copied into an Object because postInvoke takes an untyped result.
            Object rv = retval;
            postInvoke(getSegmentMethod, argArray, rv, t);
        }
        return retval;
    }

    static final Method setSegmentUriMethod;
    static {
        try {
            // boolean.class is the primitive type; Boolean.class would not match the declared
            // parameter and getMethod would fail.
            setSegmentUriMethod = SegmentManagerControl.class.getMethod("setSegment",new Class[]{java.lang.String.class, RuleModel.class, boolean.class, ResourceContext.class});
            methodParamMap.put(setSegmentUriMethod, new String[] {"segmentUri","model","create","context"});
        } catch (NoSuchMethodException nsme) {
            throw new ExceptionInInitializerError(nsme);
        }
    }

    public void setSegment(java.lang.String segmentUri,RuleModel model,boolean create,ResourceContext context)
            throws IllegalArgumentException, MessageException, PersistenceException, XmlException
    {
        Object argArray[] = new Object[4];
        argArray[0] = segmentUri;
        argArray[1] = model;
        // The primitive flag is boxed because argArray holds Objects only.
        argArray[2] = Boolean.valueOf(create);
        argArray[3] = context;

        Object rv = null;
        Throwable t = null;
        SegmentManagerControl ctrl = (SegmentManagerControl)ensureControl();
        try {
            // Uses the four-argument handle so hooks can tell this overload apart from the
            // two-argument setSegment.
            preInvoke(setSegmentUriMethod, argArray);
            ctrl.setSegment(segmentUri, model, create,context);
        } catch (Throwable t_) {
            t = t_;
            if (t instanceof Error) throw(Error)t;
            else if (t instanceof RuntimeException) throw(RuntimeException)t;
            else if (t instanceof IllegalArgumentException) throw(IllegalArgumentException)t;
            else if (t instanceof MessageException) throw(MessageException)t;
            else if (t instanceof PersistenceException) throw(PersistenceException)t;
            else if (t instanceof XmlException) throw(XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            postInvoke(setSegmentUriMethod, argArray, rv, t);
        }
    }

    static final Method getSegmentNamesMethod;
    static {
        try {
            // Integer.TYPE stands for the primitive int parameter, the same as int.class.
            getSegmentNamesMethod = SegmentManagerControl.class.getMethod("getSegmentNames", new Class[] {Integer.TYPE, ResourceContext.class});
            methodParamMap.put(getSegmentNamesMethod, new String[] {"pageSize","context"});
        } catch (NoSuchMethodException nsme) {
            throw new ExceptionInInitializerError(nsme);
        }
    }

    public SortableFilterablePagedResult<String> getSegmentNames(int pageSize, ResourceContext context)
            throws PersistenceException, XmlException
    {
        Object argArray[] = new Object[2];
        // pageSize is autoboxed to an Integer for the argument array.
        argArray[0] = pageSize;
        argArray[1] = context;

        Throwable t = null;
        SegmentManagerControl ctrl = (SegmentManagerControl)ensureControl();
        SortableFilterablePagedResult<String> retval = null;
        try {
            // Any pageSize value, zero or negative included, is passed on unchecked; this wrapper
            // does no validation.
            preInvoke(getSegmentNamesMethod, argArray);
            retval = ctrl.getSegmentNames(pageSize, context);
        } catch (Throwable t_) {
            t = t_;
            if (t instanceof Error) throw(Error)t;
            else if (t instanceof RuntimeException) throw(RuntimeException)t;
            else if (t instanceof PersistenceException) throw(PersistenceException)t;
            else if (t instanceof XmlException) throw(XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(getSegmentNamesMethod, argArray, rv, t);
        }
        return retval;
    }

    static final Method getSegmentsMethod;
    static {
        try {
            // Resolves getSegments(int, ResourceContext) with the same parameter types as
            // getSegmentNames but a different name.
            getSegmentsMethod = SegmentManagerControl.class.getMethod("getSegments", new Class[] {Integer.TYPE, ResourceContext.class});
            methodParamMap.put(getSegmentsMethod, new String[] {"pageSize","context"});
        } catch (NoSuchMethodException nsme) {
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Same wrapper pattern as getSegmentNames, but the paged result holds RuleModel objects
     * instead of names.
     */
    public SortableFilterablePagedResult<RuleModel> getSegments(int pageSize,ResourceContext context)
            throws PersistenceException, XmlException
    {
        Object argArray[] = new Object[2];
        argArray[0] = pageSize;
        argArray[1] = context;

        Throwable t = null;
        SegmentManagerControl ctrl = (SegmentManagerControl)ensureControl();
        SortableFilterablePagedResult<RuleModel> retval = null;
        try {
            preInvoke(getSegmentsMethod, argArray);
            retval = ctrl.getSegments(pageSize, context);
        } catch (Throwable t_) {
            t = t_;
            if (t instanceof Error) throw(Error)t;
            else if (t instanceof RuntimeException) throw(RuntimeException)t;
            else if (t instanceof PersistenceException) throw(PersistenceException)t;
            else if (t instanceof XmlException) throw(XmlException)t;
            else throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(getSegmentsMethod, argArray, rv, t);
        }
        return retval;
    }

    /* Control Property get/set methods */

    /**
     * The name of the control that acts as the implementation for this control.
     *
     */
    public static final PropertyKey ControlImplementationKey
        = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * The setter is synchronized but the getter is not, so reads are not serialized against writes
     * on this bean.
     */
    public synchronized void setControlImplementation(String value)
    {
        // Stored under ControlImplementationKey, which PropertyDescriptor introspection exposes as
        // controlImplementation.
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation()
    {
        return (String)getControlProperty(ControlImplementationKey);
    }


    /* Property annotation cache */
    //
    // This is a cache from property Class names to maps of property
    // involved annotation properties.
    //
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    /**
     * Every instance returns the same static map, so cached annotation data is shared across
     * beans.
     */
    protected Map getPropertyMapCache() { return annotCache; }

    /**
     * Fixed version id keeps serialized forms compatible as long as it is not changed.
     */
    private static final long serialVersionUID = 1L;
}
