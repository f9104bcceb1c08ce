/*
 * Bean class that stores per-instance container bookkeeping in private fields and wraps
 * AdConflictResolverBean's lifecycle callbacks. The accessor pairs only read and write those
 * fields. Each lifecycle override follows the same steps: save __WL_method_state, push this bean
 * onto AllowedMethodsHelper, set a callback-specific code, delegate to the superclass, and in
 * finally restore the saved code and pop. The codes are 1 for setSessionContext, 4 for ejbCreate,
 * 16 for ejbRemove, 32 for ejbActivate and 64 for ejbPassivate.
 */
package com.bea.p13n.ad.internal;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public final class AdConflictResolver_8ku3wa_Impl extends
        AdConflictResolverBean implements AdConflictResolver_8ku3wa_Intf,
        WLEnterpriseBean {

    /**
     * Holds a lifecycle code only while one of the overrides below is running. At any other time
     * it holds whatever __WL_setMethodState last stored, or 0 for a new instance.
     */
    private int __WL_method_state;
    private boolean __WL_busy;
    private boolean __WL_isLocal;
    private boolean __WL_needsRemove;
    private boolean __WL_creatorOfTx;
    private javax.ejb.EJBContext __WL_EJBContext;
    private javax.transaction.Transaction __WL_bmtx;
    private java.lang.Object __WL_loadUser;

    public int __WL_getMethodState() {
        return __WL_method_state;
    }
    public void __WL_setMethodState(int __WL_state) {
        __WL_method_state = __WL_state;
    }
    public boolean __WL_isBusy() {
        return __WL_busy;
    }
    public void __WL_setBusy(boolean __WL_busy) {
        this.__WL_busy = __WL_busy;
    }
    public boolean __WL_getIsLocal() {
        return __WL_isLocal;
    }
    public void __WL_setIsLocal(boolean __WL_isLocal) {
        this.__WL_isLocal = __WL_isLocal;
    }
    public boolean __WL_needsRemove() {
        return __WL_needsRemove;
    }
    public void __WL_setNeedsRemove(boolean __WL_needsRemove) {
        this.__WL_needsRemove = __WL_needsRemove;
    }
    public boolean __WL_isCreatorOfTx() {
        return __WL_creatorOfTx;
    }
    public void __WL_setCreatorOfTx(boolean __WL_creatorOfTx) {
        this.__WL_creatorOfTx = __WL_creatorOfTx;
    }
    public javax.ejb.EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }
    public void __WL_setEJBContext(javax.ejb.EJBContext __WL_EJBContext) {
        this.__WL_EJBContext = __WL_EJBContext;
    }
    public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
        return __WL_bmtx;
    }
    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction __bmt) {
        __WL_bmtx = __bmt;
    }
    public java.lang.Object __WL_getLoadUser() {
        return __WL_loadUser;
    }
    public void __WL_setLoadUser(Object u) {
        __WL_loadUser = u;
    }
    /**
     * For example, if __WL_method_state is 4 when ejbActivate is called, super.ejbActivate runs
     * with the state at 32, and afterwards the state is 4 again.
     */
    public void ejbActivate() {
        int __WL_old_method_state = __WL_method_state;

        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            // The code is set after pushBean, so it is visible while the superclass method runs.
            // It is set inside the try, so the finally block always puts the previous value back.
            __WL_method_state = 32;
            super.ejbActivate();
        } finally {
            // The restore and the popBean run even when the superclass throws. This keeps each
            // push paired with a pop and stops a lifecycle code from outliving its callback.
            __WL_method_state = __WL_old_method_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    public void ejbPassivate() {
        int __WL_old_method_state = __WL_method_state;

        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 64;
            super.ejbPassivate();
        } finally {
            __WL_method_state = __WL_old_method_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    public void ejbRemove() {
        int __WL_old_method_state = __WL_method_state;

        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 16;
            super.ejbRemove();
        } finally {
            __WL_method_state = __WL_old_method_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    public void setSessionContext(javax.ejb.SessionContext sc) {
        int __WL_old_method_state = __WL_method_state;

        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 1;
            // The context is handed to the superclass while the state is 1. This field's copy is
            // set separately, through __WL_setEJBContext.
            super.setSessionContext(sc);
        } finally {
            __WL_method_state = __WL_old_method_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }

    public void ejbCreate() {
        int __WL_old_method_state = __WL_method_state;

        try {
            weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(this);
            __WL_method_state = 4;
            // Same save, set, delegate and restore sequence as the other callbacks, with code 4.
            super.ejbCreate();
        } finally {
            __WL_method_state = __WL_old_method_state;
            weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
        }
    }
}
