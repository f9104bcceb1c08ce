/*
 * Acts as the client-side proxy for a remote user-manager bean. Every UserManager and EJBObject
 * call is packed into an Object array and sent through the RemoteReference taken from the StubInfo
 * given at construction. The first constructor call builds, under a class lock, a static table of
 * Method objects and one RuntimeMethodDescriptor per remote method. Each proxy method then pairs
 * its descriptor with the Method at a fixed index. Replies are cast to the declared return type.
 * Unchecked exceptions and the declared checked ones pass through unchanged, and anything else is
 * wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class UserManager_ipzi0w_EOImpl_1036_WLStub
   extends Stub
   implements StubInfoIntf, UserManager, EJBObject
{
   /**
    * Kept so that getStubInfo hands back the same object the stub was built from.
    */
   private final StubInfo stubinfo;
   /**
    * The per-instance target of every call, read once in the constructor, so all calls on one stub
    * go to the same remote reference.
    */
   private final RemoteReference remoteRef;
   /**
    * Read and set only inside the synchronized ensureInitialized, which makes the one-time build
    * visible to every thread that constructs a stub.
    */
   private static boolean initialized;
   /**
    * Remote methods in the order returned for the stub's interfaces. Each proxy method uses a
    * fixed index into this array, from 0 for authenticate to 14 for userExists, so it must hold at
    * least 15 entries in that order.
    */
   private static Method[] methods;
   /**
    * These descriptors are static and shared by every instance of the stub, and they are filled
    * only once.
    */
   private static RuntimeMethodDescriptor mdAuthenticate;
   private static RuntimeMethodDescriptor mdCreateUser;
   private static RuntimeMethodDescriptor mdCreateUserWithDetails;
   private static RuntimeMethodDescriptor mdGetEJBHome;
   private static RuntimeMethodDescriptor mdGetHandle;
   private static RuntimeMethodDescriptor mdGetPrimaryKey;
   private static RuntimeMethodDescriptor mdGetProfileTypeNames;
   private static RuntimeMethodDescriptor mdGetUserNames;
   private static RuntimeMethodDescriptor mdGetUserProfile;
   private static RuntimeMethodDescriptor mdGetUserProfileManager;
   private static RuntimeMethodDescriptor mdIsIdentical;
   private static RuntimeMethodDescriptor mdRemove;
   private static RuntimeMethodDescriptor mdRemoveUserDescriptor;
   private static RuntimeMethodDescriptor mdSetPassword;
   private static RuntimeMethodDescriptor mdUserExists;

   /**
    * This constructor for stub class
    */
   public UserManager_ipzi0w_EOImpl_1036_WLStub(StubInfo info)
   {
      // super(info) must come first, and the two final fields below are each assigned exactly once
      // after it.
      super(info);

      stubinfo = info;
      remoteRef = stubinfo.getRemoteRef();

      // Runs after remoteRef is set, so no proxy method can be reached before the static
      // descriptors exist; every later construction returns at once.
      ensureInitialized(stubinfo);
   }

   public StubInfo getStubInfo()
   {
      return stubinfo;
   }

   /**
    * Builds the descriptor table on the first construction only. Because the fields are static,
    * the object ID and timeouts come from the first info passed in. Later instances, even with a
    * different StubInfo, reuse those same descriptors.
    */
   private static synchronized void ensureInitialized(StubInfo info) {
      if (UserManager_ipzi0w_EOImpl_1036_WLStub.initialized) {
         return;
      }
      // The order of this array fixes the index used below and in each proxy method; a mismatch
      // would send a call with the wrong descriptor.
      UserManager_ipzi0w_EOImpl_1036_WLStub.methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
      // Each descriptor takes its own per-method timeout from info.
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdAuthenticate = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[0], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[0]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdCreateUser = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[1], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[1]), info.getRemoteRef().getObjectID());
      // The three-argument createUser gets its own descriptor at index 2, separate from the
      // two-argument overload at index 1.
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdCreateUserWithDetails = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[2], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[2]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetEJBHome = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[3], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[3]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetHandle = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[4], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[4]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetPrimaryKey = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[5], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[5]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetProfileTypeNames = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[6], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[6]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetUserNames = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[7], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[7]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetUserProfile = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[8], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[8]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdGetUserProfileManager = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[9], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[9]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdIsIdentical = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[10], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[10]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdRemove = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[11], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[11]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdRemoveUserDescriptor = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[12], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[12]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdSetPassword = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[13], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[13]), info.getRemoteRef().getObjectID());
      UserManager_ipzi0w_EOImpl_1036_WLStub.mdUserExists = new MethodDescriptor(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[14], UserManager.class, false, true, false, false, info.getTimeOut(UserManager_ipzi0w_EOImpl_1036_WLStub.methods[14]), info.getRemoteRef().getObjectID());
      // Set last, so an exception while building the descriptors leaves the flag false and the
      // next constructor repeats the whole build.
      UserManager_ipzi0w_EOImpl_1036_WLStub.initialized = true;
   }

   /**
    * Returns nothing on success; a failed check arrives as AuthenticationException and is rethrown
    * as is.
    */
   public final void authenticate(String username, String password)
      throws RemoteException, AuthenticationException
   {
      try {
         Object[] args = new Object[2];
         args[0] = username;
         args[1] = password;
         // Null is passed as the first argument, as in every call in this stub. The args order
         // must match the parameter order of methods[0].
         remoteRef.invoke(null, mdAuthenticate, args, methods[0]);
      }
      catch (Error e) {
         // Error and RuntimeException are caught ahead of Throwable so that they reach the caller
         // unchanged rather than wrapped.
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (AuthenticationException e) {
         throw e;
      }
      catch (Throwable e) {
         // Only checked exceptions that authenticate does not declare reach this clause. They are
         // wrapped in the unchecked RemoteRuntimeException because the signature cannot declare
         // them.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Sends the username and password and casts the reply to ProfileWrapper. A reply of another
    * type raises ClassCastException, which leaves through the RuntimeException clause.
    */
   public final ProfileWrapper createUser(String username, String password)
      throws RemoteException, UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException
   {
      try {
         Object[] args = new Object[2];
         args[0] = username;
         args[1] = password;
         return (ProfileWrapper)remoteRef.invoke(null, mdCreateUser, args, methods[1]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (UserAlreadyExistsException e) {
         throw e;
      }
      catch (InvalidUsernameException e) {
         throw e;
      }
      catch (InvalidPasswordException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Works like the two-argument form with a profile type name added as the third argument, and is
    * dispatched with mdCreateUserWithDetails and methods[2].
    */
   public final ProfileWrapper createUser(String username, String password, String profileTypeName)
      throws RemoteException, UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException
   {
      try {
         Object[] args = new Object[3];
         args[0] = username;
         args[1] = password;
         args[2] = profileTypeName;
         return (ProfileWrapper)remoteRef.invoke(null, mdCreateUserWithDetails, args, methods[2]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (UserAlreadyExistsException e) {
         throw e;
      }
      catch (InvalidUsernameException e) {
         throw e;
      }
      catch (InvalidPasswordException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final EJBHome getEJBHome()
      throws RemoteException
   {
      try {
         // A method without parameters still sends an empty array, not null.
         Object[] args = new Object[0];
         return (EJBHome)remoteRef.invoke(null, mdGetEJBHome, args, methods[3]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Handle getHandle()
      throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         return (Handle)remoteRef.invoke(null, mdGetHandle, args, methods[4]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Object getPrimaryKey()
      throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         // Returned without a cast, since the declared return type is Object.
         return remoteRef.invoke(null, mdGetPrimaryKey, args, methods[5]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final String[] getProfileTypeNames()
      throws RemoteException
   {
      try {
         Object[] args = new Object[0];
         return (String[])remoteRef.invoke(null, mdGetProfileTypeNames, args, methods[6]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final List getUserNames(String filter, int itemsToGet)
      throws RemoteException
   {
      try {
         Object[] args = new Object[2];
         args[0] = filter;
         // The int is boxed because the argument array holds only objects; for example, itemsToGet
         // 25 travels as Integer 25.
         args[1] = new Integer(itemsToGet);
         // Cast only to a raw List, so the element types are not checked here.
         return (List)remoteRef.invoke(null, mdGetUserNames, args, methods[7]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final ProfileWrapper getUserProfile(String username)
      throws RemoteException
   {
      try {
         Object[] args = new Object[1];
         args[0] = username;
         return (ProfileWrapper)remoteRef.invoke(null, mdGetUserProfile, args, methods[8]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final ProfileManager getUserProfileManager(String username)
      throws RemoteException
   {
      try {
         Object[] args = new Object[1];
         args[0] = username;
         return (ProfileManager)remoteRef.invoke(null, mdGetUserProfileManager, args, methods[9]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final boolean isIdentical(EJBObject other)
      throws RemoteException
   {
      try {
         Object[] args = new Object[1];
         args[0] = other;
         // The reply must be a Boolean. A null reply makes booleanValue throw
         // NullPointerException, which is rethrown by the RuntimeException clause.
         return ((Boolean)remoteRef.invoke(null, mdIsIdentical, args, methods[10])).booleanValue();
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Removes the bean object itself, which is distinct from removeUser; the declared
    * RemoveException passes through unchanged.
    */
   public final void remove()
      throws RemoteException, RemoveException
   {
      try {
         Object[] args = new Object[0];
         remoteRef.invoke(null, mdRemove, args, methods[11]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (RemoveException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void removeUser(String username)
      throws RemoteException, InvalidUsernameException
   {
      try {
         Object[] args = new Object[1];
         args[0] = username;
         // Uses the descriptor at index 12, not mdRemove at index 11, which belongs to the
         // no-argument remove.
         remoteRef.invoke(null, mdRemoveUserDescriptor, args, methods[12]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (InvalidUsernameException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void setPassword(String username, String password)
      throws RemoteException, InvalidPasswordException
   {
      try {
         Object[] args = new Object[2];
         args[0] = username;
         args[1] = password;
         // Any checked exception other than InvalidPasswordException and RemoteException ends up
         // wrapped by the Throwable clause.
         remoteRef.invoke(null, mdSetPassword, args, methods[13]);
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (InvalidPasswordException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final boolean userExists(String username)
      throws RemoteException
   {
      try {
         Object[] args = new Object[1];
         args[0] = username;
         // Unboxed the same way as in isIdentical, so a Boolean reply becomes the primitive
         // result.
         return ((Boolean)remoteRef.invoke(null, mdUserExists, args, methods[14])).booleanValue();
      }
      catch (Error e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (RemoteException e) {
         throw e;
      }
      catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

}
