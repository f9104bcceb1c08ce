/*
 * Reports XML parse problems to the test context output and remembers whether any error occurred.
 * Each callback formats a bundle message with the line, column, handler name and parser message.
 * error and fatalError set the flag that receivedError returns, while warning only prints.
 */
package com.evtavel.collab.test.framework;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import java.text.MessageFormat;

public class DomErrorHandler implements ErrorHandler {
    private String m_sName;
    private boolean m_bReceivedError;
    private TestContext m_context;

    public DomErrorHandler(TestContext context, String sName) {
        m_sName = sName;
        m_context = context;
        m_bReceivedError = false;
    }

    public void error(SAXParseException exception) {
        m_context.getOutput().println(
            MessageFormat.format(
                m_context.getBundle().getString("DomErrorHandler.sax_error"),
                getMessageArgs(exception)));
        // Only errors and fatal errors set this flag; warnings never do. Once set, it stays true
        // for the life of the handler.
        m_bReceivedError = true;
    }

    public void fatalError(SAXParseException exception) {
        m_context.getOutput().println(
            MessageFormat.format(
                m_context.getBundle().getString("DomErrorHandler.sax_fatal_error"),
                getMessageArgs(exception)));
        m_bReceivedError = true;
    }

    public void warning(SAXParseException exception) {
        m_context.getOutput().println(
            MessageFormat.format(
                m_context.getBundle().getString("DomErrorHandler.sax_warning"),
                getMessageArgs(exception)));
    }

    public boolean receivedError() {
        return m_bReceivedError;
    }

    /**
     * The message arguments are {0} line, {1} column, {2} handler name and {3} parser message, so
     * the bundle patterns must use that order.
     */
    private Object[] getMessageArgs(SAXParseException exception) {
        Object[] args = {
            new Integer(exception.getLineNumber()),
            new Integer(exception.getColumnNumber()),
            m_sName,
            exception.getMessage(),
        };
        return args;
    }
}
