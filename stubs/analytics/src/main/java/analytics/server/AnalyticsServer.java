// Stand-in for the remote analytics server: records the events the analytics client sends it.
package analytics.server;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The analytics server of this JVM: logs each event sent to it (one line, logger
 * {@code analytics.server}) and keeps the last ones (at most {@link #MAX_EVENTS}), in the order
 * they arrived, to be read back.
 */
public final class AnalyticsServer {

    /** How many events are kept. */
    public static final int MAX_EVENTS = 1000;

    private static final LinkedList<Event> EVENTS = new LinkedList<Event>();

    private static final Logger LOG = Logger.getLogger("analytics.server");

    private AnalyticsServer() {
    }

    /** Records an event sent to the server. */
    public static void receive(Event event) {
        LOG.info("received at " + event.getHost() + ":" + event.getPort() + " " + event.getNamespace() + " " + event);
        synchronized (EVENTS) {
            EVENTS.add(event);
            while (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
    }

    /** The events received, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<Event>(EVENTS);
        }
    }

    /** Forgets the events received. */
    public static void clear() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    /** An event as the server received it. */
    public static final class Event {
        private final String host;
        private final int port;
        private final String name;
        private final String namespace;
        private final Map<String, Object> parameters;
        private final Map<String, Map<String, String>> dimensions;

        public Event(String host, int port, String name, String namespace, Map<String, Object> parameters,
                Map<String, Map<String, String>> dimensions) {
            this.host = host;
            this.port = port;
            this.name = name;
            this.namespace = namespace;
            this.parameters = parameters;
            this.dimensions = dimensions;
        }

        /** The host the client addressed. */
        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        /** The event type, e.g. PAGEVIEWS. */
        public String getName() {
            return name;
        }

        public String getNamespace() {
            return namespace;
        }

        public Map<String, Object> getParameters() {
            return parameters;
        }

        /** The dimensions: name to properties. */
        public Map<String, Map<String, String>> getDimensions() {
            return dimensions;
        }

        /** A property of a dimension, or null. */
        public String get(String dimension, String property) {
            Map<String, String> d = dimensions.get(dimension);
            return d == null ? null : d.get(property);
        }

        public String toString() {
            return name + parameters + dimensions;
        }
    }
}
