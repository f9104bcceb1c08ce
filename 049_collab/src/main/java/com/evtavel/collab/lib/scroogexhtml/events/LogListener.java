package com.evtavel.collab.lib.scroogexhtml.events;

import java.util.EventListener;

/**
 * Interface is implemented by components that are interested in log messages
 * produced by the converter.
 *
 * See also
 *
 * <li> {@link LogEvent}
 * <li> {@link LogInterface}
 */
public interface LogListener extends EventListener
{
    /**
     * DefaultLogger calls this once for each message that passes the converter's log level.
     */
    void log(LogEvent le);
}
