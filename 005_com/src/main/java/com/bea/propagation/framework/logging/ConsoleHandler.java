/*
 * Sets the level and the writer once in the constructor, pointing the inherited writer at standard
 * error at INFO level.
 */
package com.bea.propagation.framework.logging;

/**
 * A writer handler that publishes to <code>System.err</code>; its level is
 * {@link LogLevel#INFO}.
 */
public class ConsoleHandler extends WriterHandler {

    public ConsoleHandler() {
        super();
        setLevel(LogLevel.INFO);
        setWriter(createWriter(System.err, false));
    }

    /**
     * Flushes the console writer but leaves <code>System.err</code> open.
     */
    public void close() {
        System.err.flush();
    }
}
