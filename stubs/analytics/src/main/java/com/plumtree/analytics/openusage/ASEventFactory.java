// Stand-in for the analytics server's client API com.plumtree.analytics.openusage.ASEventFactory.
package com.plumtree.analytics.openusage;

/**
 * Makes the events sent to the analytics server, and names that server (its host and port).
 * Events go to the analytics server stand-in of this JVM ({@link analytics.server.AnalyticsServer}).
 */
public final class ASEventFactory {

    private static volatile String host;
    private static volatile int port;

    private ASEventFactory() {
    }

    /** Names the analytics server the events are sent to. */
    public static void setConfig(String hostName, int portNumber, boolean enabled) {
        host = hostName;
        port = portNumber;
    }

    /** Names the analytics server, with the client's debug settings. */
    public static void setConfig(String hostName, int portNumber, int debugLevel, boolean enabled,
            boolean logToConsole) {
        setConfig(hostName, portNumber, enabled);
    }

    /** A new event of a type (e.g. PAGEVIEWS) of a namespace, sent to the configured server. */
    public static IManagedEvent createManagedEvent(String name, String namespace) {
        return new ManagedEvent(name, namespace, host, port);
    }
}
