/*
 * Logs the administration's illegal-argument errors at WARNING and its uncaught exceptions at
 * SEVERE through the shared message catalog. Each passes the message as the sole argument, plus
 * the cause.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.logging.Level;

/**
 * Log messages of the portal administration; the texts are in
 * <code>CommonAdminLogger.properties</code>.
 */
public class CommonAdminLogger {

    /**
     * Private, so the class is used only through its static methods.
     */
    private CommonAdminLogger() {
    }

    /** @return String the message logged */
    public static String illegalArgumentException(String message, Throwable cause) {
        return P13nMessageCatalog.log(CommonAdminLogger.class, Level.WARNING, "illegalArgumentException", new Object[] {message}, cause);
    }

    /** @return String the message logged */
    public static String uncaughtException(String message, Throwable cause) {
        return P13nMessageCatalog.log(CommonAdminLogger.class, Level.SEVERE, "uncaughtException", new Object[] {message}, cause);
    }
}
