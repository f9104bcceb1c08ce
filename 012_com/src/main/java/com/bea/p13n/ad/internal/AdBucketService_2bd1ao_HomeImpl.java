/*
 * Home for a stateless bean: create, getEJBMetaData, getHomeHandle and both remove overloads each
 * pass one public method descriptor to the StatelessEJBHome superclass and let it do the work.
 * None of these descriptor fields is assigned in this class, so each call passes the field's value
 * at the time of the call. A static initializer resolves ejbCreate when the class loads, and the
 * class fails to load if that lookup fails.
 */
package com.bea.p13n.ad.internal;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

public final class AdBucketService_2bd1ao_HomeImpl
   extends StatelessEJBHome
   implements com.bea.p13n.ad.AdBucketServiceHome
 {

    /**
     * Resolved once when the class is loaded.
     */
    private static final java.lang.reflect.Method mth_ejbCreate;


    static {

        // Looks up a public ejbCreate with no parameters. Any exception, such as
        // NoSuchMethodException or SecurityException, becomes an AssertionError, so the class
        // cannot initialize.
        try {

            mth_ejbCreate
                = AdBucketService_2bd1ao_Intf.class.getMethod(

                    "ejbCreate"

            );
        }
        catch (Exception e)
        {
            // we can't recover from this at runtime
            throw new AssertionError("Unable to find expected methods.  Please " +
            "check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n " +
            "If this is a java.io.FilePermission exception " +
            "and you are running under JACC security, then check your " +
            "security policy file.\n " +
            " Exception: '" + e.getMessage() + "'");
        }
    }


    public MethodDescriptor    md_ejbCreate;

    public MethodDescriptor    md_getEJBMetaData;
    public MethodDescriptor    md_getHomeHandle;
    public MethodDescriptor    md_ejbRemove_O;
    public MethodDescriptor    md_ejbRemove_javax_ejb_Handle;

    public AdBucketService_2bd1ao_HomeImpl()
    {
        // Hands the bean's EJB object implementation class to the superclass.
        super( com.bea.p13n.ad.internal.AdBucketService_2bd1ao_EOImpl.class);
    }


   public com.bea.p13n.ad.AdBucketService create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
   {
        try {
            // The superclass result is cast to the remote interface type.
            return (com.bea.p13n.ad.AdBucketService) super.create(this.md_ejbCreate);
        } catch (java.lang.Exception t) {
            // RemoteException and CreateException are rethrown unchanged. Any other exception
            // becomes a new CreateException whose message holds only the cause's toString text,
            // without chaining the cause.
            if (t instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) t;
            else if (t instanceof javax.ejb.CreateException)
                throw (javax.ejb.CreateException) t;
            else
                throw new javax.ejb.CreateException("Error while creating bean: " + t.toString());
        }
   }

    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException
   {
        return super.getEJBMetaData(this.md_getEJBMetaData);
    }

    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException
   {
        return super.getHomeHandle(this.md_getHomeHandle);
    }

    public void remove(java.lang.Object pk)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
   {
        // Removal by primary key and removal by Handle each use their own descriptor field.
        super.remove(this.md_ejbRemove_O, pk);
    }

    public void remove(javax.ejb.Handle h)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
   {
        super.remove(this.md_ejbRemove_javax_ejb_Handle, h);
    }

}
