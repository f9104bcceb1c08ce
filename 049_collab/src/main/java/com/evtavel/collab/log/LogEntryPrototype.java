package com.evtavel.collab.log;

/**
 * Root of all prototypes used to define different log messages.
 *
 */
public abstract class LogEntryPrototype {
    /** resource key str */
    private String m_sKey;
    /** log level */
    private LogLevel m_level;
    /** exception */
    private Class m_exceptionClass;

    /**
     * Simple constructor sets key name, log level, and exception class.
     *
     * @param key resource key name
     * @param logLevel logging level
     * @param exceptionClass exception class
     */
    protected LogEntryPrototype(LogResourceKey key, LogLevel logLevel, Class exceptionClass) {
        // Only the key string is kept, not the LogResourceKey itself, and key must not be null.
        m_sKey = key.getKey();
        m_level = logLevel;
        m_exceptionClass = exceptionClass;
    }

    /**
     * Simple getter.
     * @return - resource key str
     */
    public String getKey() {
        return m_sKey;
    }

    /**
     * Simple getter.
     * @return - logging level
     */
    public LogLevel getLogLevel() {
        return m_level;
    }

    /**
     * Simple getter.
     * @return exception class
     */
    public Class getExceptionClass() {
        return m_exceptionClass;
    }

    /**
     * Returns true if this prototype is Exceptional (that is, it's exception class is not null).
     * Useful when formatting log messages to determine if the log level was created from
     * a general log() call or an explicit log message (which can only happen because of
     * an exception).  This gives you one better option over just calling getExceptionClass()
     *
     * @return true if this prototype is Exceptional, false otherwise
     */
    public boolean isExceptionPrototype() {
        // The exception class itself never reaches LogEntry. Only its presence matters there.
        return null != m_exceptionClass;
    }
}
