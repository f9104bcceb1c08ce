/*
 * A value holder built through one main constructor. The two shorter constructors pass null for
 * the bundle and the parameters, so only the five-argument form sets a bundle. The creation time
 * is fixed when the object is built, not when a handler publishes it.
 */
package com.bea.propagation.framework.logging;

import java.util.Date;

/**
 * A log event: its level, the message (or the key of the message in a bundle),
 * the bundle name, the message parameters, the exception if any and the time
 * it was created.
 */
public class LogEvent {

    private LogLevel level;
    private String message;
    private String bundleName;
    private Object[] parameters;
    private Throwable thrown;
    /**
     * Field initializers run before any constructor body, so every event is stamped at
     * construction. getDate returns this same Date object.
     */
    private Date date = new Date();

    /**
     * @param level     the msg severity level or classification
     * @param message   the final formatted message to be output
     */
    public LogEvent(LogLevel level, String message) {
        this(level, message, null, null, null);
    }

    /**
     * @param level     the msg severity level or classification
     * @param message   the final formatted message to be output
     * @param thrown    exception that occurred during processing
     */
    public LogEvent(LogLevel level, String message, Throwable thrown) {
        this(level, message, null, null, thrown);
    }

    /**
     * @param level         the msg severity level or classification
     * @param key           msg key used to lookup msg in properties bundle
     * @param bundleName    msg properties bundle name
     * @param parameters    runtime msg substitution parameters
     * @param thrown        exception that occurred during processing
     */
    public LogEvent(LogLevel level, String key, String bundleName,
                    Object[] parameters, Throwable thrown) {
        this.level = level;
        // The key and a plain message share one field; only the bundle name tells them apart.
        this.message = key;
        this.bundleName = bundleName;
        // The array is kept as passed, not copied, so later changes by the caller show in
        // getParameters.
        this.parameters = parameters;
        this.thrown = thrown;
    }

    public LogLevel getLevel() {
        return level;
    }

    /**
     * @return the message, or the message key when a bundle name is set
     */
    public String getMessage() {
        return message;
    }

    public String getBundleName() {
        return bundleName;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public Throwable getThrown() {
        return thrown;
    }

    public Date getDate() {
        return date;
    }
}
