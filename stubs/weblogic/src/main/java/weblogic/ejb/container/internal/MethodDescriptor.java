// Stand-in for the application server's API weblogic.ejb.container.internal.MethodDescriptor.
package weblogic.ejb.container.internal;

/** What the container needs to know about one EJB method: its name and transaction attribute. */
public final class MethodDescriptor {

    private final String methodName;
    private final String transactionAttribute;

    public MethodDescriptor(String methodName, String transactionAttribute) {
        this.methodName = methodName;
        this.transactionAttribute = transactionAttribute;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getTransactionAttribute() {
        return transactionAttribute;
    }

    public String toString() {
        return methodName + "[" + transactionAttribute + "]";
    }
}
