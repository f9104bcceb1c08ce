// Stand-in for the application server's API weblogic.transaction.TransactionHelper.
package weblogic.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.UserTransaction;

import weblogic.transaction.internal.TransactionManagerImpl;

/**
 * Reaches the thread's transaction. Helpers may be pushed and popped per thread; each one sees
 * the same thread-bound transaction.
 */
public class TransactionHelper {

    private static final TransactionHelper DEFAULT = new TransactionHelper();

    private static final ThreadLocal<List<TransactionHelper>> PUSHED =
        new ThreadLocal<List<TransactionHelper>>() {
            protected List<TransactionHelper> initialValue() {
                return new ArrayList<TransactionHelper>();
            }
        };

    protected TransactionHelper() {
    }

    public static TransactionHelper getTransactionHelper() {
        List<TransactionHelper> stack = PUSHED.get();
        return stack.isEmpty() ? DEFAULT : stack.get(stack.size() - 1);
    }

    public static void pushTransactionHelper(TransactionHelper helper) {
        PUSHED.get().add(helper);
    }

    public static void popTransactionHelper() {
        List<TransactionHelper> stack = PUSHED.get();
        if (!stack.isEmpty()) {
            stack.remove(stack.size() - 1);
        }
    }

    /** The thread's transaction, or null. */
    public Transaction getTransaction() {
        return TransactionManagerImpl.getInstance().getTransaction();
    }

    public UserTransaction getUserTransaction() {
        return TransactionManagerImpl.getInstance();
    }

    public TransactionManager getTransactionManager() {
        return TransactionManagerImpl.getInstance();
    }
}
