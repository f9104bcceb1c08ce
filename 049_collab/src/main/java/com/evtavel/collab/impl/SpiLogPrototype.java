package com.evtavel.collab.impl;

import com.evtavel.collab.log.LogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.LogResourceKey;

/**
 * Log entry prototypes for the SPI layer. The first five constants are CollabLogPrototype
 * instances, not SpiLogPrototype.
 */
public class SpiLogPrototype extends LogEntryPrototype
{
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
	 * collaborationExceptionClass is declared further down and still holds its default null at
	 * this point, so classForName always runs here and its result is stored in the field.
	 */
	public static final SpiLogPrototype TYPE_CREATE_FAILED = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_TYPE_CREATE_FAILURE,
	    LogLevel.ERROR,
	    SpiLogPrototype.collaborationExceptionClass == null ? (SpiLogPrototype.collaborationExceptionClass = classForName("com.evtavel.collab.CollaborationException"))
	        : SpiLogPrototype.collaborationExceptionClass);

	public static final SpiLogPrototype GENERIC_MESSAGE = new SpiLogPrototype(
	    CollabResourceBundle.SPILOGPROTOTYPE_GENERIC_MESSAGE, LogLevel.DEBUG);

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
	 * This field has no initializer on purpose. An explicit "= null" would run after the constants
	 * above and clear the class already stored by TYPE_CREATE_FAILED.
	 */
	static Class collaborationExceptionClass;

	public SpiLogPrototype(LogResourceKey key, LogLevel level)
	{
		// A null exception class means the entry has no associated exception type.
		super(key, level, null);
	}

	public SpiLogPrototype(LogResourceKey key, LogLevel level,
	    Class exceptionClass)
	{
		super(key, level, exceptionClass);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so this can be called from static
	 * field initializers, which cannot throw checked exceptions.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Only the message of e is kept.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
