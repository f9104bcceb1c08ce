// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.AppDescriptor).
package com.bea.netuix.servlets.manager;

import java.util.Locale;

import weblogic.servlet.internal.ServerStartListener;

/**
 * The portal settings of the web application: its default locale (setting
 * {@code portal.default.locale}, a locale tag such as "en-US"; else the JVM's default locale)
 * and whether it runs in production mode (setting {@code portal.production.mode}, default
 * false).
 */
public class AppDescriptor {

    private static final AppDescriptor INSTANCE = new AppDescriptor();

    private AppDescriptor() {
    }

    public static AppDescriptor getInstance() {
        return INSTANCE;
    }

    /** The locale the portal uses when a request asks for none it has. */
    public Locale getDefaultLocale() {
        String tag = ServerStartListener.getSetting("portal.default.locale", null);
        return tag == null || tag.length() == 0 ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /** Whether the web application runs in production mode. */
    public boolean isProductionModeEnabled() {
        return Boolean.valueOf(ServerStartListener.getSetting("portal.production.mode", "false")).booleanValue();
    }
}
