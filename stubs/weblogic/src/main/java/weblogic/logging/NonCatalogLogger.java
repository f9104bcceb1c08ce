// Stand-in for the application server's API weblogic.logging.NonCatalogLogger.
package weblogic.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs plain messages of a subsystem to the java.util.logging logger of that name. */
public class NonCatalogLogger {

    private final Logger logger;

    public NonCatalogLogger(String subsystem) {
        this.logger = Logger.getLogger(subsystem);
    }

    public void trace(String message) {
        logger.log(Level.FINEST, message);
    }

    public void trace(String message, Throwable t) {
        logger.log(Level.FINEST, message, t);
    }

    public void debug(String message) {
        logger.log(Level.FINE, message);
    }

    public void debug(String message, Throwable t) {
        logger.log(Level.FINE, message, t);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    public void info(String message, Throwable t) {
        logger.log(Level.INFO, message, t);
    }

    public void notice(String message) {
        logger.log(Level.INFO, message);
    }

    public void notice(String message, Throwable t) {
        logger.log(Level.INFO, message, t);
    }

    public void warning(String message) {
        logger.log(Level.WARNING, message);
    }

    public void warning(String message, Throwable t) {
        logger.log(Level.WARNING, message, t);
    }

    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
