// Stand-in for the application server's API weblogic.transaction.TransactionManager.
package weblogic.transaction;

/** The server's transaction manager. */
public interface TransactionManager extends javax.transaction.TransactionManager {

    /** Makes the transaction the thread's current one, whatever the thread had. */
    void forceResume(javax.transaction.Transaction tx);
}
