/*
 * Describes the one server the application runs on. Its configuration is built from the setting
 * weblogic.Name, with AdminServer as the fallback, and a web server that has no default web
 * application. Both administration-server checks always return true, because the server counts as
 * its own administration server.
 */
package com.bea.p13n.management;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebServerMBean;
import weblogic.servlet.internal.ServerStartListener;

/**
 * Answers questions about the server the application runs on. The program
 * runs on one server, which is its own administration server.
 */
public class ServerConfiguration {

    /** Setting naming the server. */
    public static final String SERVER_NAME_SETTING = "weblogic.Name";

    private ServerConfiguration() {
    }

    /**
     * Returns the configuration of the server: its name (setting weblogic.Name, default
     * AdminServer) and its web server, which has no default web application.
     * @return ServerMBean
     */
    public static ServerMBean getServerMBean() {
        // A new ServerMBean is built on every call, so changes made to a returned object do not
        // reach later calls.
        return new ServerMBean(ServerStartListener.getSetting(SERVER_NAME_SETTING, "AdminServer"),
                               new WebServerMBean(null));
    }

    /** Tells whether the server is the administration server: it is. */
    public static boolean isAdminServer() {
        return true;
    }

    /** Tells whether the administration server runs: it is this one. */
    public static boolean isAdminServerRunning() {
        return true;
    }
}
