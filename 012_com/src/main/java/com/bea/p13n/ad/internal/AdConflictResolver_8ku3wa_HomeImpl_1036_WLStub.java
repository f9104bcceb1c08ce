/*
 * Client-side proxy for the ad conflict resolver home. Each interface method packs its arguments
 * into an Object array and sends them through the RemoteReference taken from the StubInfo,
 * together with a RuntimeMethodDescriptor and the matching reflective Method. The descriptors and
 * the Method array are static and are filled once, on the first construction, under a class-level
 * lock; later instances reuse them. Each method rethrows Errors, RuntimeExceptions and its
 * declared checked exceptions unchanged and wraps anything else in RemoteRuntimeException. The
 * stub methods use fixed indexes 0–9 into methods, so the order returned by getRemoteRMIMethods
 * must match those indexes.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdConflictResolver;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.utils.Utilities;

public final class AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub
  extends weblogic.rmi.internal.Stub implements weblogic.rmi.internal.StubInfoIntf, 
    com.bea.p13n.ad.AdConflictResolverHome, javax.ejb.EJBHome, weblogic.ejb20.interfaces.RemoteHome {
  /**
   * Kept for getStubInfo and used to obtain the remote reference.
   */
  private final StubInfo stubinfo;
  private final RemoteReference ror;
  
  /**
   * Static and shared by every instance. It is built from the interfaces of the first StubInfo
   * that reaches ensureInitialized.
   */
  private static Method[] methods;
  
  /**
   * Guards one-time setup and is read and written only inside the synchronized ensureInitialized.
   */
  private static boolean initialized = false;

  /*
   * MethodDescriptors
   */
    private static RuntimeMethodDescriptor md0;
    /**
     * Each mdN is built from methods[N] and used only with methods[N]; the order of these
     * declarations has no effect.
     */
    private static RuntimeMethodDescriptor md5;
    private static RuntimeMethodDescriptor md6;
    private static RuntimeMethodDescriptor md7;
    private static RuntimeMethodDescriptor md8;
    private static RuntimeMethodDescriptor md9;
    private static RuntimeMethodDescriptor md1;
    private static RuntimeMethodDescriptor md2;
    private static RuntimeMethodDescriptor md3;
    private static RuntimeMethodDescriptor md4;
  
  public AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub(StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    // Cached once so that every call goes through the same remote reference.
    this.ror = this.stubinfo.getRemoteRef();

    // Runs after the instance fields are set, although it uses only the passed stubinfo.
    ensureInitialized(stubinfo);
  }

  public StubInfo getStubInfo(){
    return this.stubinfo;
  }

  /**
   * The class-level lock lets only one thread initialize; the others wait and then return at the
   * flag check. Timeouts and the object ID come from the first stub's StubInfo, and later stubs
   * reuse those descriptors.
   */
  private static synchronized void ensureInitialized(StubInfo stubinfo)
  {
    if (AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.initialized) {
        return;
    }

    // The index of each entry here fixes which remote method each mdN and each stub method
    // represents. For example, index 2 must be create for the create stub method to work.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    
      // Arguments in order: the Method, the home interface, four fixed flags, the per-method
      // timeout from stubinfo, and the object ID of the remote reference.
      md0 = new MethodDescriptor(methods[0], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[0]),stubinfo.getRemoteRef().getObjectID());
      md1 = new MethodDescriptor(methods[1], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[1]),stubinfo.getRemoteRef().getObjectID());
      md2 = new MethodDescriptor(methods[2], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[2]),stubinfo.getRemoteRef().getObjectID());
      md3 = new MethodDescriptor(methods[3], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[3]),stubinfo.getRemoteRef().getObjectID());
      md4 = new MethodDescriptor(methods[4], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[4]),stubinfo.getRemoteRef().getObjectID());
      md5 = new MethodDescriptor(methods[5], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[5]),stubinfo.getRemoteRef().getObjectID());
      md6 = new MethodDescriptor(methods[6], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[6]),stubinfo.getRemoteRef().getObjectID());
      md7 = new MethodDescriptor(methods[7], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[7]),stubinfo.getRemoteRef().getObjectID());
      md8 = new MethodDescriptor(methods[8], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[8]),stubinfo.getRemoteRef().getObjectID());
      md9 = new MethodDescriptor(methods[9], 
        com.bea.p13n.ad.AdConflictResolverHome.class , false, true, false, true, stubinfo.getTimeOut(methods[9]),stubinfo.getRemoteRef().getObjectID());
    
    // Set only after all descriptors are built. If any step above throws, the flag stays false and
    // the next construction tries again.
    AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.initialized = true;
  } 
   
  /* ---------- Methods declared in interface ---------- */
  

  /*
   * Method: allocateEJBObject
   */   
   
  public final EJBObject allocateEJBObject()
  throws RemoteException
  {
    try {

    	// A no-argument call still sends an empty array, not null.
    	Object[] args = new Object[0];
    	
      // Passes null as the first argument, md0 and methods[0], and casts the returned object to
      // EJBObject.
      return (EJBObject) this.ror.invoke(null, md0, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[0]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      // Any other checked Throwable, which the signature cannot declare, is wrapped unchecked with
      // the original as its cause.
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: allocateEJBObject
   */   
   
  public final EJBObject allocateEJBObject(Object key)
  throws RemoteException
  {
    try {

    	Object[] args = new Object[1];
    	// The key is sent as given, including null.
    	args[0] = key;
    	
      return (EJBObject) this.ror.invoke(null, md1, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[1]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: create
   */   
   
  public final AdConflictResolver create()
  throws CreateException,
    RemoteException
  {
    try {

    	Object[] args = new Object[0];
    	
      return (AdConflictResolver) this.ror.invoke(null, md2, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[2]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (CreateException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: getEJBMetaData
   */   
   
  public final EJBMetaData getEJBMetaData()
  throws RemoteException
  {
    try {

    	Object[] args = new Object[0];
    	
      return (EJBMetaData) this.ror.invoke(null, md3, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[3]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: getHomeHandle
   */   
   
  public final HomeHandle getHomeHandle()
  throws RemoteException
  {
    try {

    	Object[] args = new Object[0];
    	
      return (HomeHandle) this.ror.invoke(null, md4, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[4]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: getIsIdenticalKey
   */   
   
  public final String getIsIdenticalKey()
  throws RemoteException
  {
    try {

    	Object[] args = new Object[0];
    	
      return (String) this.ror.invoke(null, md5, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[5]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: remove
   */   
   
  public final void remove(Object key)
  throws RemoteException,
    RemoveException
  {
    try {

    	Object[] args = new Object[1];
    	args[0] = key;
    	
      // remove returns nothing, so the invoke result is discarded.
      this.ror.invoke(null, md6, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[6]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (RemoveException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: remove
   */   
   
  public final void remove(Handle handle)
  throws RemoteException,
    RemoveException
  {
    try {

    	Object[] args = new Object[1];
    	args[0] = handle;
    	
      this.ror.invoke(null, md7, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[7]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (RemoveException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: undeploy
   */   
   
  public final void undeploy()
  throws RemoteException
  {
    try {

    	Object[] args = new Object[0];
    	
      this.ror.invoke(null, md8, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[8]);
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 

  /*
   * Method: usesBeanManagedTx
   */   
   
  public final boolean usesBeanManagedTx()
  throws RemoteException
  {
    try {

    	Object[] args = new Object[0];
    	
      // The result is unboxed from Boolean. A null result would raise NullPointerException, which
      // the RuntimeException catch rethrows as it is.
      return ((Boolean) this.ror.invoke(null, md9, args, AdConflictResolver_8ku3wa_HomeImpl_1036_WLStub.methods[9])).booleanValue();
    } catch (Error err) {
      throw err;
    } catch (RuntimeException rex) {
      throw rex;
    } catch (RemoteException e) {
      throw e;
    } catch (Throwable t) { 
      throw new RemoteRuntimeException("Unexpected Exception", t); }
  } 
}
