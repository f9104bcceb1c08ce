package com.bea.propagation.framework;

/**
 * An InventoryOperationException is thrown when an inventory operation
 * is invoked on an InventoryTree, and processing cannot complete because
 * some or all of the inventory nodes relevant to this operation could not
 * complete, ie. the inventory operations on the corresponding nodes could
 * not complete.
 *
 */
public class InventoryOperationException
    extends Exception
{	
    /**
     * Cause types kept in causeType. BLOCKED here is "BLOCKED", while
     * InventoryOperationIssue.BLOCKED is "BLOCKED_UPDATER", so the two sets of constants are not
     * interchangeable.
     */
    public static final String RECOVERABLE = "RECOVERABLE";
    public static final String UNRECOVERABLE = "UNRECOVERABLE";
    public static final String BLOCKED = "BLOCKED";

    protected InventoryNode opNode = null;
    protected InventoryOperationIssues issues = null;
    protected Throwable nestedException = null;
    /**
     * Constructors that take no cause type leave the failure classed as recoverable.
     */
    protected String causeType = RECOVERABLE;
    /**
     * Zero means the pass for the next execution is not known.
     */
    protected int nextPass = 0;
    /**
     * Logging is on unless a caller turns it off for this instance.
     */
    protected boolean doLog = true;


    public InventoryOperationException(String message, 
				       InventoryNode opNode,
                                       InventoryOperationIssues issues) {
        super(message);
        this.opNode = opNode;
        this.issues = issues;
    }

    /**
     * The throwable given here goes only into nestedException and is not passed to super, so
     * getCause() returns null for this form.
     */
    public InventoryOperationException(String message, 
				       Throwable nestedeThrowable,
				       InventoryNode opNode,
                                       InventoryOperationIssues issues) {
        super(message);
        this.nestedException = nestedeThrowable;
        this.opNode = opNode;
        this.issues = issues;
    }

    /**
     * Here the throwable becomes the standard cause, and getNestedException() stays null unless it
     * is set separately.
     */
    public InventoryOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InventoryOperationException(String message, String causeType) {
        super(message);
	this.causeType = causeType;
    }

    public InventoryOperationException(String message, String causeType, Throwable cause) {
        super(message, cause);
	this.causeType = causeType;
    }

    public InventoryOperationException(Throwable cause) {
        super(cause);
    }

    public InventoryOperationException(String message) {
        super(message);
    }


    /**
     * Gets the inventory <code>InventoryNode</code> whose operation triggered this exception.
     *
     * @return InventoryNode
     */
    public InventoryNode getOpNode() {
        return opNode;
    }

    public void setOpNode(InventoryNode node) {
        opNode = node;
    }


    /**
     * Gets the collection of <code>InventoryOperationIssue</code>s associated
     * with the failure of an inventory operation of a node.
     *
     * @return InventoryOperationIssues
     */
    public InventoryOperationIssues getIssues() {
        return issues;
    }

    public void setIssues(InventoryOperationIssues issues) {
        this.issues = issues;
    }


    /**
     * Get the nested exception, if there was one.
     * 
     * @return Throwable
     */
    public Throwable getNestedException() {
        return nestedException;
    }


    public void setNestedException(Throwable exception) {
	nestedException = exception;
    }
    
    
    /** 
     * Get the cause type, e.g. RECOVERABLE, UNRECOVERABLE or BLOCKED
     * 
     * @return String
     */
     public String getCauseType() {
	 return causeType;
     }


    /** 
     * Set the cause type, e.g. RECOVERABLE, UNRECOVERABLE or BLOCKED
     * 
     */
    public void setCauseType(String causeType) {
        this.causeType = causeType;
    }


    /**
     * Gets the pass for next execution if known, 0 if not known 
     *
     * @return int
     */
    public int getNextPass() {
        return nextPass;
    }


    /**
     * Sets the pass for next execution.
     *
     */
    public void setNextPass(int pass) {
        nextPass = pass;
    }


    /**
     * Gets the flag indicating whether this instance of the operation error should
     * be logged 
     *
     * @return boolean
     */
    public boolean getDoLog() {
        return doLog;
    }


    /**
     * Sets the flag indicating whether this instance of the operation error should
     * be logged.
     *
     */
    public void setDoLog(boolean flag) {
        doLog = flag;
    }


}
