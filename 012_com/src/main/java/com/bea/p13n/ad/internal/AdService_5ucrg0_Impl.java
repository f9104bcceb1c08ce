/*
 * Wraps the ad service bean so a container can keep per-instance state on it and so each lifecycle
 * callback runs under a known method state. Each state item is a private field with a public
 * getter and setter that do nothing else. Each of the five lifecycle overrides follows the same
 * steps. It saves the current method state, pushes this bean on AllowedMethodsHelper, sets its own
 * state value and calls the superclass. A finally block then restores the saved state and pops the
 * bean, so push and pop stay paired even when the superclass throws.
 */
package com.bea.p13n.ad.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

public final class AdService_5ucrg0_Impl extends AdServiceBean
	implements AdService_5ucrg0_Intf, WLEnterpriseBean
{
	//
	// Container state fields
	//

	private int __WL_method_state;
	/**
	 * The value read here changes only while a lifecycle override is running or when a caller sets
	 * it, and the overrides always put back the value they found.
	 */
	public int __WL_getMethodState() { return __WL_method_state; }
	public void __WL_setMethodState(int ms) { __WL_method_state = ms; }

	private boolean __WL_busy;
	public boolean __WL_isBusy() { return __WL_busy; }
	public void __WL_setBusy(boolean busy) { __WL_busy = busy; }

	private boolean __WL_isLocal;
	public boolean __WL_getIsLocal() { return __WL_isLocal; }
	public void __WL_setIsLocal(boolean isLocal) { __WL_isLocal=isLocal; }

	private boolean __WL_needsRemove;
	public boolean __WL_needsRemove() { return __WL_needsRemove; }
	public void __WL_setNeedsRemove(boolean nr) { __WL_needsRemove = nr; }

	private boolean __WL_creatorOfTx;
	public boolean __WL_isCreatorOfTx() { return __WL_creatorOfTx; }
	public void __WL_setCreatorOfTx(boolean cot) { __WL_creatorOfTx = cot; }

	private EJBContext __WL_EJBContext;
	public EJBContext __WL_getEJBContext() { return __WL_EJBContext; }
	public void __WL_setEJBContext(EJBContext ctx) { __WL_EJBContext = ctx; }

	private Transaction __WL_bmtx;
	public Transaction __WL_getBeanManagedTransaction() { return __WL_bmtx; }
	public void __WL_setBeanManagedTransaction(Transaction tx) { __WL_bmtx = tx; }

	private Object __WL_loadUser;
	public Object __WL_getLoadUser() { return __WL_loadUser; }
	public void __WL_setLoadUser(Object loadUser) { __WL_loadUser = loadUser; }

	//
	// Bean Lifecycle Methods
	//

	public void ejbActivate() {
		// Saving the previous value lets nested or repeated callbacks unwind correctly: if the
		// state is 4 when activation begins, it is 32 during super.ejbActivate and 4 again
		// afterwards.
		int __WL_oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean( this );
			__WL_method_state = 32;
			super.ejbActivate();
		}
		finally {
			__WL_method_state = __WL_oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}


	public void ejbPassivate() {
		int __WL_oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean( this );
			__WL_method_state = 64;
			super.ejbPassivate();
		}
		finally {
			__WL_method_state = __WL_oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}


	public void ejbRemove() {
		int __WL_oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean( this );
			__WL_method_state = 16;
			super.ejbRemove();
		}
		finally {
			__WL_method_state = __WL_oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}


	public void setSessionContext(SessionContext ctx) {
		int __WL_oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean( this );
			__WL_method_state = 1;
			super.setSessionContext(ctx);
		}
		finally {
			__WL_method_state = __WL_oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}


	/**
	 * A CreateException from the superclass still passes through the finally block, so the state
	 * is restored before the exception reaches the caller.
	 */
	public void ejbCreate()
		throws CreateException
	{
		int __WL_oldMethodState = __WL_method_state;
		try {
			AllowedMethodsHelper.pushBean( this );
			__WL_method_state = 4;
			super.ejbCreate();
		}
		finally {
			__WL_method_state = __WL_oldMethodState;
			AllowedMethodsHelper.popBean();
		}
	}
}
