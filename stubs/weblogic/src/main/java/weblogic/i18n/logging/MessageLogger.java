// Stand-in for the application server's API weblogic.i18n.logging.MessageLogger.
package weblogic.i18n.logging;

/** Writes catalog messages to the log. */
public interface MessageLogger {

    void log(CatalogMessage message);
}
