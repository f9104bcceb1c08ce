package com.evtavel.collab.log;

import java.io.Writer;
import java.util.ArrayList;

/**
 * Writer that forwards written lines to the log system.
 *
 */
class LogWriter extends Writer {
    /** Log level to write to */
    private LogLevel m_level;
    /** Logger */
    private Logger m_logger;
    /** Buffer for incoming lines */
    private ArrayList m_lines;
    /** Last line added */
    private StringBuffer m_newLine;

    /**
     * Package-private constructor that sets up the logger for writing to.  See
     * Logger.getLogWriter() for information.
     *
     * @param logger logger
     * @param level logging level
     *
     * @see Logger#getLogWriter(LogLevel level)
     */
    LogWriter(Logger logger, LogLevel level) {
        m_logger = logger;
        m_level = level;
        m_lines = new ArrayList();
        m_newLine = new StringBuffer();
    }

    /**
     * Write routine.  Automatically handles CR/LF and other LF seperated stings.
     */
    public void write(char[] chars, int iOffset, int iLength) {
        boolean bHaveCR = false;
        int iLineBegin = iOffset;
        int i;
        for(i=iOffset; i<iOffset+iLength; i++) {
            if(chars[i] == '\r') {
                // A CR only sets a flag. A lone CR that is not followed by LF does not end a line
                // and stays in the text.
                bHaveCR = true;
            }
            else if(bHaveCR && chars[i] == '\n') {
                // The CR flag does not carry across write() calls. If CR ends one call and LF
                // starts the next, the CR stays at the end of the pending text.
                bHaveCR = false;
                // The length stops before the CR at i-1. For "ab\r\n" at offset 0, i is 3, so the
                // length is (3-1)-0 = 2 and the line is "ab".
                addLine(new String(chars, iLineBegin, (i-1) - iLineBegin));
                iLineBegin = i+1;
            }
            else if(chars[i] == '\n') {
                bHaveCR = false;
                addLine(new String(chars, iLineBegin, i - iLineBegin));
                iLineBegin = i+1;
            }
        }
        // Text after the last newline is held in m_newLine and is prefixed to the next completed
        // line.
        if(iLineBegin < i) {
            m_newLine.append(chars, iLineBegin, i-iLineBegin);
        }
    }

    /**
     * Add a new parseable line
     *
     * @param s single line
     */
    private void addLine(String s) {
        // The pending partial text is joined to the first line completed after it, and then reset.
        if(m_newLine.length() > 0) {
            StringBuffer buf = new StringBuffer();
            buf.append(m_newLine);
            buf.append(s);
            m_lines.add(buf.toString());
            m_newLine.setLength(0);
        }
        else {
            m_lines.add(s);
        }
    }

    /**
     * Simple log writer
     *
     * @param s output str
     */
    private void log(String s) {
        m_logger.log(m_level, s);
    }

    /**
     * Flush the logs.  This uses the Logger's log method and creates a "generic" log entry
     * for each line which was queued.
     */
    public void flush() {
        for(int i=0; i<m_lines.size(); i++) {
            // addLine() always empties m_newLine, so here it normally is empty. Text without a
            // trailing newline is not logged by flush() and stays pending.
            log((String)m_lines.get(i));
        }
        // Queued lines are sent only on flush(). The auto-flushing PrintWriter from
        // Logger.getLogWriter() does this on println.
        m_lines.clear();
    }
    /**
     * Does nothing.
     */
    public void close() {
    }
}
