// Stand-in for the application server's API weblogic.management.configuration.ComponentMBean.
package weblogic.management.configuration;

/** A deployed module of an application, at its URI within the application. */
public class ComponentMBean {

    private final String name;
    private final String uri;

    public ComponentMBean(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getURI() {
        return uri;
    }
}
