/*
 * Exposes the RealmConfigurationEJBControl interface as a Beehive control bean, with every
 * interface method implemented as a thin reflective wrapper. Each wrapper packs its arguments into
 * an Object array, fetches the implementation through the inherited ensureControl, and dispatches
 * with Extensible.invoke, passing a Method constant. A static initializer resolves those Method
 * constants once, overloads included, and records their parameter names in a map. The same
 * constants are the keys for preInvoke, invoke, postInvoke and getParameterNames. Each wrapper
 * calls preInvoke first and postInvoke in a finally block, so interception sees both successful
 * and failed calls, and undeclared checked throwables come out wrapped in
 * UndeclaredThrowableException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.apache.beehive.controls.api.bean.Extensible;

/**
 * Every public method here mirrors one RealmConfigurationEJBControl method. The unqualified calls
 * below (ensureControl, preInvoke, postInvoke, setControlProperty, getControlProperty,
 * getParameterNames) resolve to this Session EJB control superclass.
 */
public class RealmConfigurationEJBControlBean
        extends org.apache.beehive.controls.system.ejb.SessionEJBControlBean
        implements RealmConfigurationEJBControl {
    /**
     * Reflective handles to the interface methods, each final and assigned exactly once in the
     * static initializer. Overloaded names get separate fields with NoArgs, Array, Object or
     * Handle suffixes, because getMethod must be given the exact parameter types to pick one
     * overload.
     */
    static final java.lang.reflect.Method _cleanupMisconfiguredGroupsNoArgsMethod;
    static final java.lang.reflect.Method _removeNoArgsMethod;
    static final java.lang.reflect.Method _cleanupMisconfiguredUsersArrayMethod;
    static final java.lang.reflect.Method _getGroupProfileNamesMethod;
    static final java.lang.reflect.Method _getHomeHandleMethod;
    static final java.lang.reflect.Method _getEJBMetaDataMethod;
    static final java.lang.reflect.Method _getEJBHomeMethod;
    static final java.lang.reflect.Method _createMethod;
    static final java.lang.reflect.Method _cleanupMisconfiguredGroupsArrayMethod;
    static final java.lang.reflect.Method _getUserProfileNamesMethod;
    static final java.lang.reflect.Method _getHandleMethod;
    static final java.lang.reflect.Method _getRealmGroupsMethod;
    static final java.lang.reflect.Method _isManageableRealmMethod;
    static final java.lang.reflect.Method _getMisconfiguredUsersMethod;
    static final java.lang.reflect.Method _cleanupMisconfiguredUsersNoArgsMethod;
    static final java.lang.reflect.Method _getMisconfiguredGroupsMethod;
    static final java.lang.reflect.Method _getRealmUsersMethod;
    static final java.lang.reflect.Method _getPrimaryKeyMethod;
    static final java.lang.reflect.Method _removeObjectMethod;
    static final java.lang.reflect.Method _removeHandleMethod;
    static final java.lang.reflect.Method _isIdenticalMethod;
    // Parameter names of the control interface methods, returned by getParameterNames
    static java.util.HashMap<java.lang.reflect.Method, String[]> _methodParamMap = new java.util.HashMap<>();

    static {
        // Every lookup names an exact parameter list. If the interface neither declares nor
        // inherits any one of them, NoSuchMethodException leaves this block at that point and the
        // class cannot be initialized.
        try {
            // Selects the no-argument overload of cleanupMisconfiguredGroups, because no parameter
            // types are given; the String[] overload is resolved separately further down.
            _cleanupMisconfiguredGroupsNoArgsMethod = RealmConfigurationEJBControl.class
                    .getMethod("cleanupMisconfiguredGroups");
            // An empty array is stored for a method with no parameters, so getParameterNames
            // answers from this map instead of falling back to the superclass.
            _methodParamMap.put(RealmConfigurationEJBControlBean._cleanupMisconfiguredGroupsNoArgsMethod,
                    new String[] {});

            // remove(), remove(Object) and remove(Handle) become three distinct keys in the map,
            // because Method equality compares parameter types as well as the name and declaring
            // class.
            _removeNoArgsMethod = RealmConfigurationEJBControl.class.getMethod("remove");
            _methodParamMap.put(RealmConfigurationEJBControlBean._removeNoArgsMethod, new String[] {});

            // The parameter type must be String[].class exactly, because getMethod matches
            // declared parameter types and not merely assignable ones.
            _cleanupMisconfiguredUsersArrayMethod = RealmConfigurationEJBControl.class.getMethod(
                    "cleanupMisconfiguredUsers", new Class[] { String[].class });
            // The recorded name is the placeholder arg0, used for every one-argument method in
            // this map. Callers of getParameterNames therefore see arg0, not the Java parameter
            // name userNames.
            _methodParamMap.put(RealmConfigurationEJBControlBean._cleanupMisconfiguredUsersArrayMethod, new String[] {
                "arg0"
            });

            _getGroupProfileNamesMethod = RealmConfigurationEJBControl.class.getMethod("getGroupProfileNames");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getGroupProfileNamesMethod, new String[] {});

            // The EJB object and home style methods (getHomeHandle, getEJBMetaData, getEJBHome,
            // getHandle, getPrimaryKey, remove, isIdentical) are looked up on the control
            // interface too. Its type hierarchy must expose them publicly, or initialization
            // fails.
            _getHomeHandleMethod = RealmConfigurationEJBControl.class.getMethod("getHomeHandle");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getHomeHandleMethod, new String[] {});

            _getEJBMetaDataMethod = RealmConfigurationEJBControl.class.getMethod("getEJBMetaData");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getEJBMetaDataMethod, new String[] {});

            _getEJBHomeMethod = RealmConfigurationEJBControl.class.getMethod("getEJBHome");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getEJBHomeMethod, new String[] {});

            // create is resolved on the same interface, so this one bean offers home style and
            // object style operations side by side.
            _createMethod = RealmConfigurationEJBControl.class.getMethod("create");
            _methodParamMap.put(RealmConfigurationEJBControlBean._createMethod, new String[] {});

            // The String[] overload of cleanupMisconfiguredGroups, paired with the no-argument one
            // resolved first; each keeps its own field and map entry.
            _cleanupMisconfiguredGroupsArrayMethod = RealmConfigurationEJBControl.class.getMethod(
                    "cleanupMisconfiguredGroups", new Class[] { String[].class });
            _methodParamMap.put(RealmConfigurationEJBControlBean._cleanupMisconfiguredGroupsArrayMethod, new String[] {
                "arg0"
            });

            _getUserProfileNamesMethod = RealmConfigurationEJBControl.class.getMethod("getUserProfileNames");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getUserProfileNamesMethod, new String[] {});

            _getHandleMethod = RealmConfigurationEJBControl.class.getMethod("getHandle");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getHandleMethod, new String[] {});

            _getRealmGroupsMethod = RealmConfigurationEJBControl.class.getMethod("getRealmGroups");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getRealmGroupsMethod, new String[] {});

            _isManageableRealmMethod = RealmConfigurationEJBControl.class.getMethod("isManageableRealm");
            _methodParamMap.put(RealmConfigurationEJBControlBean._isManageableRealmMethod, new String[] {});

            _getMisconfiguredUsersMethod = RealmConfigurationEJBControl.class.getMethod("getMisconfiguredUsers");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getMisconfiguredUsersMethod, new String[] {});

            // The no-argument overload of cleanupMisconfiguredUsers; the String[] version was
            // resolved earlier under _cleanupMisconfiguredUsersArrayMethod.
            _cleanupMisconfiguredUsersNoArgsMethod = RealmConfigurationEJBControl.class
                    .getMethod("cleanupMisconfiguredUsers");
            _methodParamMap.put(RealmConfigurationEJBControlBean._cleanupMisconfiguredUsersNoArgsMethod, new String[] {});

            _getMisconfiguredGroupsMethod = RealmConfigurationEJBControl.class.getMethod("getMisconfiguredGroups");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getMisconfiguredGroupsMethod, new String[] {});

            _getRealmUsersMethod = RealmConfigurationEJBControl.class.getMethod("getRealmUsers");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getRealmUsersMethod, new String[] {});

            _getPrimaryKeyMethod = RealmConfigurationEJBControl.class.getMethod("getPrimaryKey");
            _methodParamMap.put(RealmConfigurationEJBControlBean._getPrimaryKeyMethod, new String[] {});

            // Object.class selects remove(Object); the next lookup passes Handle.class to select
            // the other one-argument overload.
            _removeObjectMethod = RealmConfigurationEJBControl.class.getMethod("remove",
                    new Class[] { Object.class });
            _methodParamMap.put(RealmConfigurationEJBControlBean._removeObjectMethod, new String[] {
                "arg0"
            });

            _removeHandleMethod = RealmConfigurationEJBControl.class.getMethod("remove", new Class[] { Handle.class });
            _methodParamMap.put(RealmConfigurationEJBControlBean._removeHandleMethod, new String[] {
                "arg0"
            });

            // isIdentical is looked up with EJBObject as its exact parameter type, and its single
            // parameter is recorded as arg0 like the other one-argument methods.
            _isIdenticalMethod = RealmConfigurationEJBControl.class.getMethod("isIdentical",
                    new Class[] { EJBObject.class });
            _methodParamMap.put(RealmConfigurationEJBControlBean._isIdenticalMethod, new String[] {
                "arg0"
            });
        } catch (NoSuchMethodException e) {
            // Rethrowing as ExceptionInInitializerError turns a missing method into a class
            // initialization failure. Per standard JVM behaviour, later attempts to use the class
            // then fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Property key scoped to BaseProperties under the name controlImplementation.
     * setControlImplementation and getControlImplementation store and read the value through this
     * key.
     */
    public static final org.apache.beehive.controls.api.properties.PropertyKey ControlImplementationKey = new org.apache.beehive.controls.api.properties.PropertyKey(
            org.apache.beehive.controls.api.properties.BaseProperties.class, "controlImplementation");
    /**
     * Static, so one map serves every instance of this bean class; getPropertyMapCache hands it to
     * the superclass.
     */
    private static java.util.HashMap annotationCache = new java.util.HashMap();

    /**
     * Binds the bean to RealmConfigurationEJBControl as its interface class by delegating to the
     * protected four-argument constructor.
     */
    public RealmConfigurationEJBControlBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext,
            String controlId,
            org.apache.beehive.controls.api.properties.PropertyMap properties) {
        this(beanContext, controlId, properties, RealmConfigurationEJBControl.class);
    }

    /**
     * Passes null for context, control id and properties; the chain still fixes
     * RealmConfigurationEJBControl as the interface class.
     */
    public RealmConfigurationEJBControlBean() {
        this(null, null, null);
    }

    /**
     * Both public constructors funnel into this one. A subclass can call it directly to supply an
     * interface class other than RealmConfigurationEJBControl.
     */
    protected RealmConfigurationEJBControlBean(org.apache.beehive.controls.api.context.ControlBeanContext beanContext,
            String controlId,
            org.apache.beehive.controls.api.properties.PropertyMap properties,
            Class eifc) {
        super(beanContext, controlId, properties, eifc);
    }

    /**
     * Checks the static map first, so each method registered in the static initializer gets its
     * recorded names, for example {"arg0"} for _removeObjectMethod and an empty array for
     * _createMethod. Any other Method falls through to the superclass.
     */
    protected String[] getParameterNames(java.lang.reflect.Method m) {
        String[] result = _methodParamMap.get(m);

        if (result != null) {
            return result;
        } else {
            // Reached only for Method objects absent from _methodParamMap. Since the map stores no
            // null arrays, a null lookup result always means an unregistered method.
            return super.getParameterNames(m);
        }
    }

    /**
     * Pattern shared by every wrapper below. ensureControl runs before the try, so if it throws,
     * neither preInvoke nor postInvoke runs; once inside the try, postInvoke runs in finally
     * whether invoke returns or throws.
     */
    public void cleanupMisconfiguredGroups()
            throws RemoteException {
        // With no arguments, the same empty array goes to preInvoke, invoke and postInvoke.
        Object[] pp = {};
        // Stays null on success. The catch stores the failure here so the finally block can report
        // it to postInvoke.
        Throwable t = null;
        // The implementation object must implement Extensible; any other type fails this cast with
        // ClassCastException before interception starts.
        Extensible this_control = (Extensible) ensureControl();

        try {
            // preInvoke runs before the implementation is reached. If preInvoke throws, the catch
            // treats that like a failed call and postInvoke still runs with that throwable.
            preInvoke(_cleanupMisconfiguredGroupsNoArgsMethod, pp);

            this_control.invoke(_cleanupMisconfiguredGroupsNoArgsMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            // Errors and runtime exceptions are rethrown unchanged, and RemoteException is the
            // only checked type declared here. Any other checked throwable, such as a
            // RemoveException, is wrapped in UndeclaredThrowableException.
            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            // A void method has no result, so postInvoke always receives null in the result slot
            // here.
            postInvoke(_cleanupMisconfiguredGroupsNoArgsMethod, pp, null, t);
        }
    }

    /**
     * Same flow as above, but RemoveException is declared alongside RemoteException, so both
     * checked types pass through unwrapped.
     */
    public void remove()
            throws RemoteException, RemoveException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();

        try {
            preInvoke(_removeNoArgsMethod, pp);

            this_control.invoke(_removeNoArgsMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else if (t instanceof RemoveException) {
                throw (RemoveException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_removeNoArgsMethod, pp, null, t);
        }
    }

    public void cleanupMisconfiguredUsers(String[] userNames)
            throws RemoteException {
        // The array becomes the single element of pp, passed by reference. A null userNames yields
        // a one-element array holding null, not an empty argument list.
        Object[] pp = {
            userNames
        };
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();

        try {
            // The pp array that preInvoke sees is the same instance later handed to invoke and
            // postInvoke.
            preInvoke(_cleanupMisconfiguredUsersArrayMethod, pp);

            this_control.invoke(_cleanupMisconfiguredUsersArrayMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_cleanupMisconfiguredUsersArrayMethod, pp, null, t);
        }
    }

    /**
     * Value-returning wrappers keep the result in __return so the finally block can pass it to
     * postInvoke. When invoke throws, __return is still null at that point.
     */
    public String[] getGroupProfileNames()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        String[] __return = null;

        try {
            preInvoke(_getGroupProfileNamesMethod, pp);

            // If invoke returns something other than a String[], this cast throws
            // ClassCastException inside the try. The catch records it, postInvoke sees it, and it
            // is rethrown as a RuntimeException.
            __return = (java.lang.String[]) this_control.invoke(_getGroupProfileNamesMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            // On success postInvoke sees the exact array about to be returned. On failure it sees
            // null together with the throwable.
            postInvoke(_getGroupProfileNamesMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Same flow as getGroupProfileNames, with the result cast to HomeHandle and RemoteException as
     * the only declared checked exception.
     */
    public HomeHandle getHomeHandle()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        HomeHandle __return = null;

        try {
            preInvoke(_getHomeHandleMethod, pp);

            __return = (javax.ejb.HomeHandle) this_control.invoke(_getHomeHandleMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getHomeHandleMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Returns the EJBMetaData produced by the implementation, cast and reported to postInvoke the
     * same way as the other object results.
     */
    public EJBMetaData getEJBMetaData()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        EJBMetaData __return = null;

        try {
            preInvoke(_getEJBMetaDataMethod, pp);

            __return = (javax.ejb.EJBMetaData) this_control.invoke(_getEJBMetaDataMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getEJBMetaDataMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * The result is cast to EJBHome; a failure before the assignment leaves null in the value
     * postInvoke receives.
     */
    public EJBHome getEJBHome()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        EJBHome __return = null;

        try {
            preInvoke(_getEJBHomeMethod, pp);

            __return = (javax.ejb.EJBHome) this_control.invoke(_getEJBHomeMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getEJBHomeMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Declares CreateException and RemoteException. Both are tested after Error and
     * RuntimeException and rethrown unwrapped, while other checked throwables are wrapped.
     */
    public com.bea.p13n.usermgmt.config.RealmConfiguration create()
            throws CreateException, RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        com.bea.p13n.usermgmt.config.RealmConfiguration __return = null;

        try {
            preInvoke(_createMethod, pp);

            // The cast to RealmConfiguration happens inside the try, so a mismatched result is
            // reported to postInvoke before it propagates.
            __return = (com.bea.p13n.usermgmt.config.RealmConfiguration) this_control.invoke(_createMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof CreateException) {
                throw (CreateException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_createMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Array overload of cleanupMisconfiguredGroups; as in cleanupMisconfiguredUsers(String[]),
     * groupNames is the sole element of pp and may itself be null.
     */
    public void cleanupMisconfiguredGroups(String[] groupNames)
            throws RemoteException {
        Object[] pp = {
            groupNames
        };
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();

        try {
            preInvoke(_cleanupMisconfiguredGroupsArrayMethod, pp);

            this_control.invoke(_cleanupMisconfiguredGroupsArrayMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_cleanupMisconfiguredGroupsArrayMethod, pp, null, t);
        }
    }

    /**
     * Same flow as getGroupProfileNames, keyed by _getUserProfileNamesMethod for interception and
     * parameter names.
     */
    public String[] getUserProfileNames()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        String[] __return = null;

        try {
            preInvoke(_getUserProfileNamesMethod, pp);

            __return = (java.lang.String[]) this_control.invoke(_getUserProfileNamesMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getUserProfileNamesMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Returns the Handle from the implementation; postInvoke receives it, or null if invoke
     * failed.
     */
    public Handle getHandle()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        Handle __return = null;

        try {
            preInvoke(_getHandleMethod, pp);

            __return = (javax.ejb.Handle) this_control.invoke(_getHandleMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getHandleMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Same string-array pattern, dispatched through _getRealmGroupsMethod.
     */
    public String[] getRealmGroups()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        String[] __return = null;

        try {
            preInvoke(_getRealmGroupsMethod, pp);

            __return = (java.lang.String[]) this_control.invoke(_getRealmGroupsMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getRealmGroupsMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * The result is unboxed inside the try. If invoke returns null, booleanValue throws
     * NullPointerException, which the catch records and rethrows as a RuntimeException.
     */
    public boolean isManageableRealm()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        // Starts as false, so a failed call leaves false in place for the finally block.
        boolean __return = false;

        try {
            preInvoke(_isManageableRealmMethod, pp);

            __return = ((Boolean) this_control.invoke(_isManageableRealmMethod, pp)).booleanValue();
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            // postInvoke receives Boolean.valueOf(__return). On failure that is Boolean.FALSE,
            // never null, unlike the object-returning wrappers.
            postInvoke(_isManageableRealmMethod, pp, Boolean.valueOf(__return), t);
        }

        return __return;
    }

    /**
     * Same string-array pattern, dispatched through _getMisconfiguredUsersMethod.
     */
    public String[] getMisconfiguredUsers()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        String[] __return = null;

        try {
            preInvoke(_getMisconfiguredUsersMethod, pp);

            __return = (java.lang.String[]) this_control.invoke(_getMisconfiguredUsersMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getMisconfiguredUsersMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * No-argument overload, dispatched through _cleanupMisconfiguredUsersNoArgsMethod rather than
     * the array variant, so interception can tell the two apart.
     */
    public void cleanupMisconfiguredUsers()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();

        try {
            preInvoke(_cleanupMisconfiguredUsersNoArgsMethod, pp);

            this_control.invoke(_cleanupMisconfiguredUsersNoArgsMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_cleanupMisconfiguredUsersNoArgsMethod, pp, null, t);
        }
    }

    /**
     * Same string-array pattern, dispatched through _getMisconfiguredGroupsMethod.
     */
    public String[] getMisconfiguredGroups()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        String[] __return = null;

        try {
            preInvoke(_getMisconfiguredGroupsMethod, pp);

            __return = (java.lang.String[]) this_control.invoke(_getMisconfiguredGroupsMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getMisconfiguredGroupsMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Same string-array pattern, dispatched through _getRealmUsersMethod.
     */
    public String[] getRealmUsers()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        String[] __return = null;

        try {
            preInvoke(_getRealmUsersMethod, pp);

            __return = (java.lang.String[]) this_control.invoke(_getRealmUsersMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getRealmUsersMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * The result is returned as a plain Object with no cast, so this wrapper cannot fail on the
     * result's type.
     */
    public Object getPrimaryKey()
            throws RemoteException {
        Object[] pp = {};
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        Object __return = null;

        try {
            preInvoke(_getPrimaryKeyMethod, pp);

            __return = this_control.invoke(_getPrimaryKeyMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_getPrimaryKeyMethod, pp, __return, t);
        }

        return __return;
    }

    /**
     * Declares RemoveException as well as RemoteException; primaryKey travels as the single
     * element of pp and is passed through even when null.
     */
    public void remove(Object primaryKey)
            throws RemoteException, RemoveException {
        Object[] pp = {
            primaryKey
        };
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();

        try {
            preInvoke(_removeObjectMethod, pp);

            this_control.invoke(_removeObjectMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else if (t instanceof RemoveException) {
                throw (RemoveException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_removeObjectMethod, pp, null, t);
        }
    }

    /**
     * The Handle overload of remove, distinguished from remove(Object) only by the Method constant
     * used for every call.
     */
    public void remove(Handle handle)
            throws RemoteException, RemoveException {
        Object[] pp = {
            handle
        };
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();

        try {
            preInvoke(_removeHandleMethod, pp);

            this_control.invoke(_removeHandleMethod, pp);
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else if (t instanceof RemoveException) {
                throw (RemoveException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_removeHandleMethod, pp, null, t);
        }
    }

    /**
     * The boolean result is handled as in isManageableRealm, including the Boolean.FALSE that
     * postInvoke receives on failure.
     */
    public boolean isIdentical(EJBObject ejbObject)
            throws RemoteException {
        Object[] pp = {
            ejbObject
        };
        Throwable t = null;
        Extensible this_control = (Extensible) ensureControl();
        boolean __return = false;

        try {
            preInvoke(_isIdenticalMethod, pp);

            __return = ((Boolean) this_control.invoke(_isIdenticalMethod, pp)).booleanValue();
        } catch (Throwable thrown) {
            t = thrown;

            if (t instanceof Error) {
                throw (Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                throw new UndeclaredThrowableException(t);
            }
        } finally {
            postInvoke(_isIdenticalMethod, pp, Boolean.valueOf(__return), t);
        }

        return __return;
    }

    /**
     * Synchronized on this bean instance; it stores rid under ControlImplementationKey through the
     * inherited setControlProperty.
     */
    public synchronized void setControlImplementation(String rid) {
        setControlProperty(ControlImplementationKey, rid);
    }

    /**
     * Reads through the inherited getControlProperty without synchronization and casts the stored
     * value to String.
     */
    public String getControlImplementation() {
        return (String) getControlProperty(ControlImplementationKey);
    }

    /**
     * Returns the static annotationCache, so whatever the superclass keeps in it is shared by all
     * instances of this bean class.
     */
    protected java.util.Map getPropertyMapCache() {
        return annotationCache;
    }

    /**
     * Fixed serialization version id for this bean class.
     */
    private static final long serialVersionUID = 1L;
}
