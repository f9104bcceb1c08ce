// Stand-in for the application server's API weblogic.management.configuration.ApplicationMBean.
package weblogic.management.configuration;

/** A deployed application and its modules. */
public class ApplicationMBean {

    private final String name;
    private final ComponentMBean[] components;

    public ApplicationMBean(String name, ComponentMBean[] components) {
        this.name = name;
        this.components = components.clone();
    }

    public String getName() {
        return name;
    }

    public ComponentMBean[] getComponents() {
        return components.clone();
    }
}
