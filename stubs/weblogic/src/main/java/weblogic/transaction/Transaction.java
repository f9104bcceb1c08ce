// Stand-in for the application server's API weblogic.transaction.Transaction.
package weblogic.transaction;

import java.io.Serializable;

/** A transaction that also carries named properties for its lifetime. */
public interface Transaction extends javax.transaction.Transaction {

    Serializable getProperty(String name);

    void setProperty(String name, Serializable value);
}
