/*
 * Client-side proxy for ActionService. Each method packs its arguments into an array, sends them
 * through the remote reference with a per-method descriptor, and casts the reply. The descriptors
 * are built once per class from the first StubInfo seen and are shared by every later instance.
 * Errors, runtime exceptions, RemoteException and each method's declared exceptions pass through
 * as thrown. Any other throwable becomes a RemoteRuntimeException, so callers never see an
 * undeclared checked exception.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.action.ActionService;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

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

public final class ActionService_7q4t00_EOImpl_1036_WLStub extends Stub implements StubInfoIntf, ActionService, EJBObject
 {
	private final StubInfo stubinfo;
	private final RemoteReference ror;
	/**
	 * Remote methods in the order getRemoteRMIMethods returns them; m[i] pairs with md i, and the
	 * calls below assume the order createAction, getEJBHome, getHandle, getPrimaryKey,
	 * isIdentical, remove.
	 */
	private static Method[] m;
	private static RuntimeMethodDescriptor md0;
	private static RuntimeMethodDescriptor md1;
	private static RuntimeMethodDescriptor md2;
	private static RuntimeMethodDescriptor md3;
	private static RuntimeMethodDescriptor md4;
	private static RuntimeMethodDescriptor md5;
	private static boolean initialized = false;
	public ActionService_7q4t00_EOImpl_1036_WLStub(StubInfo stubInfo)
	 {
    super(stubInfo);
		stubinfo = stubInfo;
		ror = stubinfo.getRemoteRef();
		// Runs after ror is set; only the first construction in the class builds the descriptors,
		// and later ones return at once.
		ensureInitialized(stubInfo);
	
	}



	public StubInfo getStubInfo()
	 {
    return stubinfo;
	}




	/**
	 * Synchronized on the class so two stubs built at the same time cannot both fill the
	 * descriptors; the flag is set last, after all six exist, and timeouts and the object ID come
	 * only from the StubInfo of that first call.
	 */
	private static   synchronized  void ensureInitialized(StubInfo stubInfo) {
		if (initialized)
		 {
		return;
		
		}
		  m = Utilities.getRemoteRMIMethods( stubInfo.getInterfaces());
   // All six descriptors use the same four flags and differ only in the method, its timeout and
   // the object ID.
   md0 = new MethodDescriptor(m[0], ActionService.class, false, true, false, false, stubInfo.getTimeOut(m[0]), stubInfo.getRemoteRef().getObjectID());
   md1 = new MethodDescriptor(m[1], ActionService.class, false, true, false, false, stubInfo.getTimeOut(m[1]), stubInfo.getRemoteRef().getObjectID());
   md2 = new MethodDescriptor(m[2],ActionService.class, false, true, false, false, stubInfo.getTimeOut(m[2]), stubInfo.getRemoteRef().getObjectID());
   md3 = new MethodDescriptor(m[3], ActionService.class, false, true, false, false, stubInfo.getTimeOut(m[3]), stubInfo.getRemoteRef().getObjectID());
   md4 = new MethodDescriptor(m[4], ActionService.class, false, true, false, false, stubInfo.getTimeOut(m[4]), stubInfo.getRemoteRef().getObjectID());
   md5 = new MethodDescriptor(m[5],ActionService.class, false, true, false, false, stubInfo.getTimeOut(m[5]), stubInfo.getRemoteRef().getObjectID());
		initialized = true;
	
	}

	public final Action createAction(ActionDef actionDef) throws RemoteException, ActionException {
		try {
			Object[] _args=new Object[1];
			_args[0]=actionDef;
			Object r = ror.invoke(null, md0, _args , m[0]);
			return (Action)r;
		
		}
		catch (Error e)
		 {
      throw  e;
		
		}
		catch (RuntimeException e)
		 {
      throw  e;
		
		}
		catch (RemoteException e)
		 {
      throw  e;
		
		}
		catch (ActionException e)
		 {
      throw  e;
		
		}
		catch (Throwable e)
		 {
      // Reached only by checked exceptions outside the declared set; wrapping them in an unchecked
      // type keeps the throws clause true.
      throw  new RemoteRuntimeException("Unexpected Exception", e);
		
		}
	
	}



	public final EJBHome getEJBHome() throws RemoteException {
		try {
			Object[] _args=new Object[0];
			Object r = ror.invoke(null, md1, _args , m[1]);
			return (EJBHome)r;
		
		}
		catch (Error e)
		 {
      throw  e;
		
		}
		catch (RuntimeException e)
		 {
      throw  e;
		
		}
		catch (RemoteException e)
		 {
      throw  e;
		
		}
		catch (Throwable e)
		 {
      throw  new RemoteRuntimeException("Unexpected Exception", e);
		
		}
	
	}



	public final Handle getHandle() throws RemoteException {
		try {
			Object[] _args=new Object[0];
			Object r = ror.invoke(null, md2, _args , m[2]);
			return (Handle)r;
		
		}
		catch (Error e)
		 {
      throw  e;
		
		}
		catch (RuntimeException e)
		 {
      throw  e;
		
		}
		catch (RemoteException e)
		 {
      throw  e;
		
		}
		catch (Throwable e)
		 {
      throw  new RemoteRuntimeException("Unexpected Exception", e);
		
		}
	
	}



	public final Object getPrimaryKey() throws RemoteException {
		try {
			Object[] _args=new Object[0];
			Object r = ror.invoke(null, md3, _args , m[3]);
			return r;
		
		}
		catch (Error e)
		 {
      throw  e;
		
		}
		catch (RuntimeException e)
		 {
      throw  e;
		
		}
		catch (RemoteException e)
		 {
      throw  e;
		
		}
		catch (Throwable e)
		 {
      throw  new RemoteRuntimeException("Unexpected Exception", e);
		
		}
	
	}



	public final boolean isIdentical(EJBObject other) throws RemoteException {
		try {
			Object[] _args=new Object[1];
			_args[0]=other;
			Object r = ror.invoke(null, md4, _args , m[4]);
			// The reply arrives as a boxed Boolean; unboxing a null reply would throw
			// NullPointerException, which the RuntimeException branch passes on.
			return ((Boolean)r).booleanValue();
		
		}
		catch (Error e)
		 {
      throw  e;
		
		}
		catch (RuntimeException e)
		 {
      throw  e;
		
		}
		catch (RemoteException e)
		 {
      throw  e;
		
		}
		catch (Throwable e)
		 {
      throw  new RemoteRuntimeException("Unexpected Exception", e);
		
		}
	
	}



	public final void remove() throws RemoteException, RemoveException {
		try {
			Object[] _args=new Object[0];
			// The reply is not read because remove returns nothing; a RemoveException from the
			// server passes through its own catch.
			ror.invoke(null, md5, _args , m[5]);
		
		}
		catch (Error e)
		 {
      throw  e;
		
		}
		catch (RuntimeException e)
		 {
      throw  e;
		
		}
		catch (RemoteException e)
		 {
      throw  e;
		
		}
		catch (javax.ejb.RemoveException e)
		 {
      throw  e;
		
		}
		catch (Throwable e)
		 {
      throw  new RemoteRuntimeException("Unexpected Exception", e);
		
		}
	
	}



}
