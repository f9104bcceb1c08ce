/*
 * Wraps every call to a PortletInstanceControl in Beehive control-bean bookkeeping. Each public
 * method packs its arguments into an array and gets the target from ensureControl(). It brackets
 * the delegated call with preInvoke and postInvoke, keyed by a static Method handle, and rethrows
 * failures under the types the interface declares. The static initializer resolves those Method
 * handles once at class load and records each one's parameter names in methodParamMap, which
 * getParameterNames reads. The controlImplementation property and the annotation cache are the
 * only other state, and the cache is static and shared by every instance of this class.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.view.PortletView;

import java.lang.reflect.Method;
import java.util.Map;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * The bean implements PortletInstanceControl itself, so callers use it in place of the control,
 * and each interface method here adds the pre/post invocation steps around the real call.
 */
public class PortletInstanceControlBean extends ControlBean implements PortletInstanceControl
{
    private static final long serialVersionUID = 1L;

    // Constructors
    public PortletInstanceControlBean(ControlBeanContext beanContext, String id, PropertyMap controls)
    {
        // Passes the interface class as implClass, so the base ControlBean is told which control
        // type this bean stands for.
        this(beanContext, id, controls, PortletInstanceControl.class);
    }
    public PortletInstanceControlBean() {
        // The no-argument form passes null for the context, id and property map alike, leaving it
        // to the base class to decide what those nulls mean.
        this(null, null, null);
    }
    /**
     * Protected so a subclass can pass a different implClass while keeping the same context, id
     * and property map handling.
     */
    protected PortletInstanceControlBean(ControlBeanContext beanContext, String id, PropertyMap controls, java.lang.Class implClass)
    {
        super(beanContext, id, controls, implClass);
    }
    // overrides for parameter setup
    protected String[] getParameterNames(Method method)
    {
        // Methods registered in the static block get the names stored there, for example
        // getPredecessorMethod maps to {"id", "context"}. Any Method not in the map falls through
        // to the base class lookup.
        if (methodParamMap.containsKey(method))
            return (String[])methodParamMap.get(method);

        return super.getParameterNames(method);
    }
    /**
     * Static and shared across instances; the shown code fills it only in the static initializer,
     * after which it is only read by getParameterNames.
     */
    static java.util.HashMap methodParamMap = new java.util.HashMap();

    // method wrapper
    public com.bea.netuix.application.identifier.PortletInstanceId createSuccessor(com.bea.netuix.application.identifier.DesktopDefinitionId desktopDefinitionId, com.bea.netuix.application.identifier.PortletInstanceId id, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.ObjectNotFoundException{
        // The array order must match both the interface parameter order and the name array
        // registered for createSuccessorMethod, since the names and values are paired by position.
        java.lang.Object[] argArray = { desktopDefinitionId, id, context };
        Throwable thrown = null;
        // ensureControl runs before the try block, so if it fails the exception propagates
        // directly and neither preInvoke nor postInvoke is called.
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstanceId retval = null;
        try {
            // preInvoke sits inside the try, so an exception it throws is captured in thrown and
            // still reported to postInvoke by the finally block.
            preInvoke(createSuccessorMethod, argArray);
            retval = target.createSuccessor(desktopDefinitionId, id, context);
        } catch (Throwable t) {
            thrown = t;
            // Error and RuntimeException are tested first and rethrown unchanged; the three
            // checked types this method declares are then rethrown with their own type.
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.NotEntitledException)
                throw (com.bea.netuix.application.exception.NotEntitledException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            // Any other checked throwable cannot pass through this method's throws clause, so it
            // is wrapped. For example, a checked exception not in the list reaches the caller as
            // an UndeclaredThrowableException whose cause is the original.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            // The finally block runs on success and failure alike. On success thrown is null and
            // rv holds the result; on failure retval is still null and thrown holds the cause.
            java.lang.Object rv = retval;
            postInvoke(createSuccessorMethod, argArray, rv, thrown);
        }
        return retval;
    }
    /**
     * Assigned once in the static block. It is the key passed to preInvoke/postInvoke and the key
     * under which parameter names are stored in methodParamMap.
     */
    static final java.lang.reflect.Method createSuccessorMethod;
    // method wrapper
    public com.bea.netuix.application.identifier.PortletInstanceId getPredecessor(com.bea.netuix.application.identifier.PortletInstanceId id, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException{
        // Same wrapper pattern as createSuccessor, with the argument order id, context matching
        // the names registered for getPredecessorMethod.
        java.lang.Object[] argArray = { id, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstanceId retval = null;
        try {
            preInvoke(getPredecessorMethod, argArray);
            retval = target.getPredecessor(id, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            // This method declares only ToolsException and ObjectNotFoundException, so any other
            // checked throwable falls through to the wrapping step below.
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(getPredecessorMethod, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method getPredecessorMethod;
    // method wrapper
    public com.bea.netuix.application.instance.PortletInstance updateTheme(com.bea.netuix.application.identifier.ThemeDefinitionId themeId, com.bea.netuix.application.identifier.PortletInstanceId portletId, java.lang.String webApp, com.bea.netuix.application.identifier.PortalPath portalPath, com.bea.netuix.application.identifier.DesktopPath desktopPath, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.ObjectNotFoundException{
        // Six arguments, in the same order as the name array registered for updateThemeMethod,
        // whose entry for the third is "webApp".
        java.lang.Object[] argArray = { themeId, portletId, webApp, portalPath, desktopPath, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstance retval = null;
        try {
            preInvoke(updateThemeMethod, argArray);
            // All six arguments are forwarded unchanged; the control receives webApp, portalPath
            // and desktopPath exactly as given, nulls included.
            retval = target.updateTheme(themeId, portletId, webApp, portalPath, desktopPath, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.NotEntitledException)
                throw (com.bea.netuix.application.exception.NotEntitledException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(updateThemeMethod, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method updateThemeMethod;
    // method wrapper
    public com.bea.netuix.application.instance.PortletInstance updatePortletInstance(com.bea.netuix.application.instance.PortletInstance portletInstance, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.ObjectNotFoundException{
        java.lang.Object[] argArray = { portletInstance, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstance retval = null;
        try {
            // The suffix 1 marks the two-argument overload of updatePortletInstance. The
            // three-argument overload uses updatePortletInstance0Method, and mixing them up would
            // hand preInvoke the wrong Method and parameter names.
            preInvoke(updatePortletInstance1Method, argArray);
            retval = target.updatePortletInstance(portletInstance, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.NotEntitledException)
                throw (com.bea.netuix.application.exception.NotEntitledException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(updatePortletInstance1Method, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method updatePortletInstance1Method;
    // method wrapper
    public com.bea.netuix.application.identifier.PortletInstanceId[] getAllSuccessors(com.bea.netuix.application.identifier.PortletInstanceId id, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException{
        java.lang.Object[] argArray = { id, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        // The returned array is passed to postInvoke as the result object and then handed back to
        // the caller as the same reference.
        PortletInstanceId[] retval = null;
        try {
            preInvoke(getAllSuccessorsMethod, argArray);
            retval = target.getAllSuccessors(id, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(getAllSuccessorsMethod, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method getAllSuccessorsMethod;
    // method wrapper
    public com.bea.netuix.application.instance.PortletInstance getPortletInstance(com.bea.netuix.application.identifier.PortletInstanceId id, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException{
        java.lang.Object[] argArray = { id, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstance retval = null;
        try {
            // getPortletInstance declares only ToolsException, so its catch chain below has one
            // checked case before the wrapping fallback.
            preInvoke(getPortletInstanceMethod, argArray);
            retval = target.getPortletInstance(id, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            // With ToolsException the only declared checked type, ObjectNotFoundException or
            // NotEntitledException thrown by the target would be wrapped here, if they are checked
            // exceptions.
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(getPortletInstanceMethod, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method getPortletInstanceMethod;
    // method wrapper
    public com.bea.netuix.application.identifier.PortletInstanceId[] getSuccessors(com.bea.netuix.application.identifier.PortletInstanceId id, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.ObjectNotFoundException{
        java.lang.Object[] argArray = { id, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstanceId[] retval = null;
        try {
            // Uses getSuccessorsMethod, which is distinct from getAllSuccessorsMethod even though
            // both take (id, context), so each call is reported under its own Method.
            preInvoke(getSuccessorsMethod, argArray);
            retval = target.getSuccessors(id, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(getSuccessorsMethod, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method getSuccessorsMethod;
    // method wrapper
    public com.bea.netuix.application.view.PortletView getPortletView(com.bea.netuix.application.identifier.PortletInstanceId id, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException{
        java.lang.Object[] argArray = { id, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletView retval = null;
        try {
            preInvoke(getPortletViewMethod, argArray);
            // getPortletView shares getPortletInstance's single-checked-exception shape; only the
            // return type and Method handle differ.
            retval = target.getPortletView(id, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(getPortletViewMethod, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method getPortletViewMethod;
    // method wrapper
    public com.bea.netuix.application.instance.PortletInstance updatePortletInstance(com.bea.netuix.application.instance.PortletInstance portletInstance, com.bea.netuix.application.identifier.DesktopDefinitionId desktopDefinitionId, com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.netuix.application.exception.NotEntitledException, com.bea.netuix.application.exception.ObjectNotFoundException{
        java.lang.Object[] argArray = { portletInstance, desktopDefinitionId, context };
        Throwable thrown = null;
        PortletInstanceControl target = (PortletInstanceControl) ensureControl();
        PortletInstance retval = null;
        try {
            // The suffix 0 marks the three-argument overload (portletInstance,
            // desktopDefinitionId, context), resolved separately in the static block.
            preInvoke(updatePortletInstance0Method, argArray);
            retval = target.updatePortletInstance(portletInstance, desktopDefinitionId, context);
        } catch (Throwable t) {
            thrown = t;
            if (t instanceof java.lang.Error)
                throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException)
                throw (java.lang.RuntimeException)t;
            if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException)
                throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
            if (t instanceof com.bea.netuix.application.exception.NotEntitledException)
                throw (com.bea.netuix.application.exception.NotEntitledException)t;
            if (t instanceof com.bea.netuix.application.exception.ObjectNotFoundException)
                throw (com.bea.netuix.application.exception.ObjectNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally {
            java.lang.Object rv = retval;
            postInvoke(updatePortletInstance0Method, argArray, rv, thrown);
        }
        return retval;
    }
    static final java.lang.reflect.Method updatePortletInstance0Method;

    // control properties

    public synchronized void setControlImplementation(String value)
    {
        // Stores the value under ControlImplementationKey through the base class property
        // mechanism; the setter is synchronized but the getter is not.
        setControlProperty(ControlImplementationKey, value);
    }
    public String getControlImplementation()
    {
        // The stored value is cast back to String, so a non-String value placed under this key by
        // other means would fail here with ClassCastException.
        return (String)getControlProperty(ControlImplementationKey);
    }
    /**
     * The key pairs BaseProperties with the property name "controlImplementation"; both accessors
     * above go through this single static key.
     */
    public static final PropertyKey ControlImplementationKey = new PropertyKey(BaseProperties.class, "controlImplementation");

    // property cache helper
    protected Map getPropertyMapCache() {
        // Returns the static cache rather than a per-instance one, so every instance of this bean
        // class shares cached property maps.
        return annotationCache;
    }
    /**
     * A ConcurrentHashMap because the single static cache can be reached from many bean instances
     * on different threads at once.
     */
    private static java.util.concurrent.ConcurrentHashMap annotationCache = new java.util.concurrent.ConcurrentHashMap();

    static {
        try
        {
            // getMethod matches the exact parameter type list on the interface. If the interface
            // signature changes, this lookup throws NoSuchMethodException and the class fails to
            // initialize.
            createSuccessorMethod = PortletInstanceControl.class.getMethod("createSuccessor", new java.lang.Class[] { com.bea.netuix.application.identifier.DesktopDefinitionId.class, com.bea.netuix.application.identifier.PortletInstanceId.class, com.bea.portal.tools.common.ResourceContext.class});
           // The names are listed in the same order as the argument array built in
           // createSuccessor, since getParameterNames pairs names and values by position.
           methodParamMap.put(createSuccessorMethod, new String[] { "desktopDefinitionId", "id","context"});
            getPredecessorMethod = PortletInstanceControl.class.getMethod("getPredecessor", new java.lang.Class[] { com.bea.netuix.application.identifier.PortletInstanceId.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(getPredecessorMethod, new String[] { "id","context"});
            updateThemeMethod = PortletInstanceControl.class.getMethod("updateTheme", new java.lang.Class[] { com.bea.netuix.application.identifier.ThemeDefinitionId.class, com.bea.netuix.application.identifier.PortletInstanceId.class, String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(updateThemeMethod, new String[] { "themeId", "portletId", "webApp", "portalPath", "desktopPath","context"});
            // The two updatePortletInstance overloads are told apart only by their parameter type
            // arrays, here (PortletInstance, ResourceContext).
            updatePortletInstance1Method = PortletInstanceControl.class.getMethod("updatePortletInstance", new java.lang.Class[] { com.bea.netuix.application.instance.PortletInstance.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(updatePortletInstance1Method, new String[] { "portletInstance","context"});
            getAllSuccessorsMethod = PortletInstanceControl.class.getMethod("getAllSuccessors", new java.lang.Class[] { com.bea.netuix.application.identifier.PortletInstanceId.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(getAllSuccessorsMethod, new String[] { "id","context"});
            // Like every other lookup in this block, the handle is stored first and then used as
            // the map key on the next line, so the field must be set before that put.
            getPortletInstanceMethod  = PortletInstanceControl.class.getMethod("getPortletInstance", new java.lang.Class[] { com.bea.netuix.application.identifier.PortletInstanceId.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(getPortletInstanceMethod, new String[] { "id","context"});
            getSuccessorsMethod = PortletInstanceControl.class.getMethod("getSuccessors", new java.lang.Class[] { com.bea.netuix.application.identifier.PortletInstanceId.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(getSuccessorsMethod, new String[] { "id","context"});
            getPortletViewMethod = PortletInstanceControl.class.getMethod("getPortletView", new java.lang.Class[] { com.bea.netuix.application.identifier.PortletInstanceId.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(getPortletViewMethod, new String[] { "id","context"});
            // This three-type list (PortletInstance, DesktopDefinitionId, ResourceContext) selects
            // the other overload, matching the argument order in the wrapper that uses
            // updatePortletInstance0Method.
            updatePortletInstance0Method = PortletInstanceControl.class.getMethod("updatePortletInstance", new java.lang.Class[] { com.bea.netuix.application.instance.PortletInstance.class, com.bea.netuix.application.identifier.DesktopDefinitionId.class, com.bea.portal.tools.common.ResourceContext.class});
           methodParamMap.put(updatePortletInstance0Method, new String[] { "portletInstance","desktopDefinitionId","context"});
        }
        catch (NoSuchMethodException e)
        {
            // Rethrowing as ExceptionInInitializerError stops class loading on a missing method.
            // Because the catch always throws, every static final Method field is definitely
            // assigned whenever initialization completes.
            throw new ExceptionInInitializerError(e);
        }
    }
}
