/*
 * Wraps a java.util.logging logger, mapping debug, info, warn and error to FINE, INFO, WARNING and
 * SEVERE.
 */
package com.bea.wlw.util;

import java.util.logging.Level;

/**
 * A named logger. Messages go to the java.util.logging logger of the same name.
 */
public class Logger {

    private final java.util.logging.Logger _logger;

    /**
     * Protected, so instances come from subclasses or this package; loggers with one name share
     * one underlying logger and its level.
     */
    protected Logger(String name) {
        _logger = java.util.logging.Logger.getLogger(name);
    }

    public void debug(String message) {
        _logger.log(Level.FINE, message);
    }

    public void info(String message) {
        _logger.log(Level.INFO, message);
    }

    public void warn(String message) {
        _logger.log(Level.WARNING, message);
    }

    public void error(String message) {
        _logger.log(Level.SEVERE, message);
    }

    public void error(String message, Throwable t) {
        _logger.log(Level.SEVERE, message, t);
    }
}
