/*
 * Declares the resource keys the logging classes use and gives one shared bundle over the log
 * resources. The LogResourceKey constants name the messages of the DefaultLogEntryPrototype
 * constants. The plain ResourceKey constants name the level names and descriptions that LogLevel
 * looks up. Logger turns to the shared instance when neither its own bundle nor its parent chain
 * has a key.
 */
package com.evtavel.collab.log;

import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

/**
 * Resource bundle specifying the keys used by the logging system to retrieve information.
 *
 */

public class LogResourceBundle extends ResourceBundleWrapper {

    /**
     * Built on the first call to i() and reused after that.
     */
    private static LogResourceBundle s_instance;
    
    /**
     * Retrieve the log resource instance
     * @return LogResourceBundle
     */
    public static LogResourceBundle i() {
        if(null == s_instance) {
            s_instance = new LogResourceBundle();
        }
        return s_instance;
    }

    /**
     * Loads the logger resources into the cache
     */
    public LogResourceBundle(){
        // Same base name as LogLevel's BUNDLE_KEY, so both read the same resources.
        super("com.evtavel.collab.log.log_resources");
    }

    // DefaultLogEntryPrototype
    public static final LogResourceKey DEFAULTLOGENTRYPROTOTYPE_DEBUG_LOG = new LogResourceKey("DefaultLogEntryPrototype.debug_log");
    /**
     * Each LogResourceKey also suggests ".programmer", ".user" and ".admin" forms, for example
     * "DefaultLogEntryPrototype.error_log.admin".
     */
    public static final LogResourceKey DEFAULTLOGENTRYPROTOTYPE_ERROR_LOG = new LogResourceKey("DefaultLogEntryPrototype.error_log");
    public static final LogResourceKey DEFAULTLOGENTRYPROTOTYPE_INFO_LOG = new LogResourceKey("DefaultLogEntryPrototype.info_log");
    public static final LogResourceKey DEFAULTLOGENTRYPROTOTYPE_WARN_LOG = new LogResourceKey("DefaultLogEntryPrototype.warn_log");
    public static final LogResourceKey DEFAULTLOGENTRYPROTOTYPE_TRACE_LOG = new LogResourceKey("DefaultLogEntryPrototype.trace_log");

    // LogLevel
    public static final ResourceKey LOGLEVEL_TRACE_DESCRIPTION = new ResourceKey("LogLevel.trace.description");
    /**
     * LogLevel keeps only getKey() of these and resolves the text on each getName or
     * getDescription call.
     */
    public static final ResourceKey LOGLEVEL_TRACE = new ResourceKey("LogLevel.trace");
    public static final ResourceKey LOGLEVEL_WARN_DESCRIPTION = new ResourceKey("LogLevel.warn.description");
    public static final ResourceKey LOGLEVEL_DEBUG_DESCRIPTION = new ResourceKey("LogLevel.debug.description");
    public static final ResourceKey LOGLEVEL_DEBUG = new ResourceKey("LogLevel.debug");
    public static final ResourceKey LOGLEVEL_INFO = new ResourceKey("LogLevel.info");
    public static final ResourceKey LOGLEVEL_ERROR = new ResourceKey("LogLevel.error");
    public static final ResourceKey LOGLEVEL_WARN = new ResourceKey("LogLevel.warn");
    public static final ResourceKey LOGLEVEL_INFO_DESCRIPTION = new ResourceKey("LogLevel.info.description");
    public static final ResourceKey LOGLEVEL_ERROR_DESCRIPTION = new ResourceKey("LogLevel.error.description");
    
}
