// Stand-in for the application server's API weblogic.management.security.pk.KeyStoreMBean.
package weblogic.management.security.pk;

import weblogic.management.security.ProviderMBean;

/** A security provider of this kind in the realm. */
public interface KeyStoreMBean extends ProviderMBean {
}
