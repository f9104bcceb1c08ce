// Stand-in for the application server's API weblogic.management.security.authentication.AuthenticationProviderMBean.
package weblogic.management.security.authentication;

import weblogic.management.security.ProviderMBean;

/** A security provider of this kind in the realm. */
public interface AuthenticationProviderMBean extends ProviderMBean {
}
