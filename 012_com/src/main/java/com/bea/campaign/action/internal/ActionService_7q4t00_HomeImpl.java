/*
 * Home for the stateless ActionService bean. create asks the container superclass for an instance
 * and narrows its failures to the declared exceptions. The metadata, handle and remove methods
 * each hand their own descriptor to the superclass. The constructor passes the
 * ActionService_7q4t00_EOImpl class to the superclass.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.ActionService;
import com.bea.campaign.action.ActionServiceHome;

import java.lang.reflect.Method;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

/**
 * Implementation of the Home interface for the stateless ActionService bean.
 * A subclass of weblogic.ejb.container.internal.StatelessEJBHome implementing the
 * generated Home interface for a Stateless bean.
 *
 */
public final class ActionService_7q4t00_HomeImpl extends StatelessEJBHome implements ActionServiceHome
 {
	private static final Method mth_ejbCreate;
	/**
	 * Public instance fields that this class does not assign; each matching method passes its
	 * field unchanged to the superclass.
	 */
	public MethodDescriptor md_ejbCreate;
	public MethodDescriptor md_getEJBMetaData;
	public MethodDescriptor md_getHomeHandle;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	static  {
		// If ejbCreate is missing, class initialization fails with an AssertionError, so the home
		// cannot load at all rather than failing on the first create.
		try
		 {
			mth_ejbCreate = ActionService_7q4t00_Intf.class.getMethod("ejbCreate", new Class[] { });
		
		}
		catch (Exception e)
		 {
    throw  new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '"+e.getMessage()+"'");
		
		}
	
	}
	public ActionService_7q4t00_HomeImpl()
	 {
    super( ActionService_7q4t00_EOImpl.class );
	}
	public ActionService create()
		throws javax.ejb.CreateException, java.rmi.RemoteException
	 {
		ActionService localRef = null;
		try {
		    localRef = (ActionService) super.create(md_ejbCreate);
		}
    catch (java.lang.Exception e)
     {
			// RemoteException and CreateException pass through; any other exception becomes a
			// CreateException that carries only the original's text, not the exception itself.
			if (e instanceof java.rmi.RemoteException)
			 {
        throw  (java.rmi.RemoteException)e;
			
			}
			if (e instanceof javax.ejb.CreateException)
			 {
        throw  (javax.ejb.CreateException)e;
			
			}
      throw  new javax.ejb.CreateException(new StringBuffer().append("Error while creating bean: ").append(e.toString()).toString());
		
		}
		return  localRef;
	
	}




	public javax.ejb.EJBMetaData getEJBMetaData()
		throws java.rmi.RemoteException
	 {
		return super.getEJBMetaData(md_getEJBMetaData);
	
	}




	public javax.ejb.HomeHandle getHomeHandle()
		throws java.rmi.RemoteException
	 {
		return super.getHomeHandle(md_getHomeHandle);
	
	}




	public void remove(java.lang.Object arg0)
		throws java.rmi.RemoteException, javax.ejb.RemoveException
	 {
		super.remove(md_ejbRemove_O, arg0);
	
	}




	public void remove(javax.ejb.Handle arg0)
		throws java.rmi.RemoteException, javax.ejb.RemoveException
	 {
		super.remove(md_ejbRemove_javax_ejb_Handle, arg0);
	
	}




}
