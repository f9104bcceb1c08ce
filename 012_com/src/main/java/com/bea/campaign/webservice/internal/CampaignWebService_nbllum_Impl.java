/*
 * Wraps each lifecycle callback of CampaignWebServiceImpl. While the superclass body runs, this
 * bean is pushed on AllowedMethodsHelper and __WL_method_state holds a code for the current
 * callback: 1 for setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate and 64
 * for ejbPassivate. Each wrapper saves the previous state, then restores it and pops the helper in
 * a finally block, so an exception from the superclass still leaves both as they were. The
 * remaining members are plain field accessors with no checks.
 */
package com.bea.campaign.webservice.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class CampaignWebService_nbllum_Impl extends CampaignWebServiceImpl implements WLEnterpriseBean, CampaignWebService_nbllum_Intf {
   /**
    * Starts at 0, a value none of the five callbacks uses; each callback's code is a distinct
    * power of two.
    */
   private int __WL_method_state = 0;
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

   public void __WL_setMethodState(int method_state) {
      this.__WL_method_state = method_state;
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

   public void __WL_setCreatorOfTx(boolean creatorOfTx) {
      this.__WL_creatorOfTx = creatorOfTx;
   }

   public EJBContext __WL_getEJBContext() {
      return this.__WL_EJBContext;
   }

   public void __WL_setEJBContext(EJBContext ejbc) {
      this.__WL_EJBContext = ejbc;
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

   public void __WL_setLoadUser(Object user) {
      this.__WL_loadUser = user;
   }

   @Override
   public void ejbActivate() {
      // Saved locally so the bean returns to whatever state was active before this callback, even
      // when callbacks nest.
      int __WL_old_method_state = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         // Set after pushBean and before super.ejbActivate, so code run by the superclass sees 32
         // for the whole call.
         this.__WL_method_state = 32;
         super.ejbActivate();
      } finally {
         // Restore and pop run in finally, undoing the state change and the push made above.
         this.__WL_method_state = __WL_old_method_state;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void ejbPassivate() {
      int __WL_old_method_state = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 64;
         super.ejbPassivate();
      } finally {
         this.__WL_method_state = __WL_old_method_state;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void ejbRemove() {
      int __WL_old_method_state = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 16;
         super.ejbRemove();
      } finally {
         this.__WL_method_state = __WL_old_method_state;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void setSessionContext(SessionContext sessionCtx) {
      int __WL_old_method_state = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         this.__WL_method_state = 1;
         super.setSessionContext(sessionCtx);
      } finally {
         this.__WL_method_state = __WL_old_method_state;
         AllowedMethodsHelper.popBean();
      }

   }

   @Override
   public void ejbCreate() throws CreateException {
      int __WL_old_method_state = this.__WL_method_state;

      try {
         AllowedMethodsHelper.pushBean(this);
         // ejbCreate declares CreateException; it propagates to the caller only after the finally
         // block has restored the state.
         this.__WL_method_state = 4;
         super.ejbCreate();
      } finally {
         this.__WL_method_state = __WL_old_method_state;
         AllowedMethodsHelper.popBean();
      }

   }
}
