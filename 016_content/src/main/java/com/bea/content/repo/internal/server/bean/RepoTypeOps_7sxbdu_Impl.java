/*
 * Adds container bookkeeping to TypeOpsBean. Its private fields hold the busy, needs-remove,
 * transaction-creator, local-call, bean-managed transaction, load-user and context state, each
 * read and written only through its paired __WL_ getter and setter. Each of the five lifecycle
 * callbacks wraps the matching superclass call in the same way. For the duration of that call, the
 * bean is pushed on AllowedMethodsHelper and __WL_method_state holds a callback-specific code.
 * Both changes are undone in a finally block.
 */
package com.bea.content.repo.internal.server.bean;

public final class RepoTypeOps_7sxbdu_Impl extends TypeOpsBean implements RepoTypeOps_7sxbdu_Intf, weblogic.ejb.container.interfaces.WLEnterpriseBean
{
  // bean state and implementation of WLEnterpriseBean methods
  private int __WL_method_state;
  private boolean __WL_busy;
  private boolean __WL_isLocal;

  private boolean __WL_needsRemove;
  /**
   * Holds only what __WL_setCreatorOfTx stores, and __WL_isCreatorOfTx reads it back. No logic in
   * this class sets it on its own.
   */
  private boolean __WL_creatorOfTx;
  private javax.ejb.EJBContext __WL_EJBContext;
  /**
   * Holds the transaction given to __WL_setBeanManagedTransaction, which
   * __WL_getBeanManagedTransaction returns unchanged.
   */
  private javax.transaction.Transaction __WL_bmtx;
  private java.lang.Object __WL_loadUser;

public boolean __WL_isBusy()
{
  return __WL_busy;
}
public void __WL_setBusy(boolean newValue)
{
  __WL_busy = newValue;
}
public boolean __WL_needsRemove()
{
  return __WL_needsRemove;
}
public void __WL_setNeedsRemove(boolean newValue)
{
  __WL_needsRemove = newValue;
}
public boolean __WL_isCreatorOfTx()
{
  return __WL_creatorOfTx;
}
public boolean __WL_getIsLocal()
{
  return __WL_isLocal;
}
public void __WL_setIsLocal(boolean p)
{
  __WL_isLocal = p;
}
public void __WL_setCreatorOfTx(boolean newValue)
{
  __WL_creatorOfTx = newValue;
}
public javax.transaction.Transaction __WL_getBeanManagedTransaction()
{
  return __WL_bmtx;
}
public void __WL_setBeanManagedTransaction(javax.transaction.Transaction newValue)
{
  __WL_bmtx = newValue;
}
public int __WL_getMethodState()
{
  return __WL_method_state;
}
public void __WL_setMethodState(int newState)
{
  __WL_method_state = newState;
}
public java.lang.Object __WL_getLoadUser()
{
  return __WL_loadUser;
}
public void __WL_setLoadUser(java.lang.Object newValue)
{
  __WL_loadUser = newValue;
}
public javax.ejb.EJBContext __WL_getEJBContext()
{
  return __WL_EJBContext;
}
public void __WL_setEJBContext(javax.ejb.EJBContext newValue)
{
  __WL_EJBContext = newValue;
}
/**
 * The old state is saved before the bean is pushed. The finally block then restores it and pops
 * the bean, even if super.ejbActivate() throws, so every push has a matching pop.
 */
public void ejbActivate()
  {
     int old_state = __WL_method_state;
     try {
       weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       // Each callback sets its own single-bit code: 0x20 here, 0x40 for ejbPassivate, 0x10 for
       // ejbRemove, 0x1 for setSessionContext and 0x4 for ejbCreate.
       __WL_method_state = 0x20;
       super.ejbActivate();
     } finally {
       __WL_method_state = old_state;
       weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
     }
 }
 // end of ejbActivate()
 
public void ejbPassivate()
  {
     int old_state = __WL_method_state;
     try {
       weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 0x40;
       super.ejbPassivate();
     } finally {
       __WL_method_state = old_state;
       weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
     }
 }
 // end of ejbPassivate()
 
public void ejbRemove()
  {
     int old_state = __WL_method_state;
     try {
       weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 0x10;
       super.ejbRemove();
     } finally {
       __WL_method_state = old_state;
       weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
     }
 }
 // end of ejbRemove()
 
public void setSessionContext(javax.ejb.SessionContext p0)
  {
     int old_state = __WL_method_state;
     try {
       weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 0x1;
       // The context is only forwarded to the superclass. This class keeps no reference to it
       // outside __WL_EJBContext, which is set separately through its setter.
       super.setSessionContext(p0);
     } finally {
       __WL_method_state = old_state;
       weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
     }
 }
 // end of setSessionContext(javax.ejb.SessionContext p0)
 
public void ejbCreate()
    throws javax.ejb.CreateException
  {
     int old_state = __WL_method_state;
     try {
       weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 0x4;
       // A CreateException from the superclass still passes through the finally block, so the
       // state is restored before the exception reaches the caller.
       super.ejbCreate();
     } finally {
       __WL_method_state = old_state;
       weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
     }
 }
 // end of ejbCreate()
 
}
