/*
 * Immutable outcome of a repository call, in three forms: the shared OK instance, error results
 * built through MessageFactory with message keys and an optional exception, and query results that
 * carry the items found. Error and OK results always hold an empty item list.
 */
package com.bea.p13n.management.data.repository;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The outcome of a change to a data repository: {@link #OK}, or an error
 * with its cause, the corrective action (message keys) and the exception.
 */
public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The change was made. */
    public static final Result OK = new Result(null, null, null);

    private final String cause;
    private final String correctiveAction;
    private final Exception exception;
    private final List<DataItem> dataItems;

    Result(String cause, String correctiveAction, Exception exception) {
        this.cause = cause;
        this.correctiveAction = correctiveAction;
        this.exception = exception;
        // Non-query results carry an empty immutable list, so getDataItems never returns null for
        // them.
        this.dataItems = Collections.emptyList();
    }

    /** The outcome of a query: the items it found. */
    public Result(List<DataItem> dataItems) {
        this.cause = null;
        this.correctiveAction = null;
        this.exception = null;
        this.dataItems = dataItems;
    }

    /** Tells whether the change failed. */
    public boolean isError() {
        // Example: a result with cause "some.key" and no exception is an error; a query result,
        // whose three fields are all null, is not.
        return this != OK && (cause != null || correctiveAction != null || exception != null);
    }

    public String getCause() {
        return cause;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public Exception getException() {
        return exception;
    }

    /** The items a query found (none for other changes). */
    public List<DataItem> getDataItems() {
        return dataItems;
    }

    public String toString() {
        return this == OK ? "Result[OK]" : "Result[" + cause + ", " + correctiveAction
            + (exception == null ? "" : ", " + exception) + "]";
    }
}
