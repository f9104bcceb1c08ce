package com.evtavel.collab.lib.scroogexhtml.events;

/**
 * To be used in conjunction with logging toolkits like
 *
 * <li> java.utils.logging
 * <li> Jakarta Commons Logging
 * <li> log4j
 * <li> ...
 */
public interface LogInterface {
    /**
     * Same level values as LogAdapter; DefaultLogger filters with >= against the converter's
     * level, so the order matters.
     */
    public short LOG_DEBUG = 0;
    public short LOG_INFO = 1;
    public short LOG_WARN = 2;
    public short LOG_ERROR = 3;
    public short LOG_FATAL = 4;
    public void debug(String message);
    public void info(String message);
    public void warning(String message);
    public void error(String message);
    public void fatal(String message);
}
