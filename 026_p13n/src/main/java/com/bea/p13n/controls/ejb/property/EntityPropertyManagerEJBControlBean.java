/*
 * Routes each call on the entity property manager control interface through a Beehive session EJB
 * control bean to the Extensible object that ensureControl returns. A static initializer resolves
 * each delegated interface method once into a static Method field. It also records placeholder
 * parameter names in methodParamMap, which getParameterNames checks before falling back to the
 * base class. Each public method packs its arguments, calls preInvoke, hands the cached Method to
 * invoke, then casts or unboxes the result. Unchecked and declared checked exceptions pass
 * through, others are wrapped, and postInvoke runs in a finally block with the result and first
 * throwable.
 */
package com.bea.p13n.controls.ejb.property;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

import org.apache.beehive.controls.api.bean.Extensible;

/**
 * Extends SessionEJBControlBean, so ensureControl, preInvoke, postInvoke, setControlProperty and
 * getControlProperty all come from that base class. This class adds the typed methods, their
 * reflected handles and parameter names, and the property-map cache. It also implements
 * EntityPropertyManagerEJBControl, and the static initializer must find each of its listed
 * signatures exactly.
 */
public class EntityPropertyManagerEJBControlBean extends org.apache.beehive.controls.system.ejb.SessionEJBControlBean implements EntityPropertyManagerEJBControl
{
    /**
     * Each handle is resolved once from EntityPropertyManagerEJBControl and shared by all
     * instances. A public method passes the same handle to preInvoke, invoke and postInvoke, so
     * all three hooks identify the call the same way.
     */
    static final java.lang.reflect.Method getUniqueIdMethod;
    /**
     * Handle for the zero-argument remove. The other two remove overloads have their own fields,
     * removeObjectMethod and removeHandleMethod, and the lookup tells the three apart only by
     * parameter types.
     */
    static final java.lang.reflect.Method removeMethod;
    static final java.lang.reflect.Method getPropertyMethod;
    static final java.lang.reflect.Method getPropertiesMethod;
    static final java.lang.reflect.Method getEntityNamesMethod;
    static final java.lang.reflect.Method getHomeHandleMethod;
    static final java.lang.reflect.Method getEJBMetaDataMethod;
    static final java.lang.reflect.Method getEJBHomeMethod;
    /**
     * Handle for the no-argument create, whose result is cast to EntityPropertyManager.
     */
    static final java.lang.reflect.Method createMethod;
    static final java.lang.reflect.Method getHandleMethod;
    static final java.lang.reflect.Method getDynamicPropertiesMethod;
    static final java.lang.reflect.Method createUniqueIdMethod;
    static final java.lang.reflect.Method removePropertyMethod;
    static final java.lang.reflect.Method setPropertyMethod;
    /**
     * Resolved with Long.TYPE, so it matches a primitive long parameter and not a Long one; the
     * same holds for getHomeNameMethod.
     */
    static final java.lang.reflect.Method getPropertyLocatorMethod;
    static final java.lang.reflect.Method removeEntityMethod;
    static final java.lang.reflect.Method getPrimaryKeyMethod;
    /**
     * remove overload that takes an Object argument.
     */
    static final java.lang.reflect.Method removeObjectMethod;
    /**
     * remove overload that takes a javax.ejb.Handle argument.
     */
    static final java.lang.reflect.Method removeHandleMethod;
    static final java.lang.reflect.Method getHomeNameMethod;
    static final java.lang.reflect.Method isIdenticalMethod;
    static final java.lang.reflect.Method removePropertiesMethod;

    /**
     * Maps each Method handle to its parameter names in declaration order, arg0, arg1 and so on,
     * with an empty array for methods without parameters. It is raw and static, filled only by the
     * static initializer and read by getParameterNames, so every instance sees the same entries.
     */
    static java.util.HashMap methodParamMap = new java.util.HashMap();

    /**
     * Runs once when the class is initialized, before any constructor can run. Each Method field
     * is final and is assigned here exactly once, paired with its methodParamMap entry.
     */
    static
    {
        try
        {
            // getMethod needs the exact parameter types, here two Strings. If the interface
            // declares different types, it throws NoSuchMethodException instead of returning a
            // near match.
            getUniqueIdMethod = EntityPropertyManagerEJBControl.class.getMethod("getUniqueId",new Class[]{java.lang.String.class,java.lang.String.class});
            // Names are positional placeholders, one per parameter, so a two-argument method gets
            // two names.
            methodParamMap.put(getUniqueIdMethod, new String[] {"arg0","arg1"});
            // An empty Class array selects the no-argument remove among the three overloads.
            removeMethod = EntityPropertyManagerEJBControl.class.getMethod("remove",new Class[]{});
            methodParamMap.put(removeMethod, new String[] {});
            // Three parameters, a PropertyLocator and two Strings, so three names follow.
            getPropertyMethod = EntityPropertyManagerEJBControl.class.getMethod("getProperty",new Class[]{com.bea.p13n.property.PropertyLocator.class,java.lang.String.class,java.lang.String.class});
            methodParamMap.put(getPropertyMethod, new String[] {"arg0","arg1","arg2"});
            getPropertiesMethod = EntityPropertyManagerEJBControl.class.getMethod("getProperties",new Class[]{com.bea.p13n.property.PropertyLocator.class});
            methodParamMap.put(getPropertiesMethod, new String[] {"arg0"});
            getEntityNamesMethod = EntityPropertyManagerEJBControl.class.getMethod("getEntityNames",new Class[]{java.lang.String.class});
            methodParamMap.put(getEntityNamesMethod, new String[] {"arg0"});
            getHomeHandleMethod = EntityPropertyManagerEJBControl.class.getMethod("getHomeHandle",new Class[]{});
            methodParamMap.put(getHomeHandleMethod, new String[] {});
            getEJBMetaDataMethod = EntityPropertyManagerEJBControl.class.getMethod("getEJBMetaData",new Class[]{});
            methodParamMap.put(getEJBMetaDataMethod, new String[] {});
            getEJBHomeMethod = EntityPropertyManagerEJBControl.class.getMethod("getEJBHome",new Class[]{});
            methodParamMap.put(getEJBHomeMethod, new String[] {});
            createMethod = EntityPropertyManagerEJBControl.class.getMethod("create",new Class[]{});
            methodParamMap.put(createMethod, new String[] {});
            getHandleMethod = EntityPropertyManagerEJBControl.class.getMethod("getHandle",new Class[]{});
            methodParamMap.put(getHandleMethod, new String[] {});
            getDynamicPropertiesMethod = EntityPropertyManagerEJBControl.class.getMethod("getDynamicProperties",new Class[]{com.bea.p13n.property.PropertyLocator.class,java.lang.String.class});
            methodParamMap.put(getDynamicPropertiesMethod, new String[] {"arg0","arg1"});
            createUniqueIdMethod = EntityPropertyManagerEJBControl.class.getMethod("createUniqueId",new Class[]{java.lang.String.class,java.lang.String.class});
            methodParamMap.put(createUniqueIdMethod, new String[] {"arg0","arg1"});
            removePropertyMethod = EntityPropertyManagerEJBControl.class.getMethod("removeProperty",new Class[]{com.bea.p13n.property.PropertyLocator.class,java.lang.String.class,java.lang.String.class});
            methodParamMap.put(removePropertyMethod, new String[] {"arg0","arg1","arg2"});
            // setProperty is the only four-parameter method here; its last parameter is typed
            // Object, so any value fits that slot.
            setPropertyMethod = EntityPropertyManagerEJBControl.class.getMethod("setProperty",new Class[]{com.bea.p13n.property.PropertyLocator.class,java.lang.String.class,java.lang.String.class,java.lang.Object.class});
            methodParamMap.put(setPropertyMethod, new String[] {"arg0","arg1","arg2","arg3"});
            // Long.TYPE stands for the primitive long; passing Long.class would not find this
            // method.
            getPropertyLocatorMethod = EntityPropertyManagerEJBControl.class.getMethod("getPropertyLocator",new Class[]{Long.TYPE});
            methodParamMap.put(getPropertyLocatorMethod, new String[] {"arg0"});
            removeEntityMethod = EntityPropertyManagerEJBControl.class.getMethod("removeEntity",new Class[]{com.bea.p13n.property.PropertyLocator.class});
            methodParamMap.put(removeEntityMethod, new String[] {"arg0"});
            getPrimaryKeyMethod = EntityPropertyManagerEJBControl.class.getMethod("getPrimaryKey",new Class[]{});
            methodParamMap.put(getPrimaryKeyMethod, new String[] {});
            // Same name as removeMethod, told apart only by the single Object parameter.
            removeObjectMethod = EntityPropertyManagerEJBControl.class.getMethod("remove",new Class[]{java.lang.Object.class});
            methodParamMap.put(removeObjectMethod, new String[] {"arg0"});
            // Told apart from the other remove overloads by its javax.ejb.Handle parameter.
            removeHandleMethod = EntityPropertyManagerEJBControl.class.getMethod("remove",new Class[]{javax.ejb.Handle.class});
            methodParamMap.put(removeHandleMethod, new String[] {"arg0"});
            getHomeNameMethod = EntityPropertyManagerEJBControl.class.getMethod("getHomeName",new Class[]{Long.TYPE});
            methodParamMap.put(getHomeNameMethod, new String[] {"arg0"});
            // isIdentical takes an EJBObject, the only parameter type of that kind in this table.
            isIdenticalMethod = EntityPropertyManagerEJBControl.class.getMethod("isIdentical",new Class[]{javax.ejb.EJBObject.class});
            methodParamMap.put(isIdenticalMethod, new String[] {"arg0"});
            removePropertiesMethod = EntityPropertyManagerEJBControl.class.getMethod("removeProperties",new Class[]{com.bea.p13n.property.PropertyLocator.class});
            methodParamMap.put(removePropertiesMethod, new String[] {"arg0"});
        }
        catch (NoSuchMethodException nsme)
        {
            // Converting the lookup failure into ExceptionInInitializerError makes class
            // initialization fail. The class is then unusable, and later uses get
            // NoClassDefFoundError instead of running with unset handles.
            throw new ExceptionInInitializerError(nsme);
        }
    }

    /**
     * Supplies parameter names for a reflected method. The bean's own map answers first, and the
     * base class answers for any method not listed there.
     */
    @Override
    protected String[] getParameterNames(java.lang.reflect.Method method)
    {
        // Example: for setPropertyMethod this returns {"arg0","arg1","arg2","arg3"}, and for
        // createMethod an empty array. A Method absent from the map goes to
        // super.getParameterNames unchanged.
        if (methodParamMap.containsKey(method))
            return (String[]) methodParamMap.get(method);
        return super.getParameterNames(method);
    }


    /**
     * Constructs bean with given context and attribute settings, using base control interface.
     */
    public EntityPropertyManagerEJBControlBean(org.apache.beehive.controls.api.context.ControlBeanContext bctx, String attrName, org.apache.beehive.controls.api.properties.PropertyMap attrProps)
    {
        // Supplies EntityPropertyManagerEJBControl.class as the control interface, so beans built
        // through this constructor are bound to the base interface rather than a subclass's.
        this(bctx, attrName, attrProps, EntityPropertyManagerEJBControl.class );
    }

    /**
     * Constructs bean with default context and props.
     */
    public EntityPropertyManagerEJBControlBean()
    {
        // All three arguments are null, so the context, attribute name and property map are
        // whatever the base constructor does with null.
        this(null, null, null);
    }

    /**
     * Constructs a bean to implement the given control &quot;controlIEntityPropertyManagerEJBControl&quot; interface.
     */
    protected EntityPropertyManagerEJBControlBean(org.apache.beehive.controls.api.context.ControlBeanContext bctx, String attrName, org.apache.beehive.controls.api.properties.PropertyMap attrProps, Class controlIEntityPropertyManagerEJBControl)
    {
        // Protected so a subclass can supply its own control interface class. Both public
        // constructors end up here with EntityPropertyManagerEJBControl.class.
        super(bctx, attrName, attrProps, controlIEntityPropertyManagerEJBControl);
    }

    /**
     * Delegates getUniqueId and unboxes the Long that invoke returns into a primitive long.
     */
    public long getUniqueId(String a0, String a1)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        // Argument order must match the parameter order of getUniqueIdMethod and its names in
        // methodParamMap, arg0 then arg1.
        Object[] args = new Object[]{a0,a1};
        Throwable firstTrap = null;

        // ensureControl is called before the try block. If it throws, neither preInvoke nor
        // postInvoke runs for this call.
        Extensible anchor =
                (Extensible)ensureControl();
        // Boxed copy of ret, filled only in the finally block because postInvoke takes an object
        // result.
        Long wrappedRet;        // return value placeholder for post-processor
        // Starts at 0L so the finally block has a defined value when invoke fails; postInvoke then
        // receives 0 together with the throwable.
        long ret = 0L;          // return value

        try
        {
            // preInvoke sits inside the try block. An exception from it is caught, recorded as
            // firstTrap and still followed by postInvoke, even though invoke never runs.
            preInvoke(getUniqueIdMethod,args);
            // The invoke result must be a non-null Long. A null makes longValue throw
            // NullPointerException, and a different type throws ClassCastException; both leave
            // through the RuntimeException branch.
            ret = ((Long)(anchor).invoke(getUniqueIdMethod, args)).longValue();
            return ret;
        }
        catch (Throwable t)
        {
            // Recorded before any rethrow, so the finally block can pass the failure to postInvoke
            // whichever branch throws.
            firstTrap = t;
            // Error and RuntimeException are unchecked, so they are rethrown unchanged, ahead of
            // the checked types.
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            // Reached only for checked throwables other than RemoteException and
            // EntityNotFoundException, so the method's throws clause stays true. Example: a
            // CreateException raised here would reach the caller as an
            // UndeclaredThrowableException carrying it as the cause.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Autoboxes the primitive: the returned id on success, 0 on failure.
            wrappedRet = ret;
            // The finally block runs after the return expression is evaluated, so on success
            // postInvoke sees the final id.
            postInvoke(getUniqueIdMethod, args,wrappedRet,firstTrap);
        }
    }

    /**
     * Void delegation: the result of invoke is ignored, and postInvoke always receives null as the
     * return value.
     */
    public void remove()
            throws RemoteException, RemoveException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();

        try
        {
            preInvoke(removeMethod,args);
            anchor.invoke(removeMethod, args);
            // Returning inside the try block still runs the finally block, so postInvoke follows a
            // successful call too.
            return ;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(removeMethod, args,null,firstTrap);
        }
    }

    /**
     * Returns whatever invoke yields as a plain Object, null included, with no cast that could
     * fail.
     */
    public Object getProperty(com.bea.p13n.property.PropertyLocator a0, String a1, String a2)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        Object[] args = new Object[]{a0,a1,a2};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        Object ret = null;          // return value

        try
        {
            preInvoke(getPropertyMethod,args);
            // No cast is applied, so this path cannot throw ClassCastException; the value goes to
            // the caller and to postInvoke as is.
            ret = anchor.invoke(getPropertyMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // ret is still null here if preInvoke or invoke failed, so postInvoke sees a null
            // result alongside firstTrap.
            postInvoke(getPropertyMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates getProperties and casts the result to EntityPropertyCache. A null result passes
     * through the cast unchanged.
     */
    public com.bea.p13n.property.EntityPropertyCache getProperties(com.bea.p13n.property.PropertyLocator a0)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        com.bea.p13n.property.EntityPropertyCache ret = null;          // return value

        try
        {
            preInvoke(getPropertiesMethod,args);
            // A result of another type throws ClassCastException. It leaves through the
            // RuntimeException branch and still reaches postInvoke as firstTrap.
            ret = (com.bea.p13n.property.EntityPropertyCache)(anchor).invoke(getPropertiesMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getPropertiesMethod, args,ret,firstTrap);
        }
    }

    /**
     * Only RemoteException is declared, so any other checked throwable, EntityNotFoundException
     * included, reaches the caller wrapped in UndeclaredThrowableException.
     */
    public String[] getEntityNames(String a0)
            throws RemoteException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        String[] ret = null;          // return value

        try
        {
            preInvoke(getEntityNamesMethod,args);
            // The cast accepts any String array, including an empty one or null.
            ret = (String[])(anchor).invoke(getEntityNamesMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getEntityNamesMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates getHomeHandle with no arguments; only RemoteException passes through unwrapped.
     */
    public javax.ejb.HomeHandle getHomeHandle()
            throws RemoteException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        javax.ejb.HomeHandle ret = null;          // return value

        try
        {
            preInvoke(getHomeHandleMethod,args);
            ret = (javax.ejb.HomeHandle)(anchor).invoke(getHomeHandleMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getHomeHandleMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates getEJBMetaData with no arguments; checked throwables other than RemoteException
     * are wrapped.
     */
    public javax.ejb.EJBMetaData getEJBMetaData()
            throws RemoteException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        javax.ejb.EJBMetaData ret = null;          // return value

        try
        {
            preInvoke(getEJBMetaDataMethod,args);
            ret = (javax.ejb.EJBMetaData)(anchor).invoke(getEJBMetaDataMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getEJBMetaDataMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates getEJBHome with no arguments and casts the result to javax.ejb.EJBHome.
     */
    public javax.ejb.EJBHome getEJBHome()
            throws RemoteException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        javax.ejb.EJBHome ret = null;          // return value

        try
        {
            preInvoke(getEJBHomeMethod,args);
            ret = (javax.ejb.EJBHome)(anchor).invoke(getEJBHomeMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getEJBHomeMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates create and casts the result to EntityPropertyManager. CreateException and
     * RemoteException are the checked types let through.
     */
    public com.bea.p13n.property.EntityPropertyManager create()
            throws CreateException, RemoteException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        com.bea.p13n.property.EntityPropertyManager ret = null;          // return value

        try
        {
            preInvoke(createMethod,args);
            ret = (com.bea.p13n.property.EntityPropertyManager)(anchor).invoke(createMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(createMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates getHandle with no arguments and casts the result to javax.ejb.Handle.
     */
    public javax.ejb.Handle getHandle()
            throws RemoteException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        javax.ejb.Handle ret = null;          // return value

        try
        {
            preInvoke(getHandleMethod,args);
            ret = (javax.ejb.Handle)(anchor).invoke(getHandleMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getHandleMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates getDynamicProperties with a locator and a String, returning a String array or null
     * as invoke yields.
     */
    public String[] getDynamicProperties(com.bea.p13n.property.PropertyLocator a0, String a1)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        Object[] args = new Object[]{a0,a1};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        String[] ret = null;          // return value

        try
        {
            preInvoke(getDynamicPropertiesMethod,args);
            ret = (String[])(anchor).invoke(getDynamicPropertiesMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getDynamicPropertiesMethod, args,ret,firstTrap);
        }
    }

    /**
     * Same unboxing pattern as getUniqueId, but it declares ConfigurableEntityCreateException
     * instead of EntityNotFoundException. An EntityNotFoundException raised here is therefore
     * wrapped rather than rethrown.
     */
    public long createUniqueId(String a0, String a1)
            throws RemoteException, com.bea.p13n.property.ConfigurableEntityCreateException
    {
        Object[] args = new Object[]{a0,a1};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        Long wrappedRet;        // return value placeholder for post-processor
        // As in getUniqueId, 0L is the value postInvoke reports when no id was obtained.
        long ret = 0L;          // return value

        try
        {
            preInvoke(createUniqueIdMethod,args);
            ret = ((Long)(anchor).invoke(createUniqueIdMethod, args)).longValue();
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.ConfigurableEntityCreateException) throw (com.bea.p13n.property.ConfigurableEntityCreateException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Boxed so postInvoke receives the created id, or 0 if the call failed.
            wrappedRet = ret;
            postInvoke(createUniqueIdMethod, args,wrappedRet,firstTrap);
        }
    }

    /**
     * Delegates removeProperty and returns invoke's result uncast as Object, so null or any type
     * passes through.
     */
    public Object removeProperty(com.bea.p13n.property.PropertyLocator a0, String a1, String a2)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        Object[] args = new Object[]{a0,a1,a2};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        Object ret = null;          // return value

        try
        {
            preInvoke(removePropertyMethod,args);
            ret = anchor.invoke(removePropertyMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(removePropertyMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates setProperty with four arguments. It lets RemoteException,
     * PropertyValidationException and EntityNotFoundException through, more checked types than any
     * other method here.
     */
    public void setProperty(com.bea.p13n.property.PropertyLocator a0, String a1, String a2, Object a3)
            throws RemoteException, com.bea.p13n.property.PropertyValidationException, com.bea.p13n.property.EntityNotFoundException
    {
        // The Object value a3 goes into the array unchanged, in the fourth position named arg3.
        Object[] args = new Object[]{a0,a1,a2,a3};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();

        try
        {
            preInvoke(setPropertyMethod,args);
            anchor.invoke(setPropertyMethod, args);
            return ;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.PropertyValidationException) throw (com.bea.p13n.property.PropertyValidationException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            // Example: a CreateException from invoke matches none of the three checked branches
            // and is wrapped here.
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Void method, so postInvoke receives null as the result on success and on failure.
            postInvoke(setPropertyMethod, args,null,firstTrap);
        }
    }

    /**
     * Delegates getPropertyLocator, converting the primitive id to an object for the argument
     * array.
     */
    public com.bea.p13n.property.PropertyLocator getPropertyLocator(long a0)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        // The argument array holds only objects, so the long is boxed. For a0 = 42 the array is
        // {Long 42}, and that same array goes to preInvoke, invoke and postInvoke.
        Object[] args = new Object[]{new Long(a0)};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        com.bea.p13n.property.PropertyLocator ret = null;          // return value

        try
        {
            preInvoke(getPropertyLocatorMethod,args);
            // Cast to PropertyLocator; a null result passes through unchanged.
            ret = (com.bea.p13n.property.PropertyLocator)(anchor).invoke(getPropertyLocatorMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getPropertyLocatorMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates removeEntity; the result of invoke is ignored, and postInvoke gets null as the
     * return value.
     */
    public void removeEntity(com.bea.p13n.property.PropertyLocator a0)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();

        try
        {
            preInvoke(removeEntityMethod,args);
            anchor.invoke(removeEntityMethod, args);
            return ;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(removeEntityMethod, args,null,firstTrap);
        }
    }

    /**
     * Delegates getPrimaryKey and returns the result uncast as Object.
     */
    public Object getPrimaryKey()
            throws RemoteException
    {
        Object[] args = new Object[]{};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        Object ret = null;          // return value

        try
        {
            preInvoke(getPrimaryKeyMethod,args);
            ret = anchor.invoke(getPrimaryKeyMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getPrimaryKeyMethod, args,ret,firstTrap);
        }
    }

    /**
     * remove overload for an Object argument; it differs from the other two only in the handle it
     * passes.
     */
    public void remove(java.lang.Object a0)
            throws RemoteException, RemoveException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();

        try
        {
            // Uses removeObjectMethod, not removeMethod, so the call dispatches the Object
            // overload; a swapped handle would pass the wrong overload to invoke and both hooks.
            preInvoke(removeObjectMethod,args);
            anchor.invoke(removeObjectMethod, args);
            return ;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(removeObjectMethod, args,null,firstTrap);
        }
    }

    /**
     * remove overload for a javax.ejb.Handle argument; RemoveException passes through unwrapped,
     * as in the other two.
     */
    public void remove(javax.ejb.Handle a0)
            throws RemoteException, RemoveException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();

        try
        {
            // Uses removeHandleMethod, the handle resolved with the javax.ejb.Handle parameter
            // type.
            preInvoke(removeHandleMethod,args);
            anchor.invoke(removeHandleMethod, args);
            return ;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(removeHandleMethod, args,null,firstTrap);
        }
    }

    /**
     * Delegates getHomeName with a boxed long id, returning the String that invoke yields.
     */
    public String getHomeName(long a0)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        // Boxed like the id in getPropertyLocator; for a0 = 7 the array is {Long 7}.
        Object[] args = new Object[]{new Long(a0)};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        String ret = null;          // return value

        try
        {
            preInvoke(getHomeNameMethod,args);
            ret = (String)(anchor).invoke(getHomeNameMethod, args);
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            postInvoke(getHomeNameMethod, args,ret,firstTrap);
        }
    }

    /**
     * Delegates isIdentical and unboxes the Boolean that invoke returns.
     */
    public boolean isIdentical(javax.ejb.EJBObject a0)
            throws RemoteException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();
        Boolean wrappedRet;        // return value placeholder for post-processor
        // Starts false, so when invoke fails postInvoke receives Boolean.FALSE together with the
        // throwable.
        boolean ret = false;          // return value

        try
        {
            preInvoke(isIdenticalMethod,args);
            // The result must be a non-null Boolean. A null or another type throws a
            // RuntimeException through booleanValue or the cast, which is rethrown unchanged.
            ret = ((Boolean)(anchor).invoke(isIdenticalMethod, args)).booleanValue();
            return ret;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Autoboxes the primitive so postInvoke gets an object result.
            wrappedRet = ret;
            postInvoke(isIdenticalMethod, args,wrappedRet,firstTrap);
        }
    }

    /**
     * Delegates removeProperties for a locator; the result of invoke is ignored.
     */
    public void removeProperties(com.bea.p13n.property.PropertyLocator a0)
            throws RemoteException, com.bea.p13n.property.EntityNotFoundException
    {
        Object[] args = new Object[]{a0};
        Throwable firstTrap = null;

        Extensible anchor =
                (Extensible)ensureControl();

        try
        {
            preInvoke(removePropertiesMethod,args);
            anchor.invoke(removePropertiesMethod, args);
            return ;
        }
        catch (Throwable t)
        {
            firstTrap = t;
            if (t instanceof java.lang.Error) throw (java.lang.Error)t;
            if (t instanceof java.lang.RuntimeException) throw (java.lang.RuntimeException)t;
            else if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)t;
            else if (t instanceof com.bea.p13n.property.EntityNotFoundException) throw (com.bea.p13n.property.EntityNotFoundException)t;
            throw new java.lang.reflect.UndeclaredThrowableException(t);
        }
        finally
        {
            // Void method, so postInvoke gets null as the return value.
            postInvoke(removePropertiesMethod, args,null,firstTrap);
        }
    }

    /**
     * Stores the value under ControlImplementationKey through the base class. Only this setter is
     * synchronized, so concurrent setters on one bean run one at a time, while the getter takes no
     * lock.
     */
    public synchronized void setControlImplementation(java.lang.String v)
    {
        // The value is stored as given, null included; no check is made here.
        setControlProperty(ControlImplementationKey, v);
    }

    public java.lang.String getControlImplementation()
    {
        // Casts whatever is stored under the key to String, so a value of another type would throw
        // ClassCastException here.
        return (java.lang.String)getControlProperty(ControlImplementationKey);
    }

    /**
     * Identifies the controlImplementation property of BaseProperties. It is public and static, so
     * one key object serves every instance and any code that reads the property.
     */
    public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");


    /**
     * Static and shared by every instance of this bean class. It is returned by
     * getPropertyMapCache and never written in this class itself.
     */
    private static java.util.HashMap annotationCache = new java.util.HashMap();


    /**
     * Returns the cache of prepared PropertyMaps for this bean.
     */
    protected Map getPropertyMapCache()
    {
        // Always returns the same static map, so anything stored through this method by one
        // instance is visible to all others of this class.
        return annotationCache;
    }


    /**
     * Serial version ID
     */
    private static final long serialVersionUID = 1L;
}
