package com.evtavel.collab.log;

/**
 * Basic implementation for a message format prototype.
 *
 */
public class DefaultLogEntryPrototype extends LogEntryPrototype {
    //initialize default prototypes for each of the logging levels
/** 
 * Default message prototype for debug logging.
 */    
    public static final DefaultLogEntryPrototype DEFAULT_DEBUG = new DefaultLogEntryPrototype(
        LogResourceBundle.DEFAULTLOGENTRYPROTOTYPE_DEBUG_LOG, LogLevel.DEBUG);

/** 
 * Default message prototype for error logging.
 */
    public static final DefaultLogEntryPrototype DEFAULT_ERROR = new DefaultLogEntryPrototype(
        LogResourceBundle.DEFAULTLOGENTRYPROTOTYPE_ERROR_LOG, LogLevel.ERROR);

/** 
 * Default message prototype for info logging.
 */
    public static final DefaultLogEntryPrototype DEFAULT_INFO = new DefaultLogEntryPrototype(
        LogResourceBundle.DEFAULTLOGENTRYPROTOTYPE_INFO_LOG, LogLevel.INFO);

/** 
 * Default message prototype for warn logging.
 */
    public static final DefaultLogEntryPrototype DEFAULT_WARN = new DefaultLogEntryPrototype(
        LogResourceBundle.DEFAULTLOGENTRYPROTOTYPE_WARN_LOG, LogLevel.WARN);

/** 
 * Default message prototype for trace logging.
 */
    public static final DefaultLogEntryPrototype DEFAULT_TRACE = new DefaultLogEntryPrototype(
        LogResourceBundle.DEFAULTLOGENTRYPROTOTYPE_TRACE_LOG, LogLevel.TRACE);

/**
 * Simple constructor sets key name and log level.
 *
 * @param key resource key name
 * @param logLevel logging level
 */    
    public DefaultLogEntryPrototype(LogResourceKey key, LogLevel logLevel)
    {
        // Passing no exception class makes isExceptionPrototype() false, so entries built from
        // these prototypes report isExceptionEntry() as false.
        super(key, logLevel, null);
    }

/**
 * Simple constructor sets key name, log level, and exception class.
 *
 * @param key resource key name
 * @param logLevel logging level
 * @param exceptionClass exception class
 */    
    public DefaultLogEntryPrototype(LogResourceKey key, LogLevel logLevel, Class exceptionClass)
    {
        // A non-null exception class marks this prototype as exceptional, and every LogEntry made
        // from it then reports isExceptionEntry() as true.
        super(key, logLevel, exceptionClass);
    }

}
