// Stand-in for the application server's API weblogic.management.configuration.SecurityConfigurationMBean.
package weblogic.management.configuration;

import weblogic.management.security.RealmMBean;

/** The domain's security configuration. */
public class SecurityConfigurationMBean {

    private final RealmMBean defaultRealm;

    public SecurityConfigurationMBean(RealmMBean defaultRealm) {
        this.defaultRealm = defaultRealm;
    }

    public RealmMBean findDefaultRealm() {
        return defaultRealm;
    }
}
