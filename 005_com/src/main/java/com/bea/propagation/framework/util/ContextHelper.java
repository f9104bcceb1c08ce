/*
 * Loads a properties resource once through this class's class loader and keeps it in static state,
 * along with three settings read from it. Each public accessor calls initialize first, so loading
 * happens on first use. The loader tries "propagation_context.properties" first and then
 * "context.properties". setProperty changes the shared table and then rebuilds the cached
 * settings, so the getters see the new values.
 */
package com.bea.propagation.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ContextHelper {
  /**
   * Stays null until the first load; once it is non-null, initialize skips all loading.
   */
  protected static Properties contextProps = null;

  protected static String executionContext = null;
  protected static String fileManagerDelegate = null;
  protected static String loggerDelegate = null;

  public final static String CTXT_WLS = "WLS";
  public final static String CTXT_WLP = "WLP";
  public final static String CTXT_JVM = "JVM";

  protected static void initialize() {
    if (contextProps == null) {
      ContextHelper tempInstance = new ContextHelper();
      Class clazz = tempInstance.getClass();
      ClassLoader clazzloader = clazz.getClassLoader();
      InputStream is = clazzloader.getResourceAsStream("propagation_context.properties");
      if (is == null) {
        is = clazzloader.getResourceAsStream("context.properties");
      }
      // The table is created even when no resource is found or loading fails. It stays non-null
      // and may be empty, so the load is never retried.
      contextProps = new Properties();
      if (is == null) {
        System.err.println("The propagation_context.properties file could not be found while initializing the ContextHelper.");
      } else {
        try {
          contextProps.load(is);
        } catch (IOException ioe) {
          System.err.println("An error occurred loading the propagation_context.properties while initializing the ContextHelper.");
          ioe.printStackTrace();
        } finally {
          try { is.close(); } catch (Exception exc) {  }
        }
      }
      computeBehavior();
    }
  }

  protected static void computeBehavior() {
    if (contextProps == null) return;
    // With no "executionContext" key this falls back to CTXT_JVM, while the two delegates stay
    // null.
    executionContext = contextProps.getProperty("executionContext", CTXT_JVM);
    fileManagerDelegate = contextProps.getProperty("fileManagerDelegate");
    loggerDelegate = contextProps.getProperty("loggerDelegate");
  }

  public static String getFileManagerDelegate() {
    initialize();
    return fileManagerDelegate;
  }

  public static String getLoggerDelegate() {
    initialize();
    return loggerDelegate;
  }

  public static String getExecutionContext() {
    initialize();
    return executionContext;
  }
  
  public static String setProperty(String key, String value) {
      initialize();
      // Returns the key's previous value, or null if the key was new.
      String retval = (String) contextProps.setProperty(key, value);
      // Rebuilds the cached fields, so setProperty("loggerDelegate", x) makes getLoggerDelegate()
      // return x.
      computeBehavior();
      return retval;
  }

  public static String getProperty(String key) {
    initialize();
    return contextProps.getProperty(key);
  }
}
