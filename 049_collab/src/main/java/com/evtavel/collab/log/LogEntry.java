package com.evtavel.collab.log;

import com.evtavel.collab.util.NetUtility;

import java.util.Date;

/**
 * Simple container for all log information.  This is only instantiated once per-logger
 * with the rest of the data reset for each log call.  This allows for "light-weight"
 * maintenance and cycling of data structures fromm the log() to the listeners
 *
 * @see Logger#log(LogEntryPrototype repositoryDefaultPrototype)
 */
public class LogEntry {
    /** Logger */
    private Logger m_logger;
    /** Prototype */
    private LogEntryPrototype m_prototype;
    /** Arguments passed in */
    private Object[] m_args;
    /** Context passed in */
    private ILogContext m_context;
    /** Host name */
    private String m_sHost;
    /** Thread name */
    private String m_sThreadName;
    /** Timestamp for the message, this get's updated for every call to log() even though this object may be reused */
    private Date m_time;
    /** Exception to log */
    private Throwable m_throwable;

    /**
     * Package-private constructor, used by Logger.
     */
    LogEntry() {
        // The Date is allocated once and then mutated by set(). getTime() returns this same
        // instance, so a listener that keeps it will see its value change on the next log call.
        m_time = new Date();
    }    
    
    /**
     * This should only be called by its friend Logger.  The update fills in all the important information for this entry.
     */
    void set(Logger logger, LogEntryPrototype prototype, Object[] args, ILogContext context, Throwable t) {
        m_time.setTime(System.currentTimeMillis());
        m_sThreadName = Thread.currentThread().getName();
        // The host name is looked up again on every log call rather than cached.
        m_sHost = NetUtility.getLocalHostname();
        m_logger = logger;
        m_prototype = prototype;
        m_args = args;
        m_context = context;
        m_throwable = t;
    }   
    
    /**
     * This clears the log entry so that it may be collected and reused.
     */
    void clear() {
        // This drops the references so arguments and throwables can be collected between calls.
        // m_time is not reset. After clear(), getKey(), getLogLevel(), isExceptionEntry() and the
        // message getters throw NullPointerException, because m_prototype and m_logger are null.
        m_logger = null;
        m_sThreadName = null;
        m_sHost = null;
        m_prototype = null;
        m_args = null;
        m_context = null;
        m_throwable = null;
    }
    
    /**
     * Simple getter.
     * @return - Throwable
     */
    public Throwable getThrowable() {
        return m_throwable;
    }

    /**
     * Returns the message that a programmer would most preferably see.
     *
     * @return programmer's message
     */
    public String getProgrammerMessage() {
        // Messages are resolved only when this method is called, through the logger's bundle
        // chain. Listeners must call it inside their log(entry) method, before the entry is
        // cleared.
        return m_logger.getProgrammerString(getKey());
    }

    /**
     * Returns the message that an administrator would most preferably see.
     *
     * @return administrator's message
     */
    public String getAdminMessage() {
        return m_logger.getAdminString(getKey());
    }

    /**
     * Returns the message that an end-user would most preferably see.
     *
     * @return end-user message
     */
    public String getUserMessage() {
        return m_logger.getUserString(getKey());
    }

    /**
     * Simple getter
     * @return - Logger
     */
    public Logger getLogger() {
        return m_logger;
    }
    
    /**
     * Simple getter
     * @return - Context
     */
    public ILogContext getContext() {
        return m_context;
    }
    
    /**
     * Simple getter
     * @return - LogLevel
     */
    public LogLevel getLogLevel() {
        return m_prototype.getLogLevel();
    }

    /**
     * This denotes whether this log message was an exceptional entry or not.  If
     * this instance is an exceptional entry, then loggers should assume that the
     * log() call was created via an exception (and should output the necessary
     * stack trace with these entries).
     *
     * @return true if this entry is exceptional, false if not
     */
    public boolean isExceptionEntry() {
        return m_prototype.isExceptionPrototype();
    }

    /**
     * Simple getter
     * @return - resource key
     */
    public String getKey() {
        return m_prototype.getKey();
    }

    /**
     * Simple getter
     * @return - LogArgs
     */
    public Object[] getArguments() {
        return m_args;
    }
    /**
     * Simple getter
     * @return - Timestamp
     */
    public Date getTime() {
        return m_time;
    }
    /**
     * Simple getter
     * @return - Thread name
     */
    public String getThreadName() {
        return m_sThreadName;
    }
    /**
     * Simple getter
     * @return - Hostname
     */
    public String getHost() {
        return m_sHost;
    }
}
