/*
 * Forwards every UserManager call made on this stateless session object to a bean through
 * SessionRemoteMethodInvoker. Each business method packs its arguments into an Object array and
 * passes them with the method's static descriptor, a fixed index and the implementation method's
 * name. Indexes 0 to 9 link each wrapper to one case in __WL_invoke, which unpacks the array and
 * calls the bean through UserManager_ipzi0w_Intf. They also link it to one case in
 * __WL_handleException, which rethrows only the checked exceptions that method declares. The
 * EJBObject lifecycle methods pass their own descriptors to StatelessEJBObject, and the static
 * descriptor fields are the only state shared across instances.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManager;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final class UserManager_ipzi0w_EOImpl extends
  StatelessEJBObject implements UserManager, EJBObject, Invokable {
    /**
     * One descriptor per remote operation, shared by every instance; each wrapper method below
     * passes only its own descriptor, and nothing in this class assigns them.
     */
    public static MethodDescriptor md_eo_removeUser_S;

    public static MethodDescriptor md_eo_createUser_SSS;

    public static MethodDescriptor md_eo_getUserProfileManager_S;

    public static MethodDescriptor md_eo_authenticate_SS;

    public static MethodDescriptor md_eo_setPassword_SS;

    public static MethodDescriptor md_eo_createUser_SS;

    public static MethodDescriptor md_eo_getUserProfile_S;

    public static MethodDescriptor md_eo_userExists_S;

    public static MethodDescriptor md_eo_getProfileTypeNames;

    public static MethodDescriptor md_eo_getUserNames_Si;

    /**
     * The next five descriptors serve the EJBObject lifecycle methods at the end of the class
     * rather than UserManager business methods.
     */
    public static MethodDescriptor md_eo_remove;

    public static MethodDescriptor md_eo_getEJBHome;

    public static MethodDescriptor md_eo_getHandle;

    public static MethodDescriptor md_eo_getPrimaryKey;

    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

    public void authenticate(java.lang.String p0, java.lang.String p1)
            throws RemoteException, AuthenticationException {
        // Argument order in the array must match the order in which case 0 of __WL_invoke reads
        // args[0] and args[1].
        Object params1[] = new Object[2];
        params1[0] = p0;
        params1[1] = p1;
        // Index 0 must stay equal to the authenticate case in both __WL_invoke and
        // __WL_handleException, or the call would reach the wrong bean method.
        SessionRemoteMethodInvoker.invoke(this, md_eo_authenticate_SS,
            params1, 0,
            "com.bea.p13n.usermgmt.internal.UserManagerImpl.authenticate",
            null);
        // The invoker's result is discarded because case 0 of __WL_invoke returns null for this
        // void method.
        return;
    }

    public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(
            java.lang.String p0) throws RemoteException {
        Object params1[] = new Object[1];
        params1[0] = p0;

        return (com.bea.p13n.usermgmt.profile.ProfileWrapper) SessionRemoteMethodInvoker
                .invoke(this, md_eo_getUserProfile_S, params1, 1,
                        "com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserProfile",
                        null);
    }

    public com.bea.p13n.usermgmt.profile.ProfileManager getUserProfileManager(
            java.lang.String p0) throws RemoteException {
        Object params1[] = new Object[1];
        params1[0] = p0;

        return (com.bea.p13n.usermgmt.profile.ProfileManager) SessionRemoteMethodInvoker
                .invoke(
                    this,
                    md_eo_getUserProfileManager_S,
                    params1,
                    2,
                    "com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserProfileManager",
                    null);
    }

    public boolean userExists(java.lang.String p0) throws RemoteException {
        Object params1[] = new Object[1];
        params1[0] = p0;

        // Case 3 boxes the bean's boolean with Boolean.valueOf, so the cast to Boolean and
        // booleanValue unwrap it again.
        return ((Boolean) SessionRemoteMethodInvoker.invoke(this,
            md_eo_userExists_S, params1, 3,
            "com.bea.p13n.usermgmt.internal.UserManagerImpl.userExists",
            null)).booleanValue();
    }

    public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(
            java.lang.String p0, java.lang.String p1)
            throws RemoteException,
                UserAlreadyExistsException,
                InvalidUsernameException,
                InvalidPasswordException {
        Object params1[] = new Object[2];
        params1[0] = p0;
        params1[1] = p1;

        // The two-argument createUser uses index 4 and the three-argument overload uses index 5,
        // so the descriptor and index pick the overload even though both share one implementation
        // method name.
        return (com.bea.p13n.usermgmt.profile.ProfileWrapper) SessionRemoteMethodInvoker
                .invoke(this, md_eo_createUser_SS, params1, 4,
                        "com.bea.p13n.usermgmt.internal.UserManagerImpl.createUser",
                        null);
    }

    public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(
            java.lang.String p0, java.lang.String p1, java.lang.String p2)
            throws RemoteException,
                UserAlreadyExistsException,
                InvalidUsernameException,
                InvalidPasswordException {
        Object params1[] = new Object[3];
        params1[0] = p0;
        params1[1] = p1;
        params1[2] = p2;

        // Three arguments here, so case 5 reads args[0] to args[2]; swapping the index with 4
        // would call the two-argument overload with a truncated array.
        return (com.bea.p13n.usermgmt.profile.ProfileWrapper) SessionRemoteMethodInvoker
                .invoke(this, md_eo_createUser_SSS, params1, 5,
                        "com.bea.p13n.usermgmt.internal.UserManagerImpl.createUser",
                        null);
    }

    public void setPassword(java.lang.String p0, java.lang.String p1)
            throws RemoteException, InvalidPasswordException {
        Object params1[] = new Object[2];
        params1[0] = p0;
        params1[1] = p1;
        // Index 6 lets InvalidPasswordException through in __WL_handleException, matching the
        // throws clause of this method.
        SessionRemoteMethodInvoker.invoke(this, md_eo_setPassword_SS,
            params1, 6,
            "com.bea.p13n.usermgmt.internal.UserManagerImpl.setPassword",
            null);
        return;
    }

    public void removeUser(java.lang.String p0) throws RemoteException,
        InvalidUsernameException {
        Object params1[] = new Object[1];
        params1[0] = p0;
        // Index 7 lets InvalidUsernameException through in __WL_handleException.
        SessionRemoteMethodInvoker.invoke(this, md_eo_removeUser_S,
            params1, 7,
            "com.bea.p13n.usermgmt.internal.UserManagerImpl.removeUser",
            null);
        return;
    }

    public java.util.List getUserNames(java.lang.String p0, int p1)
            throws RemoteException {
        Object params1[] = new Object[2];
        params1[0] = p0;
        // The int is boxed to Integer because the array holds objects; case 8 casts args[1] back
        // and calls intValue, so a value such as 25 reaches the bean unchanged.
        params1[1] = Integer.valueOf(p1);

        return (java.util.List) SessionRemoteMethodInvoker.invoke(this,
            md_eo_getUserNames_Si, params1, 8,
            "com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserNames",
            null);
    }

    public java.lang.String[] getProfileTypeNames() throws RemoteException {
        // No arguments, so null is passed instead of an array; case 9 never reads args.
        return (java.lang.String[]) SessionRemoteMethodInvoker.invoke(this,
            md_eo_getProfileTypeNames, null, 9,
            "com.bea.p13n.usermgmt.internal.UserManagerImpl.getProfileTypeNames",
            null);
    }

    /**
     * The methodIndex value selects the bean method: each case casts bean to
     * UserManager_ipzi0w_Intf, casts each args element to the declared parameter type and returns
     * the bean's result. Void methods return null, and a boolean result is boxed. Any index
     * outside 0 to 9 falls out of the switch and ends in IllegalArgumentException.
     */
    public Object __WL_invoke(Object bean, Object args[], int methodIndex)
            throws Throwable {
        switch (methodIndex) {
            case 0: // com.bea.p13n.usermgmt.UserManager.authenticate
                ((UserManager_ipzi0w_Intf) bean)
                        .authenticate((java.lang.String) args[0],
                            (java.lang.String) args[1]);

                // null stands in for the missing result of a void method; the authenticate wrapper
                // ignores it.
                return null;

            case 1: // com.bea.p13n.usermgmt.UserManager.getUserProfile
                return ((UserManager_ipzi0w_Intf) bean)
                        .getUserProfile((java.lang.String) args[0]);

            case 2: // com.bea.p13n.usermgmt.UserManager.getUserProfileManager
                return ((UserManager_ipzi0w_Intf) bean)
                        .getUserProfileManager((java.lang.String) args[0]);

            case 3: // com.bea.p13n.usermgmt.UserManager.userExists
                return Boolean.valueOf(((UserManager_ipzi0w_Intf) bean)
                        .userExists((java.lang.String) args[0]));

            case 4: // com.bea.p13n.usermgmt.UserManager.createUser
                return ((UserManager_ipzi0w_Intf) bean).createUser(
                    (java.lang.String) args[0], (java.lang.String) args[1]);

            case 5: // com.bea.p13n.usermgmt.UserManager.createUser
                return ((UserManager_ipzi0w_Intf) bean).createUser(
                    (java.lang.String) args[0], (java.lang.String) args[1],
                    (java.lang.String) args[2]);

            case 6: // com.bea.p13n.usermgmt.UserManager.setPassword
                ((UserManager_ipzi0w_Intf) bean).setPassword(
                    (java.lang.String) args[0], (java.lang.String) args[1]);

                return null;

            case 7: // com.bea.p13n.usermgmt.UserManager.removeUser
                ((UserManager_ipzi0w_Intf) bean)
                        .removeUser((java.lang.String) args[0]);

                return null;

            case 8: // com.bea.p13n.usermgmt.UserManager.getUserNames
                return ((UserManager_ipzi0w_Intf) bean).getUserNames(
                    (java.lang.String) args[0],
                    ((java.lang.Integer) args[1]).intValue());

            case 9: // com.bea.p13n.usermgmt.UserManager.getProfileTypeNames
                return ((UserManager_ipzi0w_Intf) bean).getProfileTypeNames();

            default:
                break;
        }

        // Reached only through the default branch, since every numbered case returns; for example
        // index 10 produces the message ending in 10.
        throw new IllegalArgumentException("No method found for index : "
                + methodIndex);
    }

    /**
     * For a known index, this rethrows e only when it is one of the checked exceptions declared by
     * that method, and otherwise returns normally so the caller can handle e another way. An
     * unknown index throws IllegalArgumentException instead.
     */
    public void __WL_handleException(int methodIndex, Throwable e)
            throws Throwable {
        switch (methodIndex) {
            case 0: // com.bea.p13n.usermgmt.UserManager.authenticate
                // For example, an AuthenticationException from index 0 is rethrown as is, while a
                // RuntimeException at the same index falls to break and this method returns
                // without throwing.
                if (e instanceof AuthenticationException)
                    throw e;
                break;

            case 1: // com.bea.p13n.usermgmt.UserManager.getUserProfile
                // Indexes 1, 2, 3, 8 and 9 declare only RemoteException, so no exception is
                // rethrown for them here.
                break;

            case 2: // com.bea.p13n.usermgmt.UserManager.getUserProfileManager
                break;

            case 3: // com.bea.p13n.usermgmt.UserManager.userExists
                break;

            case 4: // com.bea.p13n.usermgmt.UserManager.createUser
                // Cases 4 and 5 hold the same test because both createUser overloads declare the
                // same three checked exceptions.
                if (e instanceof UserAlreadyExistsException
                        || e instanceof InvalidUsernameException
                        || e instanceof InvalidPasswordException)
                    throw e;
                break;

            case 5: // com.bea.p13n.usermgmt.UserManager.createUser
                if (e instanceof UserAlreadyExistsException
                        || e instanceof InvalidUsernameException
                        || e instanceof InvalidPasswordException)
                    throw e;
                break;

            case 6: // com.bea.p13n.usermgmt.UserManager.setPassword
                if (e instanceof InvalidPasswordException)
                    throw e;
                break;

            case 7: // com.bea.p13n.usermgmt.UserManager.removeUser
                if (e instanceof InvalidUsernameException)
                    throw e;
                break;

            case 8: // com.bea.p13n.usermgmt.UserManager.getUserNames
                break;

            case 9: // com.bea.p13n.usermgmt.UserManager.getProfileTypeNames
                break;

            default:
                // Unlike __WL_invoke, an unknown index throws straight from the switch, because
                // the other cases return normally after break.
                throw new IllegalArgumentException("No method found for index : "
                        + methodIndex);
        }
    }

    /**
     * Each lifecycle method passes its own descriptor to the same StatelessEJBObject operation and
     * adds no logic of its own.
     */
    public void remove() throws javax.ejb.RemoveException, RemoteException {
        super.remove(md_eo_remove);
    }

    public EJBHome getEJBHome() throws RemoteException {
        return super.getEJBHome(md_eo_getEJBHome);
    }

    public Handle getHandle() throws RemoteException {
        return super.getHandle(md_eo_getHandle);
    }

    public Object getPrimaryKey() throws RemoteException {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }

    public boolean isIdentical(javax.ejb.EJBObject obj) throws RemoteException {
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, obj);
    }

    /**
     * Delegates directly to the superclass with no descriptor, unlike the lifecycle methods above.
     */
    public void operationsComplete() {
        super.operationsComplete();
    }

}
