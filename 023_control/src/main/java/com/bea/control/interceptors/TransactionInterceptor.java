/*
 * Wraps control method calls in JTA transactions. preInvoke begins, suspends or refuses a
 * transaction as the attribute type demands, and pushes a State recording what it did onto a
 * per-thread list. postInvoke pops the latest State, ends the transaction that State began and
 * resumes the one it suspended. The two calls must therefore pair up in nested order on one
 * thread.
 */
package com.bea.control.interceptors;

import com.bea.control.annotations.TransactionAttribute;
import com.bea.control.annotations.TransactionAttributeType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.controls.spi.svc.Interceptor;

/**
 * Runs a control method in the transaction its {@link TransactionAttribute} asks for (on the
 * method, else on its control interface; REQUIRED when neither has one). A transaction begun here
 * ends with the call: it commits, unless the call threw an unchecked exception, or a checked one
 * when the attribute says rollbackOnCheckedException, or the transaction was marked for rollback.
 */
public class TransactionInterceptor implements Interceptor {

    /** What preInvoke did, per thread and call (innermost last), for postInvoke to undo. */
    private static final ThreadLocal<List<State>> STATES = new ThreadLocal<List<State>>() {
        // Per-thread lists keep the nested calls of one thread stacked and keep other threads
        // apart.
        protected List<State> initialValue() {
            return new ArrayList<State>();
        }
    };

    /**
     * began means this call started the transaction and must end it; suspended is the caller's
     * transaction to resume afterwards, or null.
     */
    private static final class State {
        private boolean began;
        private Transaction suspended;
        private boolean rollbackOnCheckedException;
    }

    private static TransactionManager transactionManager() {
        try {
            // Looked up anew on every preInvoke and postInvoke; a missing binding fails the call
            // with ControlException.
            return (TransactionManager) new InitialContext().lookup("javax.transaction.TransactionManager");
        } catch (NamingException e) {
            throw new ControlException("No transaction manager", e);
        }
    }

    private static TransactionAttribute attribute(Method m) {
        TransactionAttribute attribute = m.getAnnotation(TransactionAttribute.class);
        if (attribute == null) {
            // A method-level attribute wins over one on the declaring interface, and the two are
            // not merged.
            attribute = m.getDeclaringClass().getAnnotation(TransactionAttribute.class);
        }
        return attribute;
    }

    public void preInvoke(ControlBean cb, Method m, Object[] args) {
        TransactionAttribute attribute = attribute(m);
        TransactionAttributeType type = attribute == null ? TransactionAttributeType.REQUIRED : attribute.value();
        TransactionManager tm = transactionManager();
        State state = new State();
        state.rollbackOnCheckedException = attribute != null && attribute.rollbackOnCheckedException();
        try {
            boolean active = tm.getStatus() != Status.STATUS_NO_TRANSACTION;
            switch (type) {
            case REQUIRED:
                if (!active) {
                    tm.begin();
                    state.began = true;
                }
                break;
            case REQUIRES_NEW:
                if (active) {
                    // The caller's transaction is taken off the thread so the new one runs
                    // independently; postInvoke brings it back.
                    state.suspended = tm.suspend();
                }
                tm.begin();
                state.began = true;
                break;
            case NOT_SUPPORTED:
                if (active) {
                    state.suspended = tm.suspend();
                }
                break;
            case MANDATORY:
                if (!active) {
                    throw new ControlException(m.getName() + " must be called in a transaction");
                }
                break;
            case NEVER:
                if (active) {
                    throw new ControlException(m.getName() + " must not be called in a transaction");
                }
                break;
            // SUPPORTS lands here and leaves the thread's transaction as it is.
            default:
                break;
            }
        } catch (ControlException e) {
            // Rethrown as is so the MANDATORY and NEVER messages are not wrapped again by the
            // catch below.
            throw e;
        } catch (Exception e) {
            throw new ControlException("Cannot start the transaction of " + m.getName(), e);
        }
        // Pushed only after the switch succeeds, so a call refused above leaves nothing for
        // postInvoke to pop.
        STATES.get().add(state);
    }

    public void postInvoke(ControlBean cb, Method m, Object[] args, Object retval, Throwable t) {
        List<State> states = STATES.get();
        if (states.isEmpty()) {
            return;
        }
        // The last pushed State belongs to the innermost call, which is the one ending now.
        State state = states.remove(states.size() - 1);
        TransactionManager tm = transactionManager();
        try {
            if (state.began) {
                boolean unchecked = t instanceof RuntimeException || t instanceof Error;
                // Example: with REQUIRED and no caller transaction, a call that throws IOException
                // while rollbackOnCheckedException is false commits; an IllegalStateException
                // instead would roll the transaction back.
                if ((t != null && (unchecked || state.rollbackOnCheckedException))
                    || tm.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
                    tm.rollback();
                } else {
                    tm.commit();
                }
            }
        } catch (Exception e) {
            throw new ControlException("Cannot end the transaction of " + m.getName(), e);
        } finally {
            // Resuming in finally restores the caller's transaction even when commit or rollback
            // failed.
            if (state.suspended != null) {
                try {
                    tm.resume(state.suspended);
                } catch (Exception e) {
                    throw new ControlException("Cannot resume the transaction around " + m.getName(), e);
                }
            }
        }
    }
}
