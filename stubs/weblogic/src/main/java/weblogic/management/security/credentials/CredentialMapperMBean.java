// Stand-in for the application server's API weblogic.management.security.credentials.CredentialMapperMBean.
package weblogic.management.security.credentials;

import weblogic.management.security.ProviderMBean;

/** A security provider of this kind in the realm. */
public interface CredentialMapperMBean extends ProviderMBean {
}
