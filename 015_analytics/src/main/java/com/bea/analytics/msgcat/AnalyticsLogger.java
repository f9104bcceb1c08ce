/*
 * Logs the two analytics failures at WARNING through P13nMessageCatalog, each under a message key
 * spelled like its method, and returns what the catalog call returns.
 */
package com.bea.analytics.msgcat;

import com.bea.p13n.i18n.P13nMessageCatalog;

import java.util.logging.Level;

/**
 * Log messages of analytics; the texts are in <code>AnalyticsLogger.properties</code>.
 */
public class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /** Sending the profile properties of a login failed. @return String the message logged */
    public static String defDataSync(Throwable cause) {
        // The cause's text is the message's only argument, and the cause itself is passed along
        // with it.
        return P13nMessageCatalog.log(AnalyticsLogger.class, Level.WARNING, "defDataSync",
                                      new Object[] {String.valueOf(cause)}, cause);
    }

    /** Sending the events of a request failed. @return String the message logged */
    public static String analyticsFilterError(Throwable cause) {
        return P13nMessageCatalog.log(AnalyticsLogger.class, Level.WARNING, "analyticsFilterError",
                                      new Object[] {String.valueOf(cause)}, cause);
    }
}
