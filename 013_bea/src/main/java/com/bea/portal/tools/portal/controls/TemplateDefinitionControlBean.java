/*
 * Routes calls to TemplateDefinitionControl through the Beehive control runtime. Each of the four
 * interface methods packs its arguments into an array, gets the implementation from
 * ensureControl(), and calls it between preInvoke and postInvoke so the runtime sees the call and
 * its outcome. A static initializer resolves the four interface Method objects once and records
 * their parameter names in methodParamMap, and getParameterNames serves those names to the
 * runtime. Once the try block is entered, postInvoke runs from finally with either the result or
 * the throwable. Checked throwables other than ToolsException are wrapped in
 * UndeclaredThrowableException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.portal.tools.common.exceptions.ToolsException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * ControlBean implementation class for complex control.
 */
public class TemplateDefinitionControlBean extends ControlBean implements TemplateDefinitionControl {

    //======================================================================
    //      Constructors
    //----------------------------------------------------------------------
    /**
     * Construct a control with the specified context, id and properties.
     */
    public TemplateDefinitionControlBean ( ControlBeanContext context, String id, PropertyMap props ) {
        // Passing TemplateDefinitionControl.class tells the ControlBean base which control
        // interface this bean serves; the no-arg constructor shows that context, id and props may
        // all be null here.
        super( context, id, props, TemplateDefinitionControl.class );
    }

    public TemplateDefinitionControlBean()
    {
        // Needed for JavaBeans-style creation with no arguments; the null context, id and
        // properties are handed to the base class as they are.
        this(null, null, null);
    }

    //======================================================================
    //      Static initialization
    //----------------------------------------------------------------------
    static final Method getCommunityTemplateMethod;

    /**
     * Each of these handles is resolved once in the static block and then reused as the identity
     * of its call in preInvoke, postInvoke and methodParamMap.
     */
    static final Method getCommunityTemplatesMethod;

    static final Method getDesktopTemplateMethod;

    static final Method getDesktopTemplatesMethod;

    /**
     * Written only during class initialization and only read afterwards. Each array lists names in
     * parameter order, e.g. getCommunityTemplates maps to pageSize, criteria, libraryScope,
     * context.
     */
    static HashMap<Method, String[]> methodParamMap = new HashMap<Method, String[]>();

    static {
        // getMethod matches the exact parameter types, so a changed interface signature makes this
        // lookup throw NoSuchMethodException.
        try {
            getCommunityTemplateMethod = TemplateDefinitionControl.class.getMethod("getCommunityTemplate", com.bea.netuix.application.identifier.TemplateId.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getCommunityTemplateMethod, new String[] { "id", "context" } );
            getCommunityTemplatesMethod = TemplateDefinitionControl.class.getMethod("getCommunityTemplates", int.class, com.bea.netuix.application.manager.persistence.TemplateSearchCriteria.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getCommunityTemplatesMethod, new String[] { "pageSize", "criteria", "libraryScope", "context" } );
            getDesktopTemplateMethod = TemplateDefinitionControl.class.getMethod("getDesktopTemplate", com.bea.netuix.application.identifier.TemplateId.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getDesktopTemplateMethod, new String[] { "id", "context" } );
            getDesktopTemplatesMethod = TemplateDefinitionControl.class.getMethod("getDesktopTemplates", int.class, com.bea.netuix.application.manager.persistence.TemplateSearchCriteria.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class);
            methodParamMap.put( getDesktopTemplatesMethod, new String[] { "pageSize", "criteria", "libraryScope", "context" } );
        } catch (NoSuchMethodException e) {
            // Turns a missing interface method into a class-initialization failure; later attempts
            // to use the class then get NoClassDefFoundError instead of a null handle.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Special constructor for subclasses
     */
    protected TemplateDefinitionControlBean( ControlBeanContext context, String id, PropertyMap props, Class controlClass) {
        // Lets a subclass bean pass its own control interface to the base instead of
        // TemplateDefinitionControl.class.
        super( context, id, props, controlClass );
    }

    //======================================================================
    //      Intra-control methods
    //----------------------------------------------------------------------
    protected String[] getParameterNames( Method m ) {
        // Stored names are returned for the four methods here; any other Method falls through to
        // the base class lookup.
        if (methodParamMap.containsKey(m)) {
            return methodParamMap.get(m);
        }
        return super.getParameterNames(m);
    }

    //======================================================================
    //      Control interface methods
    //----------------------------------------------------------------------

    public com.bea.netuix.application.definition.TemplateDefinition getCommunityTemplate( com.bea.netuix.application.identifier.TemplateId id, com.bea.portal.tools.common.ResourceContext context ) throws ToolsException {

        // Same order as the names in methodParamMap; this one array goes to both preInvoke and
        // postInvoke.
        Object[] args = new Object[] { id, context };
        Throwable thrown = null;
        // ensureControl runs before the try, so if it fails neither preInvoke nor postInvoke runs
        // for this call.
        TemplateDefinitionControl target = (TemplateDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.TemplateDefinition result = null;
        try {
            // preInvoke runs first, so if it throws, the target is never called but postInvoke
            // still gets the failure through thrown.
            preInvoke( getCommunityTemplateMethod, args );
            result = target.getCommunityTemplate( id, context );
        } catch (Throwable t) {
            // Errors and RuntimeExceptions are rethrown unchanged and ToolsException because it is
            // declared; any other checked throwable cannot pass through this signature and is
            // wrapped. thrown keeps the original throwable, not the wrapper.
            if (t instanceof Error) {
                // preInvoke() could throw an Error object.
                thrown = t;
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                thrown = t;
                throw (RuntimeException) t;
            } else if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                thrown = t;
                throw (com.bea.portal.tools.common.exceptions.ToolsException) t;
            } else {
                thrown = t;
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        } finally {
            // On success thrown is null and rv is the result; on failure result was never
            // assigned, so rv is null.
            Object rv = result;
            postInvoke(getCommunityTemplateMethod, args, rv, thrown);
        }
        return result;
    }

    public com.bea.p13n.pagination.SortableFilterablePagedResult<? extends com.bea.netuix.application.definition.TemplateDefinition> getCommunityTemplates( int pageSize, com.bea.netuix.application.manager.persistence.TemplateSearchCriteria criteria, boolean libraryScope, com.bea.portal.tools.common.ResourceContext context ) throws ToolsException {

        // pageSize is autoboxed and libraryScope mapped to a Boolean constant so the array holds
        // objects, e.g. (20, c, true, ctx) becomes {20, c, Boolean.TRUE, ctx}.
        Object[] args = new Object[] { pageSize, criteria, libraryScope ? Boolean.TRUE : Boolean.FALSE, context };
        Throwable thrown = null;
        TemplateDefinitionControl target = (TemplateDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<? extends com.bea.netuix.application.definition.TemplateDefinition> result = null;
        try {
            preInvoke( getCommunityTemplatesMethod, args );
            result = target.getCommunityTemplates( pageSize, criteria, libraryScope, context );
        } catch (Throwable t) {
            if (t instanceof Error) {
                // preInvoke() could throw an Error object.
                thrown = t;
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                thrown = t;
                throw (RuntimeException) t;
            } else if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                thrown = t;
                throw (com.bea.portal.tools.common.exceptions.ToolsException) t;
            } else {
                thrown = t;
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        } finally {
            Object rv = result;
            postInvoke(getCommunityTemplatesMethod, args, rv, thrown);
        }
        return result;
    }

    /**
     * Same call pattern as getCommunityTemplate, keyed by getDesktopTemplateMethod.
     */
    public com.bea.netuix.application.definition.TemplateDefinition getDesktopTemplate( com.bea.netuix.application.identifier.TemplateId id, com.bea.portal.tools.common.ResourceContext context ) throws ToolsException {

        Object[] args = new Object[] { id, context };
        Throwable thrown = null;
        TemplateDefinitionControl target = (TemplateDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.TemplateDefinition result = null;
        try {
            preInvoke( getDesktopTemplateMethod, args );
            result = target.getDesktopTemplate( id, context );
        } catch (Throwable t) {
            if (t instanceof Error) {
                // preInvoke() could throw an Error object.
                thrown = t;
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                thrown = t;
                throw (RuntimeException) t;
            } else if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                thrown = t;
                throw (com.bea.portal.tools.common.exceptions.ToolsException) t;
            } else {
                thrown = t;
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        } finally {
            Object rv = result;
            postInvoke(getDesktopTemplateMethod, args, rv, thrown);
        }
        return result;
    }

    /**
     * Same call pattern as getCommunityTemplates, keyed by getDesktopTemplatesMethod.
     */
    public com.bea.p13n.pagination.SortableFilterablePagedResult<? extends com.bea.netuix.application.definition.TemplateDefinition> getDesktopTemplates( int pageSize, com.bea.netuix.application.manager.persistence.TemplateSearchCriteria criteria, boolean libraryScope, com.bea.portal.tools.common.ResourceContext context ) throws ToolsException {

        Object[] args = new Object[] { pageSize, criteria, libraryScope ? Boolean.TRUE : Boolean.FALSE, context };
        Throwable thrown = null;
        TemplateDefinitionControl target = (TemplateDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<? extends com.bea.netuix.application.definition.TemplateDefinition> result = null;
        try {
            preInvoke( getDesktopTemplatesMethod, args );
            result = target.getDesktopTemplates( pageSize, criteria, libraryScope, context );
        } catch (Throwable t) {
            if (t instanceof Error) {
                // preInvoke() could throw an Error object.
                thrown = t;
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                thrown = t;
                throw (RuntimeException) t;
            } else if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException) {
                thrown = t;
                throw (com.bea.portal.tools.common.exceptions.ToolsException) t;
            } else {
                thrown = t;
                throw new java.lang.reflect.UndeclaredThrowableException(t);
            }
        } finally {
            Object rv = result;
            postInvoke(getDesktopTemplatesMethod, args, rv, thrown);
        }
        return result;
    }
    //======================================================================
    //      Properties of the Control
    //----------------------------------------------------------------------

    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Synchronized on the bean instance; the value is stored under the BaseProperties
     * controlImplementation key.
     */
    public synchronized void setControlImplementation(String value) {
        setControlProperty(ControlImplementationKey, value);
    }

    public String getControlImplementation() {
        // The cast assumes a String was stored under this key, as the setter does.
        return (String) getControlProperty(ControlImplementationKey);
    }
    //======================================================================
    //      Property caches
    //----------------------------------------------------------------------
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();

    /**
     * Hands back one static map shared by every instance of this class, so property lookups cached
     * for one bean serve all the others.
     */
    protected Map getPropertyMapCache() {
        return annotCache;
    }

    /**
     * Fixes the serialized form's version for this bean class.
     */
    private static final long serialVersionUID = 1L;

}
