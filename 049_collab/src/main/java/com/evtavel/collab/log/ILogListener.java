package com.evtavel.collab.log;

/**
 * Simple interface definition for receiving a log entry.  Loggers can add or remove
 * listeners on either a default level (which is inherited by every logger) or
 * on a per-logger level which overrides all default listeners.
 *
 */
public interface ILogListener {
    /**
     * Receives a log entry.  The handling is implementation specific with no
     * restrictions.
     *
     * @param entry log entry created from the log() method call
     *
     * @see Logger#log(LogEntryPrototype repositoryDefaultPrototype)
     */
    public void log(LogEntry entry);
}
