/*
 * Serves as the remote home for the stateless bean. create asks the StatelessEJBHome superclass to
 * produce an object of the EOImpl class passed to its constructor. The metadata, handle and remove
 * methods each forward to the superclass with their matching descriptor field. None of these
 * descriptor fields is assigned in this class, so each method passes whatever value the field
 * holds when it is called.
 */
package com.bea.campaign.webservice.internal;

import com.bea.campaign.webservice.CampaignWebService;
import com.bea.campaign.webservice.CampaignWebServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

public final class CampaignWebService_nbllum_HomeImpl extends StatelessEJBHome implements CampaignWebServiceHome{

	private static final Method ejbCreateMethod;

		public MethodDescriptor md_ejbCreate;
		public MethodDescriptor md_getEJBMetaData;
		public MethodDescriptor md_getHomeHandle;
		public MethodDescriptor md_ejbRemove_O;
		public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
		public CampaignWebService_nbllum_HomeImpl(){
			super(com.bea.campaign.webservice.internal.CampaignWebService_nbllum_EOImpl.class);
	}

	public CampaignWebService create()
		    throws RemoteException, javax.ejb.CreateException{
				 try{
					return (CampaignWebService) super.create(md_ejbCreate);
				}catch(Exception e){
					// RemoteException and CreateException pass through unchanged. Any other
					// Exception becomes a CreateException carrying only its toString text, such as
					// Error while creating bean: java.lang.IllegalStateException. Errors are not
					// caught.
					if(e instanceof RemoteException)
						throw (RemoteException)e;
					if(e instanceof CreateException)
						throw (CreateException)e;
					else
						throw new CreateException((new StringBuilder()).append("Error while creating bean: ").append(e.toString()).toString());
			}
		}

		public EJBMetaData getEJBMetaData() throws RemoteException{
			return super.getEJBMetaData(md_getEJBMetaData);
		}

		public HomeHandle getHomeHandle() throws RemoteException{
			return super.getHomeHandle(md_getHomeHandle);
		}

		public void remove(Object primaryKey) throws RemoteException, RemoveException{
			super.remove(md_ejbRemove_O, primaryKey);
		}

		public void remove(Handle handle) throws RemoteException, RemoveException{
			super.remove(md_ejbRemove_javax_ejb_Handle, handle);
		}

		static{
			Method method = null;
			try{
				// Looks up the no-argument ejbCreate when the class loads; if it is missing, the
				// AssertionError aborts class initialization, so the home cannot be loaded at all.
				method = com.bea.campaign.webservice.internal.CampaignWebService_nbllum_Intf.class.getMethod("ejbCreate", new Class[0]);
			}catch (Exception exception){
				throw new AssertionError((new StringBuilder()).append("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '").append(exception.getMessage()).append("'").toString());
			}
			ejbCreateMethod = method;
		}
}
