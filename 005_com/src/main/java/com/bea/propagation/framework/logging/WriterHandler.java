package com.bea.propagation.framework.logging;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * A logging handler that publishes to a java.io.Writer object such as a file or
 * the console.
 *
 */
public class WriterHandler extends BaseHandler {
	public static final String LINE_SEPERATOR = System
	.getProperty("line.separator");

	private Writer writer = null;

	/**
	 * Constructs a writer handler
	 */
	public WriterHandler(){
		super();
	}

	/**
	 * Wraps the output stream in a writer, optionally buffered
	 * 
	 * @param os OutputStream for which to construct a Writer
	 * @param buffer Whether the writer should be buffered
	 */
	public Writer createWriter(OutputStream os, boolean buffer) {
	    // The stream is encoded with the platform default charset.
	    Writer createdWriter = new OutputStreamWriter(os);
		if (buffer) {
		    createdWriter = new BufferedWriter(createdWriter);
		}
		return createdWriter;
	}
	
	/**
	 * Log the formatted message
	 * 
	 * @param event
	 *            log event to be published
	 */
	public void doPublish(LogEvent event) {
		// With no writer the event is reported on stderr and dropped rather than thrown.
		if(this.writer == null) {
			System.err.println("Writer was not configured for log handler: " + this.getName());
			return;
		}
		
		try {
			String message = this.getFormatter().format(event);
			this.writer.write(message);
			// Flushing after every message makes each entry reach the stream even when
			// createWriter was asked to buffer.
			this.writer.flush();
		} catch (IOException ioe) {
			// Oh well, in this case we can't log the failure
			System.err.println("Failed to write log message.");
		}
	}

	/**
	 * Close the log handler
	 */
	public void close() {
		closeWriter();
		// Clearing the writer makes later publishes take the unconfigured branch instead of
		// writing to a closed writer.
		this.writer = null;
	}

	/**
	 * Close the writer
	 */
	public void closeWriter() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException ioe) {
				// Ignore this; its a close event
			}
		}
	}

	/**
	 * Set the current writer
	 * @param writer the writer object to configure
	 */
	public void setWriter(Writer writer) {
		// The previous writer is closed first, so passing in the writer already set closes it.
		closeWriter();
		this.writer = writer;
	}
}
