/*
 * Logs at WARNING, through P13nMessageCatalog.log, that a requested profile does not exist. The
 * identity and reason fill {0} and {1}, no exception is attached, and the formatted text is
 * returned.
 */
package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of user and profile management; the texts are in
 * <code>UsermgmtLogger.properties</code>.
 */
public class UsermgmtLogger {

    private UsermgmtLogger() {
    }

    /**
     * A profile that was asked for does not exist.
     * @param profileIdentity the identity of the profile
     * @param reason the failure
     * @return String the message logged
     */
    public static String profileNotFound(String profileIdentity, String reason) {
        return P13nMessageCatalog.log(UsermgmtLogger.class, Level.WARNING, "profileNotFound",
                                      new Object[] {profileIdentity, reason}, null);
    }
}
