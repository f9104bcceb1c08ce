/*
 * Immutable pair of a connection name and its server URL. Both are stored as given, so either may
 * be null, and the URL is not parsed here.
 */
package oracle.stellent.ridc.convenience.adf.mbeans;

/**
 * The settings of a named content server connection as an application configures it (name and
 * server URL), handed to filters that supply its credentials.
 */
public class IdcConnectionType {

    private final String name;
    private final String connectionUrl;

    public IdcConnectionType(String name, String connectionUrl) {
        this.name = name;
        this.connectionUrl = connectionUrl;
    }

    public String getName() {
        return name;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }
}
