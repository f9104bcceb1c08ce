/*
 * Acts as the client-side proxy for one remote CampaignWebService bean object. Each business or
 * EJBObject method packs its arguments into an Object array and hands them to the RemoteReference
 * taken from the StubInfo, together with a prebuilt method descriptor and a Method from
 * remoteMethods. The descriptors and remoteMethods are static and are filled once by
 * ensureInitialized, which the constructor calls before any method can be used. Each method uses
 * the same index k for remoteMethods[k] as the skeleton's case k for that method, so both sides
 * rely on that positional order.
 */
package com.bea.campaign.webservice.internal;

import com.bea.campaign.webservice.CampaignWebService;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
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

public final class CampaignWebService_nbllum_EOImpl_1036_WLStub extends Stub implements StubInfoIntf, CampaignWebService, EJBObject{

	/**
	 * Set last in ensureInitialized, so a stub that sees it true finds every descriptor already
	 * built; it is read and written only inside the synchronized method.
	 */
	private static boolean initialized;
	private final StubInfo stubinfo;
	private final RemoteReference remoteRef;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getAdIdsDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getEmailURIsDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	/**
	 * Holds the remote methods of the stub's interfaces, indexed 0 to 6; each descriptor and each
	 * invoke call picks its Method by this position.
	 */
	private static Method[] remoteMethods;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;

	public CampaignWebService_nbllum_EOImpl_1036_WLStub(StubInfo stubinfo){
		super(stubinfo);
		this.stubinfo = stubinfo;
		// Cached once, so every call goes to the same remote object without asking the StubInfo
		// again.
		this.remoteRef = this.stubinfo.getRemoteRef();
		// Must run before any remote method, since the static descriptors stay null until it does.
		ensureInitialized(this.stubinfo);
	}

	public StubInfo getStubInfo(){
		return this.stubinfo;
	}

	/**
	 * Static and synchronized so that concurrent constructors build the descriptors only once. The
	 * timeouts and object ID come from the first StubInfo passed in, and later stubs reuse them
	 * unchanged.
	 */
	private static synchronized void ensureInitialized(StubInfo stubinfo){
		if(initialized)
			return;
		remoteMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
		getAdIdsDescriptor = new MethodDescriptor(remoteMethods[0], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[0]), stubinfo.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[1], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[1]), stubinfo.getRemoteRef().getObjectID());
		getEmailURIsDescriptor = new MethodDescriptor(remoteMethods[2], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[2]), stubinfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(remoteMethods[3], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[3]), stubinfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[4], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[4]), stubinfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(remoteMethods[5], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[5]), stubinfo.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(remoteMethods[6], CampaignWebService.class, false, true, false, false, stubinfo.getTimeOut(remoteMethods[6]), stubinfo.getRemoteRef().getObjectID());
		initialized = true;
	}

	/**
	 * Arguments go in the order (userId, xmlQuery); the skeleton reads them back in that same order.
	 */
	public final String[] getAdIds(String userId, String xmlQuery) throws RemoteException, EJBException{
		try{
			// Error, RuntimeException and RemoteException pass through unchanged; any other
			// Throwable from invoke, which this method cannot declare, is wrapped in an unchecked
			// RemoteRuntimeException.
			return (String[])this.remoteRef.invoke(null,getAdIdsDescriptor,new Object[]{userId, xmlQuery},remoteMethods[0]);
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final EJBHome getEJBHome() throws RemoteException{
		try{
			return (EJBHome)this.remoteRef.invoke(null,getEJBHomeDescriptor,new Object[0],remoteMethods[1]);
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final String[] getEmailURIs(String webAppURI) throws RemoteException, EJBException{
		try{
			return (String[])this.remoteRef.invoke(null,getEmailURIsDescriptor,new Object[]{webAppURI},remoteMethods[2]);
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final Handle getHandle() throws RemoteException{
		try{
			return (Handle)this.remoteRef.invoke(null,getHandleDescriptor,new Object[0],remoteMethods[3]);
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final Object getPrimaryKey() throws RemoteException{
		try{
			// Returned without a cast, since the key may be of any class.
			return this.remoteRef.invoke(null,getPrimaryKeyDescriptor,new Object[0],remoteMethods[4]);
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final boolean isIdentical(EJBObject other) throws RemoteException{
		try{
			// The result arrives as a Boolean and is unboxed here, so a null result would raise a
			// NullPointerException, which the RuntimeException clause rethrows.
			return ((Boolean)this.remoteRef.invoke(null,isIdenticalDescriptor,new Object[]{other},remoteMethods[5])).booleanValue();
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}

	public final void remove() throws RemoteException, RemoveException{
		try{
			// The result is discarded; RemoveException is the one extra checked exception passed
			// through unwrapped, because remove declares it.
			this.remoteRef.invoke(null,removeDescriptor,new Object[0],remoteMethods[6]);
		}catch (Error error){
			throw error;
		}catch(RuntimeException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(RemoveException e){
			throw e;
		}catch(Throwable ex){
			throw new RemoteRuntimeException("Unexpected Exception", ex);
		}
	}
}
