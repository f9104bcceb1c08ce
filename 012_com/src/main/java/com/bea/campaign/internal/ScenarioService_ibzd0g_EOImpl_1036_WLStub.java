/*
 * Client-side proxy for the ScenarioService remote bean: each interface method packs its arguments
 * into an Object array in parameter order and hands them, with a per-method descriptor and the
 * matching reflective Method, to the RemoteReference taken from the StubInfo. The Method array and
 * descriptors are static and are filled once, under a class lock, by ensureInitialized on the
 * first construction, so every stub instance shares them. Replies come back as Object and are cast
 * or unboxed to the declared return type. Errors, runtime exceptions and RemoteExceptions pass
 * through unchanged, while any other throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.campaign.internal;

import com.bea.campaign.ScenarioService;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * This is generated stub class
 */
public final class ScenarioService_ibzd0g_EOImpl_1036_WLStub extends Stub implements StubInfoIntf, ScenarioService, EJBObject {
/**
 * Stub constructor
 */
public ScenarioService_ibzd0g_EOImpl_1036_WLStub(StubInfo stubInfo)
{
 // The superclass receives the same StubInfo, and the stub keeps its own reference to it so that
 // getStubInfo can return it.
 super(stubInfo);
 this.stubinfo = stubInfo;
 // The remote reference is read once from the StubInfo, and every proxied call goes through this
 // one field.
 this.remoteRef = stubinfo.getRemoteRef();
 // Must run before any proxied method can work, because those methods read the static methods
 // array and descriptors that this call fills. Once initialized it returns at once, so the
 // descriptors keep the timeouts and object ID of the first StubInfo that reached it.
 ensureInitialized(stubinfo);
}
/**
 * Returns the same StubInfo object the constructor received.
 */
public StubInfo getStubInfo() {
 return this.stubinfo;
}
/**
 * tiedArgument1    com.bea.campaign.ScenarioContainer
 */
public final void clearEndStates(com.bea.campaign.ScenarioContainer container) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[1];
  _wl_params[0] = container;
  // Position 0 of methods pairs with mdClearEndStatesContainer. The array index, the descriptor
  // and the index passed here must stay in step, and the reply of invoke is dropped because the
  // method is void.
  remoteRef.invoke(null, mdClearEndStatesContainer,_wl_params, methods[0]);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  // Wrapping in an unchecked exception lets an undeclared checked throwable leave a method whose
  // throws clause cannot name it.
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
/**
 * tiedArgument1    java.lang.String
 */
public final void clearEndStates(java.lang.String name) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[1];
  _wl_params[0] = name;
  // The String overload uses index 1 and mdClearEndStatesName; swapping either with the container
  // overload would send the call under the other signature.
  remoteRef.invoke(null, mdClearEndStatesName,_wl_params, methods[1]);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final java.util.Collection getActiveScenarios() throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  // Calls with no arguments still pass an empty array rather than null.
  Object[] _wl_params = new Object[0];
  Object _wl_retVal = remoteRef.invoke(null, mdGetActiveScenarios,_wl_params, methods[2]);
  // A null reply casts to null. A reply of another type raises ClassCastException, which is a
  // RuntimeException and so is rethrown unchanged by the clause below.
  return (java.util.Collection)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final java.util.Collection getDeployedScenarios() throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[0];
  Object _wl_retVal = remoteRef.invoke(null, mdGetDeployedScenarios,_wl_params, methods[3]);
  return (java.util.Collection)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
 try {

  Object[] _wl_params = new Object[0];
  // The EJBObject methods, from index 4 on here, travel through the same invoke path as the
  // business methods and use their own descriptors.
  Object _wl_retVal = remoteRef.invoke(null, mdGetEJBHome,_wl_params, methods[4]);
  return (javax.ejb.EJBHome)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
 try {

  Object[] _wl_params = new Object[0];
  Object _wl_retVal = remoteRef.invoke(null, mdGetHandle,_wl_params, methods[5]);
  return (javax.ejb.Handle)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
 try {

  Object[] _wl_params = new Object[0];
  Object _wl_retVal = remoteRef.invoke(null, mdGetPrimaryKey,_wl_params, methods[6]);
  // No cast is applied because the declared return type is Object, so the key is returned exactly
  // as invoke produced it.
  return (_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final com.bea.p13n.rules.manager.RulesManager getRulesManager() throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[0];
  Object _wl_retVal = remoteRef.invoke(null, mdGetRulesManager,_wl_params, methods[7]);
  // The rules manager is whatever object the remote call returns, cast to RulesManager; nothing is
  // cached, so each call makes a new round trip.
  return (com.bea.p13n.rules.manager.RulesManager)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final com.bea.campaign.Scenario getScenario(java.lang.String name) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[1];
  // A null name is placed in the array as is; this stub does no argument checking for any method.
  _wl_params[0] = name;
  Object _wl_retVal = remoteRef.invoke(null, mdGetScenario,_wl_params, methods[8]);
  return (com.bea.campaign.Scenario)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final java.util.Collection getUserEndStates(java.lang.String name, com.bea.campaign.ScenarioContainer container, java.util.Collection collection) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[3];
  _wl_params[0] = name;
  _wl_params[1] = container;
  // The three arguments occupy positions 0 to 2, which must match the parameter order of
  // methods[9].
  _wl_params[2] = collection;
  Object _wl_retVal = remoteRef.invoke(null, mdGetUserEndStates,_wl_params, methods[9]);
  return (java.util.Collection)(_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
/**
 * tiedArgument1    com.bea.campaign.ScenarioContainer
 * tiedArgument2    com.bea.p13n.events.Event
 * tiedArgument3    java.util.Collection
 */
public final boolean handleEvent(com.bea.campaign.ScenarioContainer container, com.bea.p13n.events.Event event, java.util.Collection collection) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[3];
  _wl_params[0] = container;
  _wl_params[1] = event;
  _wl_params[2] = collection;
  Object _wl_retVal = remoteRef.invoke(null, mdHandleEventContainer,_wl_params, methods[10]);
  // The reply is cast to Boolean and unboxed. A null reply would raise NullPointerException, which
  // propagates unchanged as a RuntimeException.
  return ((Boolean)(_wl_retVal)).booleanValue();
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
/**
 * tiedArgument1    java.util.Map
 * tiedArgument2    com.bea.p13n.events.Event
 */
public final boolean handleEvent(java.util.Map map, com.bea.p13n.events.Event event) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[2];
  _wl_params[0] = map;
  _wl_params[1] = event;
  // The Map overload uses index 11 and mdHandleEventMap, separate from the container overload at
  // index 10.
  Object _wl_retVal = remoteRef.invoke(null, mdHandleEventMap,_wl_params, methods[11]);
  return ((Boolean)(_wl_retVal)).booleanValue();
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final void handleTrackedUserRegistration(java.lang.String trackingId, java.lang.String userId) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[2];
  _wl_params[0] = trackingId;
  _wl_params[1] = userId;
  // This is a void call, so only exceptions report a failure to the caller.
  remoteRef.invoke(null, mdHandleTrackedUserRegistration,_wl_params, methods[12]);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException {
 try {

  Object[] _wl_params = new Object[1];
  _wl_params[0] = object;
  // Identity is decided by the remote call, not by comparing stub objects locally.
  Object _wl_retVal = remoteRef.invoke(null, mdIsIdentical,_wl_params, methods[13]);
  return ((Boolean)(_wl_retVal)).booleanValue();
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final java.lang.Object locateService(java.lang.String name, java.lang.Class type) throws java.rmi.RemoteException {
 try {

  Object[] _wl_params = new Object[2];
  _wl_params[0] = name;
  _wl_params[1] = type;
  Object _wl_retVal = remoteRef.invoke(null, mdLocateService,_wl_params, methods[14]);
  // The reply is returned untyped, so the caller must cast it; the type argument is only sent
  // along and is not used here to check the result.
  return (_wl_retVal);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
 try {

  Object[] _wl_params = new Object[0];
  remoteRef.invoke(null, mdRemove,_wl_params, methods[15]);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  // remove is the only method here that also lets RemoveException through, since it is the only
  // other checked exception declared in this class. Without this clause it would be wrapped in
  // RemoteRuntimeException.
  throw _wl_ex;
 } catch (javax.ejb.RemoveException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
/**
 * tiedArgument1    java.lang.String
 * tiedArgument2    com.bea.campaign.ScenarioContainer
 * tiedArgument3    java.lang.String
 */
public final void setUserEndState(java.lang.String name, com.bea.campaign.ScenarioContainer container, java.lang.String endState) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[3];
  _wl_params[0] = name;
  _wl_params[1] = container;
  _wl_params[2] = endState;
  // The end state travels as the third array element after the name and container, matching the
  // parameter order of methods[16].
  remoteRef.invoke(null, mdSetUserEndState,_wl_params, methods[16]);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
public final void switchUserEndStates(java.lang.String oldEndState, java.lang.String newEndState) throws java.rmi.RemoteException, javax.ejb.EJBException {
 try {

  Object[] _wl_params = new Object[2];
  _wl_params[0] = oldEndState;
  _wl_params[1] = newEndState;
  // Old and new end states are sent in that order; reversing them in the array would swap their
  // meaning for the remote method.
  remoteRef.invoke(null, mdSwitchUserEndStates,_wl_params, methods[17]);
 } catch (java.lang.Error _wl_ex) {
  throw _wl_ex;
 } catch (RuntimeException _wl_ex) {
  throw _wl_ex;
 } catch (java.rmi.RemoteException _wl_ex) {
  throw _wl_ex;
 } catch (java.lang.Throwable _wl_ex) {
  throw new RemoteRuntimeException("Unexpected Exception", _wl_ex);
 }
}
 /**
  * Read and written only inside the synchronized ensureInitialized, where it guards the one-time
  * fill of the static fields below.
  */
 private static boolean initialized;
 /**
  * Final and per instance, unlike the static descriptors shared by all stubs.
  */
 private final StubInfo stubinfo;
 private final RemoteReference remoteRef;
 /**
  * Reflective methods in the order returned by Utilities.getRemoteRMIMethods for the StubInfo
  * interfaces; every hard-coded index in this class depends on that order.
  */
 private static Method[] methods;
 /**
  * One descriptor per remote method, each built from the Method at the matching index of methods.
  */
 private static RuntimeMethodDescriptor mdClearEndStatesContainer;
 private static RuntimeMethodDescriptor mdClearEndStatesName;
 private static RuntimeMethodDescriptor mdGetActiveScenarios;
 private static RuntimeMethodDescriptor mdGetDeployedScenarios;
 private static RuntimeMethodDescriptor mdGetEJBHome;
 private static RuntimeMethodDescriptor mdGetHandle;
 private static RuntimeMethodDescriptor mdGetPrimaryKey;
 private static RuntimeMethodDescriptor mdGetRulesManager;
 private static RuntimeMethodDescriptor mdGetScenario;
 private static RuntimeMethodDescriptor mdGetUserEndStates;
 private static RuntimeMethodDescriptor mdHandleEventContainer;
 private static RuntimeMethodDescriptor mdHandleEventMap;
 private static RuntimeMethodDescriptor mdHandleTrackedUserRegistration;
 private static RuntimeMethodDescriptor mdIsIdentical;
 private static RuntimeMethodDescriptor mdLocateService;
 private static RuntimeMethodDescriptor mdRemove;
 private static RuntimeMethodDescriptor mdSetUserEndState;
 private static RuntimeMethodDescriptor mdSwitchUserEndStates;
/**
 * Synchronized on the class so that concurrent first constructions fill the static fields only
 * once; a second caller waits, then sees initialized true and returns.
 */
private static synchronized void ensureInitialized(StubInfo sinfo) {
    if (initialized)
      return;

    // Method signature static initialization
    methods = Utilities.getRemoteRMIMethods(sinfo.getInterfaces());
    // Each descriptor ties one Method to ScenarioService.class, the same four flag values, the
    // timeout that StubInfo reports for that Method, and the object ID of the remote reference.
    mdClearEndStatesContainer =
      new MethodDescriptor(
        methods[0],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[0]),
        sinfo.getRemoteRef().getObjectID());
    mdClearEndStatesName =
      new MethodDescriptor(
        methods[1],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[1]),
        sinfo.getRemoteRef().getObjectID());
    mdGetActiveScenarios =
      new MethodDescriptor(
        methods[2],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[2]),
        sinfo.getRemoteRef().getObjectID());
    mdGetDeployedScenarios =
      new MethodDescriptor(
        methods[3],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[3]),
        sinfo.getRemoteRef().getObjectID());
    mdGetEJBHome =
      new MethodDescriptor(
        methods[4],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[4]),
        sinfo.getRemoteRef().getObjectID());
    mdGetHandle =
      new MethodDescriptor(
        methods[5],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[5]),
        sinfo.getRemoteRef().getObjectID());
    mdGetPrimaryKey =
      new MethodDescriptor(
        methods[6],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[6]),
        sinfo.getRemoteRef().getObjectID());
    mdGetRulesManager =
      new MethodDescriptor(
        methods[7],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[7]),
        sinfo.getRemoteRef().getObjectID());
    mdGetScenario =
      new MethodDescriptor(
        methods[8],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[8]),
        sinfo.getRemoteRef().getObjectID());
    mdGetUserEndStates =
      new MethodDescriptor(
        methods[9],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[9]),
        sinfo.getRemoteRef().getObjectID());
    mdHandleEventContainer =
      new MethodDescriptor(
        methods[10],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[10]),
        sinfo.getRemoteRef().getObjectID());
    mdHandleEventMap =
      new MethodDescriptor(
        methods[11],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[11]),
        sinfo.getRemoteRef().getObjectID());
    mdHandleTrackedUserRegistration =
      new MethodDescriptor(
        methods[12],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[12]),
        sinfo.getRemoteRef().getObjectID());
    mdIsIdentical =
      new MethodDescriptor(
        methods[13],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[13]),
        sinfo.getRemoteRef().getObjectID());
    mdLocateService =
      new MethodDescriptor(
        methods[14],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[14]),
        sinfo.getRemoteRef().getObjectID());
    mdRemove =
      new MethodDescriptor(
        methods[15],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[15]),
        sinfo.getRemoteRef().getObjectID());
    mdSetUserEndState =
      new MethodDescriptor(
        methods[16],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[16]),
        sinfo.getRemoteRef().getObjectID());
    mdSwitchUserEndStates =
      new MethodDescriptor(
        methods[17],
        ScenarioService.class,
        false,
        true,
        false,
        false,
        sinfo.getTimeOut(methods[17]),
        sinfo.getRemoteRef().getObjectID());
      // Set last, so if any step above throws, the flag stays false and the next construction
      // retries the whole fill.
      initialized = true;
}
}
