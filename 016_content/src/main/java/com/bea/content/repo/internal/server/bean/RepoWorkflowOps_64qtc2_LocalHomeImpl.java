/*
 * Provides the local home for the stateless workflow bean, delegating create, remove and handle
 * lookup to StatelessEJBLocalHome with a method descriptor for each. The ejbCreate method is
 * resolved by reflection when the class loads. If that method is absent, loading stops with an
 * AssertionError instead of failing on first use.
 */
package com.bea.content.repo.internal.server.bean;

import java.lang.reflect.Method;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBLocalHome;

public final class RepoWorkflowOps_64qtc2_LocalHomeImpl extends
    StatelessEJBLocalHome implements
    com.bea.content.repo.internal.client.bean.WorkflowOpsHome {
  private static final Method mth_ejbCreate;
  static {
    try {
      mth_ejbCreate = RepoWorkflowOps_64qtc2_Intf.class.getMethod("ejbCreate");
    } catch (Exception e) {
      throw new java.lang.AssertionError("Unable to find expected methods."
          + "  Please check your classpath for stale versions of your ejb classes"
          + " and re-run weblogic.ejbc.\n"
          + " If this is a java.io.FilePermission exception and you are running"
          + " under JACC security, then check your security policy file.\n"
          + "  Exception: '" + e.getMessage() + "'");
    }
  }

  /**
   * Public and not assigned in this class; each descriptor is handed to the matching superclass
   * call.
   */
  public MethodDescriptor md_ejbCreate;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_getLocalHomeHandle;

  public RepoWorkflowOps_64qtc2_LocalHomeImpl() {
    super(
        com.bea.content.repo.internal.server.bean.RepoWorkflowOps_64qtc2_ELOImpl.class);
  }

  /* (non-Javadoc)
   * @see com.bea.content.repo.internal.client.bean.WorkflowOpsHome#create()
   */
  public com.bea.content.repo.internal.client.bean.WorkflowOps create()
      throws javax.ejb.CreateException {
    // The cast sits inside the try, so a ClassCastException is caught too. EJBException and
    // CreateException pass through unchanged, and anything else becomes a CreateException. For
    // example, an IllegalStateException turns into "Error while creating bean:
    // java.lang.IllegalStateException: ...".
    try {
      return (com.bea.content.repo.internal.client.bean.WorkflowOps) super
          .create(md_ejbCreate);
    } catch (Exception e) {
      if (e instanceof javax.ejb.EJBException) {
        throw (javax.ejb.EJBException) e;
      } else if (e instanceof javax.ejb.CreateException) {
        throw (javax.ejb.CreateException) e;
      } else {
        throw new javax.ejb.CreateException("Error while creating bean: "
            + e.toString());
      }
    }
  }

  /* (non-Javadoc)
   * @see javax.ejb.EJBLocalHome#remove(java.lang.Object)
   */
  public void remove(Object pk) throws javax.ejb.RemoveException {
    super
        .remove(md_ejbRemove_O, pk);
  }

  /* (non-Javadoc)
   * @see javax.ejb.EJBLocalHome#getLocalHomeHandle()
   */
  public weblogic.ejb20.interfaces.LocalHomeHandle getLocalHomeHandle()
      throws javax.ejb.EJBException {
    return super.getLocalHomeHandle(md_getLocalHomeHandle);
  }
}
