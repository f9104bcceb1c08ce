// Stand-in for the application server's API weblogic.security.principal.WLSGroupImpl.
package weblogic.security.principal;

import weblogic.security.spi.WLSGroup;

/** The principal of a group the authenticated user belongs to (directly or through nesting). */
public class WLSGroupImpl extends WLSAbstractPrincipal implements WLSGroup {

    private static final long serialVersionUID = 1L;

    public WLSGroupImpl(String name) {
        super(name);
    }
}
