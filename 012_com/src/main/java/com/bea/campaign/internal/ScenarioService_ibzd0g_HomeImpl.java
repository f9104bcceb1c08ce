/*
 * Home for the stateless ScenarioService bean: a static block resolves the reflective ejbCreate
 * method once, when the class loads. The constructor passes the bean's object class to the
 * superclass. Each home method then delegates to a StatelessEJBHome helper with its matching
 * descriptor field, and create narrows failures to RemoteException or CreateException.
 */
package com.bea.campaign.internal;

import com.bea.campaign.ScenarioServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

/**
 * This is generated home class
 */
public final class ScenarioService_ibzd0g_HomeImpl
	extends StatelessEJBHome
	implements ScenarioServiceHome
{
	private static final Method mth_ejbCreate;
	static
	{
		try {
			// The lookup uses an empty parameter list, so only a no-argument ejbCreate matches.
			mth_ejbCreate = com.bea.campaign.internal.ScenarioService_ibzd0g_Intf.class.getMethod("ejbCreate", new Class[] { });
		}
        catch (Exception e) {
          String msg = "Unable to find expected methods.  Please check your classpath for stale"
            + " versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception"
            + " and you are running under JACC security, then check your security policy file.\n"
			      + "  Exception: '" + e.getMessage() + "'" ;
          // Throwing from the static block makes class initialization fail, so the home cannot be
          // used at all when the lookup fails.
          throw new AssertionError (msg);
		}
	}
	public ScenarioService_ibzd0g_HomeImpl() {
		super(com.bea.campaign.internal.ScenarioService_ibzd0g_EOImpl.class);
	}
	public com.bea.campaign.ScenarioService create()
		throws	RemoteException, CreateException
	{
		try {
				return (com.bea.campaign.ScenarioService)super.create(md_ejbCreate);
		}
		catch (Exception ex) {
			// Checked in this order so that the two declared types keep their identity. Any other
			// exception, checked or unchecked, becomes a CreateException whose message holds only
			// ex.toString().
			if (ex instanceof RemoteException) {
				throw (RemoteException) ex;
			} 
            if (ex instanceof CreateException) {
				throw (CreateException) ex;
			}
			else
				throw new CreateException("Error while creating bean: " + ex.toString());
		}
	}
	public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException
	{
		return super.getEJBMetaData(md_getEJBMetaData);
	}
	public javax.ejb.HomeHandle getHomeHandle() throws RemoteException
	{
		return super.getHomeHandle(md_getHomeHandle);
	}
	public void remove(Object primkey) throws RemoteException, javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_O, primkey);
	}
	public void remove(javax.ejb.Handle handle) throws RemoteException, javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}
	/**
	 * These public, non-final descriptors are read by the delegating methods above, and each must
	 * be set before its method is called.
	 */
	public MethodDescriptor md_ejbCreate;
	public MethodDescriptor md_getEJBMetaData;
	public MethodDescriptor md_getHomeHandle;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
}
