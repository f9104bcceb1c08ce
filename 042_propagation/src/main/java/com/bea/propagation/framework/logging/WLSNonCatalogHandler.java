/*
 * Sends inventory log events to a WebLogic NonCatalogLogger named InventoryServices. The
 * constructor installs a formatter that resolves each event's message key against its bundle and
 * fills in its parameters. doPublish maps the event's level onto the matching logger method and
 * passes the thrown exception along.
 */
package com.bea.propagation.framework.logging;

import weblogic.logging.NonCatalogLogger;

/**
 * Wrapper for WLS logger
 */
public class WLSNonCatalogHandler extends BaseHandler {

  private NonCatalogLogger wlsLogger = new NonCatalogLogger("InventoryServices");

  public void close() {
    // doPublish uses wlsLogger without a null check, so close must be the last call made on the
    // handler.
    wlsLogger = null;
  }

  public void doPublish(LogEvent event) {
    LogLevel level = event.getLevel();
    String message = getFormatter().format(event);
    Throwable thrown = event.getThrown();
    // Only these six levels produce output; an event with any other level value is dropped without
    // a message.
    switch(level.getLevel()) {
      case LogLevel.TRACE_INT:
        wlsLogger.trace(message, thrown);
        break;
      case LogLevel.DEBUG_INT:
        wlsLogger.debug(message, thrown);
        break;
      case LogLevel.INFO_INT:
        wlsLogger.info(message, thrown);
        break;
      case LogLevel.NOTICE_INT:
        wlsLogger.notice(message, thrown);
        break;
      case LogLevel.WARN_INT:
        wlsLogger.warning(message, thrown);
        break;
      case LogLevel.ERROR_INT:
        wlsLogger.error(message, thrown);
        break;
    }
  }

  /**
   * Simple formatter that includes resolving messages from bundles
   */
  public class WLSNonCatalogFormatter extends MessageFormatter {
    public WLSNonCatalogFormatter() {}
    public String format(LogEvent event) {
      return formatMessage(event.getMessage(), event.getBundleName(), event.getParameters());
    }
  }

  public WLSNonCatalogHandler() {
    // The formatter is a non-static inner class, so it needs this handler instance to be created.
    setFormatter(new WLSNonCatalogFormatter());
  }
}
