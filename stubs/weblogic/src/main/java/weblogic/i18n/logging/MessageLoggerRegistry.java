// Stand-in for the application server's API weblogic.i18n.logging.MessageLoggerRegistry.
package weblogic.i18n.logging;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Gives each catalog logger class a message logger writing to the JDK logger of that name. */
public final class MessageLoggerRegistry {

    private static final CopyOnWriteArrayList<MessageLoggerRegistryListener> LISTENERS =
        new CopyOnWriteArrayList<MessageLoggerRegistryListener>();

    private MessageLoggerRegistry() {
    }

    public static MessageLogger findMessageLogger(String name) {
        final Logger logger = Logger.getLogger(name);
        return new MessageLogger() {
            public void log(CatalogMessage message) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.log(Level.INFO, message.getMessage(Locale.getDefault()), message.getThrowable());
                }
            }
        };
    }

    public static void addMessageLoggerRegistryListener(MessageLoggerRegistryListener listener) {
        LISTENERS.add(listener);
    }
}
