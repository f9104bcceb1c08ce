/*
 * Logs at WARNING when a delegated-administration security check fails, handing the catalog the
 * user name and the resource as arguments, along with the cause.
 */
package com.bea.portal.i18n;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.logging.Level;

/**
 * Log messages of the delegated administration of portal resources; the texts are in
 * <code>DelegatedAdminManagerLogger.properties</code>.
 */
public class DelegatedAdminManagerLogger {

    private DelegatedAdminManagerLogger() {
    }

    /** @return String the message logged */
    public static String delegatedAdminSecurityException(String username, String resource, Throwable cause) {
        // The order of the array, user then resource, decides which argument of the text each
        // value fills.
        return P13nMessageCatalog.log(DelegatedAdminManagerLogger.class, Level.WARNING, "delegatedAdminSecurityException", new Object[] {username, resource}, cause);
    }
}
