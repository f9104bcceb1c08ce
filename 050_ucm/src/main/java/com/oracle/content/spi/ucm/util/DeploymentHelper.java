/*
 * Checks once, when the class loads, whether code runs inside a WebLogic application context, and
 * keeps the answer. It is true only when application access exists and has a current application
 * context.
 */
package com.oracle.content.spi.ucm.util;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;

/**
 * Provides deployment information utilities
 *
 */
public final class DeploymentHelper {
    
    private static final boolean runningInContainer = doCheckIfInContainer();

    public static boolean inContainer() {
        return runningInContainer;
    }

    private static boolean doCheckIfInContainer() {
        ApplicationAccess as = ApplicationAccess.getApplicationAccess();
        if (as == null) {
            return false;
        }
        ApplicationContextInternal ac = as.getCurrentApplicationContext();
        return (ac != null);
    }
}
