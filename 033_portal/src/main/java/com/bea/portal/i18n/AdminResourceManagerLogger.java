/*
 * Logs system errors of the portal resources at SEVERE under the key adminResourceSystemException,
 * passing the message as the only argument and keeping the cause. No instance is ever made.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.logging.Level;

/**
 * Log messages of the portal resources; the texts are in
 * <code>AdminResourceManagerLogger.properties</code>.
 */
public class AdminResourceManagerLogger {

    private AdminResourceManagerLogger() {
    }

    /** @return String the message logged */
    public static String adminResourceSystemException(String message, Throwable cause) {
        return P13nMessageCatalog.log(AdminResourceManagerLogger.class, Level.SEVERE, "adminResourceSystemException", new Object[] {message}, cause);
    }
}
