// Stand-in for the application server's transaction manager and user transaction.
package weblogic.transaction.internal;

import java.io.Serializable;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import weblogic.transaction.Transaction;
import weblogic.transaction.TransactionManager;

/**
 * Binds one transaction at a time to a thread. The same object serves as the
 * TransactionManager and the UserTransaction bound in JNDI.
 */
public final class TransactionManagerImpl implements TransactionManager, UserTransaction, Serializable {

    private static final long serialVersionUID = 1L;

    private static final TransactionManagerImpl INSTANCE = new TransactionManagerImpl();

    private static final ThreadLocal<TransactionImpl> CURRENT = new ThreadLocal<TransactionImpl>();
    private static final ThreadLocal<Integer> TIMEOUT = new ThreadLocal<Integer>();

    private TransactionManagerImpl() {
    }

    public static TransactionManagerImpl getInstance() {
        return INSTANCE;
    }

    private Object readResolve() {
        return INSTANCE;
    }

    /** Drops the transaction from the current thread when it is the thread's one. */
    void forget(TransactionImpl tx) {
        if (CURRENT.get() == tx) {
            CURRENT.remove();
        }
    }

    public void begin() throws NotSupportedException, SystemException {
        TransactionImpl current = CURRENT.get();
        if (current != null) {
            throw new NotSupportedException("Nested transactions are not supported: "
                + current + " is active on this thread");
        }
        Integer timeout = TIMEOUT.get();
        CURRENT.set(new TransactionImpl(timeout == null ? 0 : timeout.intValue()));
    }

    public void commit() throws RollbackException, HeuristicMixedException,
            HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
        TransactionImpl tx = CURRENT.get();
        if (tx == null) {
            throw new IllegalStateException("No transaction associated with the current thread");
        }
        tx.commit();
    }

    public void rollback() throws IllegalStateException, SecurityException, SystemException {
        TransactionImpl tx = CURRENT.get();
        if (tx == null) {
            throw new IllegalStateException("No transaction associated with the current thread");
        }
        tx.rollback();
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException {
        TransactionImpl tx = CURRENT.get();
        if (tx == null) {
            throw new IllegalStateException("No transaction associated with the current thread");
        }
        tx.setRollbackOnly();
    }

    public int getStatus() throws SystemException {
        TransactionImpl tx = CURRENT.get();
        return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
    }

    /** The thread's transaction, or null. */
    public Transaction getTransaction() {
        return CURRENT.get();
    }

    public void setTransactionTimeout(int seconds) throws SystemException {
        if (seconds < 0) {
            throw new SystemException("negative timeout " + seconds);
        }
        TIMEOUT.set(seconds == 0 ? null : Integer.valueOf(seconds));
    }

    public javax.transaction.Transaction suspend() throws SystemException {
        TransactionImpl tx = CURRENT.get();
        CURRENT.remove();
        return tx;
    }

    public void resume(javax.transaction.Transaction tx)
            throws InvalidTransactionException, IllegalStateException, SystemException {
        if (CURRENT.get() != null) {
            throw new IllegalStateException("A transaction is already associated with the thread");
        }
        if (tx != null && !(tx instanceof TransactionImpl)) {
            throw new InvalidTransactionException("Not a transaction of this server: " + tx);
        }
        forceResume(tx);
    }

    public void forceResume(javax.transaction.Transaction tx) {
        if (tx == null) {
            CURRENT.remove();
        } else {
            CURRENT.set((TransactionImpl) tx);
        }
    }
}
