// Stand-in for the application server's transaction: one-phase commit over the resources it holds.
package weblogic.transaction.internal;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.transaction.HeuristicMixedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import weblogic.transaction.Transaction;

/**
 * A transaction: JDBC connections of the server's data sources that join it (one per data
 * source), enlisted XA resources and synchronizations. Commit runs the synchronizations, then
 * commits each resource in turn; a failure on the first rolls all back, a failure after some
 * committed is a heuristic mix.
 */
public class TransactionImpl implements Transaction {

    private static final AtomicLong COUNTER = new AtomicLong();

    private final long id = COUNTER.incrementAndGet();
    private final long deadline;
    private volatile int status = Status.STATUS_ACTIVE;
    private final Map<String, Serializable> properties = new HashMap<String, Serializable>();
    private final List<Synchronization> synchronizations = new ArrayList<Synchronization>();
    private final Map<Object, Connection> connections = new LinkedHashMap<Object, Connection>();
    private final Map<XAResource, Xid> xaResources = new LinkedHashMap<XAResource, Xid>();

    TransactionImpl(int timeoutSeconds) {
        this.deadline = timeoutSeconds > 0 ? System.currentTimeMillis() + timeoutSeconds * 1000L : 0;
    }

    public synchronized Serializable getProperty(String name) {
        return properties.get(name);
    }

    public synchronized void setProperty(String name, Serializable value) {
        properties.put(name, value);
    }

    /** The connection this transaction holds for a data source, or null. */
    public synchronized Connection getConnection(Object dataSource) {
        return connections.get(dataSource);
    }

    /** Joins a data source's connection (auto-commit off) to this transaction. */
    public synchronized void addConnection(Object dataSource, Connection connection)
            throws SQLException {
        checkActive();
        connection.setAutoCommit(false);
        connections.put(dataSource, connection);
    }

    private void checkActive() throws IllegalStateException {
        if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK) {
            throw new IllegalStateException("Transaction " + this + " is not active");
        }
    }

    public int getStatus() {
        return status;
    }

    public synchronized void setRollbackOnly() throws IllegalStateException {
        checkActive();
        status = Status.STATUS_MARKED_ROLLBACK;
    }

    public synchronized void registerSynchronization(Synchronization sync)
            throws RollbackException, IllegalStateException {
        if (status == Status.STATUS_MARKED_ROLLBACK) {
            throw new RollbackException("Transaction " + this + " is marked for rollback");
        }
        checkActive();
        synchronizations.add(sync);
    }

    public synchronized boolean enlistResource(XAResource resource)
            throws RollbackException, IllegalStateException, SystemException {
        if (status == Status.STATUS_MARKED_ROLLBACK) {
            throw new RollbackException("Transaction " + this + " is marked for rollback");
        }
        checkActive();
        if (xaResources.containsKey(resource)) {
            return false;
        }
        Xid xid = new SimpleXid(id, xaResources.size() + 1);
        try {
            resource.start(xid, XAResource.TMNOFLAGS);
        } catch (XAException e) {
            throw (SystemException) new SystemException(e.toString()).initCause(e);
        }
        xaResources.put(resource, xid);
        return true;
    }

    public synchronized boolean delistResource(XAResource resource, int flag)
            throws IllegalStateException, SystemException {
        Xid xid = xaResources.get(resource);
        if (xid == null) {
            return false;
        }
        try {
            resource.end(xid, flag);
        } catch (XAException e) {
            throw (SystemException) new SystemException(e.toString()).initCause(e);
        }
        return true;
    }

    public void commit() throws RollbackException, HeuristicMixedException, SecurityException,
            IllegalStateException, SystemException {
        TransactionManagerImpl.getInstance().forget(this);
        checkActive();
        // The timeout is checked only here at commit, so enlisting and registering still work past
        // the deadline, whereas a JTA server marks a timed-out transaction rollback-only when it
        // expires.
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            status = Status.STATUS_MARKED_ROLLBACK;
        }
        if (status == Status.STATUS_ACTIVE) {
            try {
                for (Synchronization sync : new ArrayList<Synchronization>(synchronizations)) {
                    sync.beforeCompletion();
                }
            } catch (RuntimeException e) {
                status = Status.STATUS_MARKED_ROLLBACK;
                rollbackResources();
                throw (RollbackException) new RollbackException(
                    "beforeCompletion failed: " + e).initCause(e);
            }
        }
        if (status == Status.STATUS_MARKED_ROLLBACK) {
            rollbackResources();
            throw new RollbackException("Transaction " + this + " was marked for rollback");
        }
        status = Status.STATUS_COMMITTING;
        int committed = 0;
        Exception failure = null;
        for (Map.Entry<XAResource, Xid> e : xaResources.entrySet()) {
            try {
                e.getKey().end(e.getValue(), XAResource.TMSUCCESS);
                // Each XA resource is committed one-phase without prepare, unlike the two-phase
                // commit a JTA server runs over several resources, so a failure after the first
                // leaves earlier ones committed.
                e.getKey().commit(e.getValue(), true);
                committed++;
            } catch (XAException ex) {
                failure = ex;
                break;
            }
        }
        if (failure == null) {
            for (Connection c : connections.values()) {
                try {
                    c.commit();
                    committed++;
                } catch (SQLException ex) {
                    failure = ex;
                    break;
                }
            }
        }
        if (failure != null) {
            rollbackResources();
            if (committed > 0) {
                throw (HeuristicMixedException) new HeuristicMixedException(
                    "Commit failed after some resources committed: " + failure).initCause(failure);
            }
            throw (RollbackException) new RollbackException(
                "Commit failed: " + failure).initCause(failure);
        }
        finish(Status.STATUS_COMMITTED);
    }

    public void rollback() throws IllegalStateException, SystemException {
        TransactionManagerImpl.getInstance().forget(this);
        checkActive();
        rollbackResources();
    }

    /** Rolls every resource back and ends the transaction as rolled back. */
    private void rollbackResources() {
        status = Status.STATUS_ROLLING_BACK;
        for (Map.Entry<XAResource, Xid> e : xaResources.entrySet()) {
            try {
                e.getKey().end(e.getValue(), XAResource.TMFAIL);
            } catch (XAException ignore) {
                // already ended
            }
            try {
                e.getKey().rollback(e.getValue());
            } catch (XAException ignore) {
                // nothing more can be done for this resource
            }
        }
        for (Connection c : connections.values()) {
            try {
                c.rollback();
            } catch (SQLException ignore) {
                // the connection is closed next
            }
        }
        finish(Status.STATUS_ROLLEDBACK);
    }

    private void finish(int outcome) {
        status = outcome;
        for (Connection c : connections.values()) {
            try {
                c.close();
            } catch (SQLException ignore) {
                // already gone
            }
        }
        connections.clear();
        for (Synchronization sync : new ArrayList<Synchronization>(synchronizations)) {
            try {
                sync.afterCompletion(outcome);
            } catch (RuntimeException e) {
                System.err.println("afterCompletion of " + sync + " failed: " + e);
            }
        }
    }

    public boolean equals(Object other) {
        return other instanceof TransactionImpl && ((TransactionImpl) other).id == id;
    }

    public int hashCode() {
        return (int) id;
    }

    public String toString() {
        return "Transaction#" + id;
    }

    /** The branch id of an XA resource in this transaction. */
    private static final class SimpleXid implements Xid {
        private final byte[] global;
        private final byte[] branch;

        SimpleXid(long tx, int branchNo) {
            this.global = Long.toString(tx).getBytes();
            this.branch = Integer.toString(branchNo).getBytes();
        }

        public int getFormatId() {
            return 0x574c;
        }

        public byte[] getGlobalTransactionId() {
            return global.clone();
        }

        public byte[] getBranchQualifier() {
            return branch.clone();
        }
    }
}
