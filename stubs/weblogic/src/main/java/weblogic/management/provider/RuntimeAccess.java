// Stand-in for the application server's API weblogic.management.provider.RuntimeAccess.
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;

/** The running server's view of its configuration. */
public class RuntimeAccess {

    private final DomainMBean domain;

    public RuntimeAccess(DomainMBean domain) {
        this.domain = domain;
    }

    public DomainMBean getDomain() {
        return domain;
    }
}
