package com.evtavel.collab.log;

import com.evtavel.collab.resource.ResourceBundleCache;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Logging system.  This class provides a simple way to retrieve and dispatch log messages.
 *
 */
public class Logger {
    /**
     * List of returned listeners from default logger
     */
    private static ArrayList s_defaultListeners;
    /**
     * Default log level
     */
    private static LogLevel s_defaultLogLevel;
    /**
     * Log listening registrations
     */
    private ArrayList m_listeners;
    /**
     * Name of logger
     */
    private String m_sName;
    /**
     * Context
     */
    private ILogContext m_logContext;
    /**
     * Current log entry
     */
    private LogEntry m_entry;
    /**
     * Log level
     */
    private LogLevel m_logLevel;
    /**
     * Reference to parent logger
     */
    private Logger m_parent;
    /**
     * Local bundle
     */
    private ResourceBundleCache m_bundle;

    /**
     * One-time initialization of the log system.
     */
    static {
        //setup the default listeners list
        s_defaultListeners = new ArrayList();
        //prime with a STDOUT playback
        s_defaultListeners.add(new StdoutListener());
        //set the default log level to INFO (log warn/error/info, but not debug or trace)
        s_defaultLogLevel = LogLevel.INFO;
    }

    /**
     * Builds a logger
     * @param sName name of the logger
     * @param logContext context in which to resolve string values
     * @param sResourceBaseName basename of the resource bundle
     * @param parent parent logger
     */
    private Logger(String sName, ILogContext logContext, String sResourceBaseName, Logger parent) {
        // Each logger built from a base name gets its own ResourceBundleCache.
        this(sName, logContext,
            new ResourceBundleCache(sResourceBaseName, 6), parent);
    }

    /**
     * Builds a logger.
     *
     * @param sName name of the logger
     * @param logContext context in which to resolve strings
     * @param bundle resource bundle
     * @param parent parent logger
     */
    private Logger(String sName, ILogContext logContext, ResourceBundleCache bundle, Logger parent) {
        m_sName = sName;
        m_logContext = logContext;
        // Each logger has exactly one LogEntry, reused for every call. That is why log()
        // dispatches while holding this logger's lock.
        m_entry = new LogEntry();
        m_parent = parent;
        m_bundle = bundle;
    }

    /**
     * Sets the default log level for all logger's in the system.
     *
     * @param level log level
     */
    public static void setDefaultLogLevel(LogLevel level) {
        // Loggers without their own level read this value on every call. A null here makes
        // isLogEnabled() throw NullPointerException for those loggers.
        s_defaultLogLevel = level;
    }

    /**
     * Returns the default log level for all logger's in the system.
     *
     * @return default log level
     */
    public static LogLevel getDefaultLogLevel() {
        return s_defaultLogLevel;
    }

    /**
     * Returns the name of this logger.
     *
     * @return name of this logger, null if the name wasn't set
     */
    public String getName() {
        return m_sName;
    }

    /**
     * Sets the log level for only this single logger
     *
     * @param level log level to set this logger to
     */
    public void setLogLevel(LogLevel level) {
        // Passing null reverts this logger to following the system default level.
        m_logLevel = level;
    }

    /**
     * Returns the log level for this logger, if non was specified (explicitly) then the
     * default level (returned from getDefaultLogLevel()) will be used.
     *
     * @return log level
     */
    public LogLevel getLogLevel() {
        // The default is read at call time, so setDefaultLogLevel() also affects existing loggers
        // that have no level of their own.
        return null != m_logLevel ? m_logLevel : s_defaultLogLevel;
    }

    /**
     * Returns true if this logger is of the LogLevel prototype given.
     *
     * @param prototype prototype to validate against this logger
     *
     * @return true if the logging system will use this prototype, false otherwise
     */
    public boolean isLogEnabled(LogEntryPrototype prototype) {
        // For example, a DEBUG prototype on a logger at INFO gives 1 >= 2, which is false, so the
        // call is dropped before any listener runs.
        return prototype.getLogLevel().isAccepted(getLogLevel());
    }

    /**
     * Returns a PrintWriter that auto-flushes.  This is nice when using printStackTrace to
     * your favorite log level.
     *
     * @param level log level to write messages to
     *
     * @return PrintWriter the encapsulates this Logger
     */
    public PrintWriter getLogWriter(LogLevel level) {
        // With auto-flush, println, printf and format hand completed lines to the logger. print()
        // alone leaves them queued in the LogWriter.
        return new PrintWriter(new LogWriter(this, level), true);
    }

    /**
     * Writes a simple string out to the logging system, using the default prototype
     * of the given log level.  Unknown log levels are ignored.
     *
     * @param level log level
     * @param s string to log
     *
     * @see #log(LogEntryPrototype prototype)
     */
    public void log(LogLevel level, String s) {
        // A null level throws NullPointerException. An int value with no matching case is silently
        // ignored.
        switch (level.getIntValue()) {
            case LogLevel.VALUE_ERROR:
                log(DefaultLogEntryPrototype.DEFAULT_ERROR, s);
                break;
            case LogLevel.VALUE_WARN:
                log(DefaultLogEntryPrototype.DEFAULT_WARN, s);
                break;
            case LogLevel.VALUE_INFO:
                log(DefaultLogEntryPrototype.DEFAULT_INFO, s);
                break;
            case LogLevel.VALUE_DEBUG:
                log(DefaultLogEntryPrototype.DEFAULT_DEBUG, s);
                break;
            case LogLevel.VALUE_TRACE:
                log(DefaultLogEntryPrototype.DEFAULT_TRACE, s);
                break;
        }
    }

    /**
     * Writes a straight log message out to the logging system.  This function relies on only
     * the message key; therefor no arguments will be applied to the message.
     *
     * @param prototype the prototype for the message we want logged.
     */
    public void log(LogEntryPrototype prototype) {
        // The cast selects the Object[] overload, so the arguments stay null instead of becoming
        // {null}. StdoutListener then prints the message without MessageFormat.
        log(prototype, (Object[]) null);
    }

    /**
     * Writes a straight log message out to the logging system.  This function supports a single
     * argument to the log message, which is wrapped into a one-element array.
     *
     * @param prototype the prototype for the message we want logged.
     * @param arg debug argument (a single argument, even if null)
     */
    public void log(LogEntryPrototype prototype, Object arg) {
        // The argument is always wrapped, even when null, so the message always goes through
        // MessageFormat with one argument.
        log(null, prototype, new Object[]{arg});
    }

    /**
     * Writes a straight log message out to the logging system.  This function supports arguments
     * to the log message in the Object[] array that MessageFormat requires.
     *
     * @param prototype the prototype for the message we want logged.
     * @param args debug arguments (null represents no arguments)
     */
    public void log(LogEntryPrototype prototype, Object[] args) {
        log(null, prototype, args);
    }

    /**
     * Writes an exception to the logging system.  When receiving these messages,
     * LogEntry.getThrowable() returns the given exception.
     *
     * @param t the exception we want logged.
     * @param prototype the prototype for the message we want logged.
     */
    public void log(Throwable t, LogEntryPrototype prototype) {
        // A bare null resolves to the Object[] overload as the more specific type, so this logs
        // with no arguments.
        log(t, prototype, null);
    }

    /**
     * Writes an exception to the logging system.  When receiving these messages,
     * LogEntry.getThrowable() returns the given exception.
     *
     * @param t the exception we want logged.
     * @param prototype the prototype for the message we want logged.
     * @param arg debug argument (a single argument, even if null)
     */
    public void log(Throwable t, LogEntryPrototype prototype, Object arg) {
        log(t, prototype, new Object[]{arg});
    }

    /**
     * Writes a log message out to the logging system and dispatches it to the listeners.
     * This function supports arguments to the log message in the Object[] array that
     * MessageFormat requires.
     *
     * @param t the exception we want logged.
     * @param prototype the prototype for the message we want logged.
     * @param args debug arguments (null represents no arguments)
     */
    public void log(Throwable t, LogEntryPrototype prototype, Object[] args) {
        // The level check runs before any locking, so suppressed messages cost no synchronization.
        if (isLogEnabled(prototype)) {
            // Retrieve the logger's list of listeners, if it's null then use the
            //   static default one.
            synchronized (this) {
                ArrayList listeners;
                // A logger's own list, once created, fully replaces the defaults. The default list
                // is read at call time, so it reflects the latest removeAllDefaultListeners().
                if ((listeners = m_listeners) == null) {
                    listeners = s_defaultListeners;
                }
                synchronized (listeners) {
                    // The entry is filled, dispatched and cleared under both locks. Each listener
                    // sees a complete entry but must not keep a reference to it after returning.
                    m_entry.set(this, prototype, args, m_logContext, t);
                    for (int i = 0; i < listeners.size(); i++) {
                        ((ILogListener) listeners.get(i)).log(m_entry);
                    }
                    // This clear() runs only if every listener returned normally. A listener that
                    // throws skips the listeners after it, and the exception propagates to the
                    // caller.
                    m_entry.clear();
                }
            }
        }
    }

    /**
     * Returns the resource string for the given key, in the Administrator Locale
     *
     * @param sKey message/resource key
     *
     * @return message string
     */
    String getAdminString(String sKey) {
        // Lookup order is this logger's bundle, then the parent chain, then LogResourceBundle. A
        // miss at the last step is not caught here.
        try {
            return m_bundle.getString(m_logContext.getAdminLocale(), sKey);
        } catch (MissingResourceException mre1) {
            if (null != m_parent) {
                try {
                    // The parent resolves in its own context's admin locale, not this logger's.
                    // Its own fallback to LogResourceBundle runs first, so mre2 is reached only if
                    // that also missed.
                    return m_parent.getAdminString(sKey);
                } catch (MissingResourceException mre2) {
                    return LogResourceBundle.i().getString(m_logContext.getAdminLocale(), sKey);
                }
            } else {
                return LogResourceBundle.i().getString(m_logContext.getAdminLocale(), sKey);
            }
        }
    }

    /**
     * Returns the resource string for the given key, in the Programmer Locale
     *
     * @param sKey message/resource key
     *
     * @return message string
     */
    String getProgrammerString(String sKey) {
        try {
            return m_bundle.getString(m_logContext.getProgrammerLocale(), sKey);
        } catch (MissingResourceException mre1) {
            if (null != m_parent) {
                try {
                    // The parent resolves in its own programmer locale and tries its own fallback
                    // before this catch applies.
                    return m_parent.getProgrammerString(sKey);
                } catch (MissingResourceException mre2) {
                    return LogResourceBundle.i().getString(m_logContext.getProgrammerLocale(), sKey);
                }
            } else {
                return LogResourceBundle.i().getString(m_logContext.getProgrammerLocale(), sKey);
            }
        }
    }

    /**
     * Returns the resource string for the given key, in the User Locale.
     *
     * @param sKey message/resource key
     *
     * @return message string
     */
    String getUserString(String sKey) {
        try {
            return m_bundle.getString(m_logContext.getUserLocale(), sKey);
        } catch (MissingResourceException mre1) {
            if (null != m_parent) {
                try {
                    // The parent resolves in its own user locale and tries its own fallback before
                    // this catch applies.
                    return m_parent.getUserString(sKey);
                } catch (MissingResourceException mre2) {
                    return LogResourceBundle.i().getString(m_logContext.getUserLocale(), sKey);
                }
            } else {
                return LogResourceBundle.i().getString(m_logContext.getUserLocale(), sKey);
            }
        }
    }

    /**
     * Returns an unmodifyable list of current default listeners.
     *
     * @return Unmodifyable List
     *
     * @see #addDefaultListener(ILogListener listener)
     * @see #removeDefaultListener(ILogListener listener)
     */
    public synchronized static List getDefaultListeners() {
        // This returns a view, not a copy. It shows later additions, but after
        // removeAllDefaultListeners() it still wraps the replaced list.
        return Collections.unmodifiableList(s_defaultListeners);
    }

    /**
     * Adds a listener to the current list of default listeners.
     *
     * @param listener new default logging listener
     *
     * @see #getDefaultListeners()
     * @see #removeDefaultListener(ILogListener listener)
     */
    public synchronized static void addDefaultListener(ILogListener listener) {
        synchronized (s_defaultListeners) {
            s_defaultListeners.add(listener);
        }
    }

    /**
     * Tries to remove the listener from the list of current default listeners.
     *
     * @param listener current default logging listener
     *
     * @return true if the listener was deleted from the current list, false if it was
     *         not found in the current list.
     *
     * @see #getDefaultListeners()
     * @see #addDefaultListener(ILogListener listener)
     */
    public synchronized static boolean removeDefaultListener(ILogListener listener) {
        synchronized (s_defaultListeners) {
            return s_defaultListeners.remove(listener);
        }
    }

    /**
     * Removes all default listeners from the list.
     */
    public synchronized static void removeAllDefaultListeners() {
        // The list is replaced rather than cleared. Loggers that already copied the defaults keep
        // their copies.
        s_defaultListeners = new ArrayList();
    }

    /**
     * Adds a listener specific to this logger.  If no listeners have been added prior to this point,
     * the initial static list of listeners will be copied.
     *
     * @param listener new logging listener
     *
     * @see #getDefaultListeners()
     * @see #removeListener(ILogListener listener)
     */
    public synchronized void addListener(ILogListener listener) {
        // Make sure the logger has it's own listener list before performing the adding operation
        if (null == m_listeners) {
            // The list is snapshotted on the first change. After this, added or removed default
            // listeners no longer reach this logger.
            m_listeners = new ArrayList(s_defaultListeners);
        }
        m_listeners.add(listener);
    }

    /**
     * Tries to remove the listener from the list of current listeners.  If no listeners have been
     * added prior to this point, the initial static list of listeners will be coppied.  Even if this
     * listener isn't successfully removed from the list it will remain as its own list which denies
     * subsequent additions to the default log.
     *
     * @param listener current default logging listener
     *
     * @return true if the listener was deleted from the current list, false if it was
     *         not found in the current list.
     *
     * @see #getDefaultListeners()
     * @see #removeListener(ILogListener listener)
     */
    public synchronized boolean removeListener(ILogListener listener) {
        // Make sure the logger has it's own listener list before performing the removing operation
        if (null == m_listeners) {
            // Even a failed removal detaches this logger from later default-listener changes.
            m_listeners = new ArrayList(s_defaultListeners);
        }
        return m_listeners.remove(listener);
    }

    /**
     * Removes all listeners from this logger.
     *
     * @see #getDefaultListeners()
     * @see #addListener(ILogListener listener)
     * @see #removeListener(ILogListener listener)
     */
    public synchronized void removeAllListeners() {
        // The list is left empty rather than set to null, so this logger dispatches to nobody and
        // ignores the defaults.
        m_listeners = new ArrayList();
    }

    /**
     * Returns the list of listeners for this current logger.  If the logger has
     * not added any specific listeners (ie it's just using the default list), then
     * it's list will be null and this method will return an unmodifiable list of
     * the default list fo listeners.
     *
     * @return Unmodifyable List
     *
     * @see #addListener(ILogListener listener)
     * @see #removeListener(ILogListener listener)
     */
    public synchronized List getListeners() {
        return null != m_listeners ?
            Collections.unmodifiableList(m_listeners) :
            Collections.unmodifiableList(s_defaultListeners);
    }

    /**
     * Factory method for creating a new Logger.
     *
     * @param sName name of the logger
     * @param logContext context in which to resolve strings
     * @param sResourceBaseName basename of the resource bundle (for Logger Listeners and
     *        any parent logging resources required)
     * @param parent parent logger to use if resources are not found in this Logger's bundle
     *
     * @return new logger
     *
     * @see Logger
     */
    public static Logger createLogger(String sName, ILogContext logContext, String sResourceBaseName, Logger parent) {
        return new Logger(sName, logContext, sResourceBaseName, parent);
    }

    /**
     * Factory method for creating a new Logger with an existing resource bundle.
     *
     * @param sName name of the logger
     * @param logContext context in which to resolve strings
     * @param bundle resource bundle (for Logger Listeners and any parent logging resources required)
     * @param parent parent logger
     * 
     */
    public static Logger createLogger(String sName, ILogContext logContext, ResourceBundleCache bundle, Logger parent) {
        return new Logger(sName, logContext, bundle, parent);
    }
}
