/*
 * Value object holding a log level and a message, with a formatted form that puts a timestamp and
 * a level tag in front of the message.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import java.text.SimpleDateFormat;
import java.util.EventObject;
import java.util.GregorianCalendar;

/**
 * A value object encapsulating a logged message
 */
public class LogEvent extends EventObject {
    private short logLevel;
    private String logMessage;
    /**
     * Each event has its own formatter, giving hours, minutes, seconds and milliseconds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");

    public LogEvent(Object source, short alogLevel, String alogMessage) {
        super(source);
        logLevel = alogLevel;
        logMessage = alogMessage;
    }

    public short getLogLevel() {
        return logLevel;
    }

    public String getLogMessage() {
        return logMessage;
    }

    /**
     * The timestamp is the time of this call, not the time the event was created, so the same
     * event formatted twice can show different times.
     */
    public String getFormattedMessage() {
        String ts = formatter.format(new GregorianCalendar().getTime());
        switch (logLevel) {
            case LogInterface.LOG_DEBUG:
                return new StringBuffer().append(ts).append(" [DEBUG] ").append(logMessage).toString();
            case LogInterface.LOG_INFO:
                return new StringBuffer().append(ts).append(" [INFO] ").append(logMessage).toString();
            case LogInterface.LOG_WARN:
                return new StringBuffer().append(ts).append(" [WARN] ").append(logMessage).toString();
            case LogInterface.LOG_ERROR:
                return new StringBuffer().append(ts).append(" [ERROR] ").append(logMessage).toString();
            case LogInterface.LOG_FATAL:
                return new StringBuffer().append(ts).append(" [FATAL] ").append(logMessage).toString();
            default:
                // A level outside 0 to 4 gets no tag, and the message follows the timestamp with
                // no space.
                return new StringBuffer().append(ts).append(logMessage).toString();
        }
    }
}
