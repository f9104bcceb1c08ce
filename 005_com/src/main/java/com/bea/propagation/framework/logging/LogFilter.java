package com.bea.propagation.framework.logging;

/**
 * Filters log msgs based on its characteristics
 */
public interface LogFilter {


    /**
     * Determines whether the supplied <code>LogEvent</code> is
     * loggable.
     *
     * @param event  The event to check
     *
     * @return true if and only if the LogEvent is loggable,
     *         false otherwise.
     */
    public boolean isLoggable(LogEvent event);
}
