/*
 * Logs an invalid web flow configuration at SEVERE through P13nMessageCatalog.log. The request
 * URI, translated path, query string and cause text are arguments {0} to {3}, and the cause is
 * attached for its stack trace.
 */
package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the web flow (page navigation) processing; the texts are in
 * <code>WebflowLogger.properties</code>.
 */
public class WebflowLogger {

    private WebflowLogger() {
    }

    /** @return String the message logged */
    public static String invalidConfiguration(String requestURI, String pathTranslated, String queryString, Throwable cause) {
        return P13nMessageCatalog.log(WebflowLogger.class, Level.SEVERE, "invalidConfiguration",
                                      new Object[] {requestURI, pathTranslated, queryString, String.valueOf(cause)}, cause);
    }
}
