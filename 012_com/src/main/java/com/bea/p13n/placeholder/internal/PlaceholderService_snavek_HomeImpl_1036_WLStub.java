/*
 * Client-side proxy for the placeholder service home. Each home method packs its arguments into an
 * Object array and forwards them through the RemoteReference taken from the StubInfo, using a
 * per-method descriptor and the matching Method from a shared static table. ensureInitialized
 * fills that table and the descriptors once per class, and the constructor calls it, so every call
 * relies on Utilities.getRemoteRMIMethods returning the ten operations in the order indexed 0 to
 * 9. Errors, runtime exceptions and the declared checked exceptions propagate unchanged, and any
 * other throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.placeholder.PlaceholderServiceHome;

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

public final class PlaceholderService_snavek_HomeImpl_1036_WLStub
  extends Stub
  implements StubInfoIntf, PlaceholderServiceHome, EJBHome, RemoteHome
{
  /**
   * Kept so getStubInfo can hand back the exact object passed to the constructor.
   */
  private final StubInfo stubinfo;
  /**
   * Every remote call goes through this reference, with null as its first argument.
   */
  private final RemoteReference remoteRef;
  /**
   * Read and written only inside the synchronized ensureInitialized, so the flag and the static
   * tables are seen consistently.
   */
  private static boolean initialized;
  /**
   * The indices used here match the case numbers the skeleton dispatches on for the same
   * operations, for example 2 for create and 9 for usesBeanManagedTx.
   */
  private static Method[] methods;
  /**
   * These descriptors are static and shared by all instances. They are built from the first
   * StubInfo seen, so their timeouts and object id come from that StubInfo and not from those
   * passed to later constructors.
   */
  private static RuntimeMethodDescriptor allocateDescriptor;
  private static RuntimeMethodDescriptor allocateWithArgDescriptor;
  private static RuntimeMethodDescriptor createDescriptor;
  private static RuntimeMethodDescriptor getMetaDataDescriptor;
  private static RuntimeMethodDescriptor getHomeHandleDescriptor;
  private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
  private static RuntimeMethodDescriptor removeByKeyDescriptor;
  private static RuntimeMethodDescriptor removeByHandleDescriptor;
  private static RuntimeMethodDescriptor undeployDescriptor;
  private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
  
  /**
   * super is called first, then the remote reference is taken from info. The constructor is the
   * only caller of ensureInitialized, so no remote call can run before the static tables exist.
   */
  public PlaceholderService_snavek_HomeImpl_1036_WLStub(StubInfo info)
  {
    super(info);
    stubinfo = info;
    remoteRef = stubinfo.getRemoteRef();
    ensureInitialized(stubinfo);
  }
  
  public StubInfo getStubInfo()
  {
    return stubinfo;
  }
  
  // Builds the shared method descriptors once, indexed by the remote methods' order.
  private static synchronized void ensureInitialized(StubInfo info)
  {
    // The flag is set only after all ten descriptors are built. If building fails part way, for
    // instance because fewer than ten methods come back and methods[9] throws
    // ArrayIndexOutOfBoundsException, the flag stays false and the next construction rebuilds
    // everything.
    if (initialized) {
      return;
    }
    // Each descriptor pairs one method with its own timeout from info.getTimeOut and with the
    // object id of the remote reference; the remaining arguments are identical for all ten.
    methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
    allocateDescriptor = new MethodDescriptor(methods[0], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
    
    allocateWithArgDescriptor = new MethodDescriptor(methods[1], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
    
    createDescriptor = new MethodDescriptor(methods[2], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
    
    getMetaDataDescriptor = new MethodDescriptor(methods[3], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
    
    getHomeHandleDescriptor = new MethodDescriptor(methods[4], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
    
    getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
    
    removeByKeyDescriptor = new MethodDescriptor(methods[6], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
    
    removeByHandleDescriptor = new MethodDescriptor(methods[7], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
    
    undeployDescriptor = new MethodDescriptor(methods[8], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
    
    usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], PlaceholderServiceHome.class, false, true, false, true, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
    
    initialized = true;
  }
  
  /**
   * Sends an empty argument array. The reply comes back as Object and is cast, so a reply of
   * another type raises ClassCastException, which leaves through the RuntimeException clause
   * unchanged.
   */
  public final EJBObject allocateEJBObject()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (EJBObject)remoteRef.invoke(null, allocateDescriptor, args, methods[0]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // Only throwables outside the caught kinds reach this clause, such as a checked exception
      // the method does not declare. They become an unchecked RemoteRuntimeException with the
      // original kept as its cause.
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The key is placed in the array as given, null included; marshalling is left to the remote
   * reference.
   */
  public final EJBObject allocateEJBObject(Object key)
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = key;
      return (EJBObject)remoteRef.invoke(null, allocateWithArgDescriptor, args, methods[1]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * CreateException has its own clause because create declares it, so callers receive it unwrapped
   * instead of as RemoteRuntimeException.
   */
  public final PlaceholderService create()
    throws CreateException, RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (PlaceholderService)remoteRef.invoke(null, createDescriptor, args, methods[2]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (CreateException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (EJBMetaData)remoteRef.invoke(null, getMetaDataDescriptor, args, methods[3]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  public final HomeHandle getHomeHandle()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (HomeHandle)remoteRef.invoke(null, getHomeHandleDescriptor, args, methods[4]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The reply is cast to String; a null reply passes the cast and is returned as null.
   */
  public final String getIsIdenticalKey()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return (String)remoteRef.invoke(null, getIsIdenticalKeyDescriptor, args, methods[5]);
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Any value returned by invoke is discarded. The two remove overloads are told apart by the
   * descriptor and the method at index 6 or 7, not by the runtime type of the argument.
   */
  public final void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = primaryKey;
      remoteRef.invoke(null, removeByKeyDescriptor, args, methods[6]);
      return;
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (RemoveException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Uses index 7, so a Handle always goes to the handle-based removal even though it is also an
   * Object.
   */
  public final void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    try
    {
      Object[] args = new Object[1];
      args[0] = handle;
      remoteRef.invoke(null, removeByHandleDescriptor, args, methods[7]);
      return;
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (RemoveException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * Nothing is returned, so success means only that invoke completed without throwing.
   */
  public final void undeploy()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      remoteRef.invoke(null, undeployDescriptor, args, methods[8]);
      return;
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
  
  /**
   * The reply is cast to Boolean and unboxed. A null reply raises NullPointerException, which the
   * RuntimeException clause rethrows as is.
   */
  public final boolean usesBeanManagedTx()
    throws RemoteException
  {
    try
    {
      Object[] args = new Object[0];
      return ((Boolean)remoteRef.invoke(null, usesBeanManagedTxDescriptor, args, methods[9])).booleanValue();
    }
    catch (Error e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new RemoteRuntimeException("Unexpected Exception", e);
    }
  }
}
