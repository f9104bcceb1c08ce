// Stand-in for the application server's API weblogic.management.configuration.WebServerMBean.
package weblogic.management.configuration;

/** The server's web container: its default web app (the one served at "/"), or null. */
public class WebServerMBean {

    private final WebAppComponentMBean defaultWebApp;

    public WebServerMBean(WebAppComponentMBean defaultWebApp) {
        this.defaultWebApp = defaultWebApp;
    }

    public WebAppComponentMBean getDefaultWebApp() {
        return defaultWebApp;
    }
}
