/*
 * Gathers the log entry prototypes used by the SPI layer as static constants. Each binds a
 * CollabResourceBundle key to a LogLevel and, for one entry, an exception class. Five of the
 * constants are declared and built as CollabLogPrototype rather than this class, all at WARN; the
 * rest are SpiLogPrototype instances. Both constructors pass straight through to
 * LogEntryPrototype, and the two-argument one supplies null for the exception class.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.log.LogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.LogResourceKey;

public class SpiLogPrototype extends LogEntryPrototype
{
	/**
	 * This and the next four constants are CollabLogPrototype objects, so code that reads them
	 * gets a CollabLogPrototype, not a SpiLogPrototype.
	 */
	public final static CollabLogPrototype ENUM_MAPPING_FAILED_LOG = new CollabLogPrototype(
	    CollabResourceBundle.SPI_SUPPORTEDSCHEMA_ENUM_MAPPING_FAILED_LOG,
	    LogLevel.WARN);

	public final static CollabLogPrototype CANNOT_FIND_KEY_FIELD_LOG = new CollabLogPrototype(
	    CollabResourceBundle.SPI_PROVIDERIMPL_CANNOT_FIND_KEY_FIELD_LOG,
	    LogLevel.WARN);

	public final static CollabLogPrototype CANNOT_FIND_CLASS_LOG = new CollabLogPrototype(
	    CollabResourceBundle.SPI_PROVIDERIMPL_CANNOT_FIND_CLASS_LOG,
	    LogLevel.WARN);

	public final static CollabLogPrototype CANNOT_FIND_CAPABILITY_LOG = new CollabLogPrototype(
	    CollabResourceBundle.SPI_PROVIDERIMPL_CANNOT_FIND_CAPABILITY_LOG,
	    LogLevel.WARN);

	public final static CollabLogPrototype FORWARD_CLASS_ALREADY_DEFINED = new CollabLogPrototype(
	    CollabResourceBundle.SPI_FORWARD_CLASS_ALREADY_DEFINED_LOG,
	    LogLevel.WARN);

	/**
	 * The only constant here that carries an exception class, CollaborationException, and the only
	 * one logged at ERROR.
	 */
	public static final SpiLogPrototype TYPE_CREATE_FAILED = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_TYPE_CREATE_FAILURE,
	    LogLevel.ERROR,
	    com.evtavel.collab.CollaborationException.class);

	/**
	 * Logged at DEBUG, unlike the TRACE-level constants that follow.
	 */
	public static final SpiLogPrototype GENERIC_MESSAGE = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_GENERIC_MESSAGE, LogLevel.DEBUG);

	/**
	 * Every STUB_LOG_ constant below logs at TRACE, and each points to its own resource key.
	 */
	public static final SpiLogPrototype STUB_LOG_N = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_R = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_R, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_O = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_O, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_R_O = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_R_O, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_O2 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_O2, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_R_O2 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_R_O2, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_O3 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_O3, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_R_O3 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_R_O3, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_O4 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_O4, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_R_O4 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_R_O4, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_O5 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_O5, LogLevel.TRACE);

	public static final SpiLogPrototype STUB_LOG_N_R_O5 = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_STUB_LOG_N_R_O5, LogLevel.TRACE);

	/**
	 * Passes null as the exception class, for entries that carry no exception type.
	 */
	public SpiLogPrototype(LogResourceKey key, LogLevel level)
	{
		super(key, level, null);
	}

	/**
	 * Used where an entry names an exception class, as TYPE_CREATE_FAILED does with
	 * CollaborationException.
	 */
	public SpiLogPrototype(LogResourceKey key, LogLevel level,
	    Class exceptionClass)
	{
		super(key, level, exceptionClass);
	}

}
