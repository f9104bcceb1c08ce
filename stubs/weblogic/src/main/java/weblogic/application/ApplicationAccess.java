// Stand-in for the application server's API weblogic.application.ApplicationAccess.
package weblogic.application;

import weblogic.servlet.internal.ServerStartListener;

/**
 * Names the one application this server runs: the setting {@code portal.application.name}
 * (system property or web-app init parameter), default {@code portal}.
 */
public final class ApplicationAccess {

    public static final String NAME_SETTING = "portal.application.name";

    private static final ApplicationAccess INSTANCE = new ApplicationAccess();

    private ApplicationAccess() {
    }

    public static ApplicationAccess getApplicationAccess() {
        return INSTANCE;
    }

    public String getCurrentApplicationName() {
        return ServerStartListener.getSetting(NAME_SETTING, "portal");
    }

    public ApplicationContextInternal getCurrentApplicationContext() {
        return new ApplicationContextInternal(getCurrentApplicationName());
    }
}
