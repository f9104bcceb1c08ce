// Stand-in for the application server's API weblogic.i18n.logging.MessageLoggerRegistryListener.
package weblogic.i18n.logging;

/** Told when the registry's loggers change. */
public interface MessageLoggerRegistryListener {

    void messageLoggerRegistryUpdated();
}
