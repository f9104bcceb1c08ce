/*
 * Home for the stateless PlaceholderService bean. Each method forwards to the matching
 * StatelessEJBHome call and passes its own public MethodDescriptor field. This class never assigns
 * those md_ fields, so each call uses whatever value they hold when it runs. The static block
 * looks up a no-argument ejbCreate on PlaceholderService_snavek_Intf when the class loads, and
 * class initialization fails if that lookup throws.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.placeholder.PlaceholderServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

public final class PlaceholderService_snavek_HomeImpl extends StatelessEJBHome implements PlaceholderServiceHome {
	private static final Method ejbCreateMethod;
	public MethodDescriptor md_ejbCreate;
	public MethodDescriptor md_getEJBMetaData;
	public MethodDescriptor md_getHomeHandle;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

	static {
		// getMethod finds only a public ejbCreate with no parameters. Any exception becomes an
		// AssertionError, so the class cannot be initialized.
		try {
			ejbCreateMethod = PlaceholderService_snavek_Intf.class.getMethod("ejbCreate");
		}
		catch(Exception e) {
			throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
		}
	}

	public PlaceholderService_snavek_HomeImpl() {
		super(PlaceholderService_snavek_EOImpl.class);
	}
	
	/**
	 * The base create result is cast to PlaceholderService.
	 */
	public PlaceholderService create() throws CreateException, RemoteException {
		try {
			return (PlaceholderService)super.create(this.md_ejbCreate);
		}
		catch(Exception e) {
			// RemoteException and CreateException pass through as they are. Any other Exception
			// becomes a CreateException holding only its toString text, so the original stack
			// trace is not kept.
			if(e instanceof RemoteException) {
				throw (RemoteException)e;
			}
			if(e instanceof CreateException) {
				throw (CreateException)e;
			}
			throw new CreateException("Error while creating bean: " + e.toString());
		}
	}
	
	public EJBMetaData getEJBMetaData() throws RemoteException {
		return super.getEJBMetaData(this.md_getEJBMetaData);
	}
	
	public HomeHandle getHomeHandle() throws RemoteException {
		return super.getHomeHandle(this.md_getHomeHandle);
	}
	
	public void remove(final Object primaryKey) throws RemoteException, RemoveException {
		super.remove(this.md_ejbRemove_O, primaryKey);
	}
	
	public void remove(final Handle handle) throws RemoteException, RemoveException {
		super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
	}
}
