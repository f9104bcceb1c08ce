/*
 * Sends messages at five levels to the converter's log listeners as LogEvents, keeping only those
 * at or above the converter's current log level.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.ScroogeXHTMLBase;

import java.util.Enumeration;

public class DefaultLogger implements LogInterface {
    private ScroogeXHTMLBase converter;

    public DefaultLogger(ScroogeXHTMLBase aconverter) {
        converter = aconverter;
    }

    public void debug(String message) {
        log(LogInterface.LOG_DEBUG, message);
    }

    public void info(String message) {
        log(LogInterface.LOG_INFO, message);
    }

    public void warning(String message) {
        log(LogInterface.LOG_WARN, message);
    }

    public void error(String message) {
        log(LogInterface.LOG_ERROR, message);
    }

    public void fatal(String message) {
        log(LogInterface.LOG_FATAL, message);
    }

    /**
     * Example: with a converter level of LOG_WARN (2), info (1) is dropped and error (3) is sent.
     * The level is read on every call, and each listener receives its own new LogEvent whose
     * source is this logger.
     */
    private void log(short alogLevel, String logMessage) {
        if (alogLevel >= converter.getLogLevel()) {
            if (converter.getLogListenerVector().size() != 0) {
                for (Enumeration e = converter.getLogListenerVector().elements(); e.hasMoreElements(); ) {
                    ((LogListener) e.nextElement()).log(new LogEvent(this, alogLevel, logMessage));
                }
            }
        }
    }
}
