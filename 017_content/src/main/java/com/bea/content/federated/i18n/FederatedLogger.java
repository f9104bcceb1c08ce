/*
 * Gives named static methods for the content manager's log messages, all written to the
 * java.util.logging logger "com.bea.content.federated".
 */
package com.bea.content.federated.i18n;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log messages of the content manager.
 */
public class FederatedLogger {

    private static final Logger LOG = Logger.getLogger("com.bea.content.federated");

    /**
     * Private, since only the static methods are meant to be used.
     */
    private FederatedLogger() {
    }

    /**
     * The marker policy of the one-time upgrade of content policies could not be created.
     */
    public static void upgradeListenerMarkerPolicyCreateFailure(Throwable t) {
        // Logged at WARNING with the throwable attached, so its stack trace goes to the log.
        LOG.log(Level.WARNING, "The marker policy of the content policy upgrade could not be created; "
                               + "the upgrade will run again at the next start", t);
    }
}
