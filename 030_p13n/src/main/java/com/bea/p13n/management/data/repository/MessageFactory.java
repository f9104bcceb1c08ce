/*
 * Static builders for the filters, queries and error results that data repositories and their
 * persistence managers exchange, so callers never use those constructors directly. The
 * three-argument query builder makes its filter from the same two regular expressions through
 * createDataItemFilter and wraps it.
 */
package com.bea.p13n.management.data.repository;

/**
 * Makes the messages data repositories exchange: filters, queries, results.
 */
public class MessageFactory {

    /**
     * The class holds only static builders and is never instantiated.
     */
    private MessageFactory() {
    }

    /**
     * @param uriRegex regular expression on the item URI, or null for any
     * @param schemaUriRegex regular expression on the schema URI, or null for any
     */
    public static DataItemFilter createDataItemFilter(String uriRegex, String schemaUriRegex) {
        return new DataItemFilter(uriRegex, schemaUriRegex);
    }

    public static DataItemQuery createDataItemQuery(DataItemFilter filter) {
        return new DataItemQuery(filter);
    }

    /**
     * @param uriRegex regular expression on the item URI, or null for any
     * @param schemaUriRegex regular expression on the schema URI, or null for any
     * @param withData whether the items are wanted with their data (items held in memory
     *                 always carry it)
     */
    public static DataItemQuery createDataItemQuery(String uriRegex, String schemaUriRegex, boolean withData) {
        return new DataItemQuery(createDataItemFilter(uriRegex, schemaUriRegex));
    }

    /**
     * @param cause message key of the cause
     * @param correctiveAction message key of what to do
     * @param exception the exception, or null
     */
    public static Result createResultError(String cause, String correctiveAction, Exception exception) {
        // The result built here is never the Result.OK instance, so code that compares with OK by
        // identity treats it as a change not made. isError is true as soon as one of the three
        // arguments is non-null.
        return new Result(cause, correctiveAction, exception);
    }
}
