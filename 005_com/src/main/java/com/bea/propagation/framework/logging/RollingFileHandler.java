package com.bea.propagation.framework.logging;

/**
 * A file handler that configures a file output destination
 *
 */
public class RollingFileHandler extends FileHandler {
}
