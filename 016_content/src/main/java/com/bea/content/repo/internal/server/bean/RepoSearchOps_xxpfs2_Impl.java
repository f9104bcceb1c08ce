/*
 * Extends SearchOpsBean with per-instance container state kept in private fields, each reached
 * only through a plain getter and setter that do no checking. Every lifecycle callback follows one
 * pattern: save the current method state, push this bean on AllowedMethodsHelper, set a state
 * code, call the SearchOpsBean version, and in a finally block restore the saved state and pop the
 * bean. The codes are 1 for setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for
 * ejbActivate and 64 for ejbPassivate.
 */
package com.bea.content.repo.internal.server.bean;

public final class RepoSearchOps_xxpfs2_Impl extends com.bea.content.repo.internal.server.bean.SearchOpsBean implements com.bea.content.repo.internal.server.bean.RepoSearchOps_xxpfs2_Intf, weblogic.ejb.container.interfaces.WLEnterpriseBean
{
  /**
   * Holds the state code set during a callback; outside callbacks it keeps whatever the last
   * setter call or restore left in it.
   */
  private   int __WL_method_state;
  private   boolean __WL_busy;
  private   boolean __WL_isLocal;
  private   boolean __WL_needsRemove;
  private   boolean __WL_creatorOfTx;
  private   javax.ejb.EJBContext __WL_EJBContext;
  private   javax.transaction.Transaction __WL_bmtx;
  private   java.lang.Object __WL_loadUser;



  public   int __WL_getMethodState(){
    return __WL_method_state;
  }

  public   void __WL_setMethodState(int i){
    __WL_method_state = i;
  }

  public   boolean __WL_isBusy(){
    return __WL_busy;
  }

  public   void __WL_setBusy(boolean b){
    __WL_busy = b;
  }

  public   boolean __WL_getIsLocal(){
    return __WL_isLocal;
  }

  public   void __WL_setIsLocal(boolean b){
    __WL_isLocal = b;
  }

  public   boolean __WL_needsRemove(){
    return __WL_needsRemove;
  }

  public   void __WL_setNeedsRemove(boolean b){
    __WL_needsRemove = b;
  }

  public   boolean __WL_isCreatorOfTx(){
    return __WL_creatorOfTx;
  }

  public   void __WL_setCreatorOfTx(boolean b){
    __WL_creatorOfTx = b;
  }

  public   javax.ejb.EJBContext __WL_getEJBContext(){
    return __WL_EJBContext;
  }

  public   void __WL_setEJBContext(javax.ejb.EJBContext ctx){
    __WL_EJBContext = ctx;
  }

  public   javax.transaction.Transaction __WL_getBeanManagedTransaction(){
    return __WL_bmtx ;
  }

  public   void __WL_setBeanManagedTransaction(javax.transaction.Transaction trans){
    __WL_bmtx = trans;
  }

  public   java.lang.Object __WL_getLoadUser(){
    return __WL_loadUser;
  }

  public   void __WL_setLoadUser(java.lang.Object user){
    __WL_loadUser = user;
  }

  public   void ejbActivate(){
    // The previous value is restored in finally, so once ejbActivate returns the state reads as it
    // did before the call, not 32.
    int prev_method_state = __WL_method_state;
    try{
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 32;
      super.ejbActivate();
    }finally{
      // Runs even if the superclass callback throws, keeping each push paired with a pop and the
      // state restored.
      __WL_method_state = prev_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public   void ejbPassivate(){
    int prev_method_state = __WL_method_state;
    try{
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 64;
      super.ejbPassivate();
    }finally{
      __WL_method_state = prev_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public   void ejbRemove(){
    int prev_method_state = __WL_method_state;
    try{
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 16;
      super.ejbRemove();
    }finally{
      __WL_method_state = prev_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public   void setSessionContext(javax.ejb.SessionContext ctx){
    int prev_method_state = __WL_method_state;
    try{
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 1;
      super.setSessionContext(ctx);
    }finally{
      __WL_method_state = prev_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

  public   void ejbCreate()
    throws javax.ejb.CreateException{
    int prev_method_state = __WL_method_state;
    try{
      weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
       __WL_method_state = 4;
      // A CreateException from SearchOpsBean.ejbCreate still reaches the caller, but only after
      // the finally block has restored the state and popped the bean.
      super.ejbCreate();
    }finally{
      __WL_method_state = prev_method_state;
      weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
    }
  }

}
