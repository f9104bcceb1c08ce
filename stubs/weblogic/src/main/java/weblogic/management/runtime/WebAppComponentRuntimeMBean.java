// Stand-in for the application server's API weblogic.management.runtime.WebAppComponentRuntimeMBean.
package weblogic.management.runtime;

/** A running web-app module with its context root. */
public class WebAppComponentRuntimeMBean extends ComponentRuntimeMBean {

    private final String contextRoot;

    public WebAppComponentRuntimeMBean(String name, String contextRoot) {
        super(name);
        this.contextRoot = contextRoot;
    }

    public String getContextRoot() {
        return contextRoot;
    }
}
