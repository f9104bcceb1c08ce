/*
 * Central lookup and formatting of messages. format loads the properties bundle named after an
 * owner class with that class's loader, takes the pattern under a key and fills it with
 * MessageFormat. log formats the same way in the default locale, then writes a record to the
 * Logger named after the owner. Every logger and formatter class goes through these two methods.
 * No state is held here; any bundle caching is left to ResourceBundle.
 */
package com.bea.p13n.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the messages of the personalization loggers and text formatters.
 * Each logger or formatter class keeps its messages in a properties bundle of
 * its own name (e.g. <code>com/bea/p13n/i18n/TrackingLogger.properties</code>),
 * one message a key, the key being the name of the method that uses it; the
 * message is a {@link MessageFormat} pattern over the method's arguments.
 * Log records go to the {@link Logger} of the logger class.
 */
public final class P13nMessageCatalog {

    private P13nMessageCatalog() {
    }

    /**
     * Returns the message of a key, formatted with the arguments, in the default locale.
     * A missing bundle or key gives the key followed by the arguments.
     * @param owner the logger or formatter class naming the bundle
     * @param key the message key
     * @param args the message arguments
     * @return String
     */
    public static String format(Class owner, String key, Object[] args) {
        // Uses the default locale current at the call; log formats its records through this
        // overload.
        return format(owner, key, args, Locale.getDefault());
    }

    /**
     * Returns the message of a key, formatted with the arguments, in a locale.
     * @param owner the logger or formatter class naming the bundle
     * @param key the message key
     * @param args the message arguments
     * @param locale the locale of the bundle and the formatting
     * @return String
     */
    public static String format(Class owner, String key, Object[] args, Locale locale) {
        String pattern;
        try {
            // The owner's own class loader finds the properties file stored next to the class. A
            // missing bundle and a missing key both raise MissingResourceException, which is
            // handled below.
            ResourceBundle bundle = ResourceBundle.getBundle(owner.getName(), locale,
                                                             owner.getClassLoader());
            pattern = bundle.getString(key);
        } catch (MissingResourceException e) {
            // Builds the fallback text: the key, then the arguments separated by commas. For
            // example, key "noSuchRule" with {"r1", "a.rls"} gives "noSuchRule: r1, a.rls". Null
            // or empty args give the bare key.
            StringBuilder buf = new StringBuilder(key);
            for (int i = 0; args != null && i < args.length; i++) {
                buf.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            return buf.toString();
        }
        // A new MessageFormat is made per call, with the locale applied to number and date
        // arguments. A malformed pattern in the bundle surfaces here as IllegalArgumentException.
        MessageFormat format = new MessageFormat(pattern, locale);
        return format.format(args == null ? new Object[0] : args);
    }

    /**
     * Logs the message of a key.
     * @param owner the logger class naming the bundle and the log
     * @param level the level of the record
     * @param key the message key
     * @param args the message arguments
     * @param thrown the exception to log with the message, or null
     * @return String the formatted message
     */
    public static String log(Class owner, Level level, String key, Object[] args, Throwable thrown) {
        // Formatted before the level check, so the text is returned even when the logger discards
        // the record.
        String message = format(owner, key, args);
        Logger logger = Logger.getLogger(owner.getName());
        if (logger.isLoggable(level)) {
            // Only the three-argument log call attaches a throwable, so a null thrown never
            // appears in the record.
            if (thrown == null) {
                logger.log(level, message);
            } else {
                logger.log(level, message, thrown);
            }
        }
        return message;
    }
}
