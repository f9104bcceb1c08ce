/*
 * Declares shared log entry prototypes for this module as public constants, each pairing a
 * CmResourceBundle message key with a log level and each built once when the class is loaded.
 * Every constant uses the two-argument constructor, which chains to the three-argument one with a
 * null exception class, and that one hands all three values to LogEntryPrototype. A new logged
 * message is added by declaring another constant here with its key and level.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.log.LogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.LogResourceKey;

/**
 * A utility class used to define prototypes for log entries.
 * Each resource that will be added to a log file should create its own prototype here.
 * @see LogEntry
 */

public class CmLogEntryPrototype extends LogEntryPrototype
{
    /**
     * Logged at DEBUG, the level most constants here use; like every constant in this class it is
     * built with no exception class attached.
     */
    public static final CmLogEntryPrototype TOPICIMPL_GET_TOPIC_NAME_EXCEPTION
	    = new CmLogEntryPrototype(CmResourceBundle.TOPICIMPL_GET_TOPIC_NAME_EXCEPTION,
								  LogLevel.DEBUG);
	
	public static final CmLogEntryPrototype CMMAILSESSION_MESSAGE_DELETE
        = new CmLogEntryPrototype(CmResourceBundle.CMMAILSESSION_MESSAGE_DELETE, LogLevel.DEBUG);
    
    /**
     * The constant name carries the CMSTUB_ prefix while its message key, HTTP_REQUEST_NULL, does
     * not, so search by both names when tracing where this message comes from.
     */
    public static final CmLogEntryPrototype CMSTUB_HTTP_REQUEST_NULL
        = new CmLogEntryPrototype(CmResourceBundle.HTTP_REQUEST_NULL, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMSTUB_NODE_EXISTS_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_NODE_EXISTS_EXCEPTION, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMSTUB_AUTHORIZATION_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_AUTHORIZATION_EXCEPTION, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMSTUB_REPOSITORY_CONFIG_EXISTS_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_REPOSITORY_CONFIG_EXISTS_EXCEPTION, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMMAILSESSION_MESSAGE_DELETE_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMMAILSESSION_MESSAGE_DELETE_EXCEPTION, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMSTUB_GET_ITEM_COUNT_LOG
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_GET_ITEM_COUNT_LOG, LogLevel.DEBUG);
    
    /**
     * ERROR is the most severe level used in this class, so this entry and the other ERROR
     * constants below stand out from the DEBUG ones when filtering logs by level.
     */
    public static final CmLogEntryPrototype CMSTUB_TO_ITEM_IMPL_NO_METADATA_LOG
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_TO_ITEM_IMPL_NO_METADATA_LOG, LogLevel.ERROR);
    
    public static final CmLogEntryPrototype CM_DATABASE_HELPER_GET_METADATA_QUERY_LOG
    	= new CmLogEntryPrototype(CmResourceBundle.CM_DATABASE_HELPER_GET_METADATA_QUERY_LOG, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMSTUB_DELETE_ITEM_SQL_ERROR_LOG
    	= new CmLogEntryPrototype(CmResourceBundle.CMSTUB_DELETE_ITEM_SQL_ERROR_LOG, LogLevel.ERROR);
    
    public static final CmLogEntryPrototype CMSTUB_COMMIT_ITEM_SQL_ERROR_LOG
    	= new CmLogEntryPrototype(CmResourceBundle.CMSTUB_COMMIT_ITEM_SQL_ERROR_LOG, LogLevel.ERROR);
    
    public static final CmLogEntryPrototype CMSTUB_TO_ITEM_IMPL_METADATA_ERROR_LOG
    	= new CmLogEntryPrototype(CmResourceBundle.CMSTUB_TO_ITEM_IMPL_METADATA_ERROR_LOG, LogLevel.ERROR);
    
    public static final CmLogEntryPrototype CMSTUB_GET_ITEMS_FROM_CM_NO_NODE_LOG
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_GET_ITEMS_FROM_CM_NO_NODE_LOG, LogLevel.DEBUG);
    
    /**
     * WARN sits between the DEBUG and ERROR entries, so this message shows up under a moderate log
     * threshold that hides the DEBUG constants.
     */
    public static final CmLogEntryPrototype CMSTUB_GET_ITEM_COUNT_NO_INFO_LOG
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_GET_ITEM_COUNT_NO_INFO_LOG, LogLevel.WARN);
    
    public static final CmLogEntryPrototype CMSTUB_COMMIT_ITEM_PROPERTY_NOT_IN_ITEM_CLASS_LOG
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_COMMIT_ITEM_PROPERTY_NOT_IN_ITEM_CLASS_LOG, LogLevel.DEBUG);
    
    public static final CmLogEntryPrototype CMSTUB_UTF_ENCODING_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_UTF_ENCODING_EXCEPTION, LogLevel.ERROR);
    
    public static final CmLogEntryPrototype CMSTUB_UTF_DECODING_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_UTF_DECODING_EXCEPTION, LogLevel.ERROR);
    
    public static final CmLogEntryPrototype CMMAILSESSION_UTF_ENCODING_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_UTF_ENCODING_EXCEPTION, LogLevel.WARN);
    
    public static final CmLogEntryPrototype CMMAILTIMERLISTENER_UTF_DECODING_EXCEPTION
        = new CmLogEntryPrototype(CmResourceBundle.CMMAILTIMERLISTENER_UTF_DECODING_EXCEPTION, LogLevel.WARN);
    
    /**
     * Last constant in the list; new prototypes are appended after it with their own key and
     * level.
     */
    public static final CmLogEntryPrototype CMSTUB_BAD_ROLLBACK_LOG
        = new CmLogEntryPrototype(CmResourceBundle.CMSTUB_BAD_ROLLBACK_LOG, LogLevel.ERROR);

    ///////////////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////////////

        /**
         * Preferred constructor.
         * @param messageKey the unique ResourceKey that identifies the log entry
         * @param level a LogLevel instance, e.g. WARN, DEBUG.
         */
        public CmLogEntryPrototype(LogResourceKey messageKey, LogLevel level)
        {
            // Chains to the three-argument constructor with a null exception class, so entries
            // from this prototype are not tied to an exception type.
            this(messageKey, level, null);
        }

        /**
         * Preferred constructor.
         * @param messageKey the unique ResourceKey that identifies the log entry
         * @param level a LogLevel instance, e.g. WARN, DEBUG.
         * @param exceptionClass will all entries generated by this prototype be
         *                        associated with the given exception type?
         */
        public CmLogEntryPrototype(LogResourceKey messageKey,
                                      LogLevel level,
                                      Class exceptionClass)
        {
            // Passes the key, level and exception class straight to LogEntryPrototype; this class
            // adds no state of its own.
            super(messageKey, level, exceptionClass);
        }

}
