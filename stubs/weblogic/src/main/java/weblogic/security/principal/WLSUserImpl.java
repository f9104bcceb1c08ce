// Stand-in for the application server's API weblogic.security.principal.WLSUserImpl.
package weblogic.security.principal;

import weblogic.security.spi.WLSUser;

/** The principal of an authenticated user. */
public class WLSUserImpl extends WLSAbstractPrincipal implements WLSUser {

    private static final long serialVersionUID = 1L;

    public WLSUserImpl(String name) {
        super(name);
    }
}
