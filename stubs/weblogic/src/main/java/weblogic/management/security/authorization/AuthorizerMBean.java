// Stand-in for the application server's API weblogic.management.security.authorization.AuthorizerMBean.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

/** A security provider of this kind in the realm. */
public interface AuthorizerMBean extends ProviderMBean {
}
