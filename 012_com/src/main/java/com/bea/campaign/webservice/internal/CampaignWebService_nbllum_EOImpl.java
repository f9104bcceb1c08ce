/*
 * Remote EJB object that turns calls on the CampaignWebService interface into container
 * invocations. Each business method packs its arguments into an Object array and passes it to
 * SessionRemoteMethodInvoker, together with a method descriptor and an index. The container then
 * calls __WL_invoke with that index, which casts the bean and dispatches to getAdIds or
 * getEmailURIs. __WL_handleException uses the same indexes to decide which exceptions are
 * rethrown. The lifecycle methods hand their own descriptors to StatelessEJBObject, and none of
 * the static descriptor fields are assigned in this class.
 */
package com.bea.campaign.webservice.internal;

import com.bea.campaign.webservice.CampaignWebService;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final
class CampaignWebService_nbllum_EOImpl
extends StatelessEJBObject
implements CampaignWebService, EJBObject, Invokable
{
    public static MethodDescriptor md_eo_getEmailURIs_S;
    public static MethodDescriptor md_eo_getAdIds_SS;
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_eo_getEJBHome;
    public static MethodDescriptor md_eo_getHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

    /**
     * The index must match the constant passed by each delegating method: 0 is getAdIds and 1 is
     * getEmailURIs. Any other value throws IllegalArgumentException.
     */
    public Object __WL_invoke(Object bean, Object[] args, int methodIndex) throws Throwable {
        switch (methodIndex) {
        case 0:
            return ((CampaignWebService_nbllum_Intf)bean).getAdIds((String)args[0], (String)args[1]);
        case 1:
            return ((CampaignWebService_nbllum_Intf)bean).getEmailURIs((String)args[0]);
        default:
            throw new IllegalArgumentException("No method found for index : " + methodIndex);
        }
        }
        /**
         * For index 0 or 1, an EJBException is rethrown unchanged. Any other Throwable reaches the
         * break, and the method returns without throwing.
         */
        public void __WL_handleException(int methodIndex, Throwable t) throws Throwable {
        switch (methodIndex) {
        case 0:
            if (t instanceof EJBException) throw t;break;
        case 1:
            if (t instanceof EJBException) throw t;break;
        
            default:
            throw new IllegalArgumentException("No method found for index : " + methodIndex);
        }
    }
    public  String[] getAdIds(String userId, String xmlQuery) throws RemoteException, EJBException
    {
        // Index 0 selects the getAdIds branch of __WL_invoke. The result is cast to String[].
        return (String[]) SessionRemoteMethodInvoker.invoke(this, md_eo_getAdIds_SS, new Object[]{ userId, xmlQuery }, 0, "com.bea.campaign.webservice.internal.CampaignWebServiceImpl.getAdIds" ,null);
    }
    public  String[] getEmailURIs(String webAppURI) throws RemoteException, EJBException
    {
        return (String[]) SessionRemoteMethodInvoker.invoke(this, md_eo_getEmailURIs_S, new Object[]{ webAppURI }, 1, "com.bea.campaign.webservice.internal.CampaignWebServiceImpl.getEmailURIs" ,null);
    }
    public  void remove() throws RemoveException, RemoteException
    {
        super.remove( md_eo_remove );
    }
    public  EJBHome getEJBHome() throws RemoteException
    {
        return super.getEJBHome( md_eo_getEJBHome );
    }
    public  Handle getHandle() throws RemoteException
    {
        return super.getHandle( md_eo_getHandle );
    }
    public  Object getPrimaryKey() throws RemoteException
    {
        return super.getPrimaryKey( md_eo_getPrimaryKey );
    }
    public  boolean isIdentical(javax.ejb.EJBObject object) throws RemoteException
    {
        return super.isIdentical( md_eo_isIdentical_javax_ejb_EJBObject, object );
    }
    @Override
    public void operationsComplete() {
        super.operationsComplete();
    }
}
