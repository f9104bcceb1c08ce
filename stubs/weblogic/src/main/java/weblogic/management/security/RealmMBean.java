// Stand-in for the application server's API weblogic.management.security.RealmMBean.
package weblogic.management.security;

import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.pk.KeyStoreMBean;

/** The providers configured in a security realm. */
public class RealmMBean {

    private final String name;
    private final AuthenticationProviderMBean[] authenticationProviders;

    public RealmMBean(String name, AuthenticationProviderMBean[] authenticationProviders) {
        this.name = name;
        this.authenticationProviders = authenticationProviders.clone();
    }

    public String getName() {
        return name;
    }

    public AuthenticationProviderMBean[] getAuthenticationProviders() {
        return authenticationProviders.clone();
    }

    /** The realm has no authorization providers. */
    public AuthorizerMBean[] getAuthorizers() {
        return new AuthorizerMBean[0];
    }

    /** The realm has no adjudicator. */
    public AdjudicatorMBean getAdjudicator() {
        return null;
    }

    /**
     * Always empty here, whatever the realm; the server returns the realm's configured auditors,
     * and likewise for the mappers and key stores below.
     */
    public AuditorMBean[] getAuditors() {
        return new AuditorMBean[0];
    }

    public CredentialMapperMBean[] getCredentialMappers() {
        return new CredentialMapperMBean[0];
    }

    public RoleMapperMBean[] getRoleMappers() {
        return new RoleMapperMBean[0];
    }

    public KeyStoreMBean[] getKeyStores() {
        return new KeyStoreMBean[0];
    }
}
