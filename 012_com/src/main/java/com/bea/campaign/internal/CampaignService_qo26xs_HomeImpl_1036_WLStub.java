/*
 * Client-side proxy for the campaign service home. Each home method packs its arguments into an
 * Object array and passes it, with a per-method descriptor and reflective Method, to the
 * RemoteReference taken from the StubInfo. It then casts the reply to the declared return type.
 * The Method array and the ten descriptors are static and are filled once by ensureInitialized,
 * which the constructor calls, so all instances share them. Every method uses the same exception
 * handling: Error, RuntimeException and the declared checked exceptions pass through unchanged,
 * and anything else is wrapped in an unchecked RemoteRuntimeException.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;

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

public final class CampaignService_qo26xs_HomeImpl_1036_WLStub extends Stub implements StubInfoIntf, CampaignServiceHome, EJBHome, RemoteHome
{
    /**
     * Static, so every stub instance of this class shares them. Each descriptor is built from one
     * entry of methods and is passed to remoteRef.invoke together with that same entry, so a
     * descriptor and its Method must always come from the same index.
     */
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    private static RuntimeMethodDescriptor removeHandleDescriptor;
    private static RuntimeMethodDescriptor removeObjectDescriptor;
    private static RuntimeMethodDescriptor isIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor homeHandleDescriptor;
    private static RuntimeMethodDescriptor metaDataDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor allocateWithArgDescriptor;
    private static RuntimeMethodDescriptor allocateDescriptor;
    /**
     * Guards ensureInitialized: once true, later constructions skip rebuilding methods and the
     * descriptors, even when they are given a different StubInfo.
     */
    private static boolean initialized;
    /**
     * Remote methods of the stub's interfaces, in the order Utilities.getRemoteRMIMethods returns
     * them. The code relies on positions 0 to 9 being allocateEJBObject(),
     * allocateEJBObject(Object), create, getEJBMetaData, getHomeHandle, getIsIdenticalKey,
     * remove(Object), remove(Handle), undeploy and usesBeanManagedTx, the same numbering the
     * skeleton's switch uses.
     */
    private static Method[] methods;
    /**
     * Per-instance target of every call, read from the StubInfo once in the constructor.
     */
    private final RemoteReference remoteRef;
    private final StubInfo stubinfo;
    
    /**
     * The superclass receives the StubInfo first; the reference is then cached and the shared
     * static state built, so no instance method can run before methods and the descriptors exist.
     */
    public CampaignService_qo26xs_HomeImpl_1036_WLStub(final StubInfo stubinfo) {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.remoteRef = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }
    
    @Override
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }
    
    /**
     * Synchronized on the class so that two stubs constructed at once cannot both fill the static
     * fields. Timeouts and the object ID come from the StubInfo of the first stub that completes
     * this method, and later stubs reuse them. initialized is set only after all ten descriptors
     * exist, so an exception part way, such as an index beyond the array's length, leaves it false
     * and the next constructor tries again.
     */
    private static synchronized void ensureInitialized(final StubInfo stubInfo) {
        if (CampaignService_qo26xs_HomeImpl_1036_WLStub.initialized) {
            return;
        }
        CampaignService_qo26xs_HomeImpl_1036_WLStub.methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces());
        // Each descriptor takes its Method, the home interface class, four flags that are
        // identical for all ten descriptors, the per-method timeout the StubInfo reports and the
        // object ID of the remote reference.
        CampaignService_qo26xs_HomeImpl_1036_WLStub.allocateDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[0], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[0]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.allocateWithArgDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[1], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[1]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.createDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[2], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[2]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.metaDataDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[3], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[3]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.homeHandleDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[4], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[4]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.isIdenticalKeyDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[5], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[5]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.removeObjectDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[6], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[6]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.removeHandleDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[7], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[7]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.undeployDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[8], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[8]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.usesBeanManagedTxDescriptor = new MethodDescriptor(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[9], CampaignServiceHome.class, false, true, false, true, stubInfo.getTimeOut(CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[9]), stubInfo.getRemoteRef().getObjectID());
        CampaignService_qo26xs_HomeImpl_1036_WLStub.initialized = true;
    }
    
    /**
     * Asks the remote home for a new EJB object with no arguments, using the descriptor and Method
     * at index 0. The reply is cast to EJBObject, so a reply of another type surfaces as a
     * ClassCastException that the RuntimeException clause rethrows.
     */
    @Override
    public final EJBObject allocateEJBObject() throws RemoteException {
        try {
            // A fresh array is made on every call, so concurrent calls through the same stub never
            // share argument storage; zero-argument methods pass an empty array rather than null.
            final Object[] argsCache = new Object[0];
            final Object result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.allocateDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[0]);
            return (EJBObject)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Follows the same path as the no-argument form but through index 1, with the single argument
     * passed in a one-element array.
     */
    @Override
    public final EJBObject allocateEJBObject(final Object args) throws RemoteException {
        Object result = null;
        try {
            final Object[] argsCache = new Object[1];
            argsCache[0] = args;
            result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.allocateWithArgDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[1]);
            return (EJBObject)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Creates a CampaignService through index 2; CreateException is rethrown as itself rather than
     * wrapped, so callers can catch it as declared.
     */
    @Override
    public final CampaignService create() throws CreateException, RemoteException {
        try {
            final Object[] argsCache = new Object[0];
            final Object result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.createDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[2]);
            return (CampaignService)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (CreateException e3) {
            throw e3;
        }
        catch (RemoteException e4) {
            throw e4;
        }
        catch (Throwable t2) {
            // CreateException and RemoteException have their own clauses above, so only other
            // checked exceptions arrive here and become a RemoteRuntimeException.
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    @Override
    public final EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            final Object[] argsCache = new Object[0];
            final Object result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.metaDataDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[3]);
            return (EJBMetaData)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Index 4. The HomeHandle comes back from the remote side and is only cast here; nothing is
     * cached, so each call makes a new round trip.
     */
    @Override
    public final HomeHandle getHomeHandle() throws RemoteException {
        try {
            final Object[] argsCache = new Object[0];
            final Object result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.homeHandleDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[4]);
            return (HomeHandle)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Index 5. The key string from the remote side is returned as is, and a null reply stays null,
     * since casting null to String does not fail.
     */
    @Override
    public final String getIsIdenticalKey() throws RemoteException {
        try {
            final Object[] argsCache = new Object[0];
            final Object result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.isIdenticalKeyDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[5]);
            return (String)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Removal by primary key through index 6. There is no return value, so the result of invoke is
     * ignored and only exceptions, RemoveException among them, report failure.
     */
    @Override
    public final void remove(final Object args) throws RemoteException, RemoveException {
        try {
            final Object[] argsCache = new Object[1];
            argsCache[0] = args;
            this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.removeObjectDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[6]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (RemoveException e4) {
            throw e4;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Removal by Handle through index 7. It needs a descriptor separate from remove(Object)
     * because the two overloads are distinct Methods in the array.
     */
    @Override
    public final void remove(final Handle args) throws RemoteException, RemoveException {
        try {
            final Object[] argsCache = new Object[1];
            argsCache[0] = args;
            this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.removeHandleDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[7]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (RemoveException e4) {
            throw e4;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    /**
     * Index 8, with no arguments and no result. It declares only RemoteException, so any other
     * checked exception from the call is wrapped.
     */
    @Override
    public final void undeploy() throws RemoteException {
        try {
            final Object[] argsCache = new Object[0];
            this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.undeployDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[8]);
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
    
    @Override
    public final boolean usesBeanManagedTx() throws RemoteException {
        try {
            final Object[] argsCache = new Object[0];
            final Object result = this.remoteRef.invoke(null, CampaignService_qo26xs_HomeImpl_1036_WLStub.usesBeanManagedTxDescriptor, argsCache, CampaignService_qo26xs_HomeImpl_1036_WLStub.methods[9]);
            // The reply is cast to Boolean and unboxed; a null reply would raise
            // NullPointerException inside the try block, and the RuntimeException clause rethrows
            // it unchanged.
            return (Boolean)result;
        }
        catch (Error e) {
            throw e;
        }
        catch (RuntimeException e2) {
            throw e2;
        }
        catch (RemoteException e3) {
            throw e3;
        }
        catch (Throwable t2) {
            throw new RemoteRuntimeException("Unexpected Exception", t2);
        }
    }
}
