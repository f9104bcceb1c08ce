/*
 * Wraps each container lifecycle callback of the workflow session bean so the container can tell
 * which callback is running. Every wrapper saves the current method state, pushes this bean onto
 * AllowedMethodsHelper, sets its own state code, calls the superclass callback, then restores the
 * saved state and pops the bean in a finally block. The other fields are container bookkeeping,
 * with paired getters and setters and no logic of their own. The workflow operations declared by
 * the implemented interface are inherited from WorkflowOpsBean.
 */
package com.bea.content.repo.internal.server.bean;

public final class RepoWorkflowOps_64qtc2_Impl extends
    com.bea.content.repo.internal.server.bean.WorkflowOpsBean implements
    RepoWorkflowOps_64qtc2_Intf,
    weblogic.ejb.container.interfaces.WLEnterpriseBean {
  /**
   * Holds the code of the callback in progress. The lifecycle wrappers overwrite it only for the
   * duration of the superclass call.
   */
  private int __WL_method_state;
  private boolean __WL_busy;
  private boolean __WL_isLocal;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private javax.ejb.EJBContext __WL_EJBContext;
  private javax.transaction.Transaction __WL_bmtx;
  private Object __WL_loadUser;

  public RepoWorkflowOps_64qtc2_Impl() {
  }

  public int __WL_getMethodState() {
    return __WL_method_state;
  }

  public void __WL_setMethodState(int in) {
    __WL_method_state = in;
  }

  public boolean __WL_isBusy() {
    return __WL_busy;
  }

  public void __WL_setBusy(boolean in) {
    __WL_busy = in;
  }

  public boolean __WL_getIsLocal() {
    return __WL_isLocal;
  }

  public void __WL_setIsLocal(boolean in) {
    __WL_isLocal = in;
  }

  public boolean __WL_needsRemove() {
    return __WL_needsRemove;
  }

  public void __WL_setNeedsRemove(boolean in) {
    __WL_needsRemove = in;
  }

  public boolean __WL_isCreatorOfTx() {
    return __WL_creatorOfTx;
  }

  public void __WL_setCreatorOfTx(boolean in) {
    __WL_creatorOfTx = in;
  }

  public javax.ejb.EJBContext __WL_getEJBContext() {
    return __WL_EJBContext;
  }

  public void __WL_setEJBContext(javax.ejb.EJBContext in) {
    __WL_EJBContext = in;
  }

  public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
    return __WL_bmtx;
  }

  public void __WL_setBeanManagedTransaction(javax.transaction.Transaction in) {
    __WL_bmtx = in;
  }

  public Object __WL_getLoadUser() {
    return __WL_loadUser;
  }

  public void __WL_setLoadUser(Object in) {
    __WL_loadUser = in;
  }

  public void ejbActivate() {
    // Saving the prior value in a local lets each wrapper restore exactly what it found. For
    // example, if the state is 4 on entry, it is 32 during super.ejbActivate() and 4 again
    // afterwards, even if that call throws.
    int old_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 32;
      super.ejbActivate();
    } finally {
      __WL_method_state = old_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public void ejbPassivate() {
    int old_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 64;
      super.ejbPassivate();
    } finally {
      __WL_method_state = old_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public void ejbRemove() {
    int old_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 16;
      super.ejbRemove();
    } finally {
      __WL_method_state = old_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public void setSessionContext(javax.ejb.SessionContext arg0) {
    int old_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 1;
      super.setSessionContext(arg0);
    } finally {
      __WL_method_state = old_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public void ejbCreate() throws javax.ejb.CreateException {
    int old_state = __WL_method_state;
    try {
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
      __WL_method_state = 4;
      super.ejbCreate();
    } finally {
      __WL_method_state = old_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }
}
