/*
 * Static logging methods over the single logger 'com.bea.content.manager'. Node lookups that find
 * nothing log at INFO with the path or id as parameter {0}. Failed content functions log at
 * WARNING together with the throwable.
 */
package com.bea.content.manager.i18n;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log messages of the content servlets, tags and functions.
 */
public class ManagerLogger {

    private static final Logger LOG = Logger.getLogger("com.bea.content.manager");

    public ManagerLogger() {
    }

    public static void noNodeFoundAtPath(String path) {
        LOG.log(Level.INFO, "No content node found at path {0}", path);
    }

    public static void noNodeFoundForUUID(String id) {
        LOG.log(Level.INFO, "No content node found for id {0}", id);
    }

    /**
     * A node retrieval function of the pages failed; the function gives no node.
     */
    public static void nodeRetrievalFunctionWarning(String function, Throwable t) {
        LOG.log(Level.WARNING, "The content function " + function + " failed", t);
    }
}
