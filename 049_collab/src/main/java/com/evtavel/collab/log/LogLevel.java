package com.evtavel.collab.log;

import com.evtavel.collab.resource.ResourceBundleCache;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class describes what kinds of logs will be accepted, or more preceisely
 * which ones will be formally ignored (not even sent to listeners).
 *
 */
public class LogLevel implements Serializable {
    /**
     * Bundle key
     */
    private static final String BUNDLE_KEY = "com.evtavel.collab.log.log_resources";
    /**
     * Resource bundle for the log level names and descriptions
     */
    private static final ResourceBundleCache s_resourceBundle = new  ResourceBundleCache(BUNDLE_KEY);
    /**
     * The numerical value of this log level
     */
    private int m_iValue;
    /**
     * The name of this log level; used as a lookup into the bundle values for the
     * log level names
     */
    private String m_sNameKey;
    /**
     * The description of this log level; used as a lookup into the bundle values for the
     * log level descriptions
     */
    private String m_sDescriptionKey;
    /**
     * Trace log value
     */
    public static final int VALUE_TRACE = 0;  
    /**
     * Debug log value
     */
    public static final int VALUE_DEBUG = 1;
    /**
     * Info log value
     */
    public static final int VALUE_INFO = 2;
    /**
     * Warn log value
     */
    public static final int VALUE_WARN = 3;
    /**
     * Error log value
     */
    public static final int VALUE_ERROR = 4;

    /**
     * Simple trace-level log level.
     */
    public static final LogLevel TRACE = new LogLevel(VALUE_TRACE, LogResourceBundle.LOGLEVEL_TRACE, LogResourceBundle.LOGLEVEL_TRACE_DESCRIPTION);
    /**
     * Simple debug-level log level.
     */
    public static final LogLevel DEBUG = new LogLevel(VALUE_DEBUG, LogResourceBundle.LOGLEVEL_DEBUG, LogResourceBundle.LOGLEVEL_DEBUG_DESCRIPTION);
    /**
     * Simple error-level log level.
     */
    public static final LogLevel ERROR = new LogLevel(VALUE_ERROR, LogResourceBundle.LOGLEVEL_ERROR, LogResourceBundle.LOGLEVEL_ERROR_DESCRIPTION);
    /**
     * Simple warn-level log level.
     */
    public static final LogLevel WARN = new LogLevel(VALUE_WARN, LogResourceBundle.LOGLEVEL_WARN, LogResourceBundle.LOGLEVEL_WARN_DESCRIPTION);
    /**
     * Simple info-level log level.
     */
    public static final LogLevel INFO = new LogLevel(VALUE_INFO, LogResourceBundle.LOGLEVEL_INFO, LogResourceBundle.LOGLEVEL_INFO_DESCRIPTION);

    /**
     * Builds a log level
     * @param iValue value
     * @param nameKey name key
     * @param descriptionKey description key
     */
    LogLevel(int iValue, ResourceKey nameKey, ResourceKey descriptionKey){
        m_iValue = iValue;
        // Only the key strings are stored. The bundle is static, so a serialized LogLevel carries
        // just the int and the two keys.
        m_sNameKey = nameKey.getKey();
        m_sDescriptionKey = descriptionKey.getKey();
    }

    /**
     * Returns the name of this log level, for the current locale.
     *
     * @return name of this log level
     */
    public String getName() {
        // Resolves in the bundle's default locale. Use getName(Locale) to get a specific view.
        return s_resourceBundle.getString(m_sNameKey);
    }

    /**
     * Returns the name of this log level, for the indicated locale.
     *
     * @param locale locale of the name string
     *
     * @return name of this log level
     */
    public String getName(Locale locale) {
        return s_resourceBundle.getString(locale, m_sNameKey);
    }
    
    /**
     * Returns the description of this log level, for the current locale.
     *
     * @return description of this log level
     */
    public String getDescription() {
        return s_resourceBundle.getString(m_sDescriptionKey);
    }

    /**
     * Returns the description of this log level, for the indicated locale.
     *
     * @param locale locale of the description string
     *
     * @return description of this log level
     */
    public String getDescription(Locale locale) {
        return s_resourceBundle.getString(locale, m_sDescriptionKey);
    }
    
    /**
     * Returns the numerical representation fo this log level.
     *
     * @return numerical value
     */
    public int getIntValue() {
        return m_iValue;
    }

    /**
     * Returns if the supplied LogLevel is accepted by this LogLevel.
     *
     * @param logLevel log level to check
     *
     * @return true if this LogLevel accepts the supplied, false otherwise
     */
    boolean isAccepted(LogLevel logLevel) {
        // This is called as prototype.getLogLevel().isAccepted(loggerLevel): the message's level
        // must be at least the logger's. For example, with a logger at INFO (2), a DEBUG (1)
        // message fails because 1 >= 2 is false, while a WARN (3) message passes.
        return m_iValue >= logLevel.getIntValue();
    }
    /**
     * Sees if two LogLevel's are equal.
     *
     * @param obj another LogLevel object to check
     *
     * @return true if the supplied LogLevel is equal to this LogLevel, false otherwise
     */    
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        if(getClass() != obj.getClass()) {
            return false;
        }
        // Equality depends only on the numeric value, so a deserialized copy equals the matching
        // constant. Use equals(), not ==.
        return m_iValue == ((LogLevel)obj).getIntValue();
    }

    /**
     * Returns a log level correlated to the given level.
     *
     * @param iValue numerical value of the log level you want
     * @return static LogLevel, null if the value is unknown
     */
    public static LogLevel get(int iValue) {
        // This maps a number back to the shared constants. Anything outside 0 to 4, such as -1 or
        // 5, returns null.
        switch (iValue) {
            case VALUE_TRACE:
                return TRACE;
            case VALUE_DEBUG:
                return DEBUG;
            case VALUE_INFO:
                return INFO;
            case VALUE_WARN:
                return WARN;
            case VALUE_ERROR:
                return ERROR;
            default:
                return null;
        }
    }
    /**
     * String representation of a log level
     *
     * @return str
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("{LogLevel name=");
        // toString() performs a resource lookup, so it depends on the log bundle being available.
        buf.append(getName());
        buf.append(";int value=");
        buf.append(getIntValue());
        buf.append("}");
        return buf.toString();
    }
}
