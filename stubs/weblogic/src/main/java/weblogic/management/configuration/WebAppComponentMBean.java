// Stand-in for the application server's API weblogic.management.configuration.WebAppComponentMBean.
package weblogic.management.configuration;

/** A web-app module with the context path it is served at (without the leading '/'). */
public class WebAppComponentMBean extends ComponentMBean {

    private final String contextPath;

    public WebAppComponentMBean(String name, String uri, String contextPath) {
        super(name, uri);
        this.contextPath = contextPath;
    }

    public String getContextPath() {
        return contextPath;
    }
}
