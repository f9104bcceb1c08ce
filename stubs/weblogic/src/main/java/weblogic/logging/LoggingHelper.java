// Stand-in for the application server's API weblogic.logging.LoggingHelper.
package weblogic.logging;

import java.util.logging.Logger;

/** The server's log ("weblogic.server") and domain log ("weblogic.domain") as JDK loggers. */
public final class LoggingHelper {

    private LoggingHelper() {
    }

    public static Logger getServerLogger() {
        return Logger.getLogger("weblogic.server");
    }

    public static Logger getDomainLogger() {
        return Logger.getLogger("weblogic.domain");
    }
}
