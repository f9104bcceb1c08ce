/*
 * Routes log calls through a static list of handlers: each helper builds a LogEvent, and
 * log(LogEvent) publishes it to every registered handler in the order they were added. The static
 * initializer installs the handler class named by ContextHelper.getLoggerDelegate and falls back
 * to a ConsoleHandler if that class cannot be created. When no delegate is named, the list starts
 * empty and events reach nothing until a handler is added. Verbose and concise file logs are added
 * and closed by fixed handler names, and all list access holds the class lock.
 */
package com.bea.propagation.framework.logging;

import com.bea.propagation.framework.util.ContextHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Facade to the various log providers that may be configured.  The logger
 * delegate is taken from the runtime configuration; a console based log is
 * used if the configured delegate cannot be created.
 */
public class InventoryLogger {

    /**
     * Message bundle name that callers pass along with message keys, as ZipLocator does.
     */
    public static String BUNDLE_NAME = "p13n_prop";

    public static final String DEFAULT_LOG_HANDLER_NAME="DEFAULT_LOG_HANDLER";
    private static final String CONCISE_LOG_HANDLER_NAME="CONCISE_LOG_HANDLER";
    private static final String VERBOSE_LOG_HANDLER_NAME="VERBOSE_LOG_HANDLER";

    /**
     * Publish order is insertion order; the list is read and changed only inside synchronized
     * static methods.
     */
    private static List<Handler> handlers = new ArrayList<Handler>();
    
    static {
        String handlerFQCN = ContextHelper.getLoggerDelegate();
        Handler handler = null;
        if (handlerFQCN != null) {
            try {
                // The named class needs a public no-argument constructor and must be a Handler;
                // any failure, including a failed cast, goes to the console fallback.
                Class handlerClass = Class.forName(handlerFQCN);
                handler = (Handler) handlerClass.newInstance();
                handler.setName(DEFAULT_LOG_HANDLER_NAME);
                addHandler(handler);
            } catch (Exception ex) {
                // The fallback is registered before error is called, so the failure report itself
                // reaches a handler.
                handler = new ConsoleHandler();
                handler.setName(DEFAULT_LOG_HANDLER_NAME);
                addHandler(handler);
                error("createHandlerFailure", BUNDLE_NAME, ex, new Object[]{handlerFQCN});
            }
        }
    }

    //
    //Log level  methods
    //
    public static void log(LogEvent event) {
        logToHandlers(event);
    }

    public static void log(LogLevel level, Throwable t) {
        log(level, null, null, null, t);
    }

    public static void log(LogLevel level, String msg) {
        log(level, msg, null);
    }

    public static void log(LogLevel level, String msg, Throwable t) {
        log(level, msg, null, null, t);
    }

    /**
     * Every helper ends here; the same five-argument event constructor serves plain messages, with
     * bundleName null, and bundle keys with their parameters.
     */
    public static void log(LogLevel level, String message, String bundleName, Object[] params, Throwable t) {
        LogEvent event = new LogEvent(level, message, bundleName, params, t);
        log(event);
    }

    //
    //ERROR severity methods
    //
    public static void error(String msg) {
        log(LogLevel.ERROR, msg);
    }

    public static void error(Throwable t) {
        log(LogLevel.ERROR, t);
    }

    public static void error(String msg, Throwable t) {
        log(LogLevel.ERROR, msg, t);
    }

    public static void error(String key, String bundleName, Object... params) {
        log(LogLevel.ERROR, key, bundleName, params, null);
    }

    public static void error(String key, String bundleName, Throwable t, Object... params) {
        log(LogLevel.ERROR, key, bundleName, params, t);
    }

    //
    //INFO severity methods
    //
    public static void info(String msg) {
        log(LogLevel.INFO, msg);
    }

    public static void info(String msg, Throwable t) {
        log(LogLevel.INFO, msg, t);
    }

    public static void info(String key, String bundleName, Object... params) {
        log(LogLevel.INFO, key, bundleName, params, null);
    }

    public static void info(String key, String bundleName, Throwable t, Object... params) {
        log(LogLevel.INFO, key, bundleName, params, t);
    }

    //
    //WARNING severity methods
    //
    public static void warning(String msg) {
        log(LogLevel.WARN, msg);
    }

    public static void warning(String msg, Throwable t) {
        log(LogLevel.WARN, msg, t);
    }

    public static void warning(String key, String bundleName, Object... params) {
        log(LogLevel.WARN, key, bundleName, params, null);
    }

    public static void warning(String key, String bundleName, Throwable t, Object... params) {
        log(LogLevel.WARN, key, bundleName, params, t);
    }

    //
    //DEBUG severity methods
    //
    public static void debug(String msg) {
        log(LogLevel.DEBUG, msg);
    }

    public static void debug(String msg, Throwable t) {
        log(LogLevel.DEBUG, msg, t);
    }

    public static void debug(String key, String bundleName, Object... params) {
        log(LogLevel.DEBUG, key, bundleName, params, null);
    }

    /**
     * Unlike the other key-based overloads, this one takes the Throwable before bundleName.
     */
    public static void debug(String key, Throwable t, String bundleName, Object... params) {
        log(LogLevel.DEBUG, key, bundleName, params, t);
    }

    //
    //TRACE severity methods
    //
    public static void trace(String message) {
        log(LogLevel.TRACE, message);
    }

    public static void trace(String message, Throwable t) {
        log(LogLevel.TRACE, message, t);
    }

    //
    //Utils
    //
    private static synchronized void logToHandlers(LogEvent event) {
        for (Handler handler : handlers) {
            synchronized (handler) {
                handler.publish(event);
            }
        }
    }

    /**
     * Returns the first handler with that name, or null for a null or unknown name.
     */
    public static synchronized Handler getHandler(String name) {
        if (name == null) {
            return null;
        }
        for (Handler handler : handlers) {
            if (name.equals(handler.getName())) {
                return handler;
            }
        }
        return null;
    }

    /**
     * A null handler, or one already in the list by equals, is ignored, so adding it twice does
     * not double the output.
     */
    public static synchronized void addHandler(Handler handler) {
        if (handler != null) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static synchronized void removeHandler(Handler handler) {
        if (handler != null) {
            handlers.remove(handler);
        }
    }

    /**
     * The handler is removed before it is closed, so no later publish reaches the closed handler.
     */
    public static synchronized void closeHandler(Handler handler) {
        if (handler != null) {
            removeHandler(handler);
            handler.close();
        }
    }

    /**
     * An unknown name gives a null handler, which the overload above ignores.
     */
    public static synchronized void closeHandler(String handlerName) {
        Handler handler = getHandler(handlerName);
        closeHandler(handler);
    }



     /**
      * Records every level to a buffered file. If the file cannot be opened, the failure is logged
      * through the handlers already present and no handler is added.
      */
     public static synchronized void createVerboseLog(File logFile, boolean append) {
        try {
            Handler handler = new FileHandler(logFile, append, true);
            handler.setName(VERBOSE_LOG_HANDLER_NAME);
            handler.setLevel(LogLevel.ALL);
            addHandler(handler);
        } catch(IOException ioe) {
             error("createVerboseLogFailure", BUNDLE_NAME, ioe, new Object[]{logFile.getAbsolutePath()});
            // could not create handler
        }
    }

     public static synchronized void closeVerboseLog() {
       closeHandler(VERBOSE_LOG_HANDLER_NAME);
     }


     /**
      * Records INFO and above through ConciseFormatter. Its ConciseFilter admits only
      * ConciseLogEvent instances, and none of the helpers here create one, so concise entries must
      * come in through log(LogEvent).
      */
     public static synchronized void createConciseLog(File logFile, boolean append) {
        try {
            Handler conciseHandler = new FileHandler(logFile, append, true);
            conciseHandler.setName(CONCISE_LOG_HANDLER_NAME);
            conciseHandler.setLevel(LogLevel.INFO);
            conciseHandler.setFormatter(new ConciseFormatter());
            conciseHandler.setFilter(new ConciseFilter());
            addHandler(conciseHandler);
        } catch(IOException ioe) {
              error("createConciseLogFailure", BUNDLE_NAME, ioe, new Object[]{logFile});
            // could not create handler
        }
    }

     public static synchronized void closeConciseLog() {
       closeHandler(CONCISE_LOG_HANDLER_NAME);
     }

    /**
     * Allows for a log formatter to be used for formatting an
     * arbitrary message for non-logging purposes.
     * 
     * @param key - Message key
     * @param bundleName - Message bundle
     * @param params - Message parameters
     * @return - The formatted message
     */
    public static String formatMessage(
      String key,
      String bundleName,
      Object... params) {
      // Calls MessageFormatter directly, so no handler or level check is involved.
      return MessageFormatter.formatMessage(key, bundleName, params);
    }
   }
