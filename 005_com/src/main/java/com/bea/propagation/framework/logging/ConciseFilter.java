package com.bea.propagation.framework.logging;

/**
 * Filter that allows a log event to go through if it is of type
 * {@link com.bea.propagation.framework.logging.ConciseLogEvent}
 * otherwise returns false.
 */
public class ConciseFilter implements LogFilter {
       public ConciseFilter() {}

    public boolean isLoggable(LogEvent event) {
        // Only events created as ConciseLogEvent pass, which keeps a concise log free of ordinary
        // log output.
        if (event instanceof ConciseLogEvent) {
            return true;
        } else {
            return false;
        }
    }
}
