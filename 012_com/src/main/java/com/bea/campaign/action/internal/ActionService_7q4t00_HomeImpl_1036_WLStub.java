/*
 * Client-side proxy for the ActionService home. Each home method packs its arguments into an
 * Object array and forwards them through the RemoteReference taken from the StubInfo. Each call
 * passes a per-method descriptor and the matching reflective Method. The descriptors and the
 * methods array are static and filled once by ensureInitialized, which the constructor calls, so
 * every call relies on at least one stub having been constructed. The skeleton in this package
 * uses the same numbering, 0 for allocateEJBObject through 9 for usesBeanManagedTx, so the two
 * orders must match. Every call rethrows Error, RuntimeException and its declared checked
 * exceptions unchanged, and wraps any other Throwable in RemoteRuntimeException.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.ActionService;
import com.bea.campaign.action.ActionServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class ActionService_7q4t00_HomeImpl_1036_WLStub extends Stub implements StubInfoIntf, ActionServiceHome, EJBHome, RemoteHome {

   /**
    * Descriptor for methods[0]. Like every static descriptor below, it is built once in
    * ensureInitialized and shared by all instances of this stub class.
    */
   private static RuntimeMethodDescriptor allocateDescriptor;

   private static RuntimeMethodDescriptor allocateWithArgDescriptor;

   /**
    * Guards ensureInitialized and is read and written only inside that synchronized method, so the
    * first constructor call builds the descriptors and later calls reuse them.
    */
   private static boolean initialized;

   private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;

   private static RuntimeMethodDescriptor getHomeHandleDescriptor;

   private static RuntimeMethodDescriptor createDescriptor;

   private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;

   /**
    * Channel every call goes through; it is taken from the StubInfo at construction and never
    * replaced.
    */
   private final RemoteReference remoteRef;

   private final StubInfo stubinfo;

   private static RuntimeMethodDescriptor removeObjectDescriptor;

   /**
    * Remote methods of the StubInfo's interfaces, in the order Utilities.getRemoteRMIMethods
    * returns them. Each stub method and descriptor uses a fixed position in this array, so any
    * change in that order would send a call to the wrong method.
    */
   private static Method[] methods;

   private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;

   private static RuntimeMethodDescriptor undeployDescriptor;

   private static RuntimeMethodDescriptor removeHandleDescriptor;

   /**
    * The StubInfo must already hold its remote reference, because both the remoteRef field and the
    * descriptors built in ensureInitialized read it.
    */
   public ActionService_7q4t00_HomeImpl_1036_WLStub(StubInfo info) {
      super(info);
      this.stubinfo = info;
      this.remoteRef = this.stubinfo.getRemoteRef();
      // Only the first stub constructed builds the descriptors. Any later StubInfo, with its own
      // timeouts and object ID, is not read by ensureInitialized, and its stub reuses the first
      // one's descriptors.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   private static synchronized void ensureInitialized(StubInfo info) {
      if(!initialized) {
         // Indexes 0 to 9 are read below. If the array has fewer than ten entries, an
         // ArrayIndexOutOfBoundsException is thrown and initialized stays false.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // All ten descriptors take the same flag values; only the method, its timeout from the
         // StubInfo and the remote object ID differ.
         allocateDescriptor = new MethodDescriptor(methods[0], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         allocateWithArgDescriptor = new MethodDescriptor(methods[1], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         createDescriptor = new MethodDescriptor(methods[2], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         getHomeHandleDescriptor = new MethodDescriptor(methods[4], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
         removeObjectDescriptor = new MethodDescriptor(methods[6], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
         removeHandleDescriptor = new MethodDescriptor(methods[7], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
         undeployDescriptor = new MethodDescriptor(methods[8], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
         usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], ActionServiceHome.class, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
         // Set last, so a failure while building any descriptor leaves the flag false and the next
         // constructor repeats the whole setup.
         initialized = true;
      }

   }

   /**
    * Sends an empty argument array for methods[0] and casts the reply to EJBObject. A reply of
    * another type raises ClassCastException, which the RuntimeException branch rethrows.
    */
   public final EJBObject allocateEJBObject() throws RemoteException {
      Object mad;
      EJBObject $result;
      try {
         Object[] arguments = new Object[0];
         $result = (EJBObject)this.remoteRef.invoke((Object)null, allocateDescriptor, arguments, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         // Only a Throwable that is not an Error, RuntimeException or RemoteException gets here;
         // it is wrapped because this method declares only RemoteException.
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

   /**
    * Same as the no-argument form, but sends primaryKey as the single argument through method 1.
    */
   public final EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
      Object mad;
      EJBObject $result;
      try {
         Object[] arguments = new Object[1];
         // primaryKey is sent as given, null included, since no check is made before invoke.
         arguments[0] = primaryKey;
         $result = (EJBObject)this.remoteRef.invoke((Object)null, allocateWithArgDescriptor, arguments, methods[1]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

   /**
    * Returns the remote ActionService. CreateException has its own catch ahead of the catch-all,
    * so it reaches the caller unwrapped instead of becoming a RemoteRuntimeException.
    */
   public final ActionService create() throws CreateException, RemoteException {
      Object mad;
      ActionService $result;
      try {
         Object[] arguments = new Object[0];
         $result = (ActionService)this.remoteRef.invoke((Object)null, createDescriptor, arguments, methods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (CreateException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

   /**
    * Fetches the bean metadata through methods[3]; nothing is cached, so each call is a separate
    * remote invocation.
    */
   public final EJBMetaData getEJBMetaData() throws RemoteException {
      Object mad;
      EJBMetaData $result;
      try {
         Object[] arguments = new Object[0];
         $result = (EJBMetaData)this.remoteRef.invoke((Object)null, getEJBMetaDataDescriptor, arguments, methods[3]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

   public final HomeHandle getHomeHandle() throws RemoteException {
      Object mad;
      HomeHandle $result;
      try {
         Object[] arguments = new Object[0];
         $result = (HomeHandle)this.remoteRef.invoke((Object)null, getHomeHandleDescriptor, arguments, methods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

   /**
    * Returns the String reply of methods[5] unchanged; a null reply passes through the cast as
    * null.
    */
   public final String getIsIdenticalKey() throws RemoteException {
      Object mad;
      String $result;
      try {
         Object[] arguments = new Object[0];
         $result = (String)this.remoteRef.invoke((Object)null, getIsIdenticalKeyDescriptor, arguments, methods[5]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

   /**
    * Void call through methods[6]: the value returned by invoke is ignored, and RemoveException is
    * rethrown unwrapped.
    */
   public final void remove(Object primaryKey) throws RemoteException, RemoveException {
      Object mad;
      try {
         Object[] arguments = new Object[1];
         arguments[0] = primaryKey;
         this.remoteRef.invoke((Object)null, removeObjectDescriptor, arguments, methods[6]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (RemoveException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

   }

   /**
    * Uses methods[7], kept separate from the key form so the skeleton reads the argument as a
    * Handle and calls the Handle overload.
    */
   public final void remove(Handle handle) throws RemoteException, RemoveException {
      Object mad;
      try {
         Object[] arguments = new Object[1];
         arguments[0] = handle;
         this.remoteRef.invoke((Object)null, removeHandleDescriptor, arguments, methods[7]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (RemoveException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

   }

   /**
    * Void call through methods[8] with no arguments; any checked failure other than
    * RemoteException is wrapped.
    */
   public final void undeploy() throws RemoteException {
      Object mad;
      try {
         Object[] arguments = new Object[0];
         this.remoteRef.invoke((Object)null, undeployDescriptor, arguments, methods[8]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

   }

   public final boolean usesBeanManagedTx() throws RemoteException {
      Object mad;
      boolean $result;
      try {
         Object[] arguments = new Object[0];
         // The reply arrives as a Boolean and is unboxed. A null reply would throw
         // NullPointerException, which the RuntimeException branch rethrows.
         $result = ((Boolean)this.remoteRef.invoke((Object)null, usesBeanManagedTxDescriptor, arguments, methods[9])).booleanValue();
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         mad = e;
         throw new RemoteRuntimeException("Unexpected Exception", (Throwable)mad);
      }

      return $result;
   }

}
