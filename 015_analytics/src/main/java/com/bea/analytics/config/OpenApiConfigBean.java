/*
 * Immutable host and port pair that AnalyticsConfigHelper.getOpenApiConfig builds for reaching the
 * analytics server.
 */
package com.bea.analytics.config;

/**
 * Where the analytics server takes events: its host and port.
 */
public class OpenApiConfigBean {

    private final String hostName;
    private final int port;

    public OpenApiConfigBean(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }
}
