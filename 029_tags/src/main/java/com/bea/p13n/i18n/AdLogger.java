/*
 * Static helpers that each log one warning for the ad services through P13nMessageCatalog. Each
 * names AdLogger as the class for the message lookup, passes a fixed message key with the caller's
 * strings as arguments, and returns what the catalog returns.
 */
package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the ad services; the texts are in
 * <code>AdLogger.properties</code>.
 */
public class AdLogger {

    /**
     * Only static methods are offered, so the class is never instantiated.
     */
    private AdLogger() {
    }

    /** @return String the message logged */
    public static String adContentError(String reason) {
        // Every method here uses Level.WARNING and passes null as the last argument; only the key
        // and the argument array differ.
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "adContentError",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String previewContentError(String reason) {
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "previewContentError",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String adStatusAccessError(String reason) {
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "adStatusAccessError",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String raiseEventFailed(String reason) {
        // The reason is the only argument, and a null reason is passed on as it is.
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "raiseEventFailed",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String interfaceNotSupported(String ejbName, String reason) {
        // Takes two arguments, ejbName then reason, unlike the single-reason helpers.
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "interfaceNotSupported",
                                      new Object[] {ejbName, reason}, null);
    }

    /** @return String the message logged */
    public static String nameNotFound(String reason) {
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "nameNotFound",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String noMethod(String reason) {
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "noMethod",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String noMethodAccess(String reason) {
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "noMethodAccess",
                                      new Object[] {reason}, null);
    }

    /** @return String the message logged */
    public static String noTarget(String reason) {
        return P13nMessageCatalog.log(AdLogger.class, Level.WARNING, "noTarget",
                                      new Object[] {reason}, null);
    }
}
