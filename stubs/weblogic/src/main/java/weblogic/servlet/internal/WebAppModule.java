// Stand-in for the application server's API weblogic.servlet.internal.WebAppModule.
package weblogic.servlet.internal;

import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/** A web-app module of the application: its id, its URI in the application, its context root. */
public class WebAppModule {

    private final String id;
    private final String moduleURI;
    private final WebAppComponentRuntimeMBean runtime;

    public WebAppModule(String id, String moduleURI, String contextRoot) {
        this.id = id;
        this.moduleURI = moduleURI;
        this.runtime = new WebAppComponentRuntimeMBean(id, contextRoot);
    }

    public String getId() {
        return id;
    }

    public String getModuleURI() {
        return moduleURI;
    }

    public ComponentRuntimeMBean[] getComponentRuntimeMBeans() {
        return new ComponentRuntimeMBean[] {runtime};
    }
}
