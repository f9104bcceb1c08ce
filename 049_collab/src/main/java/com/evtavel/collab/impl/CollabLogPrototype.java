package com.evtavel.collab.impl;

import com.evtavel.collab.log.LogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.LogResourceKey;

/**
 * Log entry definitions to be used for logging in the collaboration services. This class
 * should also be used as the collab container for describing any new log entries.
 */
public class CollabLogPrototype extends LogEntryPrototype {

	/**
	 * Occurs when a log provider fails to load.
	 * Arguments: provider class name, error message
	 */
	public final static CollabLogPrototype PROVIDER_LOAD =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_PROVIDER_LOAD_LOG, LogLevel.WARN, Throwable.class); //$NON-NLS-1$

	/**
	 * Occurs when a enum value mapping can't be determined.
	 * Arguments: provider class name, error message
	 */
	public final static CollabLogPrototype ENUM_MAPPING_WARNING =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_ENUM_MAPPING_WARNING, LogLevel.WARN, Throwable.class); //$NON-NLS-1$

	/**
	 * xerces.SAX has logged a warning event.
	 * Arguments: exception message, location
	 */
	public final static CollabLogPrototype SAX_WARNING =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_SAX_WARNING_LOG, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * xerces.SAX has logged an error event.
	 * Arguments: exception message, location
	 */
	public final static CollabLogPrototype SAX_ERROR =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_SAX_ERROR_LOG, LogLevel.ERROR); //$NON-NLS-1$

	/**
	 * xerces.SAX has logged a fatal event.
	 * Arguments: exception message, location
	 */
	public final static CollabLogPrototype SAX_FATAL_ERROR =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_SAX_FATAL_ERROR_LOG, LogLevel.ERROR); //$NON-NLS-1$

	/**
	 * SAX errors or warnings were received while parsing data.
	 * Arguments: exception message, location
	 */
	public final static CollabLogPrototype SAX_ERRORS_RECEIVED =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_SAX_ERRORS_RECEIVED_LOG, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * drops logger properties info to the log
	 * Arguments: propKey, propValue, exceptionMsg
	 */
	public final static CollabLogPrototype SET_BAD_SESSION_PROPS_EXCEPTION_LOG =
		new CollabLogPrototype(CollabResourceBundle.SET_BAD_SESSION_PROPS_EXCEPTION_LOG, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * drops logger properties info to the log
	 * Arguments: propKey, className, exceptionMsg
	 */
	public final static CollabLogPrototype SESSION_IMPL_CLASS_NOT_FOUND =
		new CollabLogPrototype(CollabResourceBundle.SESSION_IMPL_CLASS_NOT_FOUND_LOG, LogLevel.WARN); //$NON-NLS-1$
		
	/**
	 * drops interface copy error info to the log
	 * Arguments: className, interface class, impl class, err message
	 */
	public final static CollabLogPrototype INTERFACE_CLASS_LOAD_WARNING =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_INTERFACE_CLASS_LOAD_WARNING_LOG, LogLevel.ERROR); //$NON-NLS-1$

	/**
	 * drops interface copy error info to the log
	 * Arguments: className, interface class, impl class, err message
	 */
	public final static CollabLogPrototype INTERFACE_CLASS_LOAD_NOT_FOUND =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_INTERFACE_CLASS_LOAD_NOT_FOUND, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * drops interface copy error info to the log
	 * Arguments: className, interface class, impl class, err message
	 */
	public final static CollabLogPrototype INTERFACE_CLASS_LOAD_NO_CLASS_FIELD =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_INTERFACE_CLASS_LOAD_NO_CLASS_FIELD, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * drops interface copy error info to the log
	 * Arguments: className, interface class, impl class, err message
	 */
	public final static CollabLogPrototype ENUM_CLASS_LOAD_WARNING =
		new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_ENUM_CLASS_LOAD_WARNING_LOG, LogLevel.ERROR); //$NON-NLS-1$
		
	/**
	 * drops impl copy error info to the log
	 * Arguments: implClass, interface class, err message
	 */
	public final static CollabLogPrototype IMPL_CLASS_LOAD_WARNING =
			new CollabLogPrototype(CollabResourceBundle.COLLABORATIONMANAGER_IMPL_CLASS_LOAD_WARNING_LOG, LogLevel.ERROR); //$NON-NLS-1$
			
	/**
	 * drops httpclient trace  info to the log
	 * Arguments: source class, message, exception
	 */
	public final static CollabLogPrototype HTTPCLIENT_TRACE =
			new CollabLogPrototype(CollabResourceBundle.LIB_HTTPCLIENT, LogLevel.TRACE); //$NON-NLS-1$
			
	/**
	 * drops httpclient debug info to the log
	 * Arguments: source class, message, exception
	 */
	public final static CollabLogPrototype HTTPCLIENT_DEBUG =
			new CollabLogPrototype(CollabResourceBundle.LIB_HTTPCLIENT, LogLevel.DEBUG); //$NON-NLS-1$
			
	/**
	 * drops httpclient error info to the log
	 * Arguments: source class, message, exception
	 */
	public final static CollabLogPrototype HTTPCLIENT_ERROR =
			new CollabLogPrototype(CollabResourceBundle.LIB_HTTPCLIENT, LogLevel.ERROR); //$NON-NLS-1$
			
	/**
	 * drops httpclient info to the log
	 * Arguments: source class, message, exception
	 */
	public final static CollabLogPrototype HTTPCLIENT_INFO =
			new CollabLogPrototype(CollabResourceBundle.LIB_HTTPCLIENT, LogLevel.INFO); //$NON-NLS-1$
			
	/**
	 * drops httpclient warning info to the log
	 * Arguments: source class, message, exception
	 */
	public final static CollabLogPrototype HTTPCLIENT_WARN =
			new CollabLogPrototype(CollabResourceBundle.LIB_HTTPCLIENT, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * Bad field specified during Item retrieval has been treated as bogus rather than bailing with exception.
	 * Arguments: invalid field ID, value we got for it.
	 */
	public final static CollabLogPrototype BAD_FIELD_WARNING =
		new CollabLogPrototype(CollabResourceBundle.SPI_BAD_FIELD_WARNING_LOG, LogLevel.WARN); //$NON-NLS-1$
	
	/**
	 * Selecting item with value not in select has been treated as bogus.
	 * Arguments: select ID, value we got for it.
	 */
	public final static CollabLogPrototype NO_DEFAULT_WARNING =
		new CollabLogPrototype(CollabResourceBundle.SPI_NO_DEFAULT_WARNING_LOG, LogLevel.WARN); //$NON-NLS-1$

	/**
	 * Cache prototypes log at DEBUG and use the two-argument constructor, so they declare no
	 * expected throwable class.
	 */
	public final static CollabLogPrototype CACHE_PARAMETERS =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_PARAMETERS, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_KEY =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_KEY, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_RESULT =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_RESULT, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_REPLACE =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_REPLACE, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_INSERT =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_INSERT, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_REMOVE =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_REMOVE, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_LOCALHIT =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_LOCALHIT, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_UPTODATE =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_UPTODATE, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_LOST_SOFTREF =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_LOST_SOFTREF, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_ALLOW_REQUEST =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_ALLOW_REQUEST, LogLevel.DEBUG);
	public final static CollabLogPrototype CACHE_PURGE_RESULT =
		new CollabLogPrototype(CollabResourceBundle.SPI_STUB_CACHE_PURGE_RESULT, LogLevel.DEBUG);


	/**
	 * Constructor.
	 * 
	 * @param	template	message template to use in log createEntry,
	 *						which are methods in the LogEntryCreator.
	 * @param	level		log level the log entry is associated with.
	 */
	public CollabLogPrototype(LogResourceKey template, LogLevel level) {
		// Passes null as the exception class; entries from this prototype carry no expected
		// throwable type.
		super(template, level, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param	template		message template to use in log createEntry,
	 *							which are methods in the LogEntryCreator.
	 * @param	level			log level the log entry is associated with.
	 * @param	exceptionClass	type of throwable expected to be thrown by
	 *							code that matches this prototype.
	 */
	public CollabLogPrototype(LogResourceKey template, LogLevel level, Class exceptionClass) {
		// exceptionClass is the throwable type expected with entries from this prototype; the
		// superclass holds it.
		super(template, level, exceptionClass);
	}
	
}
