package com.bea.propagation.framework.tool.operation;

/**
 *
 * When launching a operation for resource on a certain <code>InventoryNode</code>,<BR>
 * should throw <code>PropagationOperationException</code>
 * when there are exceptions during the operation.
 *
 */
public class PropagationOperationException extends Exception {

    /**
     * Constructor PropagationOperationException
     *
     * @param aMessage the message
     */
    public PropagationOperationException(String aMessage) {
        // Checked exception, so every caller of an operation that throws it must catch it or
        // declare it.
        super(aMessage);
    }

    /**
     * For PropagationOperationException constructor
     *
     * @param aMessage        the message
     * @param nestedThrowable the cause
     */
    public PropagationOperationException(String aMessage, Throwable nestedThrowable) {
        // Keeps the underlying failure as the cause, so its stack trace is printed along with this
        // one.
        super(aMessage, nestedThrowable);
    }

    /**
     * Constructor PropagationOperationException
     *
     * @param nestedThrowable the cause
     */
    public PropagationOperationException(Throwable nestedThrowable) {
        // Throwable sets the message to the cause's toString(), or to null when the cause is null.
        super(nestedThrowable);
    }
}
