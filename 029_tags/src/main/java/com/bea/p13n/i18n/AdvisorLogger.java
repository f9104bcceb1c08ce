/*
 * Static entry points that log the advisor's registrations and failures through
 * P13nMessageCatalog.log. Each method passes its own name as the message key, so that name must
 * match an entry in the class's bundle. The INFO records report an advislet registered or
 * unregistered and a registration count. The SEVERE records report failures to parse, load,
 * instantiate, cast or initialize. Every method returns the formatted text, so the same wording
 * can be reused after it is logged.
 */
package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the advisor (advislet registry); the texts are in
 * <code>AdvisorLogger.properties</code>.
 */
public class AdvisorLogger {

    /**
     * The private constructor keeps the class from being instantiated; all members are static.
     */
    private AdvisorLogger() {
    }

    /** @return String the message logged */
    public static String registeredAdvislet(String name, String className, String key) {
        // The arguments fill MessageFormat placeholders {0}, {1} and {2} in this order, so
        // reordering them changes the text unless the bundle pattern changes with them.
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.INFO, "registeredAdvislet",
                                      new Object[] {name, className, key}, null);
    }

    /** @return String the message logged */
    public static String unregisteredAdvislet(String name, String className, String key) {
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.INFO, "unregisteredAdvislet",
                                      new Object[] {name, className, key}, null);
    }

    /** @return String the message logged */
    public static String registrationCount(Integer registered, Integer total, String kind) {
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.INFO, "registrationCount",
                                      new Object[] {registered, total, kind}, null);
    }

    /** @return String the message logged */
    public static String registryParseError(Throwable cause) {
        // The cause is used twice. String.valueOf gives its text as {0}, which is "null" for a
        // null cause. As the thrown parameter it attaches the stack trace to the record. A null
        // cause logs the record with no exception attached.
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.SEVERE, "registryParseError",
                                      new Object[] {String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String classNotFound(String key, String className, Throwable cause) {
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.SEVERE, "classNotFound",
                                      new Object[] {key, className, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String instantiationException(String key, String className, Throwable cause) {
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.SEVERE, "instantiationException",
                                      new Object[] {key, className, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String classCastException(String key, String className, Throwable cause) {
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.SEVERE, "classCastException",
                                      new Object[] {key, className, String.valueOf(cause)}, cause);
    }

    /** @return String the message logged */
    public static String initializationException(String key, Throwable cause) {
        return P13nMessageCatalog.log(AdvisorLogger.class, Level.SEVERE, "initializationException",
                                      new Object[] {key, String.valueOf(cause)}, cause);
    }
}
