/*
 * Wraps a PageDefinitionControl implementation in a Beehive control bean. Each interface method
 * does the same steps: it packs its arguments into an array, gets the implementation from
 * ensureControl, calls preInvoke, delegates the call, and then, in a finally block, calls
 * postInvoke with the arguments, the result and any throwable. A static initializer resolves a
 * reflective Method for each of the seventeen wrapped interface signatures and records their
 * parameter names, which getParameterNames serves to the base class. Checked exceptions that a
 * method declares are rethrown unchanged, and errors and runtime exceptions pass through. Any
 * other throwable is wrapped in UndeclaredThrowableException. A class-wide property-map cache and
 * a controlImplementation property complete the bean.
 */
package com.bea.portal.tools.portal.controls;

import java.util.HashMap;

/**
 * Callers reach this bean through the PageDefinitionControl interface. Every wrapper casts the
 * object returned by ensureControl to that same interface, so the implementation must implement
 * PageDefinitionControl; otherwise each call fails with ClassCastException before preInvoke runs.
 */
public class PageDefinitionControlBean extends org.apache.beehive.controls.runtime.bean.ControlBean implements PageDefinitionControl {
    /**
     * Each static Method field is resolved once in the static initializer. The matching wrapper
     * passes it to preInvoke and postInvoke to say which operation is running. A 0 or 1 suffix
     * separates overloads of the same name, and only the initializer blocks below fix which suffix
     * belongs to which signature.
     */
    static final java.lang.reflect.Method updatePageDefinitionLayoutMethod;
    static final java.lang.reflect.Method removePlaceableFromPageDefinitionMethod;
    /**
     * The seven-argument createPageDefinition, the overload that takes both isHidden and isPublic.
     * createPageDefinition0Method further down holds the six-argument overload without isHidden.
     */
    static final java.lang.reflect.Method createPageDefinition1Method;
    static final java.lang.reflect.Method movePlaceableInPageDefinitionMethod;
    static final java.lang.reflect.Method isPlaceholderLockedMethod;
    /**
     * The getPageDefinition overload keyed by PageDefinitionId. getPageDefinition1Method is the
     * overload keyed by a definition label and a web application name.
     */
    static final java.lang.reflect.Method getPageDefinition0Method;
    static final java.lang.reflect.Method getPageDefinitionsMethod;
    static final java.lang.reflect.Method addPlaceableToPageDefinitionMethod;
    /**
     * The getPageView overload keyed by PageDefinitionId. getPageView1Method is the overload
     * taking a label and a web application name.
     */
    static final java.lang.reflect.Method getPageView0Method;
    static final java.lang.reflect.Method getPageView1Method;
    /**
     * The three-argument updatePageDefinitionTheme. updatePageDefinitionTheme1Method is the
     * overload with an extra boolean isHidden between pageId and context.
     */
    static final java.lang.reflect.Method updatePageDefinitionTheme0Method;
    static final java.lang.reflect.Method removePlaceholderLockMethod;
    static final java.lang.reflect.Method getPageDefinition1Method;
    static final java.lang.reflect.Method deletePageDefinitionMethod;
    static final java.lang.reflect.Method updatePageDefinitionTheme1Method;
    static final java.lang.reflect.Method setPlaceholderLockMethod;
    static final java.lang.reflect.Method createPageDefinition0Method;
    /**
     * Maps each wrapped interface Method to its parameter names in declaration order. It is filled
     * only in the static initializer and afterwards only read, by getParameterNames. By the JVM's
     * class-initialization rules, entries written during static initialization are visible to
     * every thread that uses the class afterwards.
     */
    static HashMap<java.lang.reflect.Method, String[]> methodParamMap = new HashMap<>();
    static {
        // All seventeen lookups share this one try, so a single missing signature aborts the whole
        // initializer and none of the Method fields is usable. The Class arrays must match the
        // interface exactly, primitives included: int.class and boolean.class, not Integer.class
        // or Boolean.class.
        try {
            {
                // Each block builds the exact parameter-type list, resolves the public interface
                // method with getMethod, and stores the names in the same order as the types. If a
                // names array were out of order, the base class would pair the wrong name with an
                // argument position.
                Class[] param = {
                    com.bea.netuix.application.identifier.LayoutDefinitionId.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                // getMethod searches public members only, including inherited ones. It works here
                // because interface methods are implicitly public.
                updatePageDefinitionLayoutMethod = 
                    PageDefinitionControl.class.getMethod("updatePageDefinitionLayout", param);
                methodParamMap.put(
                    updatePageDefinitionLayoutMethod,
                    new String[] {"layoutId","pageId","context"});
            }
            {
                Class[] param = {
                    com.bea.netuix.application.identifier.PlaceableInstanceId.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                removePlaceableFromPageDefinitionMethod = 
                    PageDefinitionControl.class.getMethod("removePlaceableFromPageDefinition", param);
                methodParamMap.put(
                    removePlaceableFromPageDefinitionMethod,
                    new String[] {"placeableId","pageId","context"});
            }
            {
                // Two booleans appear back to back, isHidden and then isPublic, per the names
                // array. Swapping them would still resolve the same Method, because both are
                // boolean.class; only the reported names would be wrong.
                Class[] param = {
                    java.lang.String.class,
                    java.lang.String.class,
                    com.bea.netuix.application.identifier.LayoutDefinitionId.class,
                    boolean.class,
                    boolean.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                createPageDefinition1Method = 
                    PageDefinitionControl.class.getMethod("createPageDefinition", param);
                methodParamMap.put(
                    createPageDefinition1Method,
                    new String[] {"title","description","layoutId","isHidden","isPublic","webapp","context"});
            }
            {
                // The two int parameters are placeholder and then position. Like the booleans
                // above, they are distinguishable only by order, so the names array alone fixes
                // which is which.
                Class[] param = {
                    com.bea.netuix.application.identifier.PlaceableInstanceId.class,
                    int.class,
                    int.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                movePlaceableInPageDefinitionMethod = 
                    PageDefinitionControl.class.getMethod("movePlaceableInPageDefinition", param);
                methodParamMap.put(
                    movePlaceableInPageDefinitionMethod,
                    new String[] {"placeableId","placeholder","position","pageId","context"});
            }
            {
                // Here the int placeholder comes first, unlike add and move, where it follows the
                // placeable id. The setPlaceholderLock and removePlaceholderLock blocks further
                // down use the same four-type shape.
                Class[] param = {
                    int.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                isPlaceholderLockedMethod = 
                    PageDefinitionControl.class.getMethod("isPlaceholderLocked", param);
                methodParamMap.put(
                    isPlaceholderLockedMethod,
                    new String[] {"placeholder","pageId","webApp","context"});
            }
            {
                Class[] param = {
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                getPageDefinition0Method = 
                    PageDefinitionControl.class.getMethod("getPageDefinition", param);
                methodParamMap.put(
                    getPageDefinition0Method,
                    new String[] {"id","context"});
            }
            {
                // pageSize is an int first parameter. The criteria object in the middle carries
                // the search conditions passed through to the implementation.
                Class[] param = {
                    int.class,
                    com.bea.netuix.application.search.PageSearchCriteria.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                getPageDefinitionsMethod = 
                    PageDefinitionControl.class.getMethod("getPageDefinitions", param);
                methodParamMap.put(
                    getPageDefinitionsMethod,
                    new String[] {"pageSize","criteria","context"});
            }
            {
                // Same shape as the move block, except the first type is PlaceableDefinitionId
                // rather than PlaceableInstanceId. Adding takes a definition, while moving and
                // removing take an instance already on the page.
                Class[] param = {
                    com.bea.netuix.application.identifier.PlaceableDefinitionId.class,
                    int.class,
                    int.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                addPlaceableToPageDefinitionMethod = 
                    PageDefinitionControl.class.getMethod("addPlaceableToPageDefinition", param);
                methodParamMap.put(
                    addPlaceableToPageDefinitionMethod,
                    new String[] {"placeableId","placeholder","position","pageId","context"});
            }
            {
                Class[] param = {
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                getPageView0Method = 
                    PageDefinitionControl.class.getMethod("getPageView", param);
                methodParamMap.put(
                    getPageView0Method,
                    new String[] {"id","context"});
            }
            {
                // Two Strings, the definition label and the web application name, in that order.
                // getPageDefinition1Method is resolved with the same type list under a different
                // method name.
                Class[] param = {
                    java.lang.String.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                getPageView1Method = 
                    PageDefinitionControl.class.getMethod("getPageView", param);
                methodParamMap.put(
                    getPageView1Method,
                    new String[] {"definitionLabel","webAppName","context"});
            }
            {
                Class[] param = {
                    com.bea.netuix.application.identifier.ThemeDefinitionId.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                updatePageDefinitionTheme0Method = 
                    PageDefinitionControl.class.getMethod("updatePageDefinitionTheme", param);
                methodParamMap.put(
                    updatePageDefinitionTheme0Method,
                    new String[] {"themeId","pageId","context"});
            }
            {
                Class[] param = {
                    int.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                removePlaceholderLockMethod = 
                    PageDefinitionControl.class.getMethod("removePlaceholderLock", param);
                methodParamMap.put(
                    removePlaceholderLockMethod,
                    new String[] {"placeholder","pageId","webApp","context"});
            }
            {
                // Same String, String, ResourceContext shape as getPageView1Method, recorded with
                // the same parameter names.
                Class[] param = {
                    java.lang.String.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                getPageDefinition1Method = 
                    PageDefinitionControl.class.getMethod("getPageDefinition", param);
                methodParamMap.put(
                    getPageDefinition1Method,
                    new String[] {"definitionLabel","webAppName","context"});
            }
            {
                Class[] param = {
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    boolean.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                deletePageDefinitionMethod = 
                    PageDefinitionControl.class.getMethod("deletePageDefinition", param);
                methodParamMap.put(
                    deletePageDefinitionMethod,
                    new String[] {"id","cascadeDelete","context"});
            }
            {
                // The four-type overload of updatePageDefinitionTheme, with boolean isHidden
                // placed between pageId and context.
                Class[] param = {
                    com.bea.netuix.application.identifier.ThemeDefinitionId.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    boolean.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                updatePageDefinitionTheme1Method = 
                    PageDefinitionControl.class.getMethod("updatePageDefinitionTheme", param);
                methodParamMap.put(
                    updatePageDefinitionTheme1Method,
                    new String[] {"themeId","pageId","isHidden","context"});
            }
            {
                Class[] param = {
                    int.class,
                    com.bea.netuix.application.identifier.PageDefinitionId.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                setPlaceholderLockMethod = 
                    PageDefinitionControl.class.getMethod("setPlaceholderLock", param);
                methodParamMap.put(
                    setPlaceholderLockMethod,
                    new String[] {"placeholder","pageId","webApp","context"});
            }
            {
                // Six types with a single boolean, named isPublic. Compared with
                // createPageDefinition1Method, only isHidden is absent.
                Class[] param = {
                    java.lang.String.class,
                    java.lang.String.class,
                    com.bea.netuix.application.identifier.LayoutDefinitionId.class,
                    boolean.class,
                    java.lang.String.class,
                    com.bea.portal.tools.common.ResourceContext.class};
                createPageDefinition0Method = 
                    PageDefinitionControl.class.getMethod("createPageDefinition", param);
                methodParamMap.put(
                    createPageDefinition0Method,
                    new String[] {"title","description","layoutId","isPublic","webapp","context"});
            }
        }
        catch (NoSuchMethodException e) {
            // A static initializer may not throw checked exceptions, so the NoSuchMethodException
            // leaves wrapped in ExceptionInInitializerError. The class then fails to initialize,
            // and later uses of it raise NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Public constructor for a given bean context, id and property map. It fixes the control
     * interface to PageDefinitionControl by handing that class to the protected constructor.
     */
    public PageDefinitionControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context, 
                           java.lang.String id, 
                           org.apache.beehive.controls.api.properties.PropertyMap props) {
        this(context, id, props, PageDefinitionControl.class);
    }

    /**
     * No-argument constructor that passes null for context, id and properties through the
     * three-argument constructor. What those nulls mean is left to the ControlBean base class.
     */
    public PageDefinitionControlBean() {
        this(null, null, null);
    }

    /**
     * Lets a subclass name a different control class. All four values go to ControlBean unchanged.
     */
    protected PageDefinitionControlBean(org.apache.beehive.controls.api.context.ControlBeanContext context, 
                           java.lang.String id, 
                           org.apache.beehive.controls.api.properties.PropertyMap props, 
                           java.lang.Class control) {
        super(context, id, props, control);
    }

    /**
     * Returns the recorded names for the seventeen signatures resolved above and defers to the
     * base class for any other Method. Map keys compare by Method.equals, which checks declaring
     * class, name, parameter types and return type, so a Method taken from the implementation
     * class instead of PageDefinitionControl misses the map. For example,
     * movePlaceableInPageDefinitionMethod yields placeableId, placeholder, position, pageId,
     * context.
     */
    @Override
    protected String[] getParameterNames(java.lang.reflect.Method m) {
        if( methodParamMap.containsKey(m) ) {
            // The array stored at initialization is returned itself, not a copy, so a caller that
            // writes into it changes what every later lookup returns.
            return methodParamMap.get(m);
        }
        return super.getParameterNames(m);
    }

    /**
     * Forwards to the implementation using the sequence shared by every wrapper below.
     * ensureControl runs before the try, so a failure there propagates with neither preInvoke nor
     * postInvoke called. Inside the try, preInvoke runs before the delegated call, and a throwable
     * from either one is recorded before it is rethrown. The method returns nothing, so postInvoke
     * always receives a null result.
     */
    @Override
    public void updatePageDefinitionLayout(com.bea.netuix.application.identifier.LayoutDefinitionId layoutId,
        com.bea.netuix.application.identifier.PageDefinitionId pageId, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException,com.bea.netuix.application.exception.NotEntitledException,
            com.bea.netuix.application.exception.ObjectNotFoundException {
        // The argument values in parameter order, matching the names registered for this Method in
        // methodParamMap, so position i in this array pairs with name i there.
        Object[] argArray = {layoutId,pageId,context};
        // Stays null on success. The catch block sets it so that the finally block can report the
        // failure to postInvoke.
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.updatePageDefinitionLayoutMethod, argArray);
            target.updatePageDefinitionLayout(layoutId,pageId,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.updatePageDefinitionLayoutMethod, argArray, rv, thrown);
        }
    }

    /**
     * Same sequence and the same three declared checked exceptions as updatePageDefinitionLayout.
     * The placeable to remove is named by a PlaceableInstanceId, and postInvoke again receives a
     * null result.
     */
    @Override
    public void removePlaceableFromPageDefinition(com.bea.netuix.application.identifier.PlaceableInstanceId placeableId,
        com.bea.netuix.application.identifier.PageDefinitionId pageId, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException,com.bea.netuix.application.exception.NotEntitledException,
            com.bea.netuix.application.exception.ObjectNotFoundException {
        Object[] argArray = {placeableId,pageId,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.removePlaceableFromPageDefinitionMethod, argArray);
            target.removePlaceableFromPageDefinition(placeableId,pageId,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.removePlaceableFromPageDefinitionMethod, argArray, rv, thrown);
        }
    }

    /**
     * Returns the PageDefinition produced by the implementation. retval starts null and is
     * assigned only when the delegated call returns, so on any failure postInvoke receives null as
     * the result together with the throwable.
     */
    @Override
    public com.bea.netuix.application.definition.PageDefinition createPageDefinition(java.lang.String title, 
        java.lang.String description, com.bea.netuix.application.identifier.LayoutDefinitionId layoutId, 
        boolean isHidden, boolean isPublic, java.lang.String webapp, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.netuix.application.exception.NotEntitledException,com.bea.netuix.application.exception.MissingDataException,
            com.bea.portal.tools.common.exceptions.ToolsException {
        // isHidden and isPublic are autoboxed here. For example, isHidden false and isPublic true
        // put Boolean.FALSE at index 3 and Boolean.TRUE at index 4 of the seven-element array.
        Object[] argArray = {title,description,layoutId,isHidden, isPublic, webapp,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PageDefinition retval = null;
        try {
            preInvoke(PageDefinitionControlBean.createPageDefinition1Method, argArray);
            retval = target.createPageDefinition(title,description,layoutId,isHidden,isPublic,webapp,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.MissingDataException )
                throw (com.bea.netuix.application.exception.MissingDataException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            // Carries the created definition, or null when the call failed before assignment.
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.createPageDefinition1Method, argArray, rv, thrown);
        }
        // Reached only when nothing escaped the try, so retval here is the implementation's own
        // return value, possibly null if the implementation returned null.
        return retval;
    }

    /**
     * Wraps the reorder of an existing placeable instance. placeholder and position are passed
     * through with no range check in this bean, so negative or out-of-range values reach the
     * implementation as given.
     */
    @Override
    public void movePlaceableInPageDefinition(com.bea.netuix.application.identifier.PlaceableInstanceId placeableId, 
        int placeholder, int position, com.bea.netuix.application.identifier.PageDefinitionId pageId, 
        com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException,
            com.bea.netuix.application.exception.NotEntitledException,com.bea.netuix.application.exception.ObjectNotFoundException {
        // Example: placeholder 2 and position 0 become Integer 2 and Integer 0 at indexes 1 and 2
        // of the array seen by preInvoke and postInvoke.
        Object[] argArray = {placeableId,placeholder,position,pageId,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.movePlaceableInPageDefinitionMethod, argArray);
            target.movePlaceableInPageDefinition(placeableId,placeholder,position,pageId,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.movePlaceableInPageDefinitionMethod, argArray, rv, thrown);
        }
    }

    /**
     * Boolean query whose only declared checked exception is ToolsException. retval starts false,
     * so on failure postInvoke receives Boolean.FALSE as the result, distinguishable from a real
     * false answer only by the non-null thrown.
     */
    @Override
    public boolean isPlaceholderLocked(int placeholder, com.bea.netuix.application.identifier.PageDefinitionId pageId, 
        java.lang.String webApp, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {placeholder,pageId,webApp,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        boolean retval = false;
        try {
            preInvoke(PageDefinitionControlBean.isPlaceholderLockedMethod, argArray);
            retval = target.isPlaceholderLocked(placeholder,pageId,webApp,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            // Autoboxes the primitive result to Boolean, because postInvoke takes an Object.
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.isPlaceholderLockedMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Lookup by PageDefinitionId, reported to the hooks as getPageDefinition0Method. Only
     * ToolsException is declared, so any other checked exception from the implementation arrives
     * wrapped.
     */
    @Override
    public com.bea.netuix.application.definition.PageDefinition getPageDefinition(com.bea.netuix.application.identifier.PageDefinitionId id, 
        com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {id,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PageDefinition retval = null;
        try {
            preInvoke(PageDefinitionControlBean.getPageDefinition0Method, argArray);
            retval = target.getPageDefinition(id,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.getPageDefinition0Method, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Returns the implementation's paged, sortable and filterable result unchanged. pageSize is
     * boxed into the argument array without a check here, so zero or negative sizes reach the
     * implementation as given.
     */
    @Override
    public com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.netuix.application.definition.PageDefinition> getPageDefinitions(int pageSize, 
        com.bea.netuix.application.search.PageSearchCriteria criteria, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {pageSize,criteria,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.p13n.pagination.SortableFilterablePagedResult<com.bea.netuix.application.definition.PageDefinition> retval = null;
        try {
            preInvoke(PageDefinitionControlBean.getPageDefinitionsMethod, argArray);
            retval = target.getPageDefinitions(pageSize,criteria,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.getPageDefinitionsMethod, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Declares six checked exceptions, more than any other wrapper, and the catch tests them in
     * the declared order. Unlike move and remove, the placeable is named by a
     * PlaceableDefinitionId, and the call creates a new placement at the given placeholder and
     * position.
     */
    @Override
    public void addPlaceableToPageDefinition(com.bea.netuix.application.identifier.PlaceableDefinitionId placeableId, 
        int placeholder, int position, com.bea.netuix.application.identifier.PageDefinitionId pageId, 
        com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException,com.bea.netuix.application.exception.DuplicateObjectException,
            com.bea.netuix.application.exception.IllegalDependencyException,com.bea.netuix.application.exception.NotEntitledException,
            com.bea.netuix.application.exception.MissingDataException,com.bea.netuix.application.exception.ObjectNotFoundException {
        Object[] argArray = {placeableId,placeholder,position,pageId,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.addPlaceableToPageDefinitionMethod, argArray);
            target.addPlaceableToPageDefinition(placeableId,placeholder,position,pageId,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.DuplicateObjectException )
                throw (com.bea.netuix.application.exception.DuplicateObjectException) ce;
            if( ce instanceof com.bea.netuix.application.exception.IllegalDependencyException )
                throw (com.bea.netuix.application.exception.IllegalDependencyException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.MissingDataException )
                throw (com.bea.netuix.application.exception.MissingDataException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.addPlaceableToPageDefinitionMethod, argArray, rv, thrown);
        }
    }

    /**
     * Reported to the hooks as getPageView0Method, the id overload. Pairing it with the label
     * overload's field would hand the base class the wrong parameter names for this argument
     * array.
     */
    @Override
    public com.bea.netuix.application.view.PageView getPageView(com.bea.netuix.application.identifier.PageDefinitionId id, 
        com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {id,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.netuix.application.view.PageView retval = null;
        try {
            preInvoke(PageDefinitionControlBean.getPageView0Method, argArray);
            retval = target.getPageView(id,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.getPageView0Method, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Label-based view lookup. It is reported as getPageView1Method, so the registered names are
     * definitionLabel, webAppName and context.
     */
    @Override
    public com.bea.netuix.application.view.PageView getPageView(java.lang.String definitionLabel, 
        java.lang.String webAppName, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {definitionLabel,webAppName,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.netuix.application.view.PageView retval = null;
        try {
            preInvoke(PageDefinitionControlBean.getPageView1Method, argArray);
            retval = target.getPageView(definitionLabel,webAppName,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.getPageView1Method, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Three-argument theme update, reported as updatePageDefinitionTheme0Method. It declares the
     * same three checked exceptions as the layout update.
     */
    @Override
    public void updatePageDefinitionTheme(com.bea.netuix.application.identifier.ThemeDefinitionId themeId, 
        com.bea.netuix.application.identifier.PageDefinitionId pageId, 
        com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException,
            com.bea.netuix.application.exception.NotEntitledException,com.bea.netuix.application.exception.ObjectNotFoundException {
        Object[] argArray = {themeId,pageId,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.updatePageDefinitionTheme0Method, argArray);
            target.updatePageDefinitionTheme(themeId,pageId,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.updatePageDefinitionTheme0Method, argArray, rv, thrown);
        }
    }

    /**
     * Besides ToolsException, declares the entitlement exceptions PolicyRemoveException and
     * PolicyNotFoundException, and each is rethrown as its own type. The placeholder index and web
     * application name are boxed and passed through unchanged.
     */
    @Override
    public void removePlaceholderLock(int placeholder, com.bea.netuix.application.identifier.PageDefinitionId pageId, 
        java.lang.String webApp, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException,com.bea.p13n.entitlements.common.PolicyRemoveException,
            com.bea.p13n.entitlements.common.PolicyNotFoundException {
        Object[] argArray = {placeholder,pageId,webApp,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.removePlaceholderLockMethod, argArray);
            target.removePlaceholderLock(placeholder,pageId,webApp,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.p13n.entitlements.common.PolicyRemoveException )
                throw (com.bea.p13n.entitlements.common.PolicyRemoveException) ce;
            if( ce instanceof com.bea.p13n.entitlements.common.PolicyNotFoundException )
                throw (com.bea.p13n.entitlements.common.PolicyNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.removePlaceholderLockMethod, argArray, rv, thrown);
        }
    }

    /**
     * Same as the id lookup but keyed by definitionLabel and webAppName, and reported as
     * getPageDefinition1Method.
     */
    @Override
    public com.bea.netuix.application.definition.PageDefinition getPageDefinition(java.lang.String definitionLabel, 
        java.lang.String webAppName, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {definitionLabel,webAppName,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PageDefinition retval = null;
        try {
            preInvoke(PageDefinitionControlBean.getPageDefinition1Method, argArray);
            retval = target.getPageDefinition(definitionLabel,webAppName,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.getPageDefinition1Method, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * cascadeDelete is boxed to Boolean at index 1 of the argument array. ObjectInUseException is
     * among the four declared checked exceptions and is rethrown unchanged, as are the other
     * three.
     */
    @Override
    public void deletePageDefinition(com.bea.netuix.application.identifier.PageDefinitionId id, 
        boolean cascadeDelete, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException,com.bea.netuix.application.exception.NotEntitledException,
            com.bea.netuix.application.exception.ObjectNotFoundException,com.bea.netuix.application.exception.ObjectInUseException {
        Object[] argArray = {id,cascadeDelete,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.deletePageDefinitionMethod, argArray);
            target.deletePageDefinition(id,cascadeDelete,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectInUseException )
                throw (com.bea.netuix.application.exception.ObjectInUseException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.deletePageDefinitionMethod, argArray, rv, thrown);
        }
    }

    /**
     * The four-argument theme update, reported as updatePageDefinitionTheme1Method. isHidden sits
     * at index 2 of the argument array, so the array is one element longer than in the
     * three-argument overload.
     */
    @Override
    public void updatePageDefinitionTheme(com.bea.netuix.application.identifier.ThemeDefinitionId themeId, 
        com.bea.netuix.application.identifier.PageDefinitionId pageId, boolean isHidden, 
        com.bea.portal.tools.common.ResourceContext context) throws com.bea.portal.tools.common.exceptions.ToolsException,
            com.bea.netuix.application.exception.NotEntitledException,com.bea.netuix.application.exception.ObjectNotFoundException {
        Object[] argArray = {themeId,pageId,isHidden,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.updatePageDefinitionTheme1Method, argArray);
            target.updatePageDefinitionTheme(themeId,pageId,isHidden,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.ObjectNotFoundException )
                throw (com.bea.netuix.application.exception.ObjectNotFoundException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.updatePageDefinitionTheme1Method, argArray, rv, thrown);
        }
    }

    /**
     * Counterpart of removePlaceholderLock. Besides ToolsException, it rethrows the entitlement
     * exceptions PolicyCreateException and PolicyExistsException as themselves; any other checked
     * throwable is wrapped.
     */
    @Override
    public void setPlaceholderLock(int placeholder, com.bea.netuix.application.identifier.PageDefinitionId pageId, 
        java.lang.String webApp, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.portal.tools.common.exceptions.ToolsException,com.bea.p13n.entitlements.common.PolicyCreateException,
            com.bea.p13n.entitlements.common.PolicyExistsException {
        Object[] argArray = {placeholder,pageId,webApp,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        try {
            preInvoke(PageDefinitionControlBean.setPlaceholderLockMethod, argArray);
            target.setPlaceholderLock(placeholder,pageId,webApp,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            if( ce instanceof com.bea.p13n.entitlements.common.PolicyCreateException )
                throw (com.bea.p13n.entitlements.common.PolicyCreateException) ce;
            if( ce instanceof com.bea.p13n.entitlements.common.PolicyExistsException )
                throw (com.bea.p13n.entitlements.common.PolicyExistsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = null;
            postInvoke(PageDefinitionControlBean.setPlaceholderLockMethod, argArray, rv, thrown);
        }
    }

    /**
     * Six-argument overload without isHidden, reported as createPageDefinition0Method. isPublic
     * sits at index 3 and webapp at index 4, so the array layout differs from the seven-argument
     * overload's.
     */
    @Override
    public com.bea.netuix.application.definition.PageDefinition createPageDefinition(java.lang.String title, 
        java.lang.String description, com.bea.netuix.application.identifier.LayoutDefinitionId layoutId, 
        boolean isPublic, java.lang.String webapp, com.bea.portal.tools.common.ResourceContext context) 
        throws com.bea.netuix.application.exception.NotEntitledException,com.bea.netuix.application.exception.MissingDataException,
            com.bea.portal.tools.common.exceptions.ToolsException {
        Object[] argArray = {title,description,layoutId,isPublic,webapp,context};
        java.lang.Throwable thrown = null;
        PageDefinitionControl target = (PageDefinitionControl) ensureControl();
        com.bea.netuix.application.definition.PageDefinition retval = null;
        try {
            preInvoke(PageDefinitionControlBean.createPageDefinition0Method, argArray);
            retval = target.createPageDefinition(title,description,layoutId,isPublic,webapp,context);
        } catch( java.lang.Throwable ce ) {
            thrown = ce;
            if( ce instanceof java.lang.Error )
                throw (java.lang.Error) ce;
            if( ce instanceof java.lang.RuntimeException )
                throw (java.lang.RuntimeException) ce;
            if( ce instanceof com.bea.netuix.application.exception.NotEntitledException )
                throw (com.bea.netuix.application.exception.NotEntitledException) ce;
            if( ce instanceof com.bea.netuix.application.exception.MissingDataException )
                throw (com.bea.netuix.application.exception.MissingDataException) ce;
            if( ce instanceof com.bea.portal.tools.common.exceptions.ToolsException )
                throw (com.bea.portal.tools.common.exceptions.ToolsException) ce;
            throw new java.lang.reflect.UndeclaredThrowableException(ce);
        } finally {
            java.lang.Object rv = retval;
            postInvoke(PageDefinitionControlBean.createPageDefinition0Method, argArray, rv, thrown);
        }
        return retval;
    }

    /**
     * Key for the controlImplementation property in the BaseProperties property set. The setter
     * and getter below write and read the value through the base class's control property map
     * under this key.
     */
    public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");

    /**
     * Synchronized on this bean instance while it writes the property through setControlProperty.
     */
    public synchronized void setControlImplementation(java.lang.String validImplementationNames) {
        setControlProperty(ControlImplementationKey, validImplementationNames);
    }

    /**
     * Reads the value stored under ControlImplementationKey and casts it to String, the type
     * setControlImplementation writes.
     */
    public java.lang.String getControlImplementation() {
        return (java.lang.String) getControlProperty(ControlImplementationKey);
    }

    /**
     * A single static map for the whole class, so every instance of this bean shares it.
     * ConcurrentHashMap lets instances on different threads use it without extra locking.
     */
    private static java.util.concurrent.ConcurrentHashMap annotCache = new java.util.concurrent.ConcurrentHashMap();

    /**
     * Hands the shared, class-wide map to the base class as its property-map cache instead of a
     * per-instance map.
     */
    protected java.util.Map getPropertyMapCache() {
        return annotCache;
    }

    /**
     * Fixed version number that Java serialization compares when reading a stored bean back into
     * this class.
     */
    private static final long serialVersionUID = 1;
}
