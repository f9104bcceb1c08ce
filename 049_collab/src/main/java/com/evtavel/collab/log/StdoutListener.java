package com.evtavel.collab.log;

import com.evtavel.collab.util.StringUtility;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

/**
 * Simple StdOut listener, prints all logged messages (in a non-flashy, thread synchronized manner)
 * back to STDOUT.  By default it is install to the list of default listeners (ie, it will be
 * inherited by every Logger instance).  You can remove it via the listener methods of Logger.
 *
 */
public class StdoutListener implements ILogListener {
    /** Date string */
    private DateFormat m_dateFormat;
    /** Message string */
    private StringBuffer m_buffer;
    /** Field position */
    private FieldPosition m_position;

    /**
     * Simple constructor, strings up the date/time information with StringBuffers
     */
    StdoutListener() {
        m_dateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm:ss.SSS aa zzz");
        // The buffer, date format and field position are reused on every call. log() is
        // synchronized because of this, and SimpleDateFormat must not be shared across threads
        // unguarded.
        m_buffer = new StringBuffer(1024);
        m_position = new FieldPosition(0);
    }

    /**
     * Writes log information back to std-out.
     *
     * @param entry simple log entry
     */
    public synchronized void log(LogEntry entry) {
        //reset the message buffer
        m_buffer.setLength(0);
        //append the incoming time
        m_buffer.append('<');
        // format() appends to m_buffer, and the shared FieldPosition is passed only because the
        // API requires one.
        m_dateFormat.format(entry.getTime(), m_buffer, m_position);
        //append the rest of the data (thread name, log level, etc)
        m_buffer.append(" ");
        m_buffer.append(entry.getThreadName());
        m_buffer.append("> ");
        //we need to append the log level name in the programmer locale
        appendColumn(entry.getLogLevel().getName(entry.getContext().getProgrammerLocale()));
        //then we can append the name of the logger which created this entry
        appendColumn(entry.getLogger().getName());
        //append the actual message, arguments, stack trace
        if(null != entry.getArguments()) {
            // MessageFormat runs only when arguments were given. Argument-less messages print
            // verbatim, so quotes and braces in them are not interpreted.
            appendColumn(MessageFormat.format(entry.getProgrammerMessage(), entry.getArguments()));
         } else {
            appendColumn(entry.getProgrammerMessage());
        }
        if(null != entry.getThrowable()) {
             appendColumn(StringUtility.getExceptionStackTrace(entry.getThrowable()));
        }            
        // Each entry is printed with a single println call, so lines from concurrent loggers do
        // not interleave within an entry.
        System.out.println(m_buffer.toString());
    }
    /**
     * Helper method to place the contents in brackets.
     * @param sColumn str to output
     */
    private void appendColumn(String sColumn) {
        m_buffer.append('<');
        m_buffer.append(sColumn);
        m_buffer.append("> ");
    }
}
