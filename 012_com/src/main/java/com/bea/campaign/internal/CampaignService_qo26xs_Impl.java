/*
 * Container-facing subclass of CampaignServiceImpl that keeps per-bean container state in plain
 * fields with getters and setters, and wraps each lifecycle callback. Each wrapper saves the
 * current method state, pushes this bean onto AllowedMethodsHelper, sets a state code for the
 * callback and delegates to the superclass. A finally block then restores the saved code and pops
 * the bean. The business methods declared by CampaignService_qo26xs_Intf are not defined here, so,
 * since this class is concrete, they come from CampaignServiceImpl or above.
 */
package com.bea.campaign.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class CampaignService_qo26xs_Impl extends CampaignServiceImpl implements CampaignService_qo26xs_Intf, WLEnterpriseBean
{
    /**
     * None of these fields is synchronized or validated; each setter stores its argument as given
     * and each getter returns it.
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
    
    public void __WL_setMethodState(final int wl_method_state) {
        this.__WL_method_state = wl_method_state;
    }
    
    public boolean __WL_isBusy() {
        return this.__WL_busy;
    }
    
    public void __WL_setBusy(final boolean wl_busy) {
        this.__WL_busy = wl_busy;
    }
    
    public boolean __WL_getIsLocal() {
        return this.__WL_isLocal;
    }
    
    public void __WL_setIsLocal(final boolean wl_isLocal) {
        this.__WL_isLocal = wl_isLocal;
    }
    
    public boolean __WL_needsRemove() {
        return this.__WL_needsRemove;
    }
    
    public void __WL_setNeedsRemove(final boolean wl_needsRemove) {
        this.__WL_needsRemove = wl_needsRemove;
    }
    
    public boolean __WL_isCreatorOfTx() {
        return this.__WL_creatorOfTx;
    }
    
    public void __WL_setCreatorOfTx(final boolean wl_creatorOfTx) {
        this.__WL_creatorOfTx = wl_creatorOfTx;
    }
    
    public EJBContext __WL_getEJBContext() {
        return this.__WL_EJBContext;
    }
    
    public void __WL_setEJBContext(final EJBContext wl_EJBContext) {
        this.__WL_EJBContext = wl_EJBContext;
    }
    
    public Transaction __WL_getBeanManagedTransaction() {
        return this.__WL_bmtx;
    }
    
    public void __WL_setBeanManagedTransaction(final Transaction wl_bmtx) {
        this.__WL_bmtx = wl_bmtx;
    }
    
    public Object __WL_getLoadUser() {
        return this.__WL_loadUser;
    }
    
    public void __WL_setLoadUser(final Object wl_loadUser) {
        this.__WL_loadUser = wl_loadUser;
    }
    
    @Override
    public void ejbActivate() {
        // Saved before anything else so the finally block can restore whatever state was active
        // when the callback began; for example, a fresh instance holds 0, is at 32 while
        // ejbActivate runs, and is back at 0 afterwards.
        final int wl_getMethodState = this.__WL_getMethodState();
        try {
            // pushBean and popBean are paired through try and finally, so an exception from the
            // superclass still pops exactly the bean this call pushed.
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(32);
            super.ejbActivate();
        }
        finally {
            // Restoring rather than clearing means a callback entered while another is running
            // hands back the outer state code.
            this.__WL_setMethodState(wl_getMethodState);
            AllowedMethodsHelper.popBean();
        }
    }
    
    @Override
    public void ejbPassivate() {
        final int wl_getMethodState = this.__WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(64);
            super.ejbPassivate();
        }
        finally {
            this.__WL_setMethodState(wl_getMethodState);
            AllowedMethodsHelper.popBean();
        }
    }
    
    @Override
    public void ejbRemove() {
        final int wl_getMethodState = this.__WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(16);
            super.ejbRemove();
        }
        finally {
            this.__WL_setMethodState(wl_getMethodState);
            AllowedMethodsHelper.popBean();
        }
    }
    
    @Override
    public void setSessionContext(final SessionContext sessionContext) {
        final int wl_getMethodState = this.__WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(1);
            super.setSessionContext(sessionContext);
        }
        finally {
            this.__WL_setMethodState(wl_getMethodState);
            AllowedMethodsHelper.popBean();
        }
    }
    
    @Override
    public void ejbCreate() throws CreateException {
        // A CreateException from the superclass propagates only after the finally block has
        // restored the state and popped the bean.
        final int wl_getMethodState = this.__WL_getMethodState();
        try {
            AllowedMethodsHelper.pushBean(this);
            this.__WL_setMethodState(4);
            super.ejbCreate();
        }
        finally {
            this.__WL_setMethodState(wl_getMethodState);
            AllowedMethodsHelper.popBean();
        }
    }
}
