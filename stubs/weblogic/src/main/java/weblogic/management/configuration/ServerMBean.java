// Stand-in for the application server's API weblogic.management.configuration.ServerMBean.
package weblogic.management.configuration;

/** This server: its name and its web container. */
public class ServerMBean {

    private final String name;
    private final WebServerMBean webServer;

    public ServerMBean(String name, WebServerMBean webServer) {
        this.name = name;
        this.webServer = webServer;
    }

    public String getName() {
        return name;
    }

    public WebServerMBean getWebServer() {
        return webServer;
    }
}
