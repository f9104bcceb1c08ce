/*
 * Acts as the local home for the search session bean, built on StatelessEJBLocalHome with
 * RepoSearchOps_xxpfs2_ELOImpl as the local object class. create, remove and getLocalHomeHandle
 * forward to the superclass with their own MethodDescriptor, and a static block checks by
 * reflection that RepoSearchOps_xxpfs2_Intf still declares ejbCreate.
 */
package com.bea.content.repo.internal.server.bean;

import java.lang.reflect.Method;

public final class RepoSearchOps_xxpfs2_LocalHomeImpl extends weblogic.ejb.container.internal.StatelessEJBLocalHome implements com.bea.content.repo.internal.client.bean.SearchOpsHome
{

  public RepoSearchOps_xxpfs2_LocalHomeImpl() 
  {  
    super(com.bea.content.repo.internal.server.bean.RepoSearchOps_xxpfs2_ELOImpl.class);
  }

  private static final Method mth_ejbCreate;
  static
  {
    try
    {
      mth_ejbCreate = com.bea.content.repo.internal.server.bean.RepoSearchOps_xxpfs2_Intf.class.getMethod("ejbCreate");
    }
    catch(Exception errorUnableToFindExpectedMethods)
    {
      // An AssertionError is not an Exception, so it leaves the static block and the class cannot
      // be initialized; later attempts to use it fail with NoClassDefFoundError.
      throw new java.lang.AssertionError(
            "Unable to find expected methods.  Please check your classpath "+
            "for stale versions of your ejb classes and re-run "+
            "weblogic.ejbc.\n If this is a java.io.FilePermission "+
            "exception and you are running under JACC security, then "+
            "check your security policy file.\n  Exception: '"
              +errorUnableToFindExpectedMethods.getMessage()+"'");
    }
  }

  // Home method information fields
 // Home ejbCreate/ejbPostCreate method info fields
  public weblogic.ejb.container.internal.MethodDescriptor md_ejbCreate;

 // Home EJBHome method info fields
  public weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
  /**
   * Like md_ejbCreate and md_ejbRemove_O, this field is public and set from outside; the methods
   * below read it each time they are called.
   */
  public weblogic.ejb.container.internal.MethodDescriptor md_getLocalHomeHandle;
                                                             
 // Home method definitions
  public com.bea.content.repo.internal.client.bean.SearchOps 
  create()
    throws javax.ejb.CreateException
  {
    try {
      return (com.bea.content.repo.internal.client.bean.SearchOps)
        super.create(md_ejbCreate);
    }
    catch (java.lang.Exception e) {
      // The two exception types a caller may expect are rethrown as they are; any other is wrapped
      // in a CreateException carrying its toString text, so a NullPointerException with no message
      // becomes "Error while creating bean: java.lang.NullPointerException".
      if ( e instanceof javax.ejb.EJBException ){ throw ((javax.ejb.EJBException)e);}
      if ( e instanceof javax.ejb.CreateException ){throw ((javax.ejb.CreateException)e);}
	  
      throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
    }
  }

	
  public void remove(Object O)
    throws javax.ejb.RemoveException
  {
    super.remove(md_ejbRemove_O, O);
  }

	
  public weblogic.ejb20.interfaces.LocalHomeHandle getLocalHomeHandle()
    throws javax.ejb.EJBException
  {
    return super.getLocalHomeHandle(md_getLocalHomeHandle);
  }

}
