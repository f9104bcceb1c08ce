// Stand-in for the application server's API weblogic.management.runtime.ComponentRuntimeMBean.
package weblogic.management.runtime;

/** The running state of a deployed module. */
public class ComponentRuntimeMBean {

    private final String name;

    public ComponentRuntimeMBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
