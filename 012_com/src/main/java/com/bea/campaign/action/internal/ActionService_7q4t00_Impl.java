/*
 * Wraps ActionServiceBean with per-instance bookkeeping kept behind the __WL_ accessors. That
 * bookkeeping covers the method state, the busy, local, remove and transaction-creator flags, the
 * EJBContext, a bean-managed Transaction and a load-user object. Each lifecycle callback
 * overridden here first saves the current method state and pushes the bean onto
 * AllowedMethodsHelper. It then sets a fixed state number for the superclass call. In a finally
 * block it restores the old state and pops the bean, so the earlier state returns even when the
 * callback throws.
 */
package com.bea.campaign.action.internal;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class ActionService_7q4t00_Impl extends ActionServiceBean implements ActionService_7q4t00_Intf, WLEnterpriseBean {

   /**
    * Holds the state number set by the running callback; it is 0 until something sets it, and each
    * callback puts back the value it found.
    */
   private int __WL_method_state;

   private boolean __WL_busy;

   private boolean __WL_isLocal;

   private boolean __WL_needsRemove;

   private boolean __WL_creatorOfTx;

   private EJBContext __WL_EJBContext;

   private Transaction __WL_bmtx;

   private Object __WL_loadUser;

   public int __WL_getMethodState() {
      return this.__WL_method_state;
   }

   public void __WL_setMethodState(int mthd) {
      this.__WL_method_state = mthd;
   }

   public boolean __WL_isBusy() {
      return this.__WL_busy;
   }

   public void __WL_setBusy(boolean busy) {
      this.__WL_busy = busy;
   }

   public boolean __WL_getIsLocal() {
      return this.__WL_isLocal;
   }

   public void __WL_setIsLocal(boolean isLocal) {
      this.__WL_isLocal = isLocal;
   }

   public boolean __WL_needsRemove() {
      return this.__WL_needsRemove;
   }

   public void __WL_setNeedsRemove(boolean needsRemove) {
      this.__WL_needsRemove = needsRemove;
   }

   public boolean __WL_isCreatorOfTx() {
      return this.__WL_creatorOfTx;
   }

   public void __WL_setCreatorOfTx(boolean isCreatorOfTx) {
      this.__WL_creatorOfTx = isCreatorOfTx;
   }

   public EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(EJBContext ctx) {
      this.__WL_EJBContext = ctx;
   }

   public Transaction __WL_getBeanManagedTransaction() {
      return this.__WL_bmtx;
   }

   public void __WL_setBeanManagedTransaction(Transaction tx) {
      this.__WL_bmtx = tx;
   }

   public Object __WL_getLoadUser() {
      return this.__WL_loadUser;
   }

   public void __WL_setLoadUser(Object ctx) {
      this.__WL_loadUser = ctx;
   }

   /**
    * Runs super.ejbActivate with the state set to 32 and then puts back the saved value. For
    * example, a state of 4 set before the call comes back as 4, not 0.
    */
   public void ejbActivate() {
      int oldState = this.__WL_getMethodState();

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_setMethodState(32);
         super.ejbActivate();
      } finally {
         // Restored in finally, so an exception from the superclass call does not leave the state
         // at 32.
         this.__WL_setMethodState(oldState);
         AllowedMethodsHelper.popBean();
      }

   }

   public void ejbPassivate() {
      int oldState = this.__WL_getMethodState();

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_setMethodState(64);
         super.ejbPassivate();
      } finally {
         this.__WL_setMethodState(oldState);
         AllowedMethodsHelper.popBean();
      }

   }

   /**
    * Same pattern with state 16; ejbPassivate uses 64 and ejbCreate 4, so each callback has its
    * own number.
    */
   public void ejbRemove() {
      int oldState = this.__WL_getMethodState();

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_setMethodState(16);
         super.ejbRemove();
      } finally {
         this.__WL_setMethodState(oldState);
         AllowedMethodsHelper.popBean();
      }

   }

   /**
    * Uses state 1 while the superclass receives the context. The __WL_EJBContext field is not set
    * here; only __WL_setEJBContext sets it.
    */
   public void setSessionContext(SessionContext context) {
      int oldState = this.__WL_getMethodState();

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_setMethodState(1);
         super.setSessionContext(context);
      } finally {
         this.__WL_setMethodState(oldState);
         AllowedMethodsHelper.popBean();
      }

   }

   public void ejbCreate() {
      int oldState = this.__WL_getMethodState();

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_setMethodState(4);
         super.ejbCreate();
      } finally {
         this.__WL_setMethodState(oldState);
         AllowedMethodsHelper.popBean();
      }

   }
}
