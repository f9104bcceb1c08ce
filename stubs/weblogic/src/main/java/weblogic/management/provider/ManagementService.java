// Stand-in for the application server's API weblogic.management.provider.ManagementService.
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.security.Realm;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * The server's configuration: one domain whose default realm "myrealm" has one authentication
 * provider, the in-memory realm (weblogic.security.Realm).
 */
public final class ManagementService {

    private static final AuthenticationProviderMBean REALM_PROVIDER = new AuthenticationProviderMBean() {
        public String getName() {
            return "DefaultAuthenticator";
        }

        public String getProviderClassName() {
            return Realm.class.getName();
        }

        public String getDescription() {
            return "Users, groups and passwords kept in memory";
        }

        public String getVersion() {
            return "1.0";
        }
    };

    private static final RuntimeAccess RUNTIME = new RuntimeAccess(new DomainMBean(
        new SecurityConfigurationMBean(new RealmMBean("myrealm",
            new AuthenticationProviderMBean[] {REALM_PROVIDER}))));

    private ManagementService() {
    }

    /**
     * Ignores kernelId and always returns the one object built at class load; the server's
     * reflects its actual, changeable domain configuration.
     */
    public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject kernelId) {
        return RUNTIME;
    }
}
