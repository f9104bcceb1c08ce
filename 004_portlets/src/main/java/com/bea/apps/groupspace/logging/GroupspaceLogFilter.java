/*
 * Decides for each log record whether it passes. Only records whose logger name equals the
 * subsystem constant are tested by level; all others pass.
 */
package com.bea.apps.groupspace.logging;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * The application's filter of the server and domain logs: it keeps the debug and trace output of
 * the collaboration portlets (subsystem "Collaboration Portlets", below INFO) out of them and lets
 * every other record through.
 */
public class GroupspaceLogFilter implements Filter {

    /** The subsystem the collaboration portlets log under. */
    public static final String APPLICATION_SUBSYSTEM = "Collaboration Portlets";

    public boolean isLoggable(LogRecord record) {
        // The constant is the receiver of equals, so a record with a null logger name skips the
        // level test and passes.
        if (APPLICATION_SUBSYSTEM.equals(record.getLoggerName())) {
            // Compares numeric level values: FINE (500) falls below INFO (800) and is dropped,
            // while WARNING (900) is kept.
            return record.getLevel().intValue() >= Level.INFO.intValue();
        }
        return true;
    }
}
