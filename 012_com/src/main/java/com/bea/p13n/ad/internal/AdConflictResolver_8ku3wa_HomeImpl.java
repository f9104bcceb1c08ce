/*
 * Home for the stateless ad conflict resolver bean. Each home operation passes the
 * MethodDescriptor field that matches it to the StatelessEJBHome superclass. The static block
 * looks up the no-argument ejbCreate once, at class load, and turns a failed lookup into an
 * AssertionError, so the class cannot be used. The public descriptor fields are not assigned in
 * this class and start as null.
 */
package com.bea.p13n.ad.internal;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import weblogic.ejb.container.internal.MethodDescriptor;

public final class AdConflictResolver_8ku3wa_HomeImpl extends weblogic.ejb.container.internal.StatelessEJBHome implements com.bea.p13n.ad.AdConflictResolverHome
{
  private static final java.lang.reflect.Method mth_ejbCreate;
  

  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_getHomeHandle;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

  static {
    
    try {
      mth_ejbCreate = AdConflictResolver_8ku3wa_Intf.class.getMethod("ejbCreate", new Class[] { });
    }
    catch (Exception e) {
      throw new java.lang.AssertionError(
        "Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n" +
          " If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n" +
          "  Exception: '"+e.getMessage()+"'");
    }
  }


  public AdConflictResolver_8ku3wa_HomeImpl() {
    // Passes the EOImpl class to the superclass as the object implementation for this home.
    super(com.bea.p13n.ad.internal.AdConflictResolver_8ku3wa_EOImpl.class);
  }


  public com.bea.p13n.ad.AdConflictResolver create()
    throws javax.ejb.CreateException, java.rmi.RemoteException
  {
    try {
      return (com.bea.p13n.ad.AdConflictResolver) super.create(md_ejbCreate);
    }
    catch (Exception e) {
      // Rethrows RemoteException and CreateException unchanged. Any other exception becomes a
      // CreateException whose message holds e.toString(), with no cause attached.
      if (e instanceof RemoteException) throw (RemoteException)e;
      if (e instanceof CreateException) throw (CreateException)e;
      throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
    }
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


  public void remove(Object key)
    throws java.rmi.RemoteException,
    javax.ejb.RemoveException
  {
    super.remove(md_ejbRemove_O, key);
  }

  public void remove(javax.ejb.Handle handle)
    throws java.rmi.RemoteException,
    javax.ejb.RemoveException
  {
    super.remove(md_ejbRemove_javax_ejb_Handle, handle);
  }

}
