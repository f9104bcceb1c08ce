// Stand-in for the portal framework's API of this name (com.bea.netuix.logging.NetUIxLoggerFactory).
package com.bea.netuix.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives the framework's logger; it logs through java.util.logging (logger {@code com.bea.netuix}).
 */
public final class NetUIxLoggerFactory {

    private static final Logger LOG = Logger.getLogger("com.bea.netuix");

    private static final INetUIxLogger LOGGER = new INetUIxLogger() {
        public void couldNotReplacePortalInludes(Throwable t) {
            LOG.log(Level.WARNING, "Could not replace the portal includes.", t);
        }

        public void publishPortletInternalError(String message, Throwable t) {
            LOG.log(Level.SEVERE, message, t);
        }
    };

    private NetUIxLoggerFactory() {
    }

    public static INetUIxLogger getLogger() {
        return LOGGER;
    }
}
