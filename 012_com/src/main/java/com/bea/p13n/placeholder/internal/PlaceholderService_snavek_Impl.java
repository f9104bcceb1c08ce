/*
 * Subclass of PlaceholderServiceImpl that stores per-instance container bookkeeping in plain
 * fields, exposed through paired getters and setters, and wraps each lifecycle callback of the
 * superclass. Each wrapper saves the current method state, registers this bean with
 * AllowedMethodsHelper, sets a number specific to that callback and delegates to super. A finally
 * block restores the saved state and pops the bean, so both are unwound even when the callback
 * throws.
 */
package com.bea.p13n.placeholder.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class PlaceholderService_snavek_Impl
  extends PlaceholderServiceImpl
  implements PlaceholderService_snavek_Intf, WLEnterpriseBean
{
  /**
   * Outside a wrapper this keeps whatever __WL_setMethodState last stored; inside one it holds 32,
   * 64, 16, 1 or 4, depending on the callback.
   */
  private int __WL_method_state;
  private Transaction __WL_bmtx;
  private Object __WL_loadUser;
  /**
   * The setters below assign without checks or synchronization, so the caller controls when and in
   * what order they change.
   */
  private boolean __WL_busy;
  private boolean __WL_isLocal;
  private boolean __WL_needsRemove;
  private boolean __WL_creatorOfTx;
  private EJBContext __WL_EJBContext;
  
  public int __WL_getMethodState()
  {
    return __WL_method_state;
  }
  
  public void __WL_setMethodState(int state)
  {
    __WL_method_state = state;
  }
  
  public boolean __WL_isBusy()
  {
    return __WL_busy;
  }
  
  public void __WL_setBusy(boolean busy)
  {
    __WL_busy = busy;
  }
  
  public boolean __WL_getIsLocal()
  {
    return __WL_isLocal;
  }
  
  public void __WL_setIsLocal(boolean isLocal)
  {
    __WL_isLocal = isLocal;
  }
  
  public boolean __WL_needsRemove()
  {
    return __WL_needsRemove;
  }
  
  public void __WL_setNeedsRemove(boolean needsRemove)
  {
    __WL_needsRemove = needsRemove;
  }
  
  public boolean __WL_isCreatorOfTx()
  {
    return __WL_creatorOfTx;
  }
  
  public void __WL_setCreatorOfTx(boolean creatorOfTx)
  {
    __WL_creatorOfTx = creatorOfTx;
  }
  
  public EJBContext __WL_getEJBContext()
  {
    return __WL_EJBContext;
  }
  
  public void __WL_setEJBContext(EJBContext context)
  {
    __WL_EJBContext = context;
  }
  
  public Transaction __WL_getBeanManagedTransaction()
  {
    return __WL_bmtx;
  }
  
  public void __WL_setBeanManagedTransaction(Transaction transaction)
  {
    __WL_bmtx = transaction;
  }
  
  public Object __WL_getLoadUser()
  {
    return __WL_loadUser;
  }
  
  public void __WL_setLoadUser(Object loadUser)
  {
    __WL_loadUser = loadUser;
  }
  
  // Each lifecycle callback runs with its own method state and restores the previous one afterwards.
  public void ejbActivate()
  {
    // Saved before any change. For example, with a state of 0 on entry, the state reads 32 while
    // super.ejbActivate runs and reads 0 again afterwards, whether the call returns or throws.
    int previousState = __WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      
      __WL_method_state = 32;
      
      super.ejbActivate();
    }
    finally
    {
      __WL_method_state = previousState;
      
      // The state is restored before popBean, the reverse of the push-then-set order used on
      // entry.
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbPassivate()
  {
    int previousState = __WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      
      __WL_method_state = 64;
      
      super.ejbPassivate();
    }
    finally
    {
      __WL_method_state = previousState;
      
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbRemove()
  {
    int previousState = __WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      
      // Same pattern as the other callbacks, with 16 marking removal.
      __WL_method_state = 16;
      
      super.ejbRemove();
    }
    finally
    {
      __WL_method_state = previousState;
      
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void setSessionContext(SessionContext context)
  {
    int previousState = __WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      
      __WL_method_state = 1;
      
      // The context is passed to the superclass unchanged; this class keeps its own EJBContext
      // only through __WL_setEJBContext.
      super.setSessionContext(context);
    }
    finally
    {
      __WL_method_state = previousState;
      
      AllowedMethodsHelper.popBean();
    }
  }
  
  public void ejbCreate()
    throws CreateException
  {
    int previousState = __WL_method_state;
    try
    {
      AllowedMethodsHelper.pushBean(this);
      
      __WL_method_state = 4;
      
      // A CreateException from the superclass propagates to the caller, but only after the finally
      // block has restored the state and popped the bean.
      super.ejbCreate();
    }
    finally
    {
      __WL_method_state = previousState;
      
      AllowedMethodsHelper.popBean();
    }
  }
}
