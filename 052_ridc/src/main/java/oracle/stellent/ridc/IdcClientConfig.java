/*
 * A mutable settings holder for a client, in which only the connection URL is fixed. The pool
 * size, wait time and socket timeout start at defaults and can be changed through setters. Other
 * options, such as the choice of HTTP library, are passed as string properties.
 */
package oracle.stellent.ridc;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings of a client: connection pool and timeouts, the HTTP library, and free-form
 * properties.
 */
public class IdcClientConfig {

    /**
     * Property naming the HTTP library the client uses: "apache3" (HttpClient 3.1, the default)
     * or "apache4" (HttpClient 4.x).
     */
    public static final String HTTP_LIBRARY = "http.library";
    public static final String HTTP_LIBRARY_APACHE3 = "apache3";
    public static final String HTTP_LIBRARY_APACHE4 = "apache4";

    private final String connectionUrl;
    /**
     * LinkedHashMap keeps properties in insertion order, so getPropertyNames lists them in the
     * order they were first set. Setting an existing name replaces its value without moving it.
     */
    private final Map<String, String> properties = new LinkedHashMap<String, String>();
    /**
     * The defaults are 30000 ms (thirty seconds) to wait for a pooled connection, at most 20
     * connections, and 180000 ms (three minutes) to wait for server data.
     */
    private long connectionWaitTime = 30000L;
    private int connectionSize = 20;
    private int socketTimeout = 180000;

    public IdcClientConfig(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    /**
     * The URL the client was made for.
     */
    public String getConnectionUrl() {
        return connectionUrl;
    }

    /**
     * Milliseconds to wait for a free connection of the pool.
     */
    public long getConnectionWaitTime() {
        return connectionWaitTime;
    }

    public void setConnectionWaitTime(long connectionWaitTime) {
        this.connectionWaitTime = connectionWaitTime;
    }

    /**
     * The most connections open to the server at once.
     */
    public int getConnectionSize() {
        return connectionSize;
    }

    public void setConnectionSize(int connectionSize) {
        this.connectionSize = connectionSize;
    }

    /**
     * Milliseconds to wait for data from the server.
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Collection<String> getPropertyNames() {
        // Returns the live key view of the map, so a removal through it also removes the property,
        // but it cannot add names.
        return properties.keySet();
    }
}
