/*
 * Home object for the stateless campaign service bean. It creates, describes and removes bean
 * instances by passing each request to the StatelessEJBHome superclass together with a matching
 * MethodDescriptor field. The descriptor fields are public and nothing in this class assigns them.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

public final class CampaignService_qo26xs_HomeImpl extends StatelessEJBHome implements CampaignServiceHome {

    private static final java.lang.reflect.Method mth_ejbCreate;

    public MethodDescriptor md_ejbCreate;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

    static {
        // Runs once when the class loads; if ejbCreate cannot be found on the interface class, the
        // AssertionError stops the class from loading at all.
        try {
            mth_ejbCreate = CampaignService_qo26xs_Intf.class.getMethod("ejbCreate");
        } catch(Exception t) {
            throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: \'" + t.getMessage() + "\'");
        }
    }

    public CampaignService_qo26xs_HomeImpl() {
        // Passes the EJB object implementation class to the superclass.
        super(CampaignService_qo26xs_EOImpl.class);
    }

    public CampaignService create() throws CreateException, RemoteException {
        try {
            return (CampaignService) super.create(md_ejbCreate);
        } catch(Exception ex) {
            if(ex instanceof RemoteException)
                throw (RemoteException) ex;
            else if(ex instanceof CreateException)
                throw (CreateException) ex;
            else
                throw new CreateException("Error while creating bean: " + ex.toString());
        }
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        return super.getHomeHandle(md_getHomeHandle);
    }

    /**
     * The two remove overloads differ only in the descriptor they pass. Overload choice uses the
     * argument's static type, so only a value typed as Handle reaches the second.
     */
    public void remove(Object handle) throws RemoteException, RemoveException {
        super.remove(md_ejbRemove_O, handle);
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

}
