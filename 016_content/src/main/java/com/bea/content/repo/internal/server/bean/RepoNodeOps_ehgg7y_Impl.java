/*
 * Adds per-instance container state to NodeOpsBean and wraps its lifecycle callbacks so the
 * container can tell which callback is running. Each wrapper saves __WL_method_state, registers
 * the bean with AllowedMethodsHelper.pushBean, sets a callback-specific state number and calls the
 * NodeOpsBean version. A finally block then restores the saved state and pops the bean, so the
 * push and pop stay paired even when the callback throws. The other fields are plain values the
 * container reads and writes through the __WL_ accessors.
 */
package com.bea.content.repo.internal.server.bean;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.internal.AllowedMethodsHelper;

/**
 * Implements the interface that __WL_invoke in RepoNodeOps_ehgg7y_ELOImpl casts its target to, so
 * an instance of this class can receive the dispatched business calls.
 */
public final class RepoNodeOps_ehgg7y_Impl extends NodeOpsBean implements RepoNodeOps_ehgg7y_Intf, WLEnterpriseBean {
	private int __WL_method_state;

	private boolean __WL_busy;

	private boolean __WL_isLocal;

	private boolean __WL_needsRemove;

	private boolean __WL_creatorOfTx;

	private EJBContext __WL_EJBContext;

	private Transaction __WL_bmtx;

	private Object __WL_loadUser;

	public RepoNodeOps_ehgg7y_Impl() {
		super();
	}

	public int __WL_getMethodState() {
		return __WL_method_state;
	}

	public void __WL_setMethodState(int state) {
		__WL_method_state = state;
	}

	public boolean __WL_isBusy() {
		return __WL_busy;
	}

	public void __WL_setBusy(boolean busy) {
		__WL_busy = busy;
	}

	public boolean __WL_getIsLocal() {
		return __WL_isLocal;
	}

	public void __WL_setIsLocal(boolean is) {
		__WL_isLocal = is;
	}

	public boolean __WL_needsRemove() {
		return __WL_needsRemove;
	}

	public void __WL_setNeedsRemove(boolean needs) {
		__WL_needsRemove = needs;
	}

	public boolean __WL_isCreatorOfTx() {
		return this.__WL_creatorOfTx;
	}

	public void __WL_setCreatorOfTx(boolean creator) {
		this.__WL_creatorOfTx = creator;
	}

	public EJBContext __WL_getEJBContext() {
		return __WL_EJBContext;
	}

	public void __WL_setEJBContext(EJBContext ctx) {
		__WL_EJBContext = ctx;
	}

	public Transaction __WL_getBeanManagedTransaction() {
		return __WL_bmtx;
	}

	public void __WL_setBeanManagedTransaction(Transaction tx) {
		__WL_bmtx = tx;
	}

	public Object __WL_getLoadUser() {
		return __WL_loadUser;
	}

	public void __WL_setLoadUser(Object loaduser) {
		__WL_loadUser = loaduser;
	}

	public void ejbActivate() {
		// For example, if the state is 4 when activation starts, it reads 32 while
		// super.ejbActivate runs and 4 again afterwards, whether that call returns or throws.
		int __WL_backupMethodState = __WL_method_state;

		try {
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 32;

			super.ejbActivate();
			return;
		} finally {
			__WL_method_state = __WL_backupMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbPassivate() {
		int __WL_backupMethodState = __WL_method_state;

		try {
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 64;

			super.ejbPassivate();
			return;
		} finally {
			__WL_method_state = __WL_backupMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void ejbRemove() {
		int __WL_backupMethodState = __WL_method_state;

		try {
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 16;

			super.ejbRemove();
			return;
		} finally {
			__WL_method_state = __WL_backupMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	public void setSessionContext(SessionContext ctx) {
		int __WL_backupMethodState = __WL_method_state;

		try {
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 1;

			super.setSessionContext(ctx);
			return;
		} finally {
			__WL_method_state = __WL_backupMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

	/**
	 * ejbCreate declares CreateException, and a CreateException from the parent still passes
	 * through the finally block before reaching the caller.
	 */
	public void ejbCreate() throws CreateException {
		int __WL_backupMethodState = __WL_method_state;

		try {
			AllowedMethodsHelper.pushBean(this);
			__WL_method_state = 4;

			super.ejbCreate();
			return;
		} finally {
			__WL_method_state = __WL_backupMethodState;
			AllowedMethodsHelper.popBean();
		}
	}

}
