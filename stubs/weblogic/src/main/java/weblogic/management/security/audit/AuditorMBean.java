// Stand-in for the application server's API weblogic.management.security.audit.AuditorMBean.
package weblogic.management.security.audit;

import weblogic.management.security.ProviderMBean;

/** A security provider of this kind in the realm. */
public interface AuditorMBean extends ProviderMBean {
}
