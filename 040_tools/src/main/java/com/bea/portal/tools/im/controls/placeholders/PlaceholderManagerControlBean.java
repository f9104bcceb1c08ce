/*
 * Wraps each PlaceholderManagerControl call in the control runtime's invocation steps, then
 * forwards it to the implementation object returned by ensureControl. The static initializer looks
 * up one reflective Method per interface operation and records its parameter names, which
 * getParameterNames hands back to the runtime. Every operation packs its arguments into an Object
 * array and calls preInvoke. It then delegates to the target, and in a finally block calls
 * postInvoke with the same Method, the arguments, the result and any throwable. Checked exceptions
 * declared on the interface pass through unchanged, while any other checked throwable is wrapped
 * in UndeclaredThrowableException.
 */
package com.bea.portal.tools.im.controls.placeholders;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;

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
 * Control bean for PlaceholderManagerControl.
 */
public class PlaceholderManagerControlBean extends ControlBean
                                    implements PlaceholderManagerControl
{
    private static final long serialVersionUID = 1L;

    /**
     * Looked up once in the static initializer. Each one identifies its operation to preInvoke and
     * postInvoke and is a key in methodParamMap.
     */
    static final Method setPlaceholderModelMethod;
    static final Method getPlaceholdersMethod;
    static final Method getPlaceholderMethod;
    static final Method getQueryDefinitionsMethod;
    /**
     * This field and setPlaceholderModelMethod both refer to setPlaceholder overloads. They differ
     * only in the parameter types given to getMethod: the two-argument model form versus the
     * four-argument URI form.
     */
    static final Method setPlaceholderUriMethod;
    static final Method getPlaceholderNamesMethod;

    // parameter naming support
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        // getMethod matches exact parameter types, so primitive parameters must be given as
        // int.class and boolean.class rather than their wrapper classes; a mismatch throws
        // NoSuchMethodException.
        try {
            setPlaceholderModelMethod =
                PlaceholderManagerControl.class.getMethod("setPlaceholder",
                    new Class[]{PlaceholderModel.class, ResourceContext.class});
            // Names are listed in declaration order, the same order used for the argument arrays
            // built in each wrapper method.
            methodParamMap.put(setPlaceholderModelMethod,
                new String[]{"model", "context"});
            getPlaceholdersMethod =
                PlaceholderManagerControl.class.getMethod("getPlaceholders",
                    new Class[]{int.class, ResourceContext.class});
            methodParamMap.put(getPlaceholdersMethod,
                new String[]{"pageSize", "context"});
            getPlaceholderMethod =
                PlaceholderManagerControl.class.getMethod("getPlaceholder",
                    new Class[]{String.class, ResourceContext.class});
            methodParamMap.put(getPlaceholderMethod,
                new String[]{"placeholderUri", "context"});
            getQueryDefinitionsMethod =
                PlaceholderManagerControl.class.getMethod("getQueryDefinitions",
                    new Class[]{PlaceholderModel.class, int.class, ResourceContext.class});
            methodParamMap.put(getQueryDefinitionsMethod,
                new String[]{"pm", "pageSize", "context"});
            setPlaceholderUriMethod =
                PlaceholderManagerControl.class.getMethod("setPlaceholder",
                    new Class[]{String.class, PlaceholderModel.class, boolean.class, ResourceContext.class});
            methodParamMap.put(setPlaceholderUriMethod,
                new String[]{"placeholderUri", "model", "create", "context"});
            getPlaceholderNamesMethod =
                PlaceholderManagerControl.class.getMethod("getPlaceholderNames",
                    new Class[]{int.class, ResourceContext.class});
            methodParamMap.put(getPlaceholderNamesMethod,
                new String[]{"pageSize", "context"});
        } catch (NoSuchMethodException e) {
            // If any interface signature no longer matches, the class fails to initialize instead
            // of loading with a null Method field.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Serves names for the six Methods registered in the static initializer; any other Method
     * falls back to the superclass lookup.
     */
    @Override
    protected String[] getParameterNames(Method m) {
        if (methodParamMap.containsKey(m)) {
            return methodParamMap.get(m);
        } else {
            return super.getParameterNames(m);
        }
    }

    /**
     * Property key for the control implementation class name.
     */
    public static final PropertyKey ControlImplementationKey =
        new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Builds a bean with no context, id or properties by passing nulls through to the
     * three-argument constructor.
     */
    public PlaceholderManagerControlBean()
    {
        this(null, null, null);
    }

    public PlaceholderManagerControlBean(ControlBeanContext context, String id,
                                    PropertyMap props)
    {
        // Supplies PlaceholderManagerControl as the control class handed to the base bean.
        this(context, id, props, PlaceholderManagerControl.class);
    }

    /**
     * Protected so that a subclass can pass a different control class to the base bean.
     */
    protected PlaceholderManagerControlBean(ControlBeanContext context, String id,
                                            PropertyMap props, Class controlClass)
    {
        super(context, id, props, controlClass);
    }

    @Override
    public void setPlaceholder(PlaceholderModel model,
                               ResourceContext context)
                        throws IllegalArgumentException, MessageException, PersistenceException, PolicyRefException, XmlException
    {
        // Arguments are collected in parameter order, so preInvoke and postInvoke see the same
        // values the target receives.
        Object [] argArray = new Object[] {
            model,
            context,
        };
        Throwable thrown = null;
        // ensureControl runs before the try block, so a failure there propagates without preInvoke
        // or postInvoke being called.
        PlaceholderManagerControl target = (PlaceholderManagerControl)ensureControl();
        try {
            // If preInvoke throws, the target is never called, but the throwable is still recorded
            // and passed to postInvoke.
            preInvoke(setPlaceholderModelMethod, argArray);

            target.setPlaceholder(model, context);
        } catch (Throwable t) {
            // The throwable is recorded before it is rethrown so that the finally block can report
            // it to postInvoke.
            thrown = t;
            // Errors and runtime exceptions are rethrown first, then each declared checked
            // exception with its own type, so callers see the original exception rather than a
            // wrapper.
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof IllegalArgumentException) throw (IllegalArgumentException)t;
            if (t instanceof MessageException) throw (MessageException)t;
            if (t instanceof PersistenceException) throw (PersistenceException)t;
            if (t instanceof PolicyRefException) throw (PolicyRefException)t;
            if (t instanceof XmlException) throw (org.apache.xmlbeans.XmlException)t;
            // Only a checked throwable that the interface does not declare reaches this line and
            // is wrapped.
            throw new UndeclaredThrowableException(t);
        } finally {
            // A void operation reports a null result to postInvoke, whether or not the call
            // succeeded.
            Object rv = null;
            postInvoke(setPlaceholderModelMethod, argArray, rv, thrown);
        }
    }

    @Override
    public SortableFilterablePagedResult<PlaceholderModel> getPlaceholders(int pageSize,
                                                                           ResourceContext context)
                                                     throws PersistenceException, PolicyRefException, XmlException
    {
        // The primitive pageSize is boxed because the argument array holds objects; a page size of
        // 10 is passed as Integer 10.
        Object [] argArray = new Object[] {
            Integer.valueOf(pageSize),
            context,
        };
        Throwable thrown = null;
        PlaceholderManagerControl target = (PlaceholderManagerControl)ensureControl();
        // Starts as null, so if the call fails postInvoke receives null as the result along with
        // the throwable.
        SortableFilterablePagedResult<PlaceholderModel> retval = null;
        try {
            preInvoke(getPlaceholdersMethod, argArray);

            retval = target.getPlaceholders(pageSize, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof PersistenceException) throw (PersistenceException)t;
            if (t instanceof PolicyRefException) throw (PolicyRefException)t;
            if (t instanceof XmlException) throw (org.apache.xmlbeans.XmlException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            // postInvoke runs on both success and failure; on success thrown is null and rv holds
            // the paged result.
            Object rv = retval;
            postInvoke(getPlaceholdersMethod, argArray, rv, thrown);
        }
        // Reached only when no exception escaped, and returns the target's result unchanged.
        return retval;
    }

    @Override
    public PlaceholderModel getPlaceholder(String placeholderUri,
                                           ResourceContext context)
                                    throws PersistenceException, PolicyRefException, XmlException
    {
        Object [] argArray = new Object[] {
            placeholderUri,
            context,
        };
        Throwable thrown = null;
        PlaceholderManagerControl target = (PlaceholderManagerControl)ensureControl();
        // Stays null when the target throws. A null returned on success is passed through as is.
        PlaceholderModel retval = null;
        try {
            preInvoke(getPlaceholderMethod, argArray);

            // The URI is forwarded exactly as given; this wrapper does no checking of its own.
            retval = target.getPlaceholder(placeholderUri, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof PersistenceException) throw (PersistenceException)t;
            if (t instanceof PolicyRefException) throw (PolicyRefException)t;
            if (t instanceof XmlException) throw (org.apache.xmlbeans.XmlException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(getPlaceholderMethod, argArray, rv, thrown);
        }
        return retval;
    }

    @Override
    public SortableFilterablePagedResult<ToolQueryDefinitionModel> getQueryDefinitions(PlaceholderModel pm,
                                                                                       int pageSize,
                                                                                       ResourceContext context)
                                                                                 throws PersistenceException, PolicyRefException, XmlException
    {
        // The PlaceholderModel goes first and the boxed page size second, matching the parameter
        // order registered under getQueryDefinitionsMethod.
        Object [] argArray = new Object[] {
            pm,
            Integer.valueOf(pageSize),
            context,
        };
        Throwable thrown = null;
        PlaceholderManagerControl target = (PlaceholderManagerControl)ensureControl();
        SortableFilterablePagedResult<ToolQueryDefinitionModel> retval = null;
        try {
            preInvoke(getQueryDefinitionsMethod, argArray);

            // Any null or paged result from the target is returned to the caller unchanged.
            retval = target.getQueryDefinitions(pm, pageSize, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof PersistenceException) throw (PersistenceException)t;
            if (t instanceof PolicyRefException) throw (PolicyRefException)t;
            if (t instanceof XmlException) throw (org.apache.xmlbeans.XmlException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(getQueryDefinitionsMethod, argArray, rv, thrown);
        }
        return retval;
    }

    @Override
    public void setPlaceholder(String placeholderUri,
                               PlaceholderModel model,
                               boolean create,
                               ResourceContext context)
                        throws IllegalArgumentException, MessageException, PersistenceException, PolicyRefException, XmlException
    {
        // The create flag is boxed to Boolean for the argument array; true becomes Boolean.TRUE.
        Object [] argArray = new Object[] {
            placeholderUri,
            model,
            Boolean.valueOf(create),
            context,
        };
        Throwable thrown = null;
        PlaceholderManagerControl target = (PlaceholderManagerControl)ensureControl();
        try {
            // Uses setPlaceholderUriMethod, not setPlaceholderModelMethod, so the runtime can tell
            // the two overloads apart.
            preInvoke(setPlaceholderUriMethod, argArray);

            target.setPlaceholder(placeholderUri, model, create, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof IllegalArgumentException) throw (IllegalArgumentException)t;
            if (t instanceof MessageException) throw (MessageException)t;
            if (t instanceof PersistenceException) throw (PersistenceException)t;
            if (t instanceof PolicyRefException) throw (PolicyRefException)t;
            if (t instanceof XmlException) throw (org.apache.xmlbeans.XmlException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            // No return value exists for this overload, so postInvoke receives null alongside any
            // recorded throwable.
            Object rv = null;
            postInvoke(setPlaceholderUriMethod, argArray, rv, thrown);
        }
    }

    @Override
    public SortableFilterablePagedResult<String> getPlaceholderNames(int pageSize,
                                                                     ResourceContext context)
                                                            throws PersistenceException, PolicyRefException, XmlException
    {
        // As in getPlaceholders, pageSize is boxed into the argument array before preInvoke sees
        // it.
        Object [] argArray = new Object[] {
            Integer.valueOf(pageSize),
            context,
        };
        Throwable thrown = null;
        PlaceholderManagerControl target = (PlaceholderManagerControl)ensureControl();
        SortableFilterablePagedResult<String> retval = null;
        try {
            preInvoke(getPlaceholderNamesMethod, argArray);

            // The target's paged result of names is captured here so the finally block can pass it
            // to postInvoke.
            retval = target.getPlaceholderNames(pageSize, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof Error) throw (Error)t;
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            if (t instanceof PersistenceException) throw (PersistenceException)t;
            if (t instanceof PolicyRefException) throw (PolicyRefException)t;
            if (t instanceof XmlException) throw (org.apache.xmlbeans.XmlException)t;
            throw new UndeclaredThrowableException(t);
        } finally {
            Object rv = retval;
            postInvoke(getPlaceholderNamesMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Synchronized on the bean, so concurrent calls to this setter on one instance run one at a
     * time.
     */
    public synchronized void setControlImplementation(String value)
    {
        setControlProperty(ControlImplementationKey, value);
    }

    /**
     * Reads the value stored under ControlImplementationKey and casts it to String.
     */
    public String getControlImplementation()
    {
        return (String)getControlProperty(ControlImplementationKey);
    }

    /**
     * Returns the static cache, so every instance of this bean class shares one map.
     */
    protected Map getPropertyMapCache()
    {
        return annotCache;
    }

    /**
     * A ConcurrentHashMap lets bean instances on different threads use this shared cache at the
     * same time.
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
}
