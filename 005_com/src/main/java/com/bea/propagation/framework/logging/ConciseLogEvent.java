package com.bea.propagation.framework.logging;

/**
 * Log event that can be picked out for concise logging and
 * decides whether its throwable is logged.
 */
public class ConciseLogEvent extends LogEvent {

    /**
     * Defaults to false, so constructors without the flag leave the throwable out of concise
     * output even when one is supplied.
     */
    private boolean logThrowable = false;

    /**
     *
     * @param level     the msg severity level or classification
     * @param message   the final formatted message to be output
     */
    public ConciseLogEvent(LogLevel level, String message) {
        super(level, message);
    }

    /**
     *
     * @param level         the msg severity level or classification
     * @param key           msg key used to lookup msg in properties bundle
     * @param bundleName    msg properties bundle name
     * @param parameters    runtime msg substitution parameters
     */
    public ConciseLogEvent(LogLevel level, String key, String bundleName,
                    Object[] parameters) {
        // Delegates without a throwable, so logThrowable stays false.
        this(level, key, bundleName, parameters, null);
    }

    /**
     *
     * @param level         the msg severity level or classification
     * @param key           msg key used to lookup msg in properties bundle
     * @param bundleName    msg properties bundle name
     */
    public ConciseLogEvent(LogLevel level, String key, String bundleName) {
        this(level, key, bundleName, null, null);
    }

    /**
     *
     * @param level     the msg severity level or classification
     * @param message   the final formatted message to be output
     * @param thrown    exception that occurred during processing
     */
    public ConciseLogEvent(LogLevel level, String message, Throwable thrown) {
        super(level, message, thrown);
    }

    /**
     *
     * @param level         the msg severity level or classification
     * @param message       the final formatted message to be output
     * @param thrown        exception that occurred during processing
     * @param logThrowable  whether the exception is written out
     */
    public ConciseLogEvent(LogLevel level, String message, Throwable thrown,
                           boolean logThrowable) {
        super(level, message, thrown);
        this.logThrowable = logThrowable;
    }

    /**
     *
     * @param level         the msg severity level or classification
     * @param key           msg key used to lookup msg in properties bundle
     * @param bundleName    msg properties bundle name
     * @param parameters    runtime msg substitution parameters
     * @param thrown    exception that occurred during processing
     */
    public ConciseLogEvent(LogLevel level, String key, String bundleName,
                           Object[] parameters, Throwable thrown) {
        super(level, key, bundleName, parameters, thrown);
    }

     /**
     *
     * @param level         the msg severity level or classification
     * @param key           msg key used to lookup msg in properties bundle
     * @param bundleName    msg properties bundle name
     * @param parameters    runtime msg substitution parameters
     * @param thrown        exception that occurred during processing
     * @param logThrowable  whether the exception is written out
     */
    public ConciseLogEvent(LogLevel level, String key, String bundleName,
                           Object[] parameters, Throwable thrown, boolean logThrowable) {
        super(level, key, bundleName, parameters, thrown);
        this.logThrowable = logThrowable;
    }

    /**
     * Read by ConciseFormatter to choose whether the throwable is formatted.
     */
    public boolean isLogThrowable() {
        return logThrowable;
    }

    /**
     * Can be changed after construction, e.g. to include the throwable of an event built without
     * the flag.
     */
    public void setLogThrowable(boolean logThrowable) {
        this.logThrowable = logThrowable;
    }
}
