// Stand-in for the analytics server's client API: the events com.plumtree.analytics.openusage.ASEventFactory makes.
package com.plumtree.analytics.openusage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.server.AnalyticsServer;

/**
 * An event made by {@link ASEventFactory}, sent to the analytics server it names.
 */
final class ManagedEvent implements IManagedEvent {

    private final String name;
    private final String namespace;
    private final String host;
    private final int port;
    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
    private final Map<String, ManagedDimension> dimensions = new LinkedHashMap<String, ManagedDimension>();

    ManagedEvent(String name, String namespace, String host, int port) {
        this.name = name;
        this.namespace = namespace;
        this.host = host;
        this.port = port;
    }

    public synchronized ManagedDimension getDimensionParameter(String dimension) {
        ManagedDimension d = dimensions.get(dimension);
        if (d == null) {
            d = new ManagedDimension(dimension);
            dimensions.put(dimension, d);
        }
        return d;
    }

    public synchronized void setParameter(String parameter, Object value) {
        parameters.put(parameter, value);
    }

    public synchronized void sendEvent() {
        Map<String, Map<String, String>> dims = new LinkedHashMap<String, Map<String, String>>();
        for (ManagedDimension d : dimensions.values()) {
            dims.put(d.getName(), new LinkedHashMap<String, String>(d.getProperties()));
        }
        AnalyticsServer.receive(new AnalyticsServer.Event(host, port, name, namespace,
            Collections.unmodifiableMap(new LinkedHashMap<String, Object>(parameters)), Collections.unmodifiableMap(dims)));
    }
}
