// Stand-in for the application server's API weblogic.management.security.ProviderMBean.
package weblogic.management.security;

/** A security provider of the realm. */
public interface ProviderMBean {

    String getName();

    String getProviderClassName();

    String getDescription();

    String getVersion();
}
