/*
 * Renders a log event as one text entry: the level label, the date in parentheses, the resolved
 * message after a colon, then either the cause's full stack trace or just its toString, ending
 * with the line separator.
 */
package com.bea.propagation.framework.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;

/**
 * Formats a log message as level, date, message and optional stack trace.
 * 
 */
public class SimpleFormatter extends MessageFormatter {

	/**
	 * Default used by the single-argument format; callers of the two-argument version can choose
	 * per call instead.
	 */
	private boolean logStackTrace = true;

	/**
	 * Construct a formatter object
	 */
	public SimpleFormatter() {
		// NOOP
	}

	/**
	 * @see com.bea.propagation.framework.logging.MessageFormatter#format(LogEvent)
	 */
	public String format(LogEvent record) {
		return format(record, logStackTrace);
	}

	/**
	 * @see com.bea.propagation.framework.logging.MessageFormatter#format(LogEvent)
	 *      with an override for stack trace
	 */
	protected String format(LogEvent record, boolean logTrace) {
		StringBuilder line = new StringBuilder();

		String message = MessageFormatter.formatMessage(record.getMessage(), 
                                                        record.getBundleName(), record.getParameters());
		Throwable cause = record.getThrown();

		// Level and date
		line.append(record.getLevel().getLabel());
		DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.LONG);
		line.append(" (");
		line.append(fmt.format(record.getDate()));
		line.append(")");

		// An empty resolved message drops the ": " entirely, so the entry reads "INFO (date)"
		// followed by the trace or the separator.
		if (message != null && !message.equals("")) {
			line.append(": ");
			line.append(message);
		}

		// With tracing on, the trace is set off by separators before and after; with it off, the
		// cause follows ": " on the same line; with no cause the entry just ends with one
		// separator.
		if (cause != null) {
			if (logTrace) {
				try {
					// Flatten the stack trace
					StringWriter swriter = new StringWriter();
					PrintWriter writer = new PrintWriter(swriter);
					cause.printStackTrace(writer);
					line.append(LINE_SEPARATOR);
					line.append(swriter.toString());
					line.append(LINE_SEPARATOR);
					writer.close();
				} catch (Exception e) {
					// ignore
				}
			} else {
				line.append(": ");
				line.append(cause.toString());
				line.append(LINE_SEPARATOR);
			}
		} else {
			line.append(LINE_SEPARATOR);
		}

		return line.toString();
	}

	public boolean isLogStackTrace() {
		return logStackTrace;
	}

	public void setLogStackTrace(boolean logStackTrace) {
		this.logStackTrace = logStackTrace;
	}

}
