// Stand-in for the application server's API weblogic.transaction.TxHelper.
package weblogic.transaction;

import weblogic.transaction.internal.TransactionManagerImpl;

/** Static access to the transaction manager. */
public final class TxHelper {

    private TxHelper() {
    }

    public static TransactionManager getTransactionManager() {
        return TransactionManagerImpl.getInstance();
    }
}
