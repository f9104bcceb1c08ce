// Stand-in for the application server's API weblogic.management.configuration.DomainMBean.
package weblogic.management.configuration;

/** The domain this server belongs to. */
public class DomainMBean {

    private final SecurityConfigurationMBean securityConfiguration;

    public DomainMBean(SecurityConfigurationMBean securityConfiguration) {
        this.securityConfiguration = securityConfiguration;
    }

    public SecurityConfigurationMBean getSecurityConfiguration() {
        return securityConfiguration;
    }
}
